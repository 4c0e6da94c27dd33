/*
 * Robolectric tests open the BMI input from the find tab, submit height and weight, and open the
 * result screen that was started. With the stub server they check the full text of a female
 * result. A weight of zero must give the data error, with the gender defaulting to male. With the
 * stub stopped the result screen must show the network error, and after a restart on the same
 * port, retry must produce the result.
 */
package com.alvavia.cointrade.activity.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The BMI result for the input typed on the find tab's BMI screen. */
@RunWith(RobolectricTestRunner.class)
public class BMIDetailsActivityTest extends WithStubServer {
    /** Types height and weight on the BMI input screen, submits and opens the result screen it starts. */
    private static Activity submit(Activity bmi, String height, String weight) {
        ((EditText) bmi.findViewById(R.id.et_shengao)).setText(height);
        ((EditText) bmi.findViewById(R.id.et_tizhong)).setText(weight);
        // Submitting starts the result screen; openStarted returns it as a running activity.
        bmi.findViewById(R.id.btn_submit).performClick();
        return AppHost.openStarted();
    }

    @Test
    public void validInputShowsTheInputAndTheComputedResult() throws Exception {
        Activity bmi = AppHost.openFromFindTab("杭州", R.id.layout_bmi);
        bmi.findViewById(R.id.iv_nv).performClick();
        // 70 kg at 1.65 m gives 70 / 2.7225 = 25.71, shown as 25.7.
        Activity result = submit(bmi, "165", "70");
        AppHost.runUntil(0, () -> AppHost.shown(result.getWindow().getDecorView(), R.id.tv_bmi));
        // The expected text lists every text on the screen in order, each followed by a newline.
        // The weight range matches 18.5 × 1.65² ≈ 50.4 and 23.9 × 1.65² ≈ 65.1.
        assertEquals("返回\nBMI指数\n性别：女\n身高：165厘米\n体重：70公斤\n您的BMI指数\n25.7\n(正常BMI指数范围18.5~23.9)\n"
                + "标准体重(公斤)\n57.0\n正常体重范围\n50.4~65.1公斤\n健康状况\n偏胖\n生活提示\n控制饮食热量，每周运动三次以上\n",
                AppHost.texts(result.findViewById(android.R.id.content)));
    }

    @Test
    public void aRefusedInputShowsTheDataErrorAndNoServerTheNetworkErrorWithRetry() throws Exception {
        Activity bmi = AppHost.openFromFindTab("杭州", R.id.layout_bmi);
        // A weight of zero passes the input checks, so the result screen opens and then shows the
        // data error.
        Activity zero = submit(bmi, "170", "0");
        AppHost.runUntil(0, () -> AppHost.shown(zero.getWindow().getDecorView(), R.id.btn_noDataRefresh));
        // No gender was tapped on this screen, so the result shows male.
        assertEquals("性别：男", ((TextView) zero.findViewById(R.id.tv_sex)).getText().toString());

        // The port is kept so the restarted stub answers at the same address.
        int port = server.port();
        server.stop();
        Activity result = submit(bmi, "180", "72");
        AppHost.runUntil(0, () -> AppHost.shown(result.getWindow().getDecorView(), R.id.btn_netWorkErrorRefresh));
        server = new StubServer(StubServer.dataFile(null));
        server.start(port);
        result.findViewById(R.id.btn_netWorkErrorRefresh).performClick();
        AppHost.runUntil(0, () -> AppHost.shown(result.getWindow().getDecorView(), R.id.tv_bmi));
        // 72 kg at 1.8 m gives 72 / 3.24 = 22.2.
        assertEquals("22.2", ((TextView) result.findViewById(R.id.tv_bmi)).getText().toString());
        assertEquals("正常", ((TextView) result.findViewById(R.id.tv_jkfx)).getText().toString());
    }
}
