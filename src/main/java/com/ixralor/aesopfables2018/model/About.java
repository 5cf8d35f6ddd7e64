/*
 * Holds the server's about info as seven strings that can only be read through getters. With no
 * setters or constructor, its fields are filled only by reflection and stay null otherwise.
 */
package com.ixralor.aesopfables2018.model;

/**
 * The app's about info as the videos server sends it.
 */
public class About {
    private String appName;
    private String appContact;
    private String appEmail;
    private String appWebsite;
    private String appDescription;
    private String appDevelpoby;
    private String appPrivacyPolicy;

    public String getAppName() {
        return appName;
    }

    public String getAppContact() {
        return appContact;
    }

    public String getAppEmail() {
        return appEmail;
    }

    public String getAppWebsite() {
        return appWebsite;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppDevelpoby() {
        return appDevelpoby;
    }

    public String getAppPrivacyPolicy() {
        return appPrivacyPolicy;
    }
}
