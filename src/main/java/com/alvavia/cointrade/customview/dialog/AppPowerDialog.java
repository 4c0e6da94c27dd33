/*
 * Modal dialog with left and right action buttons and two buttons for opening agreement texts,
 * each wired to a caller-supplied click listener. Neither an outside touch nor, through onKey, the
 * back key closes it, so it closes only when code calls dismiss or cancel.
 */
package com.alvavia.cointrade.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvavia.cointrade.R;

public class AppPowerDialog
        extends Dialog
        implements DialogInterface.OnKeyListener {
    private Button agreement1Button;
    private Button agreement2Button;
    private Button leftButton;
    private Button rightButton;

    public AppPowerDialog(Context context) {
        this(context, R.style.dialog_public_style);
        initView();
    }

    protected AppPowerDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Binds the buttons before setting the layout as content; the listener setters use these
     * fields, so they only work after construction.
     */
    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_logo_apppower, null);
        this.leftButton = ((Button) view.findViewById(R.id.btn_left));
        this.rightButton = ((Button) view.findViewById(R.id.btn_right));
        this.agreement1Button = ((Button) view.findViewById(R.id.btn_lookAgreement1));
        this.agreement2Button = ((Button) view.findViewById(R.id.btn_lookAgreement2));
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        super.setContentView(view);
    }

    public void setAgreement1Listener(View.OnClickListener listener) {
        this.agreement1Button.setOnClickListener(listener);
    }

    public void setAgreement2Listener(View.OnClickListener listener) {
        this.agreement2Button.setOnClickListener(listener);
    }

    public void setLeftListener(View.OnClickListener listener) {
        this.leftButton.setOnClickListener(listener);
    }

    // Consumes the back key so the dialog cannot be dismissed with it
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A single press sends a down and an up event, both with repeat count 0, so both are
        // consumed while the dialog shows; repeats of a held key return false and reach the
        // dialog's default key handling.
        return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (isShowing());
    }

    public void setRightListener(View.OnClickListener listener) {
        this.rightButton.setOnClickListener(listener);
    }
}
