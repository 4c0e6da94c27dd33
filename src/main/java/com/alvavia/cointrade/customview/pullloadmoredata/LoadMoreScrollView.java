/*
 * A ScrollView that calls a listener for more content when scrolled exactly to the bottom of its
 * single child, using a LoadMoreFooter for status. Callers reach the footer through the public
 * footer field; this class does not place it in the layout. The offline path matches the list
 * views: toast, loading footer, then a retry footer one second later through the retry task and
 * handler.
 */
package com.alvavia.cointrade.customview.pullloadmoredata;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.ToastUtils;

public class LoadMoreScrollView extends ScrollView {

	private Context context;
	static final int loadMoreMessage = 12323233;
	public LoadMoreFooter footer;
	private ScrollViewLoadMoreListener loadMoreListener;
	private ScrollViewRetryClickListener retryClickListener;

	/** 是否开启加载更多功能 */
	private boolean pullLoadEnabled;

	private boolean loading = false;

	/** 是否可以继续加载 */
	private boolean canLoadMore = true;

	public LoadMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initFooter();
	}

	public LoadMoreScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFooter();
	}

	private void initFooter(){
		footer = new LoadMoreFooter(context);
	}

	public void setListViewLoadMoreListener(ScrollViewLoadMoreListener listener){
		loadMoreListener = listener;
		// The retry click listener is created only here; before this call a retry footer has no
		// click listener.
		retryClickListener = new ScrollViewRetryClickListener();
	}

	/**
	 * 设置显示加载更多的时候，显示加载不成功以及点击重新加载视图
	 */
	public void setShowLoadMoreFailHintAndTryAgainView(String hint) {
		loading = false;
		// Clearing pullLoadEnabled means a later setNoMoreDateNeedLoad leaves the retry text in
		// place instead of the end message.
		pullLoadEnabled = false;
		showLoadFailed(hint);
	}

	// 不再加载更多，footer显示提示文字
	public void setNoMoreDateNeedLoad(String str) {
		loading = false;
		if (pullLoadEnabled) {
			footer.showMessage(str);
		}
		// Blocks every later loadMore, including retry taps on the footer.
		canLoadMore = false;
	}

	private void loadMore() {
		if (!canLoadMore) {
			return;
		}
		if(footer.getView().getVisibility()!= View.VISIBLE){
			footer.getView().setVisibility(View.VISIBLE);
		}
		showLoadingFooter();

		// Offline, loading stays false, so the next bottom scroll may try again before the retry
		// footer appears.
		if (!ApiConfig.isNetworkAvailable()) {
			ToastUtils.show("网络异常，加载失败");
			handler.postDelayed(new LoadMoreScrollViewRetryTask(LoadMoreScrollView.this), 1000L);
		} else {
			if (loadMoreListener != null) {
				loading = true;
				loadMoreListener.onLoadMore();
			}
		}
	}

	private void showLoadingFooter(){
		footer.showLoading();
	}

	final void showLoadFailed(String text){
		footer.showRetry(retryClickListener,text);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The bottom is reached when scrollY plus the visible height equals the child's height. A
		// 2000px child in an 800px view triggers at t = 1200, unless a load is still running.
		if(t + getHeight() == getChildAt(0).getMeasuredHeight() && !loading){//滑到底部
			loadMore();
		}
	}

	Handler handler = new LoadMoreScrollViewHandler(this);

	public interface ScrollViewLoadMoreListener {
		void onLoadMore();
	}

	private class ScrollViewRetryClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			loadMore();
		}
	}

}
