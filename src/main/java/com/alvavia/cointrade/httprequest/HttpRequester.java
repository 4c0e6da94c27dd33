package com.alvavia.cointrade.httprequest;

/**
 * GETs full URLs; the sending and reporting are HttpRequest's.
 */
public class HttpRequester {
    private final HttpRequest sender;

    public HttpRequester(HttpRequest.RequestCallback callback) {
        sender = new HttpRequest(callback);
    }

    /**
     * GETs url; the callback gets the same url back.
     */
    public void request(String url) {
        sender.send(url, null);
    }
}
