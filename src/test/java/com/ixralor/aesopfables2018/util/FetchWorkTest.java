/*
 * Tests the single-language refresh worker against the tamil server. A first run must fetch all
 * four tables and stamp each row about a day ahead. A second run, after one video is made stale,
 * must ask only all_videos and keep that video's favourite flag. A run with no server must store
 * nothing, while a later run fetches everything. Rows are polled for because the worker reports
 * success before its fetches finish.
 */
package com.ixralor.aesopfables2018.util;

import static com.ixralor.aesopfables2018.Stored.await;
import static com.ixralor.aesopfables2018.Stored.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.testing.TestWorkerBuilder;

import com.ixralor.aesopfables2018.Stored;
import com.ixralor.aesopfables2018.model.RealmAbout;
import com.ixralor.aesopfables2018.model.RealmBanner;
import com.ixralor.aesopfables2018.model.RealmCategory;
import com.ixralor.aesopfables2018.model.RealmVideo;

import io.realm.Realm;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import videos.VideosServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FetchWorkTest {

    private static final String API = "/apps/android/storytamil/api.php";
    private static final long DAY = 24 * 60 * 60 * 1000;

    @Before
    public void initRealm() {
        Realm.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void clear() {
        Stored.clear();
    }

    /**
     * Runs the worker's doWork on the calling thread through TestWorkerBuilder, with a new
     * single-thread executor for each call, and fails unless it returns success.
     */
    static void run(Class<? extends Worker> worker) {
        assertEquals(Result.success(), TestWorkerBuilder.from(RuntimeEnvironment.getApplication(),
                worker, Executors.newSingleThreadExecutor()).build().doWork());
    }

    /**
     * True when the time is more than one day ahead, less one minute. A row stamped now + DAY
     * passes for a minute; e.g. at now 0 it needs more than 86,340,000 ms, while 0 or an old stamp
     * fails.
     */
    private static boolean fresh(long refreshTime) {
        return refreshTime > System.currentTimeMillis() + DAY - 60_000;
    }

    @Test
    public void refreshStoresStaleTablesOnlyAndKeepsFavourites() throws Exception {
        try (VideosServer server = new VideosServer(VideosServer.CATALOGUE).start()) {
            run(FetchWork.class);
            await(FetchWorkTest::lastRowsStored);
            // In the single-language store, ids are the server's own without a language prefix,
            // and videoCategory holds the category name.
            assertNotNull(find(RealmCategory.class, "cid", "14", "categoryName", "Fables"));
            RealmVideo video = find(RealmVideo.class, "id", "101", "videoCategory", "Fables");
            assertTrue(fresh(video.getNextRefreshTime()));
            assertTrue(fresh(find(RealmAbout.class, "name", "Fable Videos").getNextRefreshTime()));
            assertTrue(fresh(find(RealmBanner.class, "id", "1").getNextRefreshTime()));
            assertTrue(fresh(find(RealmCategory.class, "cid", "14").getNextRefreshTime()));
            assertTrue(server.requests().containsAll(Arrays.asList(API + "?cat_list", API,
                    API + "?all_videos", API + "?home_banner")));

            // Only the videos are stale now; the user's favourite must survive their refresh.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> {
                    RealmVideo stored = r.where(RealmVideo.class).findFirst();
                    stored.setFavourite(true);
                    stored.setNextRefreshTime(0);
                });
            }
            // Counts the earlier requests so that only those of the second run are compared.
            int asked = server.requests().size();
            run(FetchWork.class);
            await(() -> fresh(find(RealmVideo.class, "id", "101").getNextRefreshTime()));
            // Gives any extra request time to arrive before the comparison below.
            Thread.sleep(300);
            assertEquals(Arrays.asList(API + "?all_videos"),
                    server.requests().subList(asked, server.requests().size()));
            assertTrue(find(RealmVideo.class, "id", "101").isFavourite());
        }
    }

    @Test
    public void failedFetchStoresNothingAndTheNextRunAsksAgain() throws Exception {
        run(FetchWork.class); // no server is listening
        // doWork has already returned success; this wait lets the failed requests finish, so that
        // any late write would show up in the checks below.
        Thread.sleep(1000);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(RealmCategory.class).findFirst());
            assertNull(realm.where(RealmAbout.class).findFirst());
            assertNull(realm.where(RealmVideo.class).findFirst());
            assertNull(realm.where(RealmBanner.class).findFirst());
        }
        try (VideosServer server = new VideosServer(VideosServer.CATALOGUE).start()) {
            run(FetchWork.class);
            // Waits for every table's last row, so no late write reaches the next test.
            await(() -> server.requests().size() == 4 && lastRowsStored());
        }
    }

    /**
     * Checks for one expected row from each of the four tables, used as the sign that a run has
     * stored everything.
     */
    private static boolean lastRowsStored() {
        return find(RealmCategory.class, "cid", "3") != null
                && find(RealmAbout.class, "name", "Fable Videos") != null
                && find(RealmVideo.class, "id", "103") != null
                && find(RealmBanner.class, "id", "2") != null;
    }
}
