/*
 * Looks up a mobile phone number in an online service and shows where it belongs. The submit
 * button runs submitPhoneNumber, which checks the typed number, shows a loading dialog, hides the
 * keyboard and sends one GET request carrying the API key and the number. HttpRequester calls back
 * into this activity. onRequestSuccess copies four fields from the first result entry into the
 * result views. onRequestFailure passes the failure code to ApiConfig.handleRequestFailure. Both
 * callbacks dismiss the dialog first, so it does not stay on screen after a reply.
 */
package com.alvavia.cointrade.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.BaseActivity;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.HttpUtils;
import com.alvavia.cointrade.utils.ToastUtils;
import com.alvavia.cointrade.customview.dialog.LoadingDialog;
import com.alvavia.cointrade.httprequest.HttpRequest;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机号码归属地查询
 */
public class MePage_PhoneNumberFindActity extends BaseActivity implements View.OnClickListener,HttpRequest.RequestCallback {

    private EditText phoneEditText;
    private LoadingDialog loadingDialog;

    /**
     * Built with this activity as its callback, so every reply comes back through onRequestSuccess
     * or onRequestFailure below.
     */
    private HttpRequester httpRequester=new HttpRequester(this);

    /**
     * Used both to build the request and, through contains, to recognise its reply in
     * onRequestSuccess, so changing it affects both places.
     */
    private String mobileLocalUrl="http://api.tianapi.com/txapi/mobilelocal/index";
    private String phoneNumber;
    /**
     * Fetched lazily on the first call to setSoftInputVisible.
     */
    private InputMethodManager inputMethodManager;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mepage_phonenumberfind);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        phoneEditText=(EditText)findViewById(R.id.et_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitPhoneNumber();
                break;
            case R.id.btn_topTitleBack:
                finish();
                break;
        }
    }

    private void submitPhoneNumber() {
        // The empty check runs on the untrimmed text, so whitespace-only input passes here and is
        // left to ApiConfig.isPhoneNumber after trimming.
        if(TextUtils.isEmpty(phoneEditText.getText().toString())){
            ToastUtils.show("请输入手机号码");
            return;
        }
        phoneNumber=phoneEditText.getText().toString().trim();
        if(!ApiConfig.isPhoneNumber(phoneNumber)){
            ToastUtils.show("你输入的号码格式不正确!");
            return;
        }

        // The dialog is created on the first submit and reused for later ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, false);
            loadingDialog.setMessage("");
        }
        loadingDialog.show();
        setSoftInputVisible(false);

        // The trimmed number is appended to the query as typed, without URL encoding.
        String requestUrl = mobileLocalUrl + "?key=" + ApiConfig.API_KEY + "&phone=" + phoneNumber;
        httpRequester.request(requestUrl);
    }

    @Override
    public void onRequestSuccess(String requestTag, String url, String responseString) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // When the result code is not 200 the method returns after dismissing the dialog, and the
        // result layout keeps whatever it showed before.
        int result_code = HttpUtils.getResultCode(this, responseString);
        if (result_code != 200) {
            return;
        }

        if (url.contains(mobileLocalUrl)){

            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String msg = jsonObject.getString("msg");

                // Only the first element of newslist is read. If msg is anything other than
                // success, the result layout is left untouched. The layout is made visible before
                // the four getString calls, so a missing key shows the views set up to that point,
                // and the exception is only printed.
                if ("success".equals(msg)){
                    JSONArray newslist = jsonObject.getJSONArray("newslist");
                    JSONObject itemObject = newslist.getJSONObject(0);

                    findViewById(R.id.layout_result).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.tv_city)).setText(itemObject.getString("mobilearea"));
                    ((TextView)findViewById(R.id.tv_yys)).setText(itemObject.getString("mobiletype"));
                    ((TextView)findViewById(R.id.tv_code)).setText(itemObject.getString("areacode"));
                    ((TextView)findViewById(R.id.tv_youbian)).setText(itemObject.getString("postcode"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailure(String requestTag, String url, RequestFailureCode code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The dialog is dismissed first, so it closes even if the failure handler shows its own
        // message.
        ApiConfig.handleRequestFailure(code);
    }

    /**
     * Hiding uses the edit text's window token, and showing requests focus first, because the
     * input method only opens for a focused view.
     */
    public void setSoftInputVisible(boolean visible) {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            phoneEditText.requestFocus();
            inputMethodManager.showSoftInput(phoneEditText, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
        }
    }
}
