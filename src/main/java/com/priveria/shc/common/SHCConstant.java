/*
 * Shared constant values: timeouts and intervals in milliseconds, preference keys, firmware file
 * locations and JSON keys, and other values used across the app.
 */
package com.priveria.shc.common;

import android.graphics.Color;
import android.os.Environment;

public class SHCConstant {

	/**
	 * All timeouts here are in milliseconds: 15000, 20000 and 20000, and 3000 for the notice
	 * request.
	 */
	public static final int		COMMON_TIMEOUT_TIME						= 15 * 1000;
	public static final int		AP_LIST_TIMEOUT_TIME					= 20 * 1000;
	public static final int		SOCKET_TIMEOUT_TIME						= 20 * 1000;
	public static final int		LOCK_TIME								= 500;
	public static final int		DESABLE_COLOR							= Color.WHITE;
	public static final int		ENABLE_COLOR							= Color.TRANSPARENT;
	public static final int		NOTICE_HTTP_TIMEOUT						= 3 * 1000;
	public static final String	NOTICE_PREFERENCES_KEY					= "NoticePreferencesUrl";
	public static final String	NOTICE_INDEX_KEY						= "NoticeIndex";
	public static final int		HTTP_PORT								= 5222;
	public static final String	FIRMWARE_FILE_NAME						= "/firmwareData.json";
	/**
	 * Built from the external storage root when the class is first loaded, and FIRMWARE_SAVE_PATH
	 * is this directory plus /firmwareData.json.
	 */
	public static final String	FIRMWARE_SAVE_MKDIR						= Environment.getExternalStorageDirectory() + "/.SHC";
	public static final String	FIRMWARE_SAVE_PATH						= FIRMWARE_SAVE_MKDIR + FIRMWARE_FILE_NAME;

	public static final String	FIRMWARE_JSON_FILE_KEY_DATE				= "date";
	public static final String	FIRMWARE_JSON_FILE_KEY_MAJOR			= "major";
	public static final String	FIRMWARE_JSON_FILE_KEY_MINOR			= "minor";
	public static final String	FIRMWARE_JSON_FILE_KEY_NAME				= "name";

	public static final String	SNH_6410PN_CAMERA_OFF_AVAILABLE_FIRMWARE_VERSION	= "1.0";

	public static final String	APP_NAME								= "WiseNetMobile";

	public static final int		NOTIFICATION_ID							= 5222;

	/**
	 * 3 h is 10,800,000 ms and 1 h is 3,600,000 ms; both products fit in int before widening to
	 * long.
	 */
	public static final long	FIRMDATA_EXPIRE_TIME					= 3 * 60 * 60 * 1000;														// 3시간

	public static final long	FIRMWARE_UPDATE_TIME					= 1 * 60 * 60 * 1000;														// 1시간

	public static final String THUMBNAIL_FOLDER_NAME = "thumbnail";

}
