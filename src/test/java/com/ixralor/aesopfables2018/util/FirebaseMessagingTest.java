/*
 * Checks that the manifest routes the Firebase messaging intent to exactly one service in the
 * app's package, FirebaseMessaging, and that a created instance accepts a new token. The last step
 * fails only if onNewToken throws.
 */
package com.ixralor.aesopfables2018.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application keeps App's start-up work out of this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseMessagingTest {

    @Test
    public void messagingEventReachesTheServiceAndItTakesANewToken() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()),
                0);
        assertEquals(1, services.size());
        assertEquals(FirebaseMessaging.class.getName(), services.get(0).serviceInfo.name);

        Robolectric.buildService(FirebaseMessaging.class).create().get().onNewToken("token");
    }
}
