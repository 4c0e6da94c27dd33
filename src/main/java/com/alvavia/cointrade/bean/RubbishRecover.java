/*
 * Holds one search result as four strings and an int, with getters and setters only; the adapter
 * places each field in its own text view of a row.
 */
package com.alvavia.cointrade.bean;

/**
 * A rubbish search result.
 */
public class RubbishRecover {
    private String name;
    /**
     * RubbishRecoverAdapter shows this int through String.valueOf, so an unset type appears as 0.
     */
    private int type;
    private String contain;
    private String explain;
    private String fileExtension;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContain() {
        return contain;
    }

    public void setContain(String contain) {
        this.contain = contain;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }
}
