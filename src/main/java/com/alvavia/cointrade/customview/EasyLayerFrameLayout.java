/*
 * A FrameLayout that can cover its own children with one of four status views (loading, server
 * error, network error or no data) and later switch back to the content. Each show method removes
 * any previous overlay and hides the remaining children. It then appends the status view as the
 * last child and records that index in overlayIndex, so that setChildrenVisible removes exactly
 * that view next time. Status views are inflated lazily and reused. The setters can inflate them
 * early, to attach refresh listeners or to change the no-data image and text before they are
 * shown.
 */
package com.alvavia.cointrade.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavia.cointrade.R;

/**
 * 一个带可以展示加载中、无数据、没请求到数据、网络错误等状态的布局
 */
public class EasyLayerFrameLayout extends FrameLayout {
    private Context context;//上下文
    private LayoutInflater inflater;//扩展器
    private Animation loadingAnimation;//展示"加载中"状态的动画
    private View loadingView;//展示"加载中"状态的View
    private View getDataErrorView;//展示"没请求到数据"状态的View
    private View networkErrorView;//展示"网络错误"状态的View
    private View noDataView;//展示"数据为空"状态的View
    /**
     * -1 means no overlay is attached; any other value is the overlay's child index, which stays
     * valid because the overlay is always added last and removed before another is added.
     */
    private int overlayIndex = -1;//覆盖显示View的索引
    private ImageView loadingIcon;

    public EasyLayerFrameLayout(Context context) {
        super(context);
        this.context = context;
        initInflater();
    }

    public EasyLayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initInflater();
    }

    public EasyLayerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initInflater();
    }

    private void initInflater() {
        inflater = LayoutInflater.from(context);
        showContent();
    }

    /**
     * 对外提供显示Loading提示
     */
    public void showLoading() {
        setChildrenVisible(false);
        // Read before addView because the view about to be added becomes the last child; e.g.
        // content with two children gives index 2.
        overlayIndex = getChildCount();

        if (loadingView == null) {
            // Inflated without a parent; its size comes from the MATCH_PARENT values passed to
            // addView.
            loadingView = inflater.inflate(R.layout.attach_public_loading, null);
            loadingIcon = (ImageView) loadingView.findViewById(R.id.iv_loadAction);
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotat_pullrefresh);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
            loadingIcon.setAnimation(loadingAnimation);
        } else {
            // Clearing and re-setting the same animation restarts the rotation each time loading
            // is shown again.
            loadingIcon.clearAnimation();
            loadingIcon.setAnimation(loadingAnimation);
        }
        addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 对外提供显示请求服务器异常提示
     */
    public void showGetDataError() {
        setChildrenVisible(false);
        overlayIndex = getChildCount();
        if (getDataErrorView == null) {
            getDataErrorView = inflater.inflate(R.layout.attach_public_getdataerror, null);
        }
        addView(getDataErrorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 对外提供显示网络错误提示
     */
    public void showNetworkError() {
        setChildrenVisible(false);
        overlayIndex = getChildCount();
        if (networkErrorView == null) {
            networkErrorView = inflater.inflate(R.layout.attach_public_networkerror, null);
        }
        addView(networkErrorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 对外提供显示无数据提示
     */
    public void showNoData() {
        setChildrenVisible(false);
        overlayIndex = getChildCount();
        if (noDataView == null) {
            noDataView = inflater.inflate(R.layout.attach_public_nodatabase, null);
        }
        addView(noDataView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        setChildrenVisible(true);
    }

    /**
     * 设置 获取数据失败 时刷新按钮的点击监听
     */
    public void setGetDataErrorView(View.OnClickListener listener) {
        // The view is inflated early if needed, so the listener stays on the same instance that
        // showGetDataError adds later; a null listener leaves any earlier listener in place.
        if (getDataErrorView == null) {
            getDataErrorView = inflater.inflate(R.layout.attach_public_getdataerror, null);
        }
        if (listener != null) {
            Button networkRefresh = (Button) getDataErrorView.findViewById(R.id.btn_noDataRefresh);
            networkRefresh.setOnClickListener(listener);
        }
    }

    /**
     * 设置 网络错误 时刷新按钮的点击监听
     */
    public void setNetWorkErrorView(View.OnClickListener listener) {
        if (networkErrorView == null) {
            networkErrorView = inflater.inflate(R.layout.attach_public_networkerror, null);
        }
        if (listener != null) {
            Button networkRefresh = (Button) networkErrorView.findViewById(R.id.btn_netWorkErrorRefresh);
            networkRefresh.setOnClickListener(listener);
        }
    }

    /**
     * 设置无数据时显示的布局
     */
    public void setNoDataShowView(View view) {
        // Null restores the default layout; a custom view replaces the cached one and is what the
        // next showNoData adds.
        if (view == null) {
            noDataView = inflater.inflate(R.layout.attach_public_nodatabase, null);
        } else {
            noDataView = view;
        }
    }

    /**
     * 设置"无数据"布局上面需要显示的图片和提示
     *
     * @param resId 要显示的图片资源
     * @param hint  要显示的文字提示
     */
    public void setNoDataHint(int resId, String hint) {
        if (noDataView == null) {
            noDataView = inflater.inflate(R.layout.attach_public_nodatabase, null);
        }
        // Only a positive resource id changes the image; a null hint keeps the current text, while
        // an empty string clears it.
        if (resId > 0) {
            ((ImageView) noDataView.findViewById(R.id.iv_noDataBase)).setImageResource(resId);
        }
        if (hint != null) {
            ((TextView) noDataView.findViewById(R.id.tv_noDataHint)).setText(hint);
        }
    }

    /**
     * 是否显示原有内容的工具（加锁）
     *
     * @param visible 是否可见
     */
    private synchronized void setChildrenVisible(boolean visible) {
        // The overlay is removed first, so the loops below touch only the original children.
        if (overlayIndex != -1) {
            removeViewAt(overlayIndex);
            overlayIndex = -1;
        }

        if (visible) {
            //原始控件都可见
            for (int k = 0; k < getChildCount(); k++) {
                getChildAt(k).setVisibility(View.VISIBLE);
            }
        } else {
            //原始控件都不可见
            for (int k = 0; k < getChildCount(); k++) {
                getChildAt(k).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the spinner and drops the cached status views and the context reference.
        if (loadingAnimation != null) {
            loadingView.clearAnimation();
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
        context = null;
        getDataErrorView = null;
        loadingView = null;
        networkErrorView = null;
        noDataView = null;
        super.onDetachedFromWindow();
    }
}
