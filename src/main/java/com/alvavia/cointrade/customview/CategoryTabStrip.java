/*
 * A horizontally scrolling row of tabs that follows a ViewPager. setViewPager installs a
 * page-change listener and builds one inflated tab per adapter page, and each tab switches the
 * pager to its own page when clicked. While the pager scrolls, the listener stores the current
 * page and its fractional offset, scrolls the strip so the tracked label stays in view, and
 * invalidates. draw then recomputes the indicator rectangle from that same shared state and
 * recolours the selected tab and the others. setViewPager must run before refreshTabs, because
 * building tabs reads the pager's adapter.
 */
package com.alvavia.cointrade.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.utils.DensityUtil;

/**
 * ClassName:CategoryTabStrip
 */
public class CategoryTabStrip extends HorizontalScrollView {

    /**
     * One listener instance is handed to the pager; its callbacks write selectedPosition and
     * selectionOffset, which computeIndicatorRect and draw read.
     */
    private final PageChangeListener pageChangeListener = new PageChangeListener();
    /**
     * The pager page at the left of the current scroll; the offset beside it runs from 0 up to,
     * but not including, 1 toward the next page.
     */
    private int selectedPosition = 0;
    private float selectionOffset = 0f;
    /**
     * Margin kept between the indicator and the visible edges when auto-scrolling; the constructor
     * converts 10 dp to pixels, e.g. 20 px at density 2.
     */
    private int tabPadding = 10;
    private Paint indicatorPaint;
    private LinearLayout tabContainer;
    private LinearLayout.LayoutParams tabLayoutParams;
    private Rect indicatorRect;
    private Drawable indicatorDrawable;
    private Drawable leftEdgeDrawable;
    private Drawable rightEdgeDrawable;
    /**
     * Last scroll x applied by scrollToTab; a new scroll is issued only when the recomputed target
     * differs from it.
     */
    private int scrollTarget = 0;
    private StyledTextDrawable[] cachedViews;
    private LayoutInflater inflater;
    ViewPager viewPager;
    /**
     * Page count captured by refreshTabs; zero makes scrollToTab and draw return before touching
     * any tab.
     */
    private int tabCount;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        cachedViews = new StyledTextDrawable[3];
        for (int i = 0; i < cachedViews.length; i++) {
            cachedViews[i] = new StyledTextDrawable(getContext());
        }
        indicatorRect = new Rect();
        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.parseColor("#d5dde5"));
        indicatorPaint.setStrokeWidth(DensityUtil.dp2px(2.0F));

        setFillViewport(true);
        // A FrameLayout-based view may skip its own drawing, so this makes draw run and the
        // indicator and colour pass always execute.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container is the strip's only child, which getScrollRange measures as getChildAt(0).
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The field is assigned before the adapter check, so it stays set even when the
     * IllegalStateException is thrown; setOnPageChangeListener replaces any listener the pager
     * already had.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
        refreshTabs();
    }

    /**
     * Rebuilds every tab from the adapter; each page title must be non-null because toString is
     * called on it.
     */
    public void refreshTabs() {
        tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }
    }

    private void addTab(final int position, String title) {
        ViewGroup tab = (ViewGroup) inflater.inflate(R.layout.custom_view_category_tab, this, false);
        // A title such as "BTC-USDT" puts "BTC" in category_title and "USDT" in the second line,
        // category_text. A title without "-" yields a single element, so the second line keeps its
        // layout visibility.
        String[] mTitles = title.split("-");
        TextView textView = (TextView) tab.findViewById(R.id.category_title);
        textView.setText(mTitles[0]);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setFocusable(true);
        if (mTitles.length > 1 && !TextUtils.isEmpty(mTitles[1])) {
            TextView text = (TextView) tab.findViewById(R.id.category_text);
            text.setVisibility(View.VISIBLE);
            text.setText(mTitles[1]);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine();
            text.setFocusable(true);
        }
        //点击标签切换到对应的页面
        tab.setOnClickListener(new TabClickListener(this, position));
        // Inserting at the page index keeps the tab order equal to the page order.
        tabContainer.addView(tab, position, tabLayoutParams);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            // Example: position 2, offset 0.25 and a tab 200 px wide give 50 px.
            scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest, the first and last pages pin the strip to its ends so the edge tabs show
            // fully; middle pages scroll only as far as needed to bring the selected label into
            // view.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (viewPager.getCurrentItem() == 0) {
                    CategoryTabStrip.this.scrollTo(0, 0);
                } else if (viewPager.getCurrentItem() == tabCount - 1) {
                    CategoryTabStrip.this.scrollTo(getScrollRange(), 0);
                } else {
                    scrollToTab(viewPager.getCurrentItem(), 0);
                }
            }
        }
    }

    /**
     * The indicator covers the selected tab's category_text, in strip coordinates (tab left plus
     * label left, plus padding). While the offset is positive and a next tab exists, both edges
     * blend linearly: a left of 100, a next left of 300 and an offset of 0.25 give 0.25·300 +
     * 0.75·100 = 150. The vertical bounds come from the selected tab only.
     */
    private void computeIndicatorRect(Rect outRect) {
        ViewGroup currentTab = (ViewGroup) tabContainer.getChildAt(selectedPosition);
        TextView t = (TextView) currentTab.findViewById(R.id.category_text);
        float tabLeft = currentTab.getLeft() + t.getLeft();
        float tabRight = tabLeft + t.getWidth();
        if (selectionOffset > 0f && selectedPosition < (tabCount - 1)) {
            ViewGroup nextTab = (ViewGroup) tabContainer.getChildAt(selectedPosition + 1);
            TextView t2 = (TextView) nextTab.findViewById(R.id.category_text);
            float nextTabLeft = nextTab.getLeft() + t2.getLeft();
            float nextTabRight = nextTabLeft + t2.getWidth();
            tabLeft = (selectionOffset * nextTabLeft + (1f - selectionOffset) * tabLeft);
            tabRight = (selectionOffset * nextTabRight + (1f - selectionOffset) * tabRight);
        }
        outRect.set((int) tabLeft + getPaddingLeft(), getPaddingTop() + currentTab.getTop() + t.getTop(), (int) tabRight + getPaddingLeft(), currentTab.getTop() + getPaddingTop() + t.getTop() + t.getHeight());
    }

    /**
     * Container width minus strip width plus horizontal padding, never below zero; e.g. a 900 px
     * container in a 600 px strip with no padding gives 300.
     */
    private int getScrollRange() {
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    private void scrollToTab(int position, int positionOffsetPixels) {
        final int tabCount = this.tabCount;
        if (tabCount == 0) {
            return;
        }
        computeIndicatorRect(indicatorRect);

        int newScrollTarget = scrollTarget;
        // If the indicator's left edge is within tabPadding of the visible left edge, or past it,
        // the strip scrolls so that edge sits tabPadding inside. For example, left 40, scrollX 100
        // and padding 20 give a target of 20. The right edge is handled the same way against the
        // right side.
        if (indicatorRect.left < (getScrollX() + tabPadding)) {
            newScrollTarget = (indicatorRect.left - tabPadding);
        } else if (indicatorRect.right > (getScrollX() + getWidth() - tabPadding)) {
            newScrollTarget = indicatorRect.right - getWidth() + tabPadding;
        }

        if (newScrollTarget != scrollTarget) {
            scrollTarget = newScrollTarget;
            scrollTo(newScrollTarget, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Children draw first so the indicator drawable lands on top of them.
        super.draw(canvas);
        if (tabCount == 0) {
            return;
        }
        computeIndicatorRect(indicatorRect);
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorRect);
            indicatorDrawable.draw(canvas);
        }
        // Only tabs whose layout has a space view are recoloured: the selected tab gets blue text
        // and a visible space, the others dark grey and an invisible space. Because
        // selectedPosition follows onPageScrolled, the highlight moves as the scroll crosses a
        // page boundary.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            if (i != selectedPosition) {
                ViewGroup item = (ViewGroup) tabContainer.getChildAt(i);
                View view = item.findViewById(R.id.space);
                if (view != null) {
                    TextView textView = (TextView) item.findViewById(R.id.category_title);
                    textView.setTextColor(getResources().getColor(R.color.black_333333));
                    TextView text = (TextView) item.findViewById(R.id.category_text);
                    text.setTextColor(getResources().getColor(R.color.black_333333));
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                ViewGroup item = (ViewGroup) tabContainer.getChildAt(i);
                View view = item.findViewById(R.id.space);
                if (view != null) {
                    TextView textView = (TextView) item.findViewById(R.id.category_title);
                    textView.setTextColor(getResources().getColor(R.color.blue_0498ff));
                    TextView text = (TextView) item.findViewById(R.id.category_text);
                    text.setTextColor(getResources().getColor(R.color.blue_0498ff));
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        //the edge drawables are never set, so the canvas is only saved, translated and restored
        final int count = canvas.save();
        final int scrollX = getScrollX();
        canvas.translate(scrollX, 0);
        if (leftEdgeDrawable == null || scrollX <= 0) {
            if (rightEdgeDrawable == null || scrollX >= getScrollRange()) {
                canvas.restoreToCount(count);
            }
            canvas.restoreToCount(count);
        }
        if (rightEdgeDrawable == null || scrollX >= getScrollRange()) {
            canvas.restoreToCount(count);
        }
        canvas.restoreToCount(count);
    }

}
