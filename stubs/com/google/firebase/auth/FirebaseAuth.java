/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), an outside sign-in
 * service that is not rebuilt: it only hands out the one instance the app asks for.
 */
package com.google.firebase.auth;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
