/*
 * Requests a BMI assessment for the height, weight and sex passed in the starting Intent and shows
 * the result. initLayout reads the extras into fields, builds the views, shows the user's figures
 * and starts the request. Both error views retry by calling loadBmi with the same fields. Replies
 * come back through onRequestSuccess or onRequestFailure, which move the EasyLayerFrameLayout
 * between loading, content and error states.
 */
package com.alvavia.cointrade.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.BaseActivity;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.HttpUtils;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.httprequest.HttpRequest.RequestCallback;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import org.json.JSONObject;

public class BMIDetailsActivity extends	BaseActivity implements View.OnClickListener, RequestCallback {

	private HttpRequester requestHelper = new HttpRequester(this);
	//参数定义
	private String bmiUrl = "http://api.tianapi.com/txapi/bmi/index";//bmi指数
	private int sex, weight, height;
	//控件初始化
	private EasyLayerFrameLayout layout;
	private Intent intent;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bmidetails);
		intent = getIntent();
		// Missing extras read as 0, so a missing sex shows the 男 label and is sent as sex=0.
		sex = intent.getIntExtra("sex" ,0);
		height = intent.getIntExtra("height" ,0);
		weight = intent.getIntExtra("weight" ,0);
		initViews();
		bindUserInfo();
		loadBmi();
	}
	/*****************************
	 * 初始化控件，加载数据
	 ******************************/
	// 控件初始化
	private void initViews() {
		findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
		layout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_main);
		layout.setNetWorkErrorView(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadBmi();
			}
		});
		layout.setGetDataErrorView(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadBmi();
			}
		});
	}

	//将用户信息填充到控件中
	private void bindUserInfo(){
		//用户性别
		if(sex == 0){
			// Only 0 and 1 set the label; any other sex value leaves tv_sex with its layout text.
			TextView tv_sex = (TextView) findViewById(R.id.tv_sex);
			tv_sex.setText("性别：男");
		}else if(sex == 1){
			TextView tv_sex = (TextView) findViewById(R.id.tv_sex);
			tv_sex.setText("性别：女");
		}
		//体重
		TextView tv_weight = (TextView) findViewById(R.id.tv_tizhong);
		tv_weight.setText("体重：" + weight + "公斤");
		//身高
		TextView tv_height = (TextView) findViewById(R.id.tv_shengao);
		tv_height.setText("身高：" + height + "厘米");
	}

	//根据身高与体重加载bmi信息
	final void loadBmi(){
		layout.showLoading();
		// With height 170, weight 65 and sex 0, the query ends in &height=170&weight=65&sex=0,
		// after the API key.
		String loadUrl = bmiUrl + "?key=" + ApiConfig.API_KEY + "&height=" + height + "&weight=" + weight + "&sex=" + sex;
		requestHelper.request(loadUrl);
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
	public void onRequestSuccess(String requestTag, String url, String response) {
		int code = HttpUtils.getResultCode(this, response);
		// Any non-200 result code shows the data-error view before the URL is even checked.
		if(code != 200){
			layout.showGetDataError();
			return;
		}
		if(url.contains(bmiUrl)){
			//请求bmi信息
			try{
				JSONObject obj = new JSONObject(response);
				String state = obj.getString("msg");
				// Only a msg of success fills the views; any other msg, or a missing field that
				// throws, shows the data-error view.
				if("success".equals(state)){//数据返回成功
					JSONObject resultObject = obj.getJSONArray("newslist").getJSONObject(0);
					//bmi
					TextView tv_bmi = (TextView) findViewById(R.id.tv_bmi);
					tv_bmi.setText(resultObject.getString("bmi") );
					//bmi参考范围
					TextView tv_bmi_normal = (TextView) findViewById(R.id.tv_bmi_normal);
					tv_bmi_normal.setText("(正常BMI指数范围" + resultObject.getString("normbmi") + ")");

					//标准体重
					TextView tv_bztizhong = (TextView) findViewById(R.id.tv_bztizhong);
					tv_bztizhong.setText(resultObject.getString("idealweight") );
					//正常体重范围
					TextView tv_zczhongfanwei = (TextView) findViewById(R.id.tv_zczhongfanwei);
					tv_zczhongfanwei.setText(resultObject.getString("normweight") + "公斤");

					//健康方向
					TextView tv_jkfx = (TextView) findViewById(R.id.tv_jkfx);
					tv_jkfx.setText(resultObject.getString("healthy") );
					//生活提示
					TextView tv_scts = (TextView) findViewById(R.id.tv_scts);
					tv_scts.setText(resultObject.getString("tip") );
					// Content is revealed only after every field has been read, so a failing
					// getString never leaves a half-filled screen visible.
					layout.showContent();
				}else{
					layout.showGetDataError();
				}
			}catch (Exception e){
				layout.showGetDataError();
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onRequestFailure(String requestTag, String url,
                              RequestFailureCode failureCode) {
		// The shared failure handling in ApiConfig runs first. The view then switches to
		// network-error for a connection failure and to data-error otherwise.
		ApiConfig.handleRequestFailure(failureCode);
		switch (failureCode) {
		case NETWORK_CONNECT_FAILURE:
			layout.showNetworkError();
			break;
		default:
			layout.showGetDataError();
			break;
		}
	}
}
