/*
 * Holds three strings for one index, its name, level and detail, set and read through plain
 * getters and setters; none is checked, so each stays null until set.
 */
package com.alvavia.cointrade.bean;

/**
 * A life index (type, brief, text).
 */
public class WeatherIndex {
    private String indexName;
    private String indexLevel;
    private String indexDetail;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexLevel() {
        return indexLevel;
    }

    public void setIndexLevel(String indexLevel) {
        this.indexLevel = indexLevel;
    }

    public String getIndexDetail() {
        return indexDetail;
    }

    public void setIndexDetail(String indexDetail) {
        this.indexDetail = indexDetail;
    }
}
