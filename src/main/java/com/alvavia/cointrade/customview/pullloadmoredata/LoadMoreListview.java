/*
 * A ListView that appends a LoadMoreFooter and asks a listener for the next page when scrolling
 * stops with the last data row on screen. Each request must end with onLoadComplete,
 * setShowLoadMoreFailHintAndTryAgainView or setNoMoreDateNeedLoad, because the loading flag blocks
 * scroll-triggered requests until then. Offline, the footer shows loading and a toast appears; one
 * second later a retry task messages the handler, which switches the footer to its retry state,
 * and tapping it runs loadMore again.
 */
package com.alvavia.cointrade.customview.pullloadmoredata;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvavia.cointrade.utils.ApiConfig;
import com.alvavia.cointrade.utils.ToastUtils;

public class LoadMoreListview extends ListView implements AbsListView.OnScrollListener{

	private Context context;
	static final int loadMoreMessage = 12323233;
	public LoadMoreFooter footer;
	private ListAdapter adapter;
	private ListviewLoadMoreListener loadMoreListener;
	private ListviewRetryClickListener retryClickListener;
	private int lastVisibleItem;

	/** 是否开启加载更多功能 */
	private boolean pullLoadEnabled;

	/**
	 * Set only when the listener is called and cleared by the three completion methods;
	 * idle-scroll loads are skipped while it is true.
	 */
	private boolean loading = false;

	/** 是否可以继续加载 */
	private boolean canLoadMore;

	public LoadMoreListview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initFooter();
	}

	public LoadMoreListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFooter();
	}

	public LoadMoreListview(Context context) {
		super(context);
		this.context = context;
		initFooter();
	}

	private void initFooter(){
		footer = new LoadMoreFooter(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	public void setListViewLoadMoreListener(ListviewLoadMoreListener listener){
		loadMoreListener = listener;
		// The retry click listener exists only after this call; a failure shown earlier gets a
		// null listener and the footer stays unclickable.
		retryClickListener = new ListviewRetryClickListener();
	}

	/**
	 * Both branches return early when already in the requested state, so canLoadMore goes back to
	 * true only on a disabled-to-enabled change; after setNoMoreDateNeedLoad, loading resumes only
	 * by disabling and enabling again.
	 */
	public void setPullLoadEnable(boolean enable) {
		if (enable) {
			if (pullLoadEnabled) {
				return;
			}
			pullLoadEnabled = true;
			// 监听滚动事件
			setOnScrollListener(this);
			// 添加布局
			addFooterView(footer.getView());
			if (adapter == null || adapter.getCount() == 0) {
				footer.getView().setVisibility(View.GONE);
			}
			// 设置为初始状态
			canLoadMore = true;
		} else {
			if (!pullLoadEnabled) {
				return;
			}
			pullLoadEnabled = false;
			setOnScrollListener(null);
			removeFooterView(footer.getView());
		}
	}

	/**
	 * 设置加载到底的字体大小
	 */
	public void setPullLoadTextSize(int size) {
		if (footer != null)
			footer.setTextSize(size);
	}

	public void onLoadComplete() {
		loading = false;
		footer.showLoadMoreText();
		if (adapter == null || adapter.getCount() == 0) {
			footer.getView().setVisibility(View.GONE);
		}
	}

	/**
	 * 设置显示加载更多的时候，显示加载不成功以及点击重新加载视图
	 */
	public void setShowLoadMoreFailHintAndTryAgainView(String hint) {
		loading = false;
		showLoadFailed(hint);
	}

	// 不再加载更多，footer显示提示文字
	public void setNoMoreDateNeedLoad(String str) {
		loading = false;
		if (pullLoadEnabled) {
			footer.showMessage(str);
		}
		canLoadMore = false;
	}

	private void loadMore() {
		if (!canLoadMore) {
			return;
		}
		if (adapter == null || adapter.getCount() == 0) {
			footer.getView().setVisibility(View.GONE);
			return;
		}
		if(footer.getView().getVisibility()!= View.VISIBLE){
			footer.getView().setVisibility(View.VISIBLE);
		}
		showLoadingFooter();

		// Offline, loading stays false, so the next idle scroll at the end may try again before
		// the retry footer appears.
		if (!ApiConfig.isNetworkAvailable()) {
			ToastUtils.show("网络异常，加载失败");
			handler.postDelayed(new LoadMoreListviewRetryTask(LoadMoreListview.this), 1000L);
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case SCROLL_STATE_IDLE:
			if (adapter != null && lastVisibleItem == adapter.getCount() - 1 && !loading) {
				loadMore();
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			if(adapter!=null && adapter.getCount()>0 && footer.getView().getVisibility()==View.GONE) {
				footer.getView().setVisibility(View.VISIBLE);
			}
			break;
		case SCROLL_STATE_FLING:

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With the footer row on screen, subtracting the header count and 2 gives the last data
		// row index: first 5, 10 visible and no headers gives 13, which matches an adapter of 14
		// rows.
		lastVisibleItem = firstVisibleItem + visibleItemCount - getHeaderViewsCount() - 2;

	}

	Handler handler = new LoadMoreListviewHandler(this);

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending retry task or message so the footer is not updated after the view leaves
		// the window.
		handler.removeCallbacksAndMessages(null);
	}

	public interface ListviewLoadMoreListener {
		void onLoadMore();
	}

	private class ListviewRetryClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			loadMore();
		}
	}

}
