/*
 * Holds a news title and time as plain strings; InformationAdapter shows both unchanged, so any
 * formatting happens before setTime.
 */
package com.alvavia.cointrade.bean;

/**
 * A local news item.
 */
public class InformationMsg {
    private String title;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
