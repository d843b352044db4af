/*
 * Stand-in for Firebase Cloud Messaging's entry point (Firebase is not served): there is no
 * messaging service here, so the device's registration token is one made up once per run.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    /**
     * Needs no initialized FirebaseApp, unlike Firebase's, which then throws
     * IllegalStateException.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }
}
