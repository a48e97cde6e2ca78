/*
 * Cordova plugin that forwards push-notification requests from the web layer to an
 * AbstractPushManager, which is an FCMManager instance only when a stored preference says Google
 * services are available. execute parses the action name, answers with a not-supported push error
 * when no manager exists, and otherwise dispatches to one helper per action. Most helpers wrap the
 * Cordova callback in a WMFCallbackAdapter and leave the reply to the manager. ACTION_SET_UDID
 * replies by itself right away, and ACTION_BIND_LISTENER hands the raw callback to the manager as
 * a long-lived listener.
 */
package com.plugin;

import com.priveria.shc.common.SHCPreferences;
import com.priveria.shc.push.AbstractPushManager;
import com.priveria.shc.push.fcm.FCMManager;
import com.priveria.shc.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class PushManager extends BaseCordovaPlugin {
    private final static String TAG = PushManager.class.getSimpleName();
    /**
     * Null when Google services are reported unavailable; execute checks this before any dispatch.
     */
    private AbstractPushManager mPushManager;

    // action type to use from WMF
    private enum ActionType {
        ACTION_BIND_LISTENER, // 리스너 바인드
        ACTION_GET_UDID, // udid를 리턴한다.
        ACTION_SET_UDID, // udid를 저장한다.
        ACTION_GET_TOKEN, // push token을 리턴한다.
        ACTION_GET_NOTIFICATION_ENABLED, // push 수신여부를 리턴한다.
        ACTION_SET_NOTIFICATION_ENABLED // push 수신여부를 선택한다.
    };

    private enum ParamKey {
        udid, token, enabled
    };

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        /* 구글 서비스 오류 방어 로직 */
        if (SHCPreferences.getGoogleServiceAvailable(cordova.getActivity())) {
            mPushManager = FCMManager.getInstance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPushManager != null) {
            // Releases the manager's state when the plugin is destroyed; this step is skipped when
            // push was never available.
            mPushManager.clear();
        }
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, "execute :: action = " + action + ", args = " + args);

        ActionType actionType;
        try {
            actionType = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            // Unrecognised action names return false before the availability check, so they never
            // receive the push error.
            return false;
        }
        if (mPushManager == null) { // no Google services: no push
            new WMFCallbackAdapter(action, callbackContext).onError(WMFError.createPushError(WMFError.Type.NOT_SUPPORTED));
            return true;
        }

        switch (actionType) {
            case ACTION_BIND_LISTENER:
                bindListener(callbackContext);
                break;

            case ACTION_GET_UDID:
                getUdid(action, args, callbackContext);
                break;

            case ACTION_SET_UDID:
                setUdid(action, args, callbackContext);
                break;

            case ACTION_GET_TOKEN:
                getToken(action, args, callbackContext);
                break;

            case ACTION_GET_NOTIFICATION_ENABLED:
                getNotificationEnabled(action, args, callbackContext);
                break;

            case ACTION_SET_NOTIFICATION_ENABLED:
                setNotificationEnabled(action, args, callbackContext);
                break;
        }
        return true;
    }

    private void bindListener(CallbackContext callbackContext) {
        mPushManager.setListener(callbackContext);

        // An empty OK result with keepCallback set leaves the JavaScript callback open, so the
        // manager can send further results on it.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
        pluginResult.setKeepCallback(true);
        callbackContext.sendPluginResult(pluginResult);
    }

    private void getToken(String action, JSONArray args, CallbackContext callbackContext) {
        mPushManager.getToken(new WMFCallbackAdapter(action, callbackContext));
    }

    private void getUdid(String action, JSONArray args, CallbackContext callbackContext) {
        mPushManager.getDeviceUuid(cordova.getActivity(), new WMFCallbackAdapter(action, callbackContext));
    }

    private void setUdid(String action, JSONArray args, CallbackContext callbackContext) {
        // The udid is read by key from the args array, and success is reported straight after the
        // store call without waiting on the manager.
        String udid = getStringFromJsonArray(args, ParamKey.udid.toString());
        mPushManager.setUdid(cordova.getActivity(), udid);
        new WMFCallbackAdapter(action, callbackContext).onSuccess();
    }

    private void getNotificationEnabled(String action, JSONArray args, CallbackContext callbackContext) {
        mPushManager.getNotificationEnabled(cordova.getActivity(), new WMFCallbackAdapter(action, callbackContext));
    }

    private void setNotificationEnabled(String action, JSONArray args, CallbackContext callbackContext) {
        String enabledString = getStringFromJsonArray(args, ParamKey.enabled.toString());
        // parseBoolean yields true only for "true" in any letter case; any other string, or null,
        // turns notifications off.
        boolean enabled = Boolean.parseBoolean(enabledString);
        mPushManager.setNotificationEnabled(cordova.getActivity(), enabled, new WMFCallbackAdapter(action, callbackContext));
    }
}
