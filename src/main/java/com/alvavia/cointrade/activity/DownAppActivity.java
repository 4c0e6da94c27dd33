package com.alvavia.cointrade.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.ApkDownloader;
import com.alvavia.cointrade.utils.LogUtil;
import com.alvavia.cointrade.utils.ToastUtils;

import java.io.File;

/*
带下载的webview界面
 */
public class DownAppActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener, ApkDownloader.DownloadListener{

    private WebView webView;
    private String url;
    private boolean needTitleBar;
    private String fromSource;

    private ApkDownloader apkDownloader;
    private String apkUrl="https://downloads.example/app-Channel02-4-0-0.apk";
    private String apkPath;
    private boolean downloadEnabled=true;
    Handler handler=new DownAppHandler(this);
    private boolean downloading=false;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downapp);
        //请求链接
        Intent intent=getIntent();
        url=intent.getStringExtra("url");
        if(TextUtils.isEmpty(url)){
            ToastUtils.show("请求链接无效!");
        }
        //是否显示标题栏
        fromSource=intent.getStringExtra("into_from");
        needTitleBar=intent.getBooleanExtra("needTitleBar",true);

        initViews();
        loadWebPage();
    }

    EasyLayerFrameLayout easyLayerLayout;

    /**
     * 引用控件
     */
    private void initViews(){
        easyLayerLayout=findViewById(R.id.easyLayout_main);
        easyLayerLayout.showLoading();

        if(!needTitleBar){
            findViewById(R.id.layout_title_web).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
        webView=findViewById(R.id.webView);
        webView.setOnTouchListener(this);

        easyLayerLayout.setNetWorkErrorView(new DownAppNetworkErrorListener(DownAppActivity.this));

        easyLayerLayout.setGetDataErrorView(new DownAppDataErrorListener(DownAppActivity.this));
    }

    /**
     * 加载url
     */
    final void loadWebPage(){
        if( !ApiConfig.isNetworkAvailable()){
            ToastUtils.show("网络异常");
            easyLayerLayout.showNetworkError();
            return;
        }
        handler.postDelayed(new DownAppDelayRunnable(DownAppActivity.this),2000);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);   //不缓存
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadWithOverviewMode(true);

        //开启JavaScript脚本
        webSettings.setJavaScriptEnabled(true);

        //开启DomStorage缓存
        //H5的localStorage使用必备
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new DownAppWebViewClient(DownAppActivity.this));
        webSettings.setDatabaseEnabled(false);

        //开启地理定位，也可以为 webView设置 setWebChromeClient 设置一个允许 Geolocation 客户端
        webSettings.setGeolocationEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_topTitleBack:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        startDownload();
        return false;
    }

    /**
     * 执行下载
     */
    private void startDownload(){
        if(downloading){    //下载中
            return;
        }

        apkPath=getApkPath();
        if(apkPath==null){
            ToastUtils.show("SD卡异常导致下载失败！");
            return;
        }
        downloading=true;
        apkDownloader=new ApkDownloader(apkUrl,apkPath);
        apkDownloader.setDownloadListener(this);
        AppApplication.executorService.execute(apkDownloader);
        ToastUtils.show("下载中,请稍后...");
    }

    @Override
    public void onDownloadFailed(String msg) {
        ToastUtils.show("下载失败，请重试！");
        downloading=false;
    }

    @Override
    public void onProgress(int progress) {
        LogUtil.log("test","progress=="+progress);
    }

    @Override
    public void onDownloadComplete(String path) {
        installApk(apkPath);
    }

    /**
     * 安装apk
     */
    private void installApk(String path){
        File appFile=new File(path);
        if(!appFile.exists())return;

        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //android7.0以上 安装
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName(), appFile);//获取安装路径
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                startActivity(intent);
            }else{ //Android 7.0以下
                intent.setDataAndType(Uri.parse("file://" + appFile.toString()), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }catch(Exception e){
            downloading=false;
            e.printStackTrace();
            //用浏览器打开下载链接
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(apkUrl));
            //检查是否有浏览器可以打开
            if(intent.resolveActivity(getPackageManager()) != null){
                startActivity(Intent.createChooser(intent,"安装失败,请选择浏览器下载安装"));
            }else{
                ToastUtils.show("请下载浏览器");
            }
        }
    }

    /**
     * 获取apk保存路径
     */
    private String getApkPath(){
        String apkPath=null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String appDirectory = Environment.getExternalStorageDirectory().getPath()+"/mydownload/";
            File target = new File(appDirectory);
            if(!target.exists()){
                target.mkdir();
            }
            apkPath=appDirectory+"tj.apk";
        }
        return apkPath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView!=null){
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView=null;
        }

        if(apkDownloader!=null){
            apkDownloader.cancel();
            apkDownloader.release();
        }
    }
}
