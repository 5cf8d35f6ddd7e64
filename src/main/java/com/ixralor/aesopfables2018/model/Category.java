/*
 * Holds one category's id, name and two image references as read-only strings, filled only by
 * reflection and null otherwise.
 */
package com.ixralor.aesopfables2018.model;

/**
 * A category as the videos server sends it.
 */
public class Category {
    private String catId;
    private String catName;
    private String catImage;
    private String catImageThumbnail;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatImage() {
        return catImage;
    }

    public String getCatImageThumbnail() {
        return catImageThumbnail;
    }
}
