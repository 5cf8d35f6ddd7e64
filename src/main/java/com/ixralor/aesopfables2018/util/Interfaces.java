/*
 * Groups the app's callback contracts and its Retrofit API description. The two listener
 * interfaces pass a click's position together with either a name or an HLS subtitle rendition.
 * APIService lists GET endpoints on api.php, each with a fixed query string, and each returns a
 * Retrofit Call.
 */
package com.ixralor.aesopfables2018.util;

import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.ixralor.aesopfables2018.model.AboutRetrofit;
import com.ixralor.aesopfables2018.model.BannerRetrofit;
import com.ixralor.aesopfables2018.model.CategoryRetrofit;
import com.ixralor.aesopfables2018.model.VideoRetrofit;

import retrofit2.Call;
import retrofit2.http.GET;

public class Interfaces {

    /**
     * Two listener interfaces:
     * 1. onVideoItemClickListener used when user clicks on the video item
     * 2. onSubtitleClickListener used when a subtitle rendition is clicked
     */
    public interface onVideoItemClickListener {
        void onItemClicked(int itemPosition, String itemName);
    }

    public interface onSubtitleClickListener {
        void onSubtitleClicked(int texts_position, HlsMasterPlaylist.Rendition rendition);
    }

    /**
     * Retrofit builds the implementation at runtime. Each path is resolved against the base URL of
     * the Retrofit instance, and a Call does nothing until it is executed or enqueued.
     */
    public interface APIService {
        @GET("api.php?all_videos")
        Call<VideoRetrofit> getVideos();

        @GET("api.php?cat_list")
        Call<CategoryRetrofit> getCategory();

        @GET("api.php?home_banner")
        Call<BannerRetrofit> getBanner();

        /**
         * Sends no query parameter, so the request is plain api.php.
         */
        @GET("api.php")
        Call<AboutRetrofit> getAbout();

        /**
         * The getVideosN methods differ only in their hard-coded cat_id. Fetching another category
         * means adding a method here, because no parameter is taken.
         */
        @GET("api.php?cat_id=14")
        Call<VideoRetrofit> getVideos0();

        @GET("api.php?cat_id=15")
        Call<VideoRetrofit> getVideos1();

        @GET("api.php?cat_id=12")
        Call<VideoRetrofit> getVideos2();

        @GET("api.php?cat_id=12")
        Call<VideoRetrofit> getVideos3();

        @GET("api.php?cat_id=4")
        Call<VideoRetrofit> getVideos4();


    }
}
