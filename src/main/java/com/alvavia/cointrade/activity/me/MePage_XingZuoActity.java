/*
 * Shows a grid of twelve zodiac sign entries plus a back button. Tapping an entry opens
 * XingzhouDetailsActivity. initViews registers this activity as the click listener for all
 * thirteen views, and onClick tells them apart by view id. Each sign case builds a fresh Intent
 * carrying a "name" extra and an "astro" extra holding a lowercase English sign name.
 * XingzhouDetailsActivity reads the two extras in its initLayout, shows name as its title and
 * sends astro in its request. Adding a sign therefore means adding a layout id to initViews and a
 * matching case in onClick.
 */
package com.alvavia.cointrade.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.BaseActivity;

/**
 * 星座查询
 */
public class MePage_XingZuoActity extends BaseActivity implements View.OnClickListener{

    /**
     * Keeps only the most recently built Intent. Each case overwrites it before starting the
     * activity, so no state carries from one tap to the next.
     */
    private Intent intent;


    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.actity_mepage_xingzuo);
        initViews();
    }

    /**
     * Every id registered here needs a case in onClick. A registered id without a case is silently
     * ignored on tap.
     */
    private void initViews() {
        findViewById(R.id.btn_topTitleBack).setOnClickListener(this);

        findViewById(R.id.layout_baiyang).setOnClickListener(this);
        findViewById(R.id.layout_jinniu).setOnClickListener(this);
        findViewById(R.id.layout_juxie).setOnClickListener(this);
        findViewById(R.id.layout_shuangzi).setOnClickListener(this);

        findViewById(R.id.layout_shizi).setOnClickListener(this);
        findViewById(R.id.layout_chunv).setOnClickListener(this);
        findViewById(R.id.layout_tianping).setOnClickListener(this);
        findViewById(R.id.layout_tianxie).setOnClickListener(this);

        findViewById(R.id.layout_sheshou).setOnClickListener(this);
        findViewById(R.id.layout_shuipin).setOnClickListener(this);
        findViewById(R.id.layout_moxie).setOnClickListener(this);
        findViewById(R.id.layout_shuangyu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The thirteen cases are identical apart from the astro value, and the detail screen uses
        // that value directly in its request, so it must stay the lowercase English name.
        switch (v.getId()){
            case R.id.btn_topTitleBack:
                finish();
                break;

            // The "name" and "astro" keys must match the keys XingzhouDetailsActivity.initLayout
            // reads with getStringExtra. A mismatch gives it null.
            case R.id.layout_baiyang:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "aries");
                startActivity(intent);
                break;

            case R.id.layout_jinniu:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "taurus");
                startActivity(intent);
                break;

            case R.id.layout_juxie:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "cancer");
                startActivity(intent);
                break;

            case R.id.layout_shuangzi:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "gemini");
                startActivity(intent);
                break;


            case R.id.layout_shizi:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "leo");
                startActivity(intent);
                break;
            case R.id.layout_chunv:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "virgo");
                startActivity(intent);
                break;
            case R.id.layout_tianping:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "libra");
                startActivity(intent);
                break;
            case R.id.layout_tianxie:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "scorpio");
                startActivity(intent);
                break;


            case R.id.layout_sheshou:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "sagittarius");
                startActivity(intent);
                break;
            case R.id.layout_shuipin:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "aquarius");
                startActivity(intent);
                break;
            case R.id.layout_moxie:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "capricorn");
                startActivity(intent);
                break;
            case R.id.layout_shuangyu:
                intent = new Intent(MePage_XingZuoActity.this, XingzhouDetailsActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("astro", "pisces");
                startActivity(intent);
                break;
        }
    }
}
