/*
 * Holds one video as the server sends it: its title, category, image, link and play id, plus its
 * category's id and two images. All are read-only strings that only reflection fills and that are
 * otherwise null.
 */
package com.ixralor.aesopfables2018.model;

/**
 * A video as the videos server sends it, with its category's images.
 */
public class Video {
    private String videoTitle;
    private String videoCategory;
    private String videoImage;
    private String videoLink;
    private String videoPlayId;
    private String cid;
    private String categoryImageThumb;
    private String categoryImage;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getVideoPlayId() {
        return videoPlayId;
    }

    public String getCid() {
        return cid;
    }

    public String getCategoryImageThumb() {
        return categoryImageThumb;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
