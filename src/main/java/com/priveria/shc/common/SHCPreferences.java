/*
 * Static getters and setters for app settings kept in Android SharedPreferences, each pairing a
 * fixed key with a default value. The turn-token pair reads and writes a file named by the caller.
 * Video quality, udid and the two flags share the DEFAULT_PREFERENCE_NAME file. Every accessor
 * opens its file in MODE_PRIVATE through a private typed helper, and every write goes through
 * Editor.apply.
 */
package com.priveria.shc.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SHCPreferences {
	/**
	 * File name shared by every setting that takes no file name argument.
	 */
	private static final String		DEFAULT_PREFERENCE_NAME		= "";

	private static final String		KEY_TURN_TOKEN				= "turn_token";
	private static final String		KEY_TURN_TOKEN_EXPIRE_TIME	= "turn_token_expire_time";
	private static final String		KEY_VIDEO_QUALITY			= "video_quality";
	private static final String		KEY_UDID					= "udid";
	private static final String		KEY_NOTIFICATION_ENABLED	= "notification_enabled";
	private static final String		KEY_GOOGLE_SERVICE_AVAILABLE	= "google_service_available";


	/**
	 * Stored in the caller-named file, so getTurnToken needs the same name to read it back.
	 */
	public static void setTurnToken(Context context, String preferenceName, String turnToken) {
		setString(context, preferenceName, KEY_TURN_TOKEN, turnToken);
	}

	public static String getTurnToken(Context context, String preferenceName) {
		// Returns an empty string until a token has been stored.
		return getString(context, preferenceName, KEY_TURN_TOKEN, "");
	}

	public static void setTurnTokenExpireTime(Context context, String preferenceName, long expireTime) {
		setLong(context, preferenceName, KEY_TURN_TOKEN_EXPIRE_TIME, expireTime);
	}

	public static long getTurnTokenExpireTime(Context context, String preferenceName) {
		// Returns 0 when no expiry time was stored.
		return getLong(context, preferenceName, KEY_TURN_TOKEN_EXPIRE_TIME, 0);
	}

	public static void setVideoQuality(Context context, int videoQuality) {
		setInt(context, DEFAULT_PREFERENCE_NAME, KEY_VIDEO_QUALITY, videoQuality);
	}

	public static int getVideoQuality(Context context) {
		// Returns 0 until a quality has been saved.
		return getInt(context, DEFAULT_PREFERENCE_NAME, KEY_VIDEO_QUALITY, 0);
	}

	public static void setUdid(Context context, String udid) {
		setString(context, DEFAULT_PREFERENCE_NAME, KEY_UDID, udid);
	}

	public static String getUdid(Context context) {
		// Returns an empty string when no udid is stored.
		return getString(context, DEFAULT_PREFERENCE_NAME, KEY_UDID, "");
	}
	
	public static void setNotificationEnabled(Context context, boolean enabled) {
		setBoolean(context, DEFAULT_PREFERENCE_NAME, KEY_NOTIFICATION_ENABLED, enabled);
	}

	public static boolean getNotificationEnabled(Context context) {
		// Defaults to true, so notifications count as enabled until they are turned off.
		return getBoolean(context, DEFAULT_PREFERENCE_NAME, KEY_NOTIFICATION_ENABLED, true);
	}

	public static void setGoogleServiceAvailable(Context context, boolean googleServiceAvailable) {
		setBoolean(context, DEFAULT_PREFERENCE_NAME, KEY_GOOGLE_SERVICE_AVAILABLE, googleServiceAvailable);
	}

	public static boolean getGoogleServiceAvailable(Context context) {
		// Also defaults to true when never written.
		return getBoolean(context, DEFAULT_PREFERENCE_NAME, KEY_GOOGLE_SERVICE_AVAILABLE, true);
	}

	/**
	 * Each typed reader returns the default when the key is absent; per SharedPreferences, a key
	 * stored under another type throws ClassCastException.
	 */
	private static String getString(Context context, String preferenceName, String key, String defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}

	/**
	 * Each writer uses apply, so the next read sees the value at once, while the disk write runs
	 * in the background and reports no failure.
	 */
	private static void setString(Context context, String preferenceName, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.apply();
	}

	private static long getLong(Context context, String preferenceName, String key, long defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return pref.getLong(key, defaultValue);
	}

	private static void setLong(Context context, String preferenceName, String key, long value) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	private static int getInt(Context context, String preferenceName, String key, int defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return pref.getInt(key, defaultValue);
	}

	private static void setInt(Context context, String preferenceName, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	private static boolean getBoolean(Context context, String preferenceName, String key, boolean defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return pref.getBoolean(key, defaultValue);
	}

	private static void setBoolean(Context context, String preferenceName, String key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

}
