package com.alvavia.cointrade.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.customview.dialog.AppPowerDialog;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.LogUtil;
import com.alvavia.cointrade.utils.PermissionHelper;
import com.alvavia.cointrade.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/*
应用启动页，加载开屏广告
 */
public class LogoActivity extends BaseActivity implements PermissionHelper.PermissionCallback {

    FrameLayout splashContainer;

    private PermissionHelper permissionHelper;
    private final int requestCode=20;

    TTSplashAd splashAd;
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    Handler handler=new LogoHandler(this);
    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logo);
        splashContainer = (FrameLayout) findViewById(R.id.layout_main);

        LogUtil.log("test","渠道="+ApiConfig.getChannel()+"--包名="+getPackageName()+"--版本="+ApiConfig.getVersionName());

        if(!showAgreementDialog()){
            jumpToMain();
        }
    }

    /**
     * 显示服务协议
     */
    private boolean showAgreementDialog(){

        SharedPreferences spf=getSharedPreferences("weatherApp",MODE_PRIVATE);
        int result=spf.getInt("isAgreeAgreement",0);
        if(result==0){
            AppPowerDialog dialog=new AppPowerDialog(this);

            dialog.setRightListener(new LogoAgreeClickListener(LogoActivity.this,spf,dialog));

            dialog.setLeftListener(new LogoExitClickListener(LogoActivity.this,dialog));

            dialog.setAgreement1Listener(new LogoPrivacyClickListener(LogoActivity.this));

            dialog.setAgreement2Listener(new LogoAgreementClickListener(LogoActivity.this));

            dialog.show();

            return true;
        }
        return false;
    }

    final void requestPermissions(){
        permissionHelper=new PermissionHelper(this,this);
        permissionHelper.request(requestCode,null,permissions);
        copySplashImage();
    }

    final void jumpToMain(){
        handler.postDelayed(new JumpToMainTask(LogoActivity.this),1000);
    }

    /**
     * 拷贝开屏图片
     */
    private void copySplashImage(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File target_folder=new File(AppApplication.imageDirectory);
            if(!target_folder.exists()){
                target_folder.mkdirs();
            }

            String outFilePath=AppApplication.imageDirectory+"logo.png";
            File fileOut=new File(outFilePath);
            if(fileOut.exists()){
                return;
            }

            AssetManager asset_manager = getResources().getAssets();
            try(InputStream input = asset_manager.open("logo.png");
                OutputStream output = new FileOutputStream(fileOut)){
                copyStream(input,output);
            }catch (Exception e){}
        }else{
            ToastUtils.show("SD卡读取异常！");
            finish();
        }
    }

    public void copyStream(InputStream input,OutputStream output){
        try{
            byte[] buffer = new byte[1024];
            int size=-1;
            while ((size=input.read(buffer,0,1024))!=-1){
                output.write(buffer,0,size);
            }
        }catch(Exception ex){

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(perms!=null&& perms.size()==permissions.length){
            jumpToMain();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        handler.sendEmptyMessage(30);
    }

    @Override
    protected void onDestroy() {
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }

        super.onDestroy();
    }
}
