package com.ixralor.aesopfables2018.model;

import java.util.List;

/**
 * The videos server's answer to api.php: the list of Abouts under "about".
 */
public class AboutRetrofit {
    private List<About> about;

    public List<About> getAbout() {
        return about;
    }
}
