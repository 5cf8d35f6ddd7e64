/*
 * Background WorkManager job for the multi-language setup: it refreshes cached about info, banners
 * and, for each language, videos and their categories in Realm. doWork checks about and banners by
 * the first stored record's refresh time. It then walks language indexes 0 to NO_OF_LANG - 1,
 * pairing URLn with LANGn, and calls fetchVideos only for languages that have no fresh stored
 * video. Each fetch builds its own Retrofit client on the matching base address and enqueues an
 * asynchronous call. Successful video responses go through onVideoSuccess, which prefixes ids with
 * the language name so entries from different languages do not collide. doWork returns success
 * without waiting for any response.
 */
package com.ixralor.aesopfables2018.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixralor.aesopfables2018.model.About;
import com.ixralor.aesopfables2018.model.AboutRetrofit;
import com.ixralor.aesopfables2018.model.Banner;
import com.ixralor.aesopfables2018.model.BannerRetrofit;
import com.ixralor.aesopfables2018.model.RealmAbout;
import com.ixralor.aesopfables2018.model.RealmBanner;
import com.ixralor.aesopfables2018.model.RealmCategory;
import com.ixralor.aesopfables2018.model.RealmVideo;
import com.ixralor.aesopfables2018.model.Video;
import com.ixralor.aesopfables2018.model.VideoRetrofit;
import com.ixralor.aesopfables2018.util.Interfaces.APIService;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.ixralor.aesopfables2018.util.Constants.BASE_URL;
import static com.ixralor.aesopfables2018.util.Constants.ID;
import static com.ixralor.aesopfables2018.util.Constants.LANG0;
import static com.ixralor.aesopfables2018.util.Constants.LANG1;
import static com.ixralor.aesopfables2018.util.Constants.LANG2;
import static com.ixralor.aesopfables2018.util.Constants.LANG3;
import static com.ixralor.aesopfables2018.util.Constants.LANG4;
import static com.ixralor.aesopfables2018.util.Constants.NO_OF_LANG;
import static com.ixralor.aesopfables2018.util.Constants.URL0;
import static com.ixralor.aesopfables2018.util.Constants.URL1;
import static com.ixralor.aesopfables2018.util.Constants.URL2;
import static com.ixralor.aesopfables2018.util.Constants.URL3;
import static com.ixralor.aesopfables2018.util.Constants.URL4;

public class FetchWorkMultiLanguage extends Worker {

    private static final String TAG = FetchWorkMultiLanguage.class.getName();


    public FetchWorkMultiLanguage(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Closed before doWork returns; the callbacks run later and open their own Realm
        // instances.
        try (Realm realm = Realm.getDefaultInstance()) {

            RealmAbout realmAbout = realm.where(RealmAbout.class).findFirst();
            if (realmAbout == null || realmAbout.getNextRefreshTime() < System.currentTimeMillis())
                fetchAbout();
            RealmBanner realmBanner = realm.where(RealmBanner.class).findFirst();
            if (realmBanner == null || realmBanner.getNextRefreshTime() < System
                    .currentTimeMillis()) {
                fetchBanner();
            }

            // URLs and lang are parallel lists: index i pairs URLi with LANGi, and fetchVideos
            // also uses i to choose the endpoint.
            List<String> URLs = new ArrayList<>();
            URLs.add(URL0);
            URLs.add(URL1);
            URLs.add(URL2);
            URLs.add(URL3);
            URLs.add(URL4);

            List<String> lang = new ArrayList<>();
            lang.add(LANG0);
            lang.add(LANG1);
            lang.add(LANG2);
            lang.add(LANG3);
            lang.add(LANG4);

            // NO_OF_LANG must not be greater than the five entries added above, or lang.get throws
            // IndexOutOfBoundsException.
            for (int i = 0; i < NO_OF_LANG; i++) {
                // A language counts as cached when any video id starts with its name, matching the
                // prefix onVideoSuccess adds. Example: a stored id "english7" makes index 1 check
                // that record's refresh time; only the first match is checked.
                RealmVideo realmVideo = realm.where(RealmVideo.class)
                        .beginsWith(ID, lang.get(i))
                        .findFirst();
                if (realmVideo == null || realmVideo.getNextRefreshTime() < System
                        .currentTimeMillis()) {
                    // Each stale language gets its own request, so one language failing does not
                    // stop the others from refreshing.
                    fetchVideos(lang.get(i), URLs.get(i), i);
                }
            }

        }
        return Result.success();
    }


