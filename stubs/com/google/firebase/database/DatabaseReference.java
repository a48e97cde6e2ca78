/*
 * Stand-in for the Firebase Realtime Database reference type (com.google.firebase:firebase-database),
 * an outside service that is not rebuilt: the app only declares a field of this type.
 */
package com.google.firebase.database;

public class DatabaseReference {
}
