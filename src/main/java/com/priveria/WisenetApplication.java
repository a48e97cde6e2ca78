package com.priveria;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any activity is visible by counting start and stop events across all activities.
 * Registering itself in onCreate is what makes the count move. The other lifecycle callbacks are
 * left empty.
 */
public class WisenetApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities; in Android's usual order the next activity starts before
     * the old one stops, so a screen switch keeps this above zero.
     */
    private int mStartedActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    /** True while none of the app's activities is in the foreground. */
    public boolean isBackground() {
        return mStartedActivityCount == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
