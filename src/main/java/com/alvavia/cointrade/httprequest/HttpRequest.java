/*
 * Sends HTTP requests on a shared background executor and delivers each outcome on the main thread
 * through one RequestCallback. request builds a URL-encoded form and hands it to send, which
 * checks connectivity and then runs exchange on the executor. exchange does the blocking I/O and
 * either returns the body or throws, and send maps the exception to a RequestFailureCode. Results
 * and failures both go through a Handler bound to the main looper, so the callback never runs on
 * the worker thread or inside the send call.
 */
package com.alvavia.cointrade.httprequest;

import android.os.Handler;
import android.os.Looper;

import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.utils.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Sends requests on AppApplication.executorService and reports the result on the main thread.
 * request() POSTs a form to the app's server; HttpRequester GETs full URLs through send().
 */
public class HttpRequest {

    /**
     * Both methods receive the request URL twice, as tag and as url; for request() that URL
     * already includes BASE_URL.
     */
    public interface RequestCallback {
        void onRequestSuccess(String tag, String url, String body);

        void onRequestFailure(String tag, String url, RequestFailureCode code);
    }

    /**
     * Applied separately to connecting and to each read, in milliseconds, so a slow transfer can
     * take longer than 15 s in total.
     */
    private static final int TIMEOUT = 15000;

    private final RequestCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpRequest(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * POSTs params as an application/x-www-form-urlencoded UTF-8 form to ApiConfig.BASE_URL + path.
     */
    public void request(String path, Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Joins pairs with '&' in the map's iteration order: for {a=1, b="x y"} the form
                // is a=1&b=x+y, and a null value is sent as the text null.
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported
            throw new IllegalStateException(e);
        }
        send(ApiConfig.BASE_URL + path, form.toString());
    }

    /**
     * Sends to url: a POST of form, or a GET when form is null. The callback gets url back.
     */
    final void send(final String url, final String form) {
        // Even this early failure is posted rather than called directly, so the caller never sees
        // the callback before send returns.
        if (!ApiConfig.isNetworkAvailable()) {
            postFailure(url, RequestFailureCode.NETWORK_CONNECT_FAILURE);
            return;
        }
        AppApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    postSuccess(url, exchange(url, form));
                } catch (ConnectException | UnknownHostException | SocketTimeoutException
                        | NoRouteToHostException e) {
                    postFailure(url, RequestFailureCode.NETWORK_CONNECT_FAILURE);
                } catch (Exception e) {
                    postFailure(url, RequestFailureCode.REQUEST_FAILURE);
                }
            }
        });
    }

    /**
     * Runs on the worker thread. Returns the body read as UTF-8; throws on any failure.
     */
    private static String exchange(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (form != null) {
                byte[] bytes = form.getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Uses the byte count, not the character count, since non-ASCII text takes several
                // UTF-8 bytes and the declared length must match what is written.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            // Only 200 counts as success; any other status, including other 2xx codes, becomes an
            // IOException and so REQUEST_FAILURE.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    body.write(buffer, 0, length);
                }
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs after success and after any exception, so the connection is released whatever
            // happened.
            connection.disconnect();
        }
    }

    private void postSuccess(final String url, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestSuccess(url, url, body);
            }
        });
    }

    private void postFailure(final String url, final RequestFailureCode code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFailure(url, url, code);
            }
        });
    }
}
