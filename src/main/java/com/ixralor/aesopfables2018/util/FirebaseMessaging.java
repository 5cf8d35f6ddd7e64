/*
 * Receives Firebase Cloud Messaging token updates and passes them straight to the base service.
 */
package com.ixralor.aesopfables2018.util;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseMessaging extends FirebaseMessagingService {


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }
}
