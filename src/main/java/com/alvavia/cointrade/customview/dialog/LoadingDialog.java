/*
 * Centered loading dialog with a message label that starts with a default Chinese loading text. An
 * outside touch cancels it unless the two-argument constructor passes false.
 */
package com.alvavia.cointrade.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavia.cointrade.R;

public class LoadingDialog
        extends Dialog {
    private TextView messageView;
    private Context context;

    public LoadingDialog(Context context) {
        this(context, R.style.customProgressDialog);
        this.context = context;
        initView(true);
    }

    public LoadingDialog(Context context, boolean cancelOnTouchOutside) {
        this(context, R.style.customProgressDialog);
        this.context = context;
        initView(cancelOnTouchOutside);
    }

    protected LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView(true);
    }

    /**
     * setContentView comes before findViewById because the dialog searches its installed content;
     * in the reverse order the label lookup would find nothing.
     */
    private void initView(boolean cancelOnTouchOutside) {
        View view = getLayoutInflater().inflate(R.layout.dialog_actionwait_progress, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().getAttributes().gravity = Gravity.CENTER;
        this.messageView = ((TextView) findViewById(R.id.id_tv_loadingmsg));
        this.messageView.setText("正在加载中");
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        super.setContentView(view);
    }

    /**
     * Null or empty messages are ignored, so the current text stays.
     */
    public void setMessage(String message) {
        if ((message != null) && (message.length() > 0)) {
            this.messageView.setText(message);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }
}
