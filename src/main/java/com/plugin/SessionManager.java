/*
 * Cordova plugin that keeps a session listener callback open for the web layer and holds pending
 * login and logout callbacks, each to be answered once. execute accepts only ACTION_BIND_LISTENER,
 * storing the callback with keepCallback so it can be reused, and returns false for every other
 * action. loginSuccess answers the login callback after a timed delay, and logoutSuccess answers
 * the logout callback at once. Both clear their field afterwards, so each callback is completed at
 * most once.
 */
package com.plugin;

import com.priveria.shc.common.BaseAsyncTask;
import com.priveria.shc.common.BaseAsyncTaskCallbackAdapter;
import com.priveria.shc.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * SessionManager.java
 * 연결 상태 확인 등을 위한 플러그인
 */
public class SessionManager extends BaseCordovaPlugin {
    private static final String ACTION_BIND_LISTENER = "ACTION_BIND_LISTENER";

    private final static String EVENT_SESSION_DISCONNECTED = "event_session_disconnected";

    public enum LoginParamKey {
        id, pwd
    }

    public enum ReportParamKey {
        event_type, reason
    }

    /**
     * Delay in milliseconds, here 2000, before loginSuccess reports a successful login.
     */
    private static final int mLoginReportDelayTime = 2000;
    private static final String TAG = SessionManager.class.getSimpleName();
    private CallbackContext listenerCallbackContext;
    private CallbackContext mLoginCallbackContext, mLogoutCallbackContext;



    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, "execute :: " + action + " :: " + args);
        if (ACTION_BIND_LISTENER.equals(action)) {
            bindListener(args, callbackContext);
            return true;
        }
        return false;
    }

    private PluginResult bindListener(JSONArray args, CallbackContext callbackContext) {
        Log.d(TAG, "bindListener");
        listenerCallbackContext = callbackContext;
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
        // keepCallback leaves the JavaScript side registered for further results on this same
        // callback.
        pluginResult.setKeepCallback(true);
        callbackContext.sendPluginResult(pluginResult);
        return pluginResult;
    }

    private void loginSuccess() {
        BaseAsyncTask timer = new BaseAsyncTask("login delay timer");
        timer.setCallback(new BaseAsyncTaskCallbackAdapter() {
            @Override
            public void onTimeout() {
                super.onTimeout();

                // The null check runs when the timer fires, not when it starts, so a second timer
                // firing later finds the field cleared and sends nothing.
                if (mLoginCallbackContext != null) {
                    mLoginCallbackContext.success();
                    mLoginCallbackContext = null;
                }
            }
        });
        timer.setTimeOut(mLoginReportDelayTime);
        timer.execute();
    }

    private void logoutSuccess() {
        if (mLogoutCallbackContext != null) {
            mLogoutCallbackContext.success();
            mLogoutCallbackContext = null;
        }
    }
}
