/*
 * Confirmation dialog with a title, an HTML message and either a left and right button pair or a
 * single button. Callers set texts and click listeners after construction; only the left button
 * has a default action, dismissing the dialog. The mode value chooses how it can be closed: 1
 * consumes the back key through onKey, 2 lets an outside touch close it, and other values keep
 * outside touches from closing it.
 */
package com.alvavia.cointrade.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvavia.cointrade.R;

public class ConfirmDialog
        extends Dialog
        implements DialogInterface.OnKeyListener {
    private Button leftButton;
    private Button rightButton;
    private Button singleButton;
    private TextView titleView;
    private TextView messageView;

    /**
     * Read by initView, so it takes effect only if set before initView runs.
     */
    private int mode;

    public ConfirmDialog(Context context) {
        this(context, R.style.dialog_public_style);
        initView(false);
    }

    /**
     * mode is assigned before the second initView because the delegated constructor already ran
     * initView with mode 0; only this later call applies the mode and the single-button choice.
     */
    public ConfirmDialog(Context context, boolean singleButtonOnly, int mode) {
        this(context, R.style.dialog_public_style);
        this.mode = mode;
        initView(singleButtonOnly);
    }

    protected ConfirmDialog(Context context, int theme) {
        super(context, theme);
        initView(false);
    }

    /**
     * With singleButtonOnly, the two-button row is set GONE and the one-button row VISIBLE;
     * otherwise the layout's own visibility applies.
     */
    public void initView(boolean singleButtonOnly) {
        View view = getLayoutInflater().inflate(R.layout.dialog_public_confirmandcancel, null);
        this.titleView = ((TextView) view.findViewById(R.id.tv_dialogtitle));
        this.messageView = ((TextView) view.findViewById(R.id.tv_dialogmessage));
        this.rightButton = ((Button) view.findViewById(R.id.btn_right));
        this.leftButton = ((Button) view.findViewById(R.id.btn_left));
        // setLeftClickListener replaces this dismissing listener, so a replacement must dismiss
        // the dialog itself where needed.
        this.leftButton.setOnClickListener(new ConfirmClickListener(this));
        this.singleButton = ((Button) view.findViewById(R.id.btn_singleBtn));
        if (singleButtonOnly) {
            view.findViewById(R.id.layout_layout_twoBtn).setVisibility(View.GONE);
            view.findViewById(R.id.layout_layout_oneBtn).setVisibility(View.VISIBLE);
        }
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(false);

        switch (this.mode) {
            case 1:
                setOnKeyListener(this);
                break;
            case 2:
                setCanceledOnTouchOutside(true);
                break;
        }

        super.setContentView(view);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftButton.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        this.leftButton.setText(text);
    }

    /**
     * Messages longer than 40 characters drop to 14 sp: 41 characters switch, 40 keep the layout's
     * size. Nothing restores the larger size for later, shorter messages.
     */
    public void setMessage(String message) {

        if (message != null && message.length() > 40)
            messageView.setTextSize(14.0F);

        messageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The text is parsed as HTML, so literal markup characters must be escaped. null clears it.
        messageView.setText(message == null ? null : Html.fromHtml(message));
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightButton.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        this.rightButton.setText(text);
    }

    /**
     * colorRes is a color resource id, resolved to a color int through the context's resources.
     */
    public void setRightTextColor(int colorRes) {
        this.rightButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setSingleClickListener(View.OnClickListener listener) {
        this.singleButton.setOnClickListener(listener);
    }

    public void setSingleText(String text) {
        this.singleButton.setText(text);
    }

    public void setSingleTextColor(int colorRes) {
        this.singleButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    /**
     * Null or empty hides the title with INVISIBLE, which keeps its space in the layout, unlike
     * GONE.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.INVISIBLE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        }
    }

    // Consumes the back key so the dialog cannot be dismissed with it
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Registered only in mode 1; in other modes the back key behaves as for a plain dialog.
        return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (isShowing());
    }
}
