/*
 * Click handler for one tab of CategoryTabStrip: it keeps the strip and the tab's page index and
 * switches the strip's ViewPager to that page, whose page-change callbacks then move the strip and
 * its indicator.
 */
package com.alvavia.cointrade.customview;

import android.view.View;

/**
 * ClassName:TabClickListener
 */
class TabClickListener implements View.OnClickListener {
    final CategoryTabStrip strip;
    final int position;

    TabClickListener(CategoryTabStrip categoryTabStrip, int position) {
        this.strip = categoryTabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        strip.viewPager.setCurrentItem(position);
    }
}
