/*
 * Checks the server for a newer app version and drives the update flow. checkVersion posts the
 * package, channel and token to the version endpoint. onRequestSuccess parses the response's data
 * object into versionInfo, and showUpdateDialog compares its version id with the local version
 * code, offering an optional (type 1) or forced (type 2) update. Confirming calls downloadApk,
 * which runs an ApkDownloader on the app executor and shows a progress dialog fed by onProgress.
 * onDownloadComplete then starts installation. The listener classes in this package reach the
 * package-private dialog and downloader fields directly.
 */
package com.alvavia.cointrade.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.bean.RecordItem;
import com.alvavia.cointrade.customview.dialog.ActionWaitDialog;
import com.alvavia.cointrade.customview.dialog.ConfirmDialog;
import com.alvavia.cointrade.customview.dialog.LoadingDialog;
import com.alvavia.cointrade.httprequest.HttpRequest;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import java.io.File;

import org.json.JSONObject;

/**
 * Description:版本更新
 */
public class VersionUpdater implements ApkDownloader.DownloadListener, HttpRequest.RequestCallback {
    private Context context;
    /**
     * Record from the last parsed response; downloadApk and the fallback in installApk read its
     * update type and APK URL, so they assume a response has been parsed.
     */
    private RecordItem versionInfo;
    /**
     * Matched with contains against the callback's url, so a full URL that includes this path is
     * recognised.
     */
    private String versionUrl = "/Dapi/Version/get_version_control";
    private LoadingDialog loadingDialog;
    private HttpRequest httpRequest = new HttpRequest(this);
    ConfirmDialog updateDialog;//apk更新提示对话框
    ActionWaitDialog downloadDialog;//新版本下载框
    ApkDownloader downloader;//APK下载
    private int localVersionCode;
    /**
     * 1 shows the waiting dialog and the result toasts; any other value checks silently.
     */
    private int showLoading;

    public VersionUpdater(Context context) {
        this.context = context;
    }

