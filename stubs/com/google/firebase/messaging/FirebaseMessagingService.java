/*
 * Stand-in for Firebase Cloud Messaging's service (Firebase is not served): the callbacks the app's
 * messaging service overrides. No push server reaches this machine, so only a caller (a test) hands
 * in a message or a new token.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
