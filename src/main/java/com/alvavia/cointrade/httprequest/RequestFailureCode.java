package com.alvavia.cointrade.httprequest;

/**
 * Why a request failed.
 */
public enum RequestFailureCode {
    /** No network, or no connection could be made. */
    NETWORK_CONNECT_FAILURE,
    /** Any other failure: HTTP status not 200, malformed URL, unreadable body. */
    REQUEST_FAILURE
}
