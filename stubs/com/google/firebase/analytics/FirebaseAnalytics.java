/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), an outside analytics
 * service that is not rebuilt: it only hands out the one instance the app asks for.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
