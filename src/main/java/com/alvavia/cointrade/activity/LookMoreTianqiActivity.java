package com.alvavia.cointrade.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.utils.DensityUtil;

import org.json.JSONObject;

/*
气温预测页面
 */
public class LookMoreTianqiActivity extends BaseActivity implements View.OnClickListener {

    private String json;

    private LinearLayout weatherContainer;
    static final int AD_MESSAGE_WHAT=234500;

    LinearLayout adContainer;
    TTNativeExpressAd nativeAd;
    Handler handler=new LookMoreTianqiHandler(this);

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lookmoretianqi);
        json=getIntent().getStringExtra("tqjson");
        initViews();
        fillWeatherData();
        loadNativeAd();
    }

    /**
     * 引用控件
     */
    private void initViews(){
        weatherContainer=findViewById(R.id.layout_moretianqi);
        adContainer=findViewById(R.id.layout_ad1);
        findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
    }

    /**
     * 填充天气数据
     */
    private void fillWeatherData(){
        if(TextUtils.isEmpty(json)){
            return;
        }

        try{
            JSONObject jsonObj=new JSONObject(json);
            JSONObject result=jsonObj.getJSONArray("newslist").getJSONObject(0);
            String[] temp=result.getString("date").split("-");
            ((TextView)findViewById(R.id.tv_data)).setText("今日"+temp[1]+"/"+temp[2]);
            ((TextView)findViewById(R.id.tv_wendu)).setText(result.getString("real"));
            ((TextView)findViewById(R.id.tv_weather)).setText(result.getString("weather"));

            //加载天气图片
            String tianqimg=result.getString("weatherimg");
            if(!TextUtils.isEmpty(tianqimg)){
                String url="http://res.tianapi.com/weather/"+tianqimg;
                SimpleDraweeView draweeView=findViewById(R.id.iv_weather);
                draweeView.setImageURI(Uri.parse(url));
            }

            ((TextView)findViewById(R.id.tv_wenduminandmax)).setText(result.getString("lowest")+"/"+result.getString("highest"));
            ((TextView)findViewById(R.id.tv_feng)).setText(result.getString("wind")+result.getString("windspeed"));
            ((TextView)findViewById(R.id.tv_fengli)).setText(result.getString("air"));

            String air_level=result.getString("air_level");
            TextView kongqiLevel=findViewById(R.id.tv_kongqilevel);
            kongqiLevel.setText(air_level);
            if(air_level.equals("优")){
                kongqiLevel.setBackgroundColor(getResources().getColor(R.color.green_30b50d));
            }else if(air_level.equals("良")){
                kongqiLevel.setBackgroundColor(getResources().getColor(R.color.yellow_f9920e));
            }else if(air_level.equals("差")){
                kongqiLevel.setBackgroundColor(getResources().getColor(R.color.red_df461f));
            }

            weatherContainer.removeAllViews();

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
            for(int i=0,j=0;i<4;i++){
                j++;
                View view= LayoutInflater.from(this).inflate(R.layout.itemview_lookmoretianqi_comment,null);
                view.setLayoutParams(params);
                JSONObject itemInfo=jsonObj.getJSONArray("newslist").getJSONObject(j);
                //星期
                ((TextView)view.findViewById(R.id.tv_tq01_01)).setText(itemInfo.getString("week"));

                //时间
                String[] temps=itemInfo.getString("date").split("-");
                ((TextView)view.findViewById(R.id.tv_tq01_02)).setText(temps[1]+"/"+temps[2]);

                //天气图片
                String weatherImg=itemInfo.getString("weatherimg");
                if(!TextUtils.isEmpty(weatherImg)){
                    String url="http://res.tianapi.com/weather/"+weatherImg;
                    Uri uri=Uri.parse(url);
                    SimpleDraweeView draweeView=view.findViewById(R.id.iv_tq01_01);
                    draweeView.setImageURI(uri);
                }
                //天气描述
                ((TextView)view.findViewById(R.id.tv_tq01_03)).setText(itemInfo.getString("weather"));
                //温度区间
                ((TextView)view.findViewById(R.id.tv_tq01_04)).setText(itemInfo.getString("lowest")+"/"+itemInfo.getString("highest"));
                //风向
                ((TextView)view.findViewById(R.id.tv_tq01_05)).setText(itemInfo.getString("wind"));
                //风力
                ((TextView)view.findViewById(R.id.tv_tq01_06)).setText(itemInfo.getString("windspeed"));

                weatherContainer.addView(view);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载原生模板广告
     */
    private void loadNativeAd(){
        if(!AppApplication.enabled){
            return;
        }

        TTAdSdk.getAdManager().createAdNative(this)
                .loadNativeExpressAd(new AdSlot.Builder()
                        .setCodeId(AppApplication.appKeySecondary).setNativeAdType(2).setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(DensityUtil.pxToDp(AppApplication.screenWidth),0)
                        .setImageAcceptedSize(640, 320)
                        .build(), new LookMoreTianqiAdListener(LookMoreTianqiActivity.this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_topTitleBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }

        if(nativeAd!=null){
            nativeAd.destroy();
        }
    }
}
