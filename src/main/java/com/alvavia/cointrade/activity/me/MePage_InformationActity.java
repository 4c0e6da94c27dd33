/*
 * Shows a paged list of local news for the city in MainActivity.location, loaded page by page over
 * HTTP. initLayout wires the views and adapter and loads page 1. onLoadMore advances page and
 * loads the next one, and the loading flag blocks overlapping requests. Each reply is parsed into
 * InformationMsg items appended to messages, the list behind the adapter, and the list footer is
 * told whether more pages remain. A failed later page rolls page back, so a retry asks for the
 * same page again.
 */
package com.alvavia.cointrade.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.adapter.InformationAdapter;
import com.alvavia.cointrade.activity.BaseActivity;
import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.bean.InformationMsg;
import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.HttpUtils;
import com.alvavia.cointrade.utils.LogUtil;
import com.alvavia.cointrade.customview.EasyLayerFrameLayout;
import com.alvavia.cointrade.customview.pullloadmoredata.LoadMoreListview;
import com.alvavia.cointrade.httprequest.HttpRequest.RequestCallback;
import com.alvavia.cointrade.httprequest.HttpRequester;
import com.alvavia.cointrade.httprequest.RequestFailureCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MePage_InformationActity extends	BaseActivity implements View.OnClickListener, LoadMoreListview.ListviewLoadMoreListener, RequestCallback {

	private InformationAdapter adapter;
	private LoadMoreListview listView;
	private HttpRequester requestHelper = new HttpRequester(this);
	//参数定义
	private ArrayList<InformationMsg> messages = new ArrayList<InformationMsg>();
	private String url = "http://api.tianapi.com/areanews/index";
	/**
	 * pageSize is never sent with the request; it only decides whether a short first page means
	 * there is nothing more to load.
	 */
	private int page = 1, pageSize = 10;
	/**
	 * True while a load-more request is pending; onLoadMore checks it, and every reply or failure
	 * for this URL clears it.
	 */
	private boolean loading;
	//控件初始化
	private EasyLayerFrameLayout layout;

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mepage_information);
		initViews();
		//适配数据
		adapter = new InformationAdapter(messages, this);
		listView.setAdapter(adapter);
		loadPage();
	}
	/*****************************
	 * 初始化控件，加载数据
	 ******************************/
	// 控件初始化
	private void initViews() {
		findViewById(R.id.btn_topTitleBack).setOnClickListener(this);
		//初始化城市
		TextView tv_zhuchengqu = (TextView) findViewById(R.id.tv_city);
		tv_zhuchengqu.setText(MainActivity.location.getCity() + "(自动定位)");
		listView = (LoadMoreListview) findViewById(R.id.lv_main);
		listView.setListViewLoadMoreListener(this);
		listView.setPullLoadEnable(true);
		layout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_main);
		layout.setNetWorkErrorView(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadPage();
			}
		});
		layout.setGetDataErrorView(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadPage();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_topTitleBack:
				finish();
				break;
		}
	}

	final void loadPage(){
		// The full-screen loading view appears only for a first page with nothing shown yet; later
		// pages use the list footer.
		if (page == 1 && messages.isEmpty()) {
            layout.showLoading();
        }
		// Every 市 and 省 character is removed from the city name before it goes into the areaname
		// parameter.
		String cityName = MainActivity.location.getCity().replace("市", "").replace("省", "");
		String loadUrl = url + "?key=" + ApiConfig.API_KEY + "&areaname=" + cityName + "&page=" + page;
    	requestHelper.request(loadUrl);
	}

	@Override
	public void onRequestSuccess(String requestTag, String url, String response) {
		int code = HttpUtils.getResultCode(this, response);
		if(code != 200){
 			if(url.contains(this.url)){
				loading = false;
				// A failed first page shows the error screen only when no earlier items are on
				// screen. A failed later page undoes the increment from onLoadMore, so the retry
				// asks for the same page.
				if (page == 1) {
					if (messages.isEmpty()) {
						layout.showGetDataError();
					}
				} else {
					page--;
					listView.setShowLoadMoreFailHintAndTryAgainView("加载失败,请重试");
                }
            }
            return;
		}
		if(url.contains(this.url)){
			loading = false;
			ArrayList<InformationMsg> newLists = parseMessages(response);
			LogUtil.log("test","newLists="+newLists.size());
			// An empty parse leaves messages untouched; a non-empty first page replaces the old
			// list instead of appending to it.
			if (!newLists.isEmpty()) {
				if (page == 1) {
					messages.clear();
				}
				messages.addAll(newLists);
				adapter.notifyDataSetChanged();
			}
			if (messages.isEmpty() && page == 1) {
				layout.showNoData();
			} else {
				layout.showContent();
			}
			// A first page shorter than pageSize ends loading; for example, 7 items with pageSize
			// 10 does. A later page ends it only when it comes back empty.
			if (page == 1) {
				if (newLists.size() < pageSize) {
					listView.setNoMoreDateNeedLoad("---没有更多的数据---");
				}
			} else {
				if (newLists.isEmpty()) {
					listView.setNoMoreDateNeedLoad("---没有更多的数据---");
				} else {
					listView.onLoadComplete();
				}
			}
		}

	}

	@Override
	public void onRequestFailure(String requestTag, String url,
                              RequestFailureCode failureCode) {
		ApiConfig.handleRequestFailure(failureCode);
		// Failures for this list return here, so even a connection failure takes the data-error or
		// footer path rather than the network-error view below.
		if(url.contains(this.url)){
			loading = false;
			if (page == 1) {
				if (messages.isEmpty()) {
					layout.showGetDataError();
				}
			} else {
				page--;
				listView.setShowLoadMoreFailHintAndTryAgainView("加载失败,请重试！");
            }
            return;
		}
		switch (failureCode) {
		case NETWORK_CONNECT_FAILURE:
			layout.showNetworkError();
			break;
		default:
			layout.showGetDataError();
			break;
		}
	}

	//解析消息
	private ArrayList<InformationMsg> parseMessages(String response){
		// Returns an empty list, never null, when msg is not success. If an exception occurs
		// mid-array, the items parsed before it are kept.
		ArrayList<InformationMsg> lists = new ArrayList<>();
		try{
			JSONObject obj = new JSONObject(response);
			String state = obj.getString("msg");
			if("success".equals(state)){
                JSONArray array = obj.getJSONArray("newslist");
                int length = array.length();
                for(int i = 0; i < length; i++){
                    JSONObject msgObj = array.getJSONObject(i);
                    InformationMsg message = new InformationMsg();
                    message.setTitle(msgObj.getString("title"));
                    message.setTime(msgObj.getString("ctime"));
                    lists.add(message);
                }
            }
		}catch (Exception e){
			e.printStackTrace();
		}
		return lists;
	}

	@Override
	public void onLoadMore() {
		// A load-more request while one is pending only shows a wait hint in the footer and sends
		// nothing.
		if (loading) {
			listView.setShowLoadMoreFailHintAndTryAgainView("--请稍后--");
        } else {
            loading = true;
            page++;
            loadPage();
        }
	}
}