    /**
     * 版本检查
     *
     * @param showLoading 为1时显示加载框和检查结果提示
     */
    public void checkVersion(int showLoading) {
        this.showLoading = showLoading;
        if (showLoading == 1) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setMessage("请稍后...");
            }
            loadingDialog.show();
        }
        // Re-read on every check; an update is offered only when this value is positive and below
        // the server's version id.
        localVersionCode = ApiConfig.getVersionCode();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("package_name", AppApplication.appContext.getPackageName());
        map.put("app_id", 3);
        map.put("channel", ApiConfig.getChannel());
        map.put("device", 2);
        map.put("token", AppApplication.consumer.getToken());
        httpRequest.request(versionUrl, map);
    }

    /**
     * 展示更新对话框
     *
     * @param version
     */
    private void showUpdateDialog(RecordItem version) {
        // Type 0 shows nothing. With local 12 and server 15, type 1 opens a two-button dialog and
        // type 2 a single-button one; with local 15 and server 15, the "already latest" toast
        // appears only when showLoading is 1.
        if (version == null || version.getUpdateType() == 0) {
            return;
        }
        if (localVersionCode > 0 && localVersionCode < version.getVersionId() && version.getUpdateType() > 0) {
            if (version.getUpdateType() == 1) {
                if (updateDialog == null) {
                    updateDialog = new ConfirmDialog(context);
                }
                updateDialog.setMessage(version.getUpgradePoint());
                updateDialog.setTitleText("发现新版本");
                updateDialog.setRightText("立即更新");
                updateDialog.setRightTextColor(R.color.green_32c6a1);
                updateDialog.setRightClickListener(new UpdateConfirmListener(this, version));
                updateDialog.setLeftText("暂不升级");
                updateDialog.setLeftClickListener(new UpdateCancelListener(this));
                updateDialog.show();
            } else if (version.getUpdateType() == 2) {
                if (updateDialog == null) {
                    updateDialog = new ConfirmDialog(context, true, 1);
                }
                updateDialog.setMessage(version.getUpgradePoint());
                updateDialog.setTitleText("发现新版本");
                updateDialog.setSingleText("立即更新");
                updateDialog.setSingleTextColor(R.color.green_32c6a1);
                updateDialog.setSingleClickListener(new ForceUpdateConfirmListener(this, version));
                updateDialog.show();
            }
        } else if (localVersionCode >= version.getVersionId() && showLoading == 1) {
            ToastUtils.show("已经是最新版本!");
        }
    }

    /*
     * 下载APK
     */
    final void downloadApk(String apkUrl) {
        String apkPath = getApkSavePath();
        // A null path means external storage is not mounted; the method returns before any
        // downloader is created.
        if (apkPath == null) {
            ToastUtils.show("SD卡异常导致下载失败！");
            return;
        }
        // A new downloader is made on each call; it runs on AppApplication.executorService and
        // reports through this object's DownloadListener methods.
        downloader = new ApkDownloader(apkUrl, apkPath);
        downloader.setDownloadListener(this);
        AppApplication.executorService.execute(downloader);
        if (downloadDialog == null) {
            downloadDialog = new ActionWaitDialog(context);
            // The dialog is built once; its third setTitleAndButton argument is true for type 1
            // and false for type 2.
            if (versionInfo.getUpdateType() == 1) {
                downloadDialog.setTitleAndButton("更新中...", "取消更新", true);
            } else if (versionInfo.getUpdateType() == 2) {
                downloadDialog.setTitleAndButton("更新中...", "取消更新", false);
            }
            downloadDialog.setCancelListener(new DownloadCancelListener(this));
        }
        // Reset on every show so a reused dialog does not start from the previous download's
        // progress.
        downloadDialog.setProgress(0);
        downloadDialog.show();
    }

    /**
     * 获取文件下载保存路径
     */
    private String getApkSavePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//检测sd是否可用
            // Fixed target: mydownload/NewVersion.apk under the external storage root; the
            // directory is created if it is missing.
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/mydownload/";
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdir();
            }
            return savePath + "NewVersion.apk";
        }
        return null;
    }

    @Override
    public void onRequestSuccess(String tag, String url, String requestResult) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        int requestCode = HttpUtils.getResultCode(context, requestResult);
        LogUtil.log("test", "requestCode==" + requestCode);
        // Any result code other than 200 ends the handling here, with a toast only for a
        // user-visible check.
        if (requestCode != 200) {
            if (showLoading == 1) {
                ToastUtils.show("版本检查失败,请重试!");
            }
            return;
        }
        if (url.contains(versionUrl)) {
            try {
                JSONObject jsonObj = new JSONObject(requestResult).getJSONObject("data");
                // versionInfo is replaced before its fields are read, so a parse failure part way
                // leaves only the fields set so far; showUpdateDialog runs in either case.
                versionInfo = new RecordItem();
                versionInfo.setVersionId(jsonObj.getInt("version_id"));
                versionInfo.setUpgradePoint(jsonObj.getString("upgrade_point"));
                versionInfo.setUpdateType(jsonObj.getInt("type"));
                versionInfo.setApkUrl(jsonObj.getString("apk_url"));
            } catch (Exception e) {
                if (showLoading == 1) {
                    ToastUtils.show("版本检查失败");
                }
                e.printStackTrace();
            }
            showUpdateDialog(versionInfo);
        }
    }

    @Override
    public void onRequestFailure(String tag, String url, RequestFailureCode code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Failure handling is delegated to ApiConfig; no toast is shown here.
        ApiConfig.handleRequestFailure(code);
    }

    @Override
    public void onDownloadFailed(String error) {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        ToastUtils.show(error);
        // Clearing the reference makes a later cancelDownload do nothing.
        downloader = null;
    }

    @Override
    public void onProgress(int progress) {
        if (downloadDialog != null) {
            downloadDialog.setProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete(String apkFilePath) {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        downloader = null;
        cancelDownload();
        installApk(apkFilePath);
    }

    private void installApk(String apkFilePath) {
        File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        try {
            // 通过Intent安装APP
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName(), apkfile);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                // 执行意图进行安装
                context.startActivity(intent);
            }
        } catch (Exception e1) {
            // Any exception while starting the installer falls back to offering the APK URL in a
            // chooser; if nothing can open it, only a toast is shown.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(versionInfo.getApkUrl()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, "更新失败,请选择浏览器下载安装"));
            } else {
                ToastUtils.show("请下载浏览器");
            }
        }
    }

    /**
     * Idempotent: it cancels and clears the downloader only when one is present.
     */
    public void cancelDownload() {
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
    }
}
