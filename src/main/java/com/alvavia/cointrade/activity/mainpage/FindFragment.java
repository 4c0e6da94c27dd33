/*
 * Shows the discovery tab: entries that each open another screen, plus two links that open an
 * agreement page in PublicWebView2Activity with a title and URL. The fragment is the click
 * listener for all seven bound views, and onClick picks the target screen by view id.
 */
package com.alvavia.cointrade.activity.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvavia.cointrade.R;
import com.alvavia.cointrade.activity.PublicWebView2Activity;
import com.alvavia.cointrade.activity.me.MePage_BMIActity;
import com.alvavia.cointrade.activity.me.MePage_InformationActity;
import com.alvavia.cointrade.activity.me.MePage_PhoneNumberFindActity;
import com.alvavia.cointrade.activity.me.MePage_XingZuoActity;
import com.alvavia.cointrade.activity.me.RubbishRecoverDetailsActivity;
import com.alvavia.cointrade.utils.ApiConfig;

public class FindFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Reused for every click; each case overwrites it before starting the activity.
     */
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mainpage_find, null);
        // Must run after inflation, because every lookup goes through rootView.
        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {
        // Seven views, all routed to this fragment's onClick.
        rootView.findViewById(R.id.layout_jrzx).setOnClickListener(this);
        rootView.findViewById(R.id.layout_xzys).setOnClickListener(this);
        rootView.findViewById(R.id.layout_bmi).setOnClickListener(this);
        rootView.findViewById(R.id.layout_ljfl).setOnClickListener(this);
        rootView.findViewById(R.id.layout_hmgsd).setOnClickListener(this);
        rootView.findViewById(R.id.btn_lookAgreement1).setOnClickListener(this);
        rootView.findViewById(R.id.btn_lookAgreement2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case builds an explicit Intent on rootView's context and starts it straight away;
        // ids not listed here do nothing.
        switch (v.getId()) {
            // 金融资讯
            case R.id.layout_jrzx:
                intent = new Intent(rootView.getContext(), MePage_InformationActity.class);
                rootView.getContext().startActivity(intent);
                break;

            // 垃圾分类
            case R.id.layout_ljfl:
                intent = new Intent(rootView.getContext(), RubbishRecoverDetailsActivity.class);
                rootView.getContext().startActivity(intent);
                break;

            // 星座运势
            case R.id.layout_xzys:
                intent = new Intent(rootView.getContext(), MePage_XingZuoActity.class);
                rootView.getContext().startActivity(intent);
                break;

            // BMI指数
            case R.id.layout_bmi:
                intent = new Intent(rootView.getContext(), MePage_BMIActity.class);
                rootView.getContext().startActivity(intent);
                break;

            // 号码归属地查询
            case R.id.layout_hmgsd:
                intent = new Intent(rootView.getContext(), MePage_PhoneNumberFindActity.class);
                rootView.getContext().startActivity(intent);
                break;
             // 注册协议
            case R.id.btn_lookAgreement1:
                // The web screen reads the "title" and "url" extras; the url is ApiConfig.BASE_URL
                // followed by the relative page path.
                intent = new Intent(rootView.getContext(), PublicWebView2Activity.class);
                intent.putExtra("title", "服务协议");
                intent.putExtra("url", ApiConfig.BASE_URL + "h5/register_agreement/xieyi.html");
                rootView.getContext().startActivity(intent);
                break;
             // 隐私政策
            case R.id.btn_lookAgreement2:
                // Same pattern as the agreement link above, with a different title and page path.
                intent = new Intent(rootView.getContext(), PublicWebView2Activity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ApiConfig.BASE_URL + "h5/register_agreement/services.html");
                rootView.getContext().startActivity(intent);
                break;
        }
    }

}
