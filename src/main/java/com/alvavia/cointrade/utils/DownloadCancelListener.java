/*
 * Cancel button of VersionUpdater's download progress dialog: closes the dialog, cancels the
 * running downloader, then calls cancelDownload, which clears the downloader reference.
 */
package com.alvavia.cointrade.utils;

import android.view.View;

/**
 * ClassName:DownloadCancelListener
 */
class DownloadCancelListener implements View.OnClickListener {
    final VersionUpdater host;

    DownloadCancelListener(VersionUpdater updater) {
        this.host = updater;
    }

    @Override
    public void onClick(View view) {
        host.downloadDialog.dismiss();
        host.downloader.cancel();
        host.cancelDownload();
    }
}
