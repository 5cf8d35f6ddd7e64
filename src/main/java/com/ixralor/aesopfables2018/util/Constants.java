/*
 * Shared settings for the app: server base addresses and API query paths per language, language
 * names whose text prefixes stored video ids in the multi-language worker, feature flags, Realm
 * field and intent keys, ad counters and subscription product ids. FetchWork reads BASE_URL and
 * ID; FetchWorkMultiLanguage pairs each URLn with the LANGn of the same index.
 */
package com.ixralor.aesopfables2018.util;

public class Constants {

    //URL0 is for first/only language
    public static final String URL0 = "https://videos.example/apps/android/storytamil/";
    //URL1-4 is for additional languages
    public static final String URL1 = "https://videos.example/apps/android/storyenglish/";
    public static final String URL2 = "https://videos.example/apps/android/storyhindi/";
    public static final String URL3 = "https://videos.example/apps/android/storymalayalam/";
    public static final String URL4 = "https://videos.example/apps/android/storytelugu/";
    /**
     * An alias of URL0, so the single-language worker and the multi-language about request both go
     * to the first language's server.
     */
    public static final String BASE_URL = URL0;


    public static final String ALL_VIDEOS_URL0 = "api.php?cat_id=14";
    public static final String ALL_VIDEOS_URL1 = "api.php?cat_id=15";
    public static final String ALL_VIDEOS_URL2 = "api.php?cat_id=12";
    public static final String ALL_VIDEOS_URL3 = "api.php?cat_id=12";
    public static final String ALL_VIDEOS_URL4 = "api.php?cat_id=4";
    public static final String ALL_VIDEOS_LINK = "api.php?all_videos";

    public static final String ABOUT_LINK = "api.php";
    public static final String CATEGORY_LINK = "api.php?cat_list";
    public static final String BANNER_LINK = "api.php?home_banner";


    //Multiple Languages
    public static final boolean APP_HAS_MULTI_LANGUAGES = true;
    /**
     * FetchWorkMultiLanguage loops over indexes 0 to NO_OF_LANG - 1 on lists of five URLs and five
     * language names, so this must not exceed five.
     */
    public static final int NO_OF_LANG = 5;

    //Video Category
    public static final boolean APP_HAS_CATEGORY = true;
    public static String CATEGORY_NAME = "VideoCategory";

    /**
     * The Realm field name the fetch workers query videos by, either as an exact match or as a
     * language prefix.
     */
    public static String ID = "id";
    public static String IS_FAV = "isFavourite";
    public static final String THUMBNAIL_CLICKED = "THUMBNAIL";
    public static final String FAV_CLICKED = "FAV";


    //Languages
    public static final String LANG0 = "tamil";
    public static final String LANG1 = "english";
    public static final String LANG2 = "hindi";
    public static final String LANG3 = "malayalam";
    public static final String LANG4 = "telugu";



    public static String INTENT_ID = "id";
    public static String INTENT_CATEGORY = "category";

    /**
     * Not final, so its value can change at run time; it starts at zero each time the process
     * starts.
     */
    public static int CLICKS = 0;
    public static int FULL_AD_CLICK = 2;


    public static int NATIVE_AD_COUNT = 4;

    //Subscription
    public static final String SKU_MONTH_1 = "1 Month";
    public static final String SKU_MONTH_1_ID = "monthly_subscription";

    public static final String SKU_YEAR_1 = "1 Year";
    public static final String SKU_YEAR_1_ID = "yearly_subscription";


}
