/*
 * Click listener that dismisses the ConfirmDialog it holds; ConfirmDialog sets it as the left
 * button's default action.
 */
package com.alvavia.cointrade.customview.dialog;

import android.view.View;

class ConfirmClickListener
        implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
