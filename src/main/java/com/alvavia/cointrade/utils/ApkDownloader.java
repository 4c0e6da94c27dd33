/*
 * Streams a URL into a file on whatever thread runs it, and reports progress, completion or
 * failure on the main thread through Event objects. The cancelled flag and the connection are
 * shared between that thread and cancel(), which may be called from another. Each Event checks
 * cancelled and the listener when it is delivered, so reports already queued are also dropped
 * after cancel() or release().
 */
package com.alvavia.cointrade.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to path when run; reports on the main thread.
 */
public class ApkDownloader implements Runnable {

    public interface DownloadListener {
        void onDownloadFailed(String msg);

        void onProgress(int progress);

        void onDownloadComplete(String path);
    }

    private static final int TIMEOUT = 15000;

    private final String url;
    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is set on one thread and read when each Event runs on the main thread.
     */
    private volatile DownloadListener listener;
    private volatile boolean cancelled;
    /**
     * Kept in a field so cancel() can disconnect it from another thread and unblock a pending
     * read.
     */
    private volatile HttpURLConnection connection;

    public ApkDownloader(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        File file = new File(path);
        InputStream in = null;
        OutputStream out = null;
        boolean complete = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 leaves complete false, so the file is deleted and failure
            // is reported.
            if (!cancelled && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no length; then no progress is reported.
                long total = connection.getContentLength();
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = 0;
                int length;
                while (!cancelled && (length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    done += length;
                    // only when the whole percent changes
                    if (total > 0 && (int) (done * 100 / total) != percent) {
                        // With total 200000, the first 8192-byte chunk gives 8192*100/200000 = 4,
                        // so 4 is posted; done*100 is computed as a long to avoid overflow.
                        percent = (int) (done * 100 / total);
                        handler.post(new Event(Event.PROGRESS, percent));
                    }
                }
                complete = !cancelled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (complete) {
            handler.post(new Event(Event.COMPLETE, 100));
        } else {
            // a partial file is of no use; after cancel() the event is dropped
            file.delete();
            handler.post(new Event(Event.FAILED, 0));
        }
    }

    /**
     * Stops the transfer: no further callbacks, the partial file is deleted.
     */
    public void cancel() {
        // Set before disconnecting so that the failure following the read's exception is dropped
        // rather than reported.
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    /**
     * Only stops delivery; the transfer itself goes on to the end.
     */
    public void release() {
        listener = null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A report delivered on the main thread, unless cancelled or released meanwhile.
     */
    private class Event implements Runnable {
        static final int FAILED = 0, PROGRESS = 1, COMPLETE = 2;
        final int type;
        final int progress;

        Event(int type, int progress) {
            this.type = type;
            this.progress = progress;
        }

        @Override
        public void run() {
            DownloadListener current = listener;
            if (cancelled || current == null) return;
            switch (type) {
                case FAILED:
                    current.onDownloadFailed("下载失败,请重试!");
                    break;
                case PROGRESS:
                    current.onProgress(progress);
                    break;
                case COMPLETE:
                    current.onDownloadComplete(path);
                    break;
            }
        }
    }
}
