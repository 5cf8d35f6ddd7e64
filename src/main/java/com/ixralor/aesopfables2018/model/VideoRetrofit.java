package com.ixralor.aesopfables2018.model;

import java.util.List;

/**
 * The videos server's answer to api.php?all_videos and api.php?cat_id=N: the list of Videos
 * under "videos".
 */
public class VideoRetrofit {
    private List<Video> videos;

    public List<Video> getVideos() {
        return videos;
    }
}
