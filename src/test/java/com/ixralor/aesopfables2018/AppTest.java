/*
 * Checks the app's real start-up path end to end. Robolectric creates App, whose onCreate enqueues
 * one multi-language refresh, and the test polls until WorkManager reports that single request
 * succeeded and Realm holds the about row, banner 2 and video 102 for each of five languages. The
 * server starts once in @BeforeClass, so it is already listening when App's work runs, and the
 * stored rows are cleared after each test.
 */
package com.ixralor.aesopfables2018;

import static com.ixralor.aesopfables2018.Stored.await;
import static com.ixralor.aesopfables2018.Stored.find;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ixralor.aesopfables2018.model.RealmAbout;
import com.ixralor.aesopfables2018.model.RealmBanner;
import com.ixralor.aesopfables2018.model.RealmVideo;
import com.ixralor.aesopfables2018.util.FetchWorkMultiLanguage;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videos.VideosServer;

/** Starts the app as its host does; the server runs before Robolectric creates App. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static VideosServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new VideosServer(VideosServer.CATALOGUE).start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @After
    public void clear() {
        Stored.clear();
    }

    @Test
    public void startRefreshesEveryLanguageIntoRealm() throws Exception {
        // Proves the application under test is App, so the work being waited on was enqueued by
        // its onCreate and not by the test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        String[] languages = {"tamil", "english", "hindi", "malayalam", "telugu"};
        await(() -> {
            try {
                List<WorkInfo> infos = workManager
                        .getWorkInfosByTag(FetchWorkMultiLanguage.class.getName()).get();
                // WorkManager tags each request with its worker's class name. Exactly one
                // succeeded info under that tag means App enqueued the refresh once, and with the
                // multi-language worker.
                boolean stored = infos.size() == 1
                        && infos.get(0).getState() == WorkInfo.State.SUCCEEDED
                        && find(RealmAbout.class, "name", "Fable Videos") != null
                        && find(RealmBanner.class, "id", "2") != null;
                for (String language : languages) {
                    stored &= find(RealmVideo.class, "id", language + "102") != null;
                }
                return stored;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        System.out.println("stored what videos.example sent for " + server.requests().size()
                + " requests");
    }
}
