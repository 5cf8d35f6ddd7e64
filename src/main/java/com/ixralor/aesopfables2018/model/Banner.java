package com.ixralor.aesopfables2018.model;

/**
 * A home screen banner as the videos server sends it.
 */
public class Banner {
    private String bannerid;
    private String bannerName;
    private String bannerImage;
    private String showad;

    public String getBannerid() {
        return bannerid;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getShowad() {
        return showad;
    }
}
