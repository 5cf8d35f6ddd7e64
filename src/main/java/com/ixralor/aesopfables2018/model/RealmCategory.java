/*
 * Stores one category as a Realm row keyed by cid; apart from its refresh time, its fields can
 * only be set.
 */
package com.ixralor.aesopfables2018.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored category; the refresh workers replace it by cid.
 */
public class RealmCategory extends RealmObject {
    /**
     * The server's id as is for a single-language refresh (14), but prefixed with the language for
     * a multi-language one (english15). Equal ids from different languages, like hindi12 and
     * malayalam12, therefore stay apart.
     */
    @PrimaryKey
    private String cid;
    private String categoryName;
    private String categoryImage;
    private String categoryImageThumbnail;
    private long nextRefreshTime;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryImageThumbnail(String categoryImageThumbnail) {
        this.categoryImageThumbnail = categoryImageThumbnail;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }
}
