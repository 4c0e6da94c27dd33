/*
 * Walks the app the way a device would and saves a picture of each screen it reaches. It starts
 * from the launcher and runs twenty rounds. Each round captures the current activity and any
 * dialog not yet captured, moves the looper on, and then switches to whatever activity the app
 * started. show() lays a view out at a fixed pixel size, draws it into a bitmap, writes a numbered
 * PNG and prints the view's texts. The shared screens counter numbers the files in capture order.
 */
package com.alvavia.cointrade;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.alvavia.cointrade.activity.LogoActivity;
import com.alvavia.cointrade.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the device. Starts the stub server, opens the launcher LogoActivity, runs the
 * looper, follows every activity the app starts, and for each screen (dialogs included) prints the
 * texts shown and writes a PNG to target/screens. Run with: mvn -q test -Dtest=AppStart
 * (-Dstub.data=FILE brings another data file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Running file number, raised before each file name is formatted, so the first capture becomes
     * 01-LogoActivity.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        StubServer server = AppHost.startStub(null);
        Activity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Dialog dialog = null;
        // Twenty rounds of 1000 ms each give the app about twenty seconds of looper time. A round
        // where no activity came back skips the activity capture but still checks dialogs.
        for (int round = 0; round < 20; round++) {
            if (activity != null) {
                show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            }
            // Only a dialog that differs from the last one captured and is still showing gets a
            // file. A dialog that stays up across rounds is therefore saved once, not twenty
            // times.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = ShadowDialog.getLatestDialog();
                show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            AppHost.runUntil(1000, () -> true);
            activity = AppHost.openStarted();
        }
        server.stop();
    }

    private void show(String name, View view) throws Exception {
        // 720 by 1280 px is the 360dp by 640dp screen from @Config at xhdpi's factor of 2. The
        // width is exact and the height is at most 1280, so a shorter view gives a shorter image.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // Laying out at the measured size is needed before draw, or the views would sit at zero
        // size and the bitmap would be blank.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // %02d pads the counter, so 01 to 20 sort in the order the screens were seen.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        // Creates target/screens for the first file; when the directory already exists, nothing
        // changes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")\n" + AppHost.texts(view));
    }
}
