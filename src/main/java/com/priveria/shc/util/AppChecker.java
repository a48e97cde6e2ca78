package com.priveria.shc.util;

import android.app.Activity;

public class AppChecker {

	private static final String TAG = AppChecker.class.getSimpleName();

	/** Ends the app once its main screen is destroyed. */
	public static void finishApp(Activity activity) {
		Log.d(TAG, "[finishApp] " + activity.getClass().getSimpleName());
		activity.finishAffinity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
