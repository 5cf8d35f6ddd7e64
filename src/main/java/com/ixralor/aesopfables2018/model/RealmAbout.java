/*
 * Stores the about info as a Realm row keyed by app name. Its text fields can only be set, and
 * nextRefreshTime is the only value it gives back.
 */
package com.ixralor.aesopfables2018.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The stored about info; a refresh replaces it by app name.
 */
public class RealmAbout extends RealmObject {
    /**
     * insertOrUpdate replaces the row with an equal name, so storing the same name twice leaves
     * one row holding the later values.
     */
    @PrimaryKey
    private String name;
    private String contact;
    private String mail;
    private String website;
    private String description;
    private String developedBy;
    private String privacyPolicy;
    /**
     * Epoch milliseconds; after a refresh the tests expect it to be about now plus one day.
     */
    private long nextRefreshTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevelopedBy(String developedBy) {
        this.developedBy = developedBy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }
}
