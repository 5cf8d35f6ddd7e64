/*
 * Tests the multi-language refresh worker against the local videos server. Before each test it
 * runs the worker once and waits until the about row, banner 2, and each language's video 102 and
 * category row are stored; after each test it clears Realm. One test checks which server paths
 * were asked and that each language's rows carry that language as an id prefix. The other marks
 * one hindi video stale and checks that only hindi is fetched again.
 */
package com.ixralor.aesopfables2018.util;

import static com.ixralor.aesopfables2018.Stored.await;
import static com.ixralor.aesopfables2018.Stored.find;
import static com.ixralor.aesopfables2018.util.FetchWorkTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixralor.aesopfables2018.Stored;
import com.ixralor.aesopfables2018.model.RealmAbout;
import com.ixralor.aesopfables2018.model.RealmBanner;
import com.ixralor.aesopfables2018.model.RealmCategory;
import com.ixralor.aesopfables2018.model.RealmVideo;

import io.realm.Realm;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import videos.VideosServer;

/**
 * A plain Application replaces App, so start-up enqueues no refresh of its own and the only
 * requests come from the worker the test runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FetchWorkMultiLanguageTest {

    private static final String[] LANGUAGES = {"tamil", "english", "hindi", "malayalam", "telugu"};
    /**
     * Parallel to LANGUAGES: the category each language's videos are fetched by. For example,
     * index 1 pairs english with 15, so its category row has cid english15.
     */
    private static final String[] CAT_IDS = {"14", "15", "12", "12", "4"};
    private static VideosServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new VideosServer(VideosServer.CATALOGUE).start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Before
    public void refresh() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        run(FetchWorkMultiLanguage.class);
        // run returns as soon as doWork succeeds, which comes before the rows are stored
        // (FetchWorkTest sees success even with no server), so the rows are polled for.
        await(() -> {
            boolean stored = find(RealmAbout.class, "name", "Fable Videos") != null
                    && find(RealmBanner.class, "id", "2") != null;
            for (int i = 0; i < LANGUAGES.length; i++) {
                stored &= find(RealmVideo.class, "id", LANGUAGES[i] + "102") != null
                        && find(RealmCategory.class, "cid", LANGUAGES[i] + CAT_IDS[i]) != null;
            }
            return stored;
        });
    }

    @After
    public void clear() {
        Stored.clear();
    }

    private static String api(String language) {
        return "/apps/android/story" + language + "/api.php";
    }

    @Test
    public void eachLanguageComesFromItsOwnServerUnderItsOwnIds() {
        HashSet<String> expected = new HashSet<>(Arrays.asList(api("tamil"),
                api("english") + "?home_banner"));
        for (int i = 0; i < LANGUAGES.length; i++) {
            expected.add(api(LANGUAGES[i]) + "?cat_id=" + CAT_IDS[i]);
            assertNotNull(find(RealmVideo.class, "id", LANGUAGES[i] + "101",
                    "videoCategory", LANGUAGES[i], "videoTitle", "The Fox and the Grapes"));
            assertNotNull(find(RealmCategory.class, "cid", LANGUAGES[i] + CAT_IDS[i],
                    "categoryName", LANGUAGES[i]));
        }
        assertTrue(server.requests().containsAll(expected));
        // Equal distinct counts on top of containsAll mean no other path was asked, e.g. no
        // cat_list or all_videos. That leaves seven paths: about from tamil, banner from english,
        // and one cat_id per language.
        assertEquals(expected.size(), new HashSet<>(server.requests()).size());
    }

    @Test
    public void onlyAStaleLanguageIsAskedAgainAndItsFavouritesKept() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                RealmVideo hindi = r.where(RealmVideo.class).beginsWith("id", "hindi").findFirst();
                hindi.setFavourite(true);
                hindi.setNextRefreshTime(0);
            });
        }
        int asked = server.requests().size();
        run(FetchWorkMultiLanguage.class);
        await(() -> find(RealmVideo.class, "id", "hindi101").getNextRefreshTime() > 0);
        // Leaves time for any further request to arrive before the list of new requests is
        // compared.
        Thread.sleep(300);
        assertEquals(Arrays.asList(api("hindi") + "?cat_id=12"),
                server.requests().subList(asked, server.requests().size()));
        assertTrue(find(RealmVideo.class, "id", "hindi101").isFavourite());
    }
}
