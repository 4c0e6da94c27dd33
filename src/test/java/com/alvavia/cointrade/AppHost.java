package com.alvavia.cointrade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavia.cointrade.activity.MainActivity;
import com.alvavia.cointrade.activity.SelectCityActivity;
import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.stub.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * What a device does for the app, for the start and the tests: the stub server in place of the
 * internet, mounted storage, the main looper run, started activities opened, screens read.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the stub server on a free port with the given data file (null: the default), points the JVM at it and
     * mounts the external storage.
     */
    public static StubServer startStub(String dataFile) throws Exception {
        StubServer server = new StubServer(StubServer.dataFile(dataFile));
        server.start(0);
        server.pointJvmAtServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one storage for every test: FileProvider keeps the roots it first read in a static cache
        File storage = new File("target/sdcard").getAbsoluteFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        return server;
    }

    /** Runs the main looper, its clock moved on by millis, then until the condition holds (10 s at most). */
    public static void runUntil(long millis, BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the activity the app started last, as the system would; null when it started none. */
    public static Activity openStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs action and asserts that it called System.exit, which is stopped so that the JVM goes on
     * (a SecurityManager that refuses only checkExit; Java 17 still allows one).
     */
    @SuppressWarnings("removal")
    public static void assertExits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            throw new AssertionError("no System.exit");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Whether root holds a view of that id and it is shown. */
    public static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown();
    }

    /** The texts of the shown text views under view, one per line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The default data file's data, for a test to change and hand to writeData. */
    public static JSONObject defaultData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(StubServer.dataFile(null).toPath()), StandardCharsets.UTF_8));
    }

    /** Writes data to a temporary file for startStub; returns its path. */
    public static String writeData(JSONObject data) throws Exception {
        File file = File.createTempFile("stub-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** Opens the main screen with no location fix; returns it once it has started the city picker. */
    public static MainActivity openMain() throws InterruptedException {
        MainActivity.weather = null;
        MainActivity.location = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(0, () -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    /**
     * Opens the main screen and picks the hot city at position in the city picker; returns as soon
     * as the weather is parsed, before the home tab is added.
     */
    public static MainActivity openMainWithCity(int position) throws InterruptedException {
        MainActivity main = openMain();
        Intent request = shadowOf(main).peekNextStartedActivity();
        SelectCityActivity picker = (SelectCityActivity) openStarted();
        GridView grid = picker.findViewById(R.id.gd_city);
        grid.getAdapter().getView(position, null, grid).performClick();
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (MainActivity.weather == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        return main;
    }

    /**
     * Opens the main screen, hands it the city as the city picker it opens would, waits for the
     * weather and shows the find tab; returns the main screen.
     */
    public static MainActivity openFindTab(String city) throws InterruptedException {
        MainActivity main = openMain();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 222, new Intent().putExtra("city", city));
        runUntil(0, () -> MainActivity.weather != null);
        showFindTab(main);
        return main;
    }

    /** Shows the find tab of the main screen, whose weather has loaded. */
    public static void showFindTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.relayout_find).performClick();
        // the home tab's own requests end here, so that none answers into a later test
        runUntil(0, () -> ((ThreadPoolExecutor) AppApplication.executorService).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the given id on the find tab of openFindTab(city) and opens the screen it starts. */
    public static Activity openFromFindTab(String city, int id) throws InterruptedException {
        openFindTab(city).findViewById(id).performClick();
        return openStarted();
    }
}
