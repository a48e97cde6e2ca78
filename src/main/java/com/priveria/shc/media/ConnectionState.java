/*
 * Pairs a state name with the wall-clock time in milliseconds when it was created.
 */
package com.priveria.shc.media;

public class ConnectionState {
    private String mName;
    private long mTime;

    public ConnectionState(String name) {
        mName = name;
        mTime = System.currentTimeMillis();
    }

    public String getName() {
        return mName;
    }

    public long getTime() {
        return mTime;
    }

}
