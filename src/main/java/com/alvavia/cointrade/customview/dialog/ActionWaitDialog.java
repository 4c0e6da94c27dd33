/*
 * Modal wait dialog showing a title, a progress bar with a percent label and a cancel button whose
 * action the caller supplies.
 */
package com.alvavia.cointrade.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavia.cointrade.R;

public class ActionWaitDialog
        extends Dialog {
    private Button cancelButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView titleView;

    public ActionWaitDialog(Context context) {
        this(context, R.style.dialog_public_style);
        initView();
    }

    protected ActionWaitDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Binds the four views from the layout; touches outside do not cancel the dialog, and
     * FLAG_ALT_FOCUSABLE_IM marks the focusable window as one that does not interact with the
     * input method.
     */
    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_actionwaitprogress, null);
        this.progressBar = ((ProgressBar) view.findViewById(R.id.pb_actionWait));
        this.cancelButton = ((Button) view.findViewById(R.id.btn_cancelAction));
        this.titleView = ((TextView) view.findViewById(R.id.iv_actionWaitTitle));
        this.progressText = ((TextView) view.findViewById(R.id.tv_progress));
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelButton.setOnClickListener(listener);
    }

    /**
     * Negative values are ignored; otherwise bar and label move together, e.g. 42 sets the bar to
     * 42 and the label to 42%.
     */
    public void setProgress(int progress) {
        if (progress >= 0) {
            this.progressBar.setProgress(progress);
            this.progressText.setText(progress + "%");
        }
    }

    /**
     * Passing cancelable false disables the button, and true does not re-enable a button disabled
     * earlier.
     */
    public void setTitleAndButton(String title, String buttonText, boolean cancelable) {
        this.titleView.setText(title);
        this.cancelButton.setText(buttonText);
        if (!cancelable) {
            this.cancelButton.setEnabled(false);
        }
    }
}
