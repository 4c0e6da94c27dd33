/*
 * Builds the footer row used by the load-more list and scroll views and switches it among four
 * states: a load-more prompt, loading, a final message and a tap-to-retry error. Each state sets
 * the spinner and text together and resets the click listener, so only the retry state leaves the
 * footer clickable.
 */
package com.alvavia.cointrade.customview.pullloadmoredata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavia.cointrade.R;

public class LoadMoreFooter {

	private Context context;
	private View view;
	private ProgressBar progressBar;
	private TextView textView;
	private LinearLayout bodyLayout;

	private String loadingText = "正在加载中....";//正在加载
	private String noMoreText = "---到底了---";//没有更多数据需要加载
	private String loadMoreText = "加载更多";//点击加载更多
	private String errorText = "网络异常,点击重试!";//网络异常,点击重试

	public LoadMoreFooter(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.listview_refreshmorefoot, null);
		progressBar = (ProgressBar) view.findViewById(R.id.pr_refreshpree);
		textView = (TextView) view.findViewById(R.id.tv_refreshmore);
		bodyLayout = (LinearLayout) view.findViewById(R.id.layout_body);
		showLoadMoreText();
	}

	/**
	 * 设置footer视图字体大小
	 */
	public void setTextSize(int size) {
		textView.setTextSize(size);
		// Vertical padding is half the size in pixels, so size 14 gives 7px above and below the
		// text.
		bodyLayout.setPadding(0, size/2, 0, size/2);
	}

	//显示加载更多
	public void showLoadMoreText(){
		progressBar.setVisibility(View.VISIBLE);
		textView.setText(loadMoreText);
		view.setOnClickListener(null);
	}

	public View getView(){
		return view;
	}

	//正在加载
	public void showLoading(){
		progressBar.setVisibility(View.VISIBLE);
		textView.setText(loadingText);
		view.setOnClickListener(null);
	}

	//加载数据到底了
	public void showMessage(String message){
		progressBar.setVisibility(View.GONE);
		// Only null falls back to the default end text; an empty string is shown as empty.
		if(message == null){
			textView.setText(noMoreText);
		}else{
			textView.setText(message);
		}
		view.setOnClickListener(null);
	}

	//数据加载失败
	public void showRetry(View.OnClickListener listener, String message){
		progressBar.setVisibility(View.GONE);
		// Null and empty messages both fall back to the network error text.
		if(message != null && message.length()>0){
			textView.setText(message);
		}else{
			textView.setText(errorText);
		}
		view.setOnClickListener(listener);
	}

}
