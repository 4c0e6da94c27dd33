/*
 * Bottom-anchored dialog for choosing a year and month on two WheelView wheels over the lists
 * years (2000 to 2029) and months (1 to 12). The selection lives in the package-private fields
 * year and month: YearChangeListener and MonthChangeListener write them when a scroll finishes,
 * and the year listener also rebuilds the month wheel through updateMonths. Confirm dismisses and
 * passes year and month to the OnBirthdaySelectListener; cancel only dismisses. Initial values
 * outside the lists fall back to the first entry.
 */
package com.alvavia.cointrade.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.customview.wheelview.WheelView;
import com.alvavia.cointrade.customview.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BirthdayPickerDialog
        extends Dialog
        implements View.OnClickListener {
    /**
     * Package-private so the scroll listener classes can read the lists and write year and month.
     */
    ArrayList<Integer> years = new ArrayList<>();
    ArrayList<Integer> months = new ArrayList<>();
    /**
     * Used when the constructor gets 0 for a value; 1980 is not in years, so initView resolves it
     * to 2000.
     */
    int year = 1980;
    int month = 1;
    private DateWheelAdapter yearAdapter;
    private DateWheelAdapter monthAdapter;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private Context context;
    private OnBirthdaySelectListener listener;

    public BirthdayPickerDialog(Context context, int year, int month) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        if (year != 0) {
            this.year = year;
        }
        if (month != 0) {
            this.month = month;
        }
        initYears();
        initView();
    }

    /**
     * Needs initYears to have run, since the year adapter and lookup read years; the month wheel
     * is found before updateMonths, which uses it.
     */
    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_selectbirthday, null);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        this.yearWheel = ((WheelView) view.findViewById(R.id.wv_year));
        this.yearAdapter = new DateWheelAdapter(this.years, 0);
        this.yearWheel.setVisibleItems(5);
        this.yearWheel.setViewAdapter(this.yearAdapter);
        // A year outside the list gives index 0, so 2000 is shown, and this.year becomes 2000 too.
        this.yearWheel.setCurrentItem(indexOfValue(this.year, this.years));
        this.year = this.years.get(indexOfValue(this.year, this.years));
        this.monthWheel = ((WheelView) view.findViewById(R.id.wv_month));
        updateMonths(this.year);
        setupWheelListeners();
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configureWindow();
    }

    /**
     * Adds 30 years, 2000 through 2029, as the upper bound is exclusive.
     */
    private void initYears() {
        for (int i = 2000; i < 2030; i++)
            this.years.add(i);
    }

    // Position of the value in the list, or 0 when it is absent
    private int indexOfValue(int value, List<Integer> list) {
        int index = 0;
        if ((list != null) && (!list.isEmpty())) {
            int size = list.size();
            int i = 0;
            // E.g. value 2005 in years stops at i = 5; a value never found runs to i == size and
            // resets to 0.
            for (; ; ) {
                index = i;
                if (i >= size) {
                    index = 0;
                    break;
                }
                if (value == list.get(i)) {
                    index = i;
                    break;
                }
                i++;
            }
        }
        return index;
    }

    /**
     * Uses the bottom-show animation, full width and wrapping height. The context must be an
     * Activity, because the display height, set as y in pixels, is read from its WindowManager.
     */
    private void configureWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.anim_dialogshow_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_cancel) {
            if (id == R.id.btn_confirm) {
                dismiss();
                if (this.listener != null) {
                    this.listener.onBirthdaySelected(this.year, this.month);
                }
            }
        } else {
            dismiss();
        }
    }

    public void setOnBirthdaySelectListener(OnBirthdaySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Refills months with 1 to 12, attaches a new adapter and reselects the stored month, so a
     * year change keeps the month; a stored month outside 1 to 12 falls back to index 0, month 1.
     */
    synchronized void updateMonths(int year) {
        this.months.clear();
        int i = 1;
        while (i <= 12) {
            this.months.add(i);
            i++;
        }
        this.monthAdapter = new DateWheelAdapter(this.months, 1);
        this.monthWheel.setVisibleItems(5);
        this.monthWheel.setViewAdapter(this.monthAdapter);
        this.monthWheel.setCurrentItem(indexOfValue(this.month, this.months));
        this.month = this.months.get(indexOfValue(this.month, this.months));
    }

    private void setupWheelListeners() {
        this.yearWheel.setScrollListener(new YearChangeListener(this));

        this.monthWheel.setScrollListener(new MonthChangeListener(this));

    }

    public interface OnBirthdaySelectListener {
        void onBirthdaySelected(int year, int month);
    }

    /**
     * Feeds a list of integers to a wheel; type 0 appends 年 and type 1 appends 月 to each value,
     * and other types leave the item text untouched.
     */
    private class DateWheelAdapter
            extends WheelViewAdapter {
        private List<Integer> items;
        private int type;

        public DateWheelAdapter(List<Integer> items, int type) {
            this.items = items;
            this.type = type;
        }

        private class ViewHolder {
            private TextView textView;

            ViewHolder() {
            }
        }

        @Override
        public int getItemsCount() {
            return this.items.size();
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            View itemView;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                itemView = LayoutInflater.from(BirthdayPickerDialog.this.context).inflate(R.layout.itemview_selectareatext, null);
                viewHolder.textView = ((TextView) itemView.findViewById(R.id.tv_content));
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }
            switch (this.type) {
                default:
                    return itemView;
                case 0:
                    viewHolder.textView.setText(this.items.get(position) + "年");
                    return itemView;
                case 1:
                    viewHolder.textView.setText(this.items.get(position) + "月");
                    return itemView;
            }
        }
    }
}
