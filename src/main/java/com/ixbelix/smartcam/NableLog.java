/*
 * Filters Android log output through two static settings, an on/off flag and a minimum level, that
 * setEnableLog and setLogLevel change for all later calls; each level method prints only when the
 * flag is on and the configured level's ordinal is at or below its own.
 */
package com.ixbelix.smartcam;

import android.util.Log;

public class NableLog {

    static CallManager.LogLevel mLogLevel = CallManager.LogLevel.LS_VERBOSE;

    static boolean mEnableLog = true;

    static void setEnableLog(boolean enable) {
        mEnableLog = enable;
    }

    static void setLogLevel(CallManager.LogLevel level) {
        mLogLevel = level;
    }

    /**
     * Prints only at LS_SENSITIVE or LS_VERBOSE; with LS_INFO, ordinal 2 exceeds 1, so the message
     * is dropped.
     */
    static void v(String tag, String msg) {
        if (mEnableLog && mLogLevel.ordinal() <= CallManager.LogLevel.LS_VERBOSE.ordinal())
            Log.v(tag, msg);
    }

    static void i(String tag, String msg) {
        if (mEnableLog && mLogLevel.ordinal() <= CallManager.LogLevel.LS_INFO.ordinal())
            Log.i(tag, msg);
    }

    static void w(String tag, String msg) {
        if (mEnableLog && mLogLevel.ordinal() <= CallManager.LogLevel.LS_WARNING.ordinal())
            Log.w(tag, msg);
    }

    static void e(String tag, String msg) {
        if (mEnableLog && mLogLevel.ordinal() <= CallManager.LogLevel.LS_ERROR.ordinal())
            Log.e(tag, msg);
    }

    /**
     * Ignores the enable flag, and since LS_SC is the last ordinal the check always passes, so
     * these messages always print at info level.
     */
    static void sc(String tag, String msg) {
        if (mLogLevel.ordinal() <= CallManager.LogLevel.LS_SC.ordinal())
            Log.i(tag, msg);
    }
}
