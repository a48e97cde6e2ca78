/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), an outside service that
 * is not rebuilt: it only hands out the one instance the app asks for.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }
}
