/*
 * Holds one custom permission name string in a nested permission class.
 */
package com.priveria.shcmobile;

/** Permission name constants. */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.priveria.wisenet.installation.permission.C2D_MESSAGE";
    }
}
