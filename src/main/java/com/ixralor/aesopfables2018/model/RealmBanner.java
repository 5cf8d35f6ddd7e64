/*
 * Stores one home screen banner as a Realm row keyed by id; apart from its refresh time, its
 * fields can only be set.
 */
package com.ixralor.aesopfables2018.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored home screen banner; a refresh replaces it by id.
 */
public class RealmBanner extends RealmObject {
    /**
     * The server's banner id, e.g. 1 or 2; an equal id makes insertOrUpdate overwrite the row
     * rather than add one.
     */
    @PrimaryKey
    private String id;
    private String bannerName;
    private String bannerImage;
    private String showAd;
    private long nextRefreshTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setShowAd(String showAd) {
        this.showAd = showAd;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }
}
