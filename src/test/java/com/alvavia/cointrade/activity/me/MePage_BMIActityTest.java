/*
 * A Robolectric test checks that the gender icons on the BMI input screen switch between selected
 * and unselected drawables. It then submits bad inputs and expects the matching toast for each,
 * with no result screen opened.
 */
package com.alvavia.cointrade.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvavia.cointrade.AppHost;
import com.alvavia.cointrade.WithStubServer;
import com.alvavia.cointrade.R;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The BMI input screen from the find tab: gender icons and the input checks. */
@RunWith(RobolectricTestRunner.class)
public class MePage_BMIActityTest extends WithStubServer {
    private Activity bmi;

    private int icon(int id) {
        // The shadow gives the drawable resource the icon was created from, so selected and
        // unselected states can be told apart.
        return shadowOf(((ImageView) bmi.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types height and weight, submits and returns the toast shown. */
    private String submit(String height, String weight) {
        ((EditText) bmi.findViewById(R.id.et_shengao)).setText(height);
        ((EditText) bmi.findViewById(R.id.et_tizhong)).setText(weight);
        bmi.findViewById(R.id.btn_submit).performClick();
        // Only the latest toast is read. The cases are ordered so that each expected toast differs
        // from the one before, so a submission that shows no toast fails the check.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void genderIconsSwitchAndBadInputToastsWithoutOpeningTheResult() throws Exception {
        bmi = AppHost.openFromFindTab("杭州", R.id.layout_bmi);
        bmi.findViewById(R.id.iv_nv).performClick();
        assertEquals(R.drawable.icon_bmi_nv_select, icon(R.id.iv_nv));
        assertEquals(R.drawable.icon_bmi_nan_unselect, icon(R.id.iv_nan));
        bmi.findViewById(R.id.iv_nan).performClick();
        assertEquals(R.drawable.icon_bmi_nan_select, icon(R.id.iv_nan));
        assertEquals(R.drawable.icon_bmi_nv_unselect, icon(R.id.iv_nv));

        // Empty height and empty weight each have their own toast.
        assertEquals("请输入身高", submit("", "60"));
        assertEquals("请输入体重", submit("170", ""));
        // Height with a unit attached and weight in words are both rejected as bad input.
        assertEquals("身高输入有误!", submit("1.7米", "60"));
        assertEquals("体重输入有误!", submit("170", "六十"));
        // A height of only a space counts as bad input, not as empty.
        assertEquals("身高输入有误!", submit(" ", "60"));
        // None of the rejected submissions started an activity.
        assertNull(AppHost.openStarted());
    }
}
