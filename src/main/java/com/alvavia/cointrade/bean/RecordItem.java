/*
 * Plain holder of four fields with getters and setters: versionId and updateType are ints that
 * read 0 until set, while upgradePoint and apkUrl are strings that stay null until set.
 */
package com.alvavia.cointrade.bean;

/**
 * A version record from the app's server.
 */
public class RecordItem {
    private int versionId;
    private String upgradePoint;
    private int updateType;
    private String apkUrl;

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getUpgradePoint() {
        return upgradePoint;
    }

    public void setUpgradePoint(String upgradePoint) {
        this.upgradePoint = upgradePoint;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
