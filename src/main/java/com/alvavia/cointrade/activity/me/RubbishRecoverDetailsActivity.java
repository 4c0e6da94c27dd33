/*
 * Searches an online service for the recycling category of a typed item name and lists the
 * matches. Tapping the search icon or either retry view calls search. search hides the keyboard,
 * switches easyLayout to its loading state and sends a GET with the API key and the encoded word.
 * onRequestSuccess parses the reply with parseRecoverList and then does one of three things. It
 * refills the shared recoverList and notifies the adapter, or it shows the no-data state when
 * nothing came back, or it shows the data-error state when the result code is not 200.
 * onRequestFailure picks the network-error or data-error state, and from either one the user can
 * retry.
 */
package com.alvavia.cointrade.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.adapter.RubbishRecoverAdapter;
import com.alvavia.cointrade.activity.BaseActivity;
import com.alvavia.cointrade.bean.RubbishRecover;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.ToastUtils;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.httprequest.HttpRequest;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;
import com.alvavia.cointrade.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 垃圾回收详情
 */
public class RubbishRecoverDetailsActivity extends BaseActivity implements View.OnClickListener,HttpRequest.RequestCallback{

    /**
     * Switches the screen between the loading, content, no-data, network-error and data-error
     * states. The two error views are wired to search for retry.
     */
    private EasyLayerFrameLayout easyLayout;

    private ListView listView;
    private RubbishRecoverAdapter adapter;

    private EditText searchEditText;
    private InputMethodManager inputMethodManager;
    /**
     * Built with this activity as its callback, so replies arrive in onRequestSuccess or
     * onRequestFailure.
     */
    private HttpRequester httpRequester=new HttpRequester(this);

    private String searchUrl="";

    /**
     * The same list instance is handed to the adapter. It is only changed in place with clear and
     * addAll, so the adapter keeps seeing it. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private ArrayList<RubbishRecover> recoverList=new ArrayList<RubbishRecover>();

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rubbishrecoverdetails);
        initViews();

        // Created after initViews because listView has to be looked up before the adapter can be
        // set.
        adapter=new RubbishRecoverAdapter(recoverList, this);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        easyLayout =(EasyLayerFrameLayout)findViewById(R.id.easyLayout_main);
        listView=(ListView) findViewById(R.id.lv_main);
        searchEditText=(EditText)findViewById(R.id.et_key);

        // Both retry listeners call search, so a retry reuses whatever text is currently in the
        // box.
        easyLayout.setNetWorkErrorView(new RubbishNetworkErrorListener(this));
        easyLayout.setGetDataErrorView(new RubbishDataErrorListener(this));
    }

    /**
     * Package-private so the two retry listeners in this package can call it. The keyboard is
     * hidden even when the input turns out to be empty, and empty input returns before the loading
     * state is shown. The key is not trimmed.
     */
    final void search() {
        setSoftInputVisible(false);

        if(TextUtils.isEmpty(searchEditText.getText().toString())){
            ToastUtils.show("");
            return;
        }
        String key = searchEditText.getText().toString();

        easyLayout.showLoading();
        // The one-argument URLEncoder.encode uses the platform default charset.
        String requestUrl = searchUrl + "?key=" + ApiConfig.API_KEY + "&word=" + URLEncoder.encode(key);
        httpRequester.request(requestUrl);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_topTitleBack:
                finish();
                break;

            case R.id.iv_search:
                search();
                break;
        }
    }


    @Override
    public void onRequestSuccess(String requestTag, String url, String responseString) {

        // A non-200 result code shows the data-error state and leaves recoverList unchanged.
        int result_code = HttpUtils.getResultCode(this, responseString);
        if (result_code != 200) {
            easyLayout.showGetDataError();
            return;
        }

        if (url.contains(searchUrl)){
            ArrayList<RubbishRecover> searchResultList = parseRecoverList(responseString);
            // parseRecoverList never returns null, so in practice only the isEmpty test decides
            // between content and no-data. On no-data, recoverList keeps the previous results.
            if(null != searchResultList && !searchResultList.isEmpty())
            {
                easyLayout.showContent();

                // Cleared and refilled in place before notifyDataSetChanged, so the adapter
                // redraws from the same list instance.
                recoverList.clear();
                recoverList.addAll(searchResultList);
                adapter.notifyDataSetChanged();
            }else
            {
                easyLayout.showNoData();
            }
        }
    }

    @Override
    public void onRequestFailure(String requestTag, String url, RequestFailureCode code) {
        // Only NETWORK_CONNECT_FAILURE shows the network-error view. Every other code shows the
        // data-error view, and both views retry through search.
        switch(code)
        {
            case NETWORK_CONNECT_FAILURE:
                easyLayout.showNetworkError();
                break;
            default:
                easyLayout.showGetDataError();
                break;
        }
    }

    /**
     * Always returns a list and never null. The list is empty when msg is not success or the JSON
     * fails to parse. Because the catch block is outside the loop, an exception on item n returns
     * the items parsed before it. For example, a bad third entry yields a list of two.
     */
    private ArrayList<RubbishRecover> parseRecoverList(String json) {
        ArrayList<RubbishRecover> recoverItems = new ArrayList<RubbishRecover>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.getString("msg");

            if ("success".equals(msg)){
                JSONArray msg_array = jsonObject.getJSONArray("newslist");
                int msg_size = msg_array.length();

                for (int i = 0; i < msg_size; i++) {
                    JSONObject item_object = msg_array.getJSONObject(i);

                    RubbishRecover recover = new RubbishRecover();
                    recover.setName(item_object.getString("name"));
                    // getInt throws on a non-numeric type, which ends parsing at this item.
                    recover.setType(item_object.getInt("type"));
                    recover.setContain(item_object.getString("contain"));
                    recover.setExplain(item_object.getString("explain"));
                    recover.setFileExtension(item_object.getString(""));
                    recoverItems.add(recover);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recoverItems;
    }

    /**
     * Hiding uses the edit text's window token, and showing requests focus first, because the
     * input method only opens for a focused view.
     */
    public void setSoftInputVisible(boolean visible) {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            searchEditText.requestFocus();
            inputMethodManager.showSoftInput(searchEditText, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }
}
