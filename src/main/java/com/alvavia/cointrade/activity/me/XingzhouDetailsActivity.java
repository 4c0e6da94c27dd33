/*
 * Shows one zodiac sign's readings, fetched from an online service. initLayout reads the name and
 * astro extras, shows name as the title and calls loadData. loadData switches easyLayout to
 * loading and requests data for astro and the date taken from timestamp. onRequestSuccess walks
 * newslist in order. Items whose content contains a percent sign fill up to five progress rows
 * through showYunItem and parsePercent, and the other items are routed by type to three text
 * views. Failures show the network-error or data-error state, whose listeners call loadData again.
 */
package com.alvavia.cointrade.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.BaseActivity;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.DateUtil;
import com.alvavia.cointrade.utils.HttpUtils;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.httprequest.HttpRequest;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 星座
 */
public class XingzhouDetailsActivity extends BaseActivity implements View.OnClickListener,HttpRequest.RequestCallback {

    private EasyLayerFrameLayout easyLayout;


    /**
     * Holds the launching Intent. Only its two string extras are read.
     */
    private Intent intent;
    /**
     * Set from the launching Intent's extras. Either one is null if the launcher did not supply
     * it.
     */
    private String name, astro;

    /**
     * Built with this activity as its callback, so replies arrive in onRequestSuccess or
     * onRequestFailure.
     */
    private HttpRequester httpRequester = new HttpRequester(this);

    /**
     * Used both to build the request and, through contains, to match its reply in
     * onRequestSuccess.
     */
    private String starUrl = "http://api.tianapi.com/txapi/star/";

    /**
     * Taken once in seconds when the activity object is created. Retries through loadData
     * therefore ask for the same date for as long as this instance lives.
     */
    private long timestamp = System.currentTimeMillis() / 1000L;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xingzhoudetails);

        // The extras must be read before initViews, which displays name, and before loadData,
        // which sends astro.
        intent = getIntent();
        name = intent.getStringExtra("name");
        astro = intent.getStringExtra("astro");

        initViews();
        loadData();
    }

    private void initViews() {
        findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_xzName)).setText(name);

        easyLayout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_main);
        easyLayout.setNetWorkErrorView(new XingzhouNetworkErrorListener(this));
        easyLayout.setGetDataErrorView(new XingzhouDataErrorListener(this));
    }

    /**
     * Package-private so the two retry listeners in this package can call it. It is also called
     * once from initLayout.
     */
    final void loadData() {
        easyLayout.showLoading();

        // astro is inserted unencoded. It is followed by three fields that DateUtil.getDateField
        // derives from the same timestamp with indices 0, 1 and 2.
        String requestUrl = starUrl + "?key=" + ApiConfig.API_KEY + "&astro=" + astro + ""
                + DateUtil.getDateField(timestamp, 0) + "" + DateUtil.getDateField(timestamp, 1) + "" + DateUtil.getDateField(timestamp, 2);
        httpRequester.request(requestUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topTitleBack:
                finish();
                break;
        }
    }


    @Override
    public void onRequestSuccess(String requestTag, String url, String responseString) {
        // A non-200 result code shows the data-error state without parsing the body.
        int result_code = HttpUtils.getResultCode(this, responseString);
        if (result_code != 200) {
            easyLayout.showGetDataError();
            return;
        }

        if (url.contains(starUrl)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // newslist is read before msg is checked, so a reply without newslist lands in the
                // catch block and shows the data-error state.
                JSONArray newslist = jsonObject.getJSONArray("newslist");
                String msg = jsonObject.getString("msg");

                if ("success".equals(msg)) {
                    easyLayout.showContent();

                    // Counts the percentage items in the order they appear, and that order decides
                    // which row each one fills. For example, contents "80%", "text", "60%" fill
                    // rows 1 and 2. A sixth percentage item gets index 6, which showYunItem
                    // ignores.
                    int yunIndex = 0;

                    for (int i = 0; i < newslist.length(); i++) {
                        JSONObject itemObject = newslist.getJSONObject(i);

                        String type = itemObject.getString("type");
                        String content = itemObject.getString("content");

                        // Percentage values are shown as progress items
                        if (content.contains("%")) {
                            yunIndex++;
                            showYunItem(yunIndex, type, content);
                        } else if (type.equals("")) {
                            ((TextView) findViewById(R.id.tv_spqy)).setText(content);
                        } else if (type.equals("")) {
                            ((TextView) findViewById(R.id.tv_xyys)).setText(content);
                        } else if (type.equals("")) {
                            ((TextView) findViewById(R.id.tv_xysz)).setText(content);
                        }
                    }
                } else {
                    easyLayout.showGetDataError();
                }

            } catch (Exception e) {
                easyLayout.showGetDataError();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailure(String requestTag, String url, RequestFailureCode code) {
        // The shared failure handler runs first, and then the layout state is switched as well.
        ApiConfig.handleRequestFailure(code);

        switch (code) {
            case NETWORK_CONNECT_FAILURE:
                easyLayout.showNetworkError();
                break;
            default:
                easyLayout.showGetDataError();
                break;
        }
    }


    /**
     * Maps indices 1 to 5 onto the five fixed rows and ignores any other index. Rows are only ever
     * made visible, so a row filled by an earlier reply stays visible after a retry.
     */
    private void showYunItem(int yunIndex, String typeName, String percent) {
        switch (yunIndex) {
            case 1:
                findViewById(R.id.layout_yun01).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_yun01)).setText(typeName);
                ((ProgressBar) findViewById(R.id.pb_yun01)).setProgress(parsePercent(percent));
                ((TextView) findViewById(R.id.tv_num01)).setText(percent);
                break;
            case 2:
                findViewById(R.id.layout_yun02).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_yun02)).setText(typeName);
                ((ProgressBar) findViewById(R.id.pb_yun02)).setProgress(parsePercent(percent));
                ((TextView) findViewById(R.id.tv_num02)).setText(percent);
                break;
            case 3:
                findViewById(R.id.layout_yun03).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_yun03)).setText(typeName);
                ((ProgressBar) findViewById(R.id.pb_yun03)).setProgress(parsePercent(percent));
                ((TextView) findViewById(R.id.tv_num03)).setText(percent);
                break;
            case 4:
                findViewById(R.id.layout_yun04).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_yun04)).setText(typeName);
                ((ProgressBar) findViewById(R.id.pb_yun04)).setProgress(parsePercent(percent));
                ((TextView) findViewById(R.id.tv_num04)).setText(percent);
                break;
            case 5:
                findViewById(R.id.layout_yun05).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_yun05)).setText(typeName);
                ((ProgressBar) findViewById(R.id.pb_yun05)).setProgress(parsePercent(percent));
                ((TextView) findViewById(R.id.tv_num05)).setText(percent);
                break;
        }
    }

    /**
     * Drops the last character and parses the rest as an int, so "85%" becomes 85. A value such as
     * "12.5%", or a bare "%", fails to parse, and 0 is returned after the stack trace is printed.
     */
    private int parsePercent(String percent) {
        int result = 0;
        try {
            String value = percent.substring(0, percent.length() - 1);
            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