    private void fetchAbout() {
        // About info always comes from BASE_URL, the first language's server, whatever languages
        // are in use.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);
        apiService.getAbout().enqueue(new Callback<AboutRetrofit>() {
            @Override
            public void onResponse(Call<AboutRetrofit> call, Response<AboutRetrofit> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    AboutRetrofit aboutRetrofit = response.body();
                    for (About about : aboutRetrofit.getAbout()) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            realm.executeTransaction(realm1 -> {
                                RealmAbout realmAbout = new RealmAbout();
                                realmAbout.setName(about.getAppName());
                                realmAbout.setContact(about.getAppContact());
                                realmAbout.setMail(about.getAppEmail());
                                realmAbout.setWebsite(about.getAppWebsite());
                                realmAbout.setDescription(about.getAppDescription());
                                realmAbout.setDevelopedBy(about.getAppDevelpoby());
                                realmAbout.setPrivacyPolicy(about.getAppPrivacyPolicy());
                                realmAbout.setNextRefreshTime(
                                        System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                realm1.insertOrUpdate(realmAbout);
                            });

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<AboutRetrofit> call, Throwable t) {

            }
        });
    }


    private void fetchBanner() {
        // Banners come from URL1's server, not BASE_URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL1)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);
        apiService.getBanner().enqueue(new Callback<BannerRetrofit>() {
            @Override
            public void onResponse(Call<BannerRetrofit> call, Response<BannerRetrofit> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    BannerRetrofit bannerRetrofit = response.body();
                    for (Banner banner : bannerRetrofit.getBanner()) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            realm.executeTransaction(realm1 -> {
                                RealmBanner realmBanner = new RealmBanner();
                                realmBanner.setId(banner.getBannerid());
                                realmBanner.setBannerName(banner.getBannerName());
                                realmBanner.setBannerImage(banner.getBannerImage());
                                realmBanner.setShowAd(banner.getShowad());
                                realmBanner.setNextRefreshTime(
                                        System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                realm1.insertOrUpdate(realmBanner);
                            });

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<BannerRetrofit> call, Throwable t) {

            }
        });
    }

    /**
     * no picks the endpoint method, getVideos0 to getVideos4, on a client built for url; any value
     * outside 0 to 4 sends no request.
     */
    private void fetchVideos(String lang, String url, int no) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);

        if (no == 0) {
            apiService.getVideos0().enqueue(new Callback<VideoRetrofit>() {
                @Override
                public void onResponse(Call<VideoRetrofit> call,
                                       Response<VideoRetrofit> response) {
                    // Only a 200 response is stored; other codes and failures are dropped until a
                    // later run finds this language stale again.
                    if (response.isSuccessful() && response.code() == 200) {
                        onVideoSuccess(lang, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRetrofit> call, Throwable t) {

                }
            });
        } else if (no == 1) {

            apiService.getVideos1().enqueue(new Callback<VideoRetrofit>() {
                @Override
                public void onResponse(Call<VideoRetrofit> call,
                                       Response<VideoRetrofit> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        onVideoSuccess(lang, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRetrofit> call, Throwable t) {

                }
            });

        } else if (no == 2) {

            apiService.getVideos2().enqueue(new Callback<VideoRetrofit>() {
                @Override
                public void onResponse(Call<VideoRetrofit> call,
                                       Response<VideoRetrofit> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        onVideoSuccess(lang, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRetrofit> call, Throwable t) {

                }
            });

        } else if (no == 3) {

            apiService.getVideos3().enqueue(new Callback<VideoRetrofit>() {
                @Override
                public void onResponse(Call<VideoRetrofit> call,
                                       Response<VideoRetrofit> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        onVideoSuccess(lang, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRetrofit> call, Throwable t) {

                }
            });

        } else if (no == 4) {

            apiService.getVideos4().enqueue(new Callback<VideoRetrofit>() {
                @Override
                public void onResponse(Call<VideoRetrofit> call,
                                       Response<VideoRetrofit> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        onVideoSuccess(lang, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRetrofit> call, Throwable t) {

                }
            });

        }

    }

    /**
     * Called from a Retrofit callback. Each video gets its own Realm instance and transaction,
     * which writes one video row and one category row.
     */
    private void onVideoSuccess(String lang, Response<VideoRetrofit> response) {
        VideoRetrofit videoRetrofit = response.body();
        for (Video video : videoRetrofit.getVideos()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(realm1 -> {
                    // Uses the same prefixed key that setId stores below, so the favourite flag
                    // carries over; a video seen for the first time starts as not favourite.
                    RealmVideo storedVideo = realm.where(RealmVideo.class)
                            .equalTo(ID, lang + video.getVideoPlayId()).findFirst();
                    //Save previous favourite selection
                    boolean isFav = false;
                    if (storedVideo != null) isFav = storedVideo.isFavourite();

                    RealmVideo realmVideo = new RealmVideo();
                    realmVideo.setVideoTitle(video.getVideoTitle());
                    // The language name is stored as the video's category in place of a server
                    // category, which groups videos by language.
                    realmVideo.setVideoCategory(lang);
                    realmVideo.setVideoImage(video.getVideoImage());
                    realmVideo.setVideoLink(video.getVideoLink());
                    // Prefixing with lang keeps ids unique across languages; for example, lang
                    // "tamil" and play id "12" give the key "tamil12".
                    realmVideo.setId(lang + video.getVideoPlayId());
                    realmVideo.setFavourite(isFav);
                    realmVideo.setNextRefreshTime(
                            System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                    realm1.insertOrUpdate(realmVideo);

                    // The category key is lang + cid, so videos that share a category write to the
                    // same key, and the latest video's images win. This row gets no refresh time,
                    // so freshness is judged only from the videos.
                    RealmCategory realmCategory = new RealmCategory();
                    realmCategory.setCid(lang + video.getCid());
                    realmCategory.setCategoryImageThumbnail(video.getCategoryImageThumb());
                    realmCategory.setCategoryImage(video.getCategoryImage());
                    realmCategory.setCategoryName(lang);
                    realm1.insertOrUpdate(realmCategory);

                });


            }
        }
    }
}
