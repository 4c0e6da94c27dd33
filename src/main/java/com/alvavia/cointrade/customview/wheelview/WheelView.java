package com.alvavia.cointrade.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Vertical picker wheel. Shows visibleItems rows of the adapter centred on the current item, the
 * centre row between two thin lines. A drag moves the rows with the finger; on release the wheel
 * settles on the item nearest the centre.
 */
public class WheelView extends View {
    private static final int MIN_ITEM_HEIGHT_DP = 36;

    private WheelViewAdapter adapter;
    private WheelScrollListener scrollListener;
    private int visibleItems = 5;
    private int currentItem;
    private int itemHeight;
    // Drag distance not yet turned into a change of currentItem, at most half a row either way
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    // One recycled row view per drawn slot: visibleItems plus a partly shown row at each end
    private View[] slotViews;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        slotViews = new View[visibleItems + 2];
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        slotViews = new View[visibleItems + 2];
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Views of the old adapter are not handed to the new one.
        slotViews = new View[visibleItems + 2];
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setScrollListener(WheelScrollListener listener) {
        this.scrollListener = listener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (MIN_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        int itemWidth = 0;
        itemHeight = minHeight;
        if (getCount() > 0) {
            // The row height is taken from the first item, measured at the offered width.
            View first = adapter.getItemView(0, slotViews[0], null);
            slotViews[0] = first;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            first.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemWidth = first.getMeasuredWidth();
            itemHeight = Math.max(minHeight, first.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(itemWidth, widthMeasureSpec),
                resolveSize(visibleItems * itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centreTop = (getHeight() - itemHeight) / 2f;
        int count = getCount();
        int half = visibleItems / 2;
        for (int slot = 0; slot < slotViews.length; slot++) {
            int row = slot - half - 1;
            int position = currentItem + row;
            if (position < 0 || position >= count) {
                continue;
            }
            View view = adapter.getItemView(position, slotViews[slot], null);
            slotViews[slot] = view;
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centreTop + row * itemHeight + offset);
            view.draw(canvas);
            canvas.restore();
        }
        // Marks the centre row
        canvas.drawLine(0, centreTop, width, centreTop, linePaint);
        canvas.drawLine(0, centreTop + itemHeight, width, centreTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    if (scrollListener != null) {
                        scrollListener.onScrollingStarted(this);
                    }
                }
                if (dragging) {
                    moveBy(y - lastY);
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // currentItem is already the row nearest the centre; dropping the rest settles on it.
                    dragging = false;
                    offset = 0;
                    invalidate();
                    if (scrollListener != null) {
                        scrollListener.onScrollingFinished(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the rows by dy pixels (down is positive), stepping currentItem each time a row passes
     * half way, within 0..count-1.
     */
    private void moveBy(float dy) {
        float half = itemHeight / 2f;
        offset += dy;
        while (offset > half && currentItem > 0) {
            currentItem--;
            offset -= itemHeight;
        }
        while (offset < -half && currentItem < getCount() - 1) {
            currentItem++;
            offset += itemHeight;
        }
        offset = Math.max(-half, Math.min(half, offset));
        invalidate();
    }
}
