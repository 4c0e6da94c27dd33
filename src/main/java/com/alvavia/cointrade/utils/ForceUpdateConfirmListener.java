/*
 * Single button of the forced-update dialog (update type 2): cancels the dialog and starts
 * downloading the APK from the URL in the version record captured at construction.
 */
package com.alvavia.cointrade.utils;

import android.view.View;

import com.alvavia.cointrade.bean.RecordItem;

/**
 * ClassName:ForceUpdateConfirmListener
 */
class ForceUpdateConfirmListener implements View.OnClickListener {
    final VersionUpdater host;
    final RecordItem versionInfo;

    ForceUpdateConfirmListener(VersionUpdater updater, RecordItem version) {
        this.host = updater;
        versionInfo = version;
    }

    @Override
    public void onClick(View view) {
        host.updateDialog.cancel();
        host.downloadApk(versionInfo.getApkUrl());
    }
}
