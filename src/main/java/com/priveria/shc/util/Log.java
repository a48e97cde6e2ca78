/*
 * Holds a static debug flag that setDebugMode writes and isDebugMode reads, plus d, v, i, w and e
 * entry points shaped like android.util.Log. Every logging method has an empty body, so each call
 * returns without output.
 */
package com.priveria.shc.util;

public class Log {

	private static boolean DEBUG = true;

	public static void setDebugMode(boolean isDebug) {
		DEBUG = isDebug;
	}

	public static boolean isDebugMode() {
		return DEBUG;
	}

	public static void d(String tag, String logMessage) {
	}

	public static void v(String tag, String logMessage) {
	}

	public static void i(String tag, String logMessage) {
	}

	public static void w(String tag, String logMessage) {
	}

	public static void w(String tag, String logMessage, Exception e) {
	}

	public static void e(String tag, Exception e) {
	}

	public static void e(String tag, Throwable throwable) {
	}

	public static void e(String tag, Error error) {
	}

	public static void e(String tag, String logMessage) {
	}

	public static void e(String tag, String logMessage, Exception e) {
	}
}
