package com.alvavia.cointrade.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.alvavia.cointrade.bean.Consumer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the app-wide values and starts Fresco.
 */
public class AppApplication extends Application {
    public static Context appContext;
    /** Folder of the splash image, ends with "/". */
    public static String imageDirectory;
    /** Shared by HTTP requests, locating and downloads. */
    public static ExecutorService executorService;
    /** Whether ads are shown. */
    public static boolean enabled;
    /** Ad code id. */
    public static String appKeySecondary;
    public static int screenWidth;
    /** No login exists: the consumer's token stays empty. */
    public static Consumer consumer;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        imageDirectory = Environment.getExternalStorageDirectory().getPath() + "/weatherApp/image/";
        executorService = Executors.newCachedThreadPool();
        enabled = true;
        appKeySecondary = "945123456";
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        consumer = new Consumer();

        // Java heap buffers, no native memory
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
