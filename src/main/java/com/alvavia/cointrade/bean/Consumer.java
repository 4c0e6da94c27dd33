package com.alvavia.cointrade.bean;

/**
 * The app's user; no login exists, so the token stays empty.
 */
public class Consumer {
    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
