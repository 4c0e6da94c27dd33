/*
 * "Not now" button of the optional-update dialog: it only cancels the dialog, so no download
 * starts.
 */
package com.alvavia.cointrade.utils;

import android.view.View;

/**
 * ClassName:UpdateCancelListener
 */
class UpdateCancelListener implements View.OnClickListener {
    final VersionUpdater host;

    UpdateCancelListener(VersionUpdater updater) {
        this.host = updater;
    }

    @Override
    public void onClick(View view) {
        host.updateDialog.cancel();
    }
}
