/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), through which the
 * outside push service hands the app a new token and each message: the push service is not rebuilt. The app's
 * service overrides these; whoever stands for the push service calls them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
