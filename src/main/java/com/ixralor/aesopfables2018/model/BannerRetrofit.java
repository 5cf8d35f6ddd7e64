package com.ixralor.aesopfables2018.model;

import java.util.List;

/**
 * The videos server's answer to api.php?home_banner: the list of Banners under "banner".
 */
public class BannerRetrofit {
    private List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }
}
