/*
 * Checks the phone area lookup opened from the find tab's layout_hmgsd tile. query types a number
 * into et_phone, taps btn_submit and waits until no loading dialog shows, so each assertion reads
 * the settled screen. Empty and ten-digit input are rejected with a toast, a number the server
 * doesn't know leaves layout_result hidden, and a known one fills it with area, carrier, area code
 * and postcode.
 */
package com.alvavia.cointrade.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The phone number area lookup from the find tab. */
@RunWith(RobolectricTestRunner.class)
public class MePage_PhoneNumberFindActityTest extends WithStubServer {
    private Activity phone;

    /** Types number, taps 查询 and waits until the loading dialog (if any) is gone. */
    private void query(String number) throws InterruptedException {
        ((EditText) phone.findViewById(R.id.et_phone)).setText(number);
        phone.findViewById(R.id.btn_submit).performClick();
        // The condition holds at once when no dialog was ever shown, as happens for input that a
        // toast rejects.
        AppHost.runUntil(0, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void badNumbersToastAnUnknownPrefixShowsNothingAKnownOneItsArea() throws Exception {
        phone = AppHost.openFromFindTab("杭州", R.id.layout_hmgsd);
        query("");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        query("1380571123");
        assertEquals("你输入的号码格式不正确!", ShadowToast.getTextOfLatestToast());

        query("17012345678");
        assertFalse(phone.findViewById(R.id.layout_result).isShown());
        query("13805711234");
        assertEquals("归属地\n浙江 杭州\n运营商\n中国移动\n区号\n0571\n邮编\n310000\n",
                AppHost.texts(phone.findViewById(R.id.layout_result)));
    }
}
