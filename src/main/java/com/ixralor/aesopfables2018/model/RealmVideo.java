/*
 * Stores one video as a Realm row keyed by id. Unlike the server's fields, the favourite flag is
 * the user's own and has to outlive refreshes.
 */
package com.ixralor.aesopfables2018.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored video; a refresh replaces it by id and keeps its favourite flag.
 */
public class RealmVideo extends RealmObject {
    /**
     * The server's video id, e.g. 101, or with the language in front, e.g. hindi101, when several
     * languages are stored.
     */
    @PrimaryKey
    private String id;
    private String videoTitle;
    private String videoCategory;
    private String videoImage;
    private String videoLink;
    /**
     * Set by the user; the tests check that refreshing a stale video leaves it true.
     */
    private boolean isFavourite;
    private long nextRefreshTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }
}
