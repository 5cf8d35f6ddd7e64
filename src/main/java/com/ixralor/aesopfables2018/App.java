package com.ixralor.aesopfables2018;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixralor.aesopfables2018.util.FetchWork;
import com.ixralor.aesopfables2018.util.FetchWorkMultiLanguage;

import io.realm.Realm;

import static com.ixralor.aesopfables2018.util.Constants.APP_HAS_MULTI_LANGUAGES;

/**
 * Starts the app: initialises Realm and WorkManager, then enqueues one catalogue refresh.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        // No manifest merger adds WorkManager's startup provider, so it is initialised here.
        WorkManager.initialize(this, new Configuration.Builder().build());
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(
                APP_HAS_MULTI_LANGUAGES ? FetchWorkMultiLanguage.class : FetchWork.class).build());
    }
}
