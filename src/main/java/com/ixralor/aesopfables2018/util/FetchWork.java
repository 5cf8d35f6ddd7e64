/*
 * Background WorkManager job that refreshes four cached data sets in Realm from a single server:
 * categories, about info, videos and banners. doWork builds a Retrofit client on BASE_URL and
 * stores it in apiService. For each data set it reads the first stored record and starts a fetch
 * only if none exists or that record's nextRefreshTime has passed. Each fetch enqueues an
 * asynchronous call whose callback writes every returned item in its own Realm transaction, with a
 * refresh time one day ahead. enqueue does not block, so doWork reports success before any
 * response arrives.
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
import com.ixralor.aesopfables2018.model.Category;
import com.ixralor.aesopfables2018.model.CategoryRetrofit;
import com.ixralor.aesopfables2018.model.RealmAbout;
import com.ixralor.aesopfables2018.model.RealmBanner;
import com.ixralor.aesopfables2018.model.RealmCategory;
import com.ixralor.aesopfables2018.model.RealmVideo;
import com.ixralor.aesopfables2018.model.Video;
import com.ixralor.aesopfables2018.model.VideoRetrofit;
import com.ixralor.aesopfables2018.util.Interfaces.APIService;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.ixralor.aesopfables2018.util.Constants.BASE_URL;
import static com.ixralor.aesopfables2018.util.Constants.ID;

public class FetchWork extends Worker {

    private static final String TAG = FetchWork.class.getName();

    /**
     * Assigned at the start of doWork and read by every fetch method, so those methods must only
     * run after that assignment.
     */
    private APIService apiService;

    public FetchWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(APIService.class);
        // try-with-resources closes this worker-thread Realm before doWork returns; the Retrofit
        // callbacks run later on another thread (the main thread on Android), so they open their
        // own instances.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Only the first stored category's time is checked; the whole batch is written
            // together with nearly equal times, so one record stands for the set. Example: written
            // at 1,000,000 ms, it is refetched once the clock passes 87,400,000 ms.
            RealmCategory realmCategory = realm.where(RealmCategory.class).findFirst();
            if (realmCategory == null || realmCategory.getNextRefreshTime() < System
                    .currentTimeMillis()) {
                fetchCategories();
            }
            RealmAbout realmAbout = realm.where(RealmAbout.class).findFirst();
            if (realmAbout == null || realmAbout.getNextRefreshTime() < System.currentTimeMillis())
                fetchAbout();
            RealmVideo realmVideo = realm.where(RealmVideo.class).findFirst();
            if (realmVideo == null || realmVideo.getNextRefreshTime() < System.currentTimeMillis())
                fetchVideos();
            RealmBanner realmBanner = realm.where(RealmBanner.class).findFirst();
            if (realmBanner == null || realmBanner.getNextRefreshTime() < System
                    .currentTimeMillis()) {
                fetchBanner();
            }
        }
        // WorkManager treats the run as finished whatever the calls do; a fetch that failed is
        // tried again on a later run, because its record is still missing or stale.
        return Result.success();
    }

    private void fetchCategories() {
        apiService.getCategory().enqueue(new Callback<CategoryRetrofit>() {
            @Override
            public void onResponse(Call<CategoryRetrofit> call,
                                   Response<CategoryRetrofit> response) {
                // isSuccessful accepts any 2xx code; the extra check narrows this to 200 only, so
                // a 204 response, for example, writes nothing.
                if (response.isSuccessful() && response.code() == 200) {
                    CategoryRetrofit categoryRetrofit = response.body();
                    for (Category category : categoryRetrofit.getCategory()) {
                        // Each category gets its own Realm and transaction, so an exception
                        // partway through leaves the earlier categories already written.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            realm.executeTransaction(realm1 -> {
                                RealmCategory realmCategory = new RealmCategory();
                                realmCategory.setCid(category.getCatId());
                                realmCategory.setCategoryName(category.getCatName());
                                realmCategory.setCategoryImage(category.getCatImage());
                                realmCategory
                                        .setCategoryImageThumbnail(category.getCatImageThumbnail());
                                // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; this still fits in
                                // an int before it is added to the long current time.
                                realmCategory.setNextRefreshTime(
                                        System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                // When the model has a primary key, insertOrUpdate overwrites the
                                // stored object with the same key instead of adding another, so a
                                // refresh updates rows in place.
                                realm.insertOrUpdate(realmCategory);

                            });


                        }
                    }

                }
            }

            // A network or parsing failure is dropped silently; the cache keeps its old data until
            // the next doWork sees it as stale.
            @Override
            public void onFailure(Call<CategoryRetrofit> call, Throwable t) {
            }
        });
    }

    private void fetchAbout() {
        apiService.getAbout().enqueue(new Callback<AboutRetrofit>() {
            @Override
            public void onResponse(Call<AboutRetrofit> call, Response<AboutRetrofit> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    AboutRetrofit aboutRetrofit = response.body();
                    // Every returned entry is written as its own RealmAbout; doWork's freshness
                    // check looks only at the first one it finds.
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

    private void fetchVideos() {

        apiService.getVideos().enqueue(new Callback<VideoRetrofit>() {
            @Override
            public void onResponse(Call<VideoRetrofit> call, Response<VideoRetrofit> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    VideoRetrofit videoRetrofit = response.body();
                    for (Video video : videoRetrofit.getVideos()) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            realm.executeTransaction(realm1 -> {
                                // The lookup runs before the replacement is written, so the user's
                                // favourite flag survives a refresh; a video not yet stored starts
                                // as not favourite.
                                RealmVideo storedVideo = realm.where(RealmVideo.class)
                                        .equalTo(ID, video.getVideoPlayId()).findFirst();
                                //Save previous favourite selection
                                boolean isFav = false;
                                if (storedVideo != null) isFav = storedVideo.isFavourite();

                                RealmVideo realmVideo = new RealmVideo();
                                realmVideo.setVideoTitle(video.getVideoTitle());
                                realmVideo.setVideoCategory(video.getVideoCategory());
                                realmVideo.setVideoImage(video.getVideoImage());
                                realmVideo.setVideoLink(video.getVideoLink());
                                // The server's play id is stored unchanged as the key here, unlike
                                // the multi-language worker, which prefixes it with the language
                                // name.
                                realmVideo.setId(video.getVideoPlayId());
                                realmVideo.setFavourite(isFav);
                                realmVideo.setNextRefreshTime(
                                        System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                realm1.insertOrUpdate(realmVideo);
                            });


                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<VideoRetrofit> call, Throwable t) {

            }
        });
    }


    private void fetchBanner() {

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
                                // The show-ad value is copied from the server for each banner, so
                                // a refresh can turn it on or off.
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


}
