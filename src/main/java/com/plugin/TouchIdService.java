/*
 * Exposes fingerprint authentication to the Cordova web layer through the Reprint library: a
 * supported check, a verify that starts or cancels a scan, and an explicit cancel. execute
 * dispatches on the action name. verify goes through start to Reprint.authenticate, and that
 * call's listener reports back through showSuccess or showError. The running and error flags, and
 * the callback context saved by the verify action, are shared by every action and by the
 * asynchronous listener, so a scan's outcome reaches whichever context the latest verify stored.
 */
package com.plugin;

import android.hardware.fingerprint.FingerprintManager;

import com.lanmelix.core.AuthenticationFailureReason;
import com.lanmelix.core.AuthenticationListener;
import com.lanmelix.core.FingerprintReprintModule;
import com.lanmelix.core.Reprint;
import com.priveria.shc.util.Log;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchIdService extends BaseCordovaPlugin {

    private static final String TAG = TouchIdService.class.getSimpleName();
    /**
     * Set only by the verify action and read later by showSuccess and showError when the scan
     * finishes; each later verify overwrites it.
     */
    private CallbackContext callbackContext;

    /**
     * True from start until success, a fatal failure or a cancel; touchCancel and verify read it
     * to decide whether a scan is active.
     */
    private boolean running = false;
    /**
     * Marks a reported non-fatal failure; while it is true, verify does nothing.
     */
    private boolean error = false;

    /**
     * The constant names are the exact action strings the JavaScript side must pass.
     */
    private enum ActionType {
        ACTION_TOUCH_ID_IS_SUPPORTED,
        ACTION_VERIFY_TOUCH_ID,
        ACTION_CANCEL_TOUCH_ID,
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        Log.d(TAG, "execute :: action = " + action + ", args = " + args);

        ActionType type = null;

        // valueOf throws for any unknown or null action, and returning false lets Cordova report
        // the action as invalid.
        try {
            type = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        switch (type) {
            case ACTION_TOUCH_ID_IS_SUPPORTED:
                isSupported(callbackContext);
                return true;
            case ACTION_VERIFY_TOUCH_ID:
                // Saved before verify so the asynchronous listener can answer this call later.
                this.callbackContext = callbackContext;
                verify();
                return true;
            case ACTION_CANCEL_TOUCH_ID:
                touchCancel(callbackContext);
                return true;
        }

        return false;
    }

    private void isSupported(CallbackContext callbackContext) {
        Log.d(TAG, "action_touch_id_is_supported!!!!");

        // When no fingerprint is registered, the error payload is the string form of a second
        // registration check, so the page gets text rather than an object.
        if(Reprint.hasFingerprintRegistered()) {
            callbackContext.success();
        } else {
            callbackContext.error(String.valueOf(Reprint.hasFingerprintRegistered()));
        }
    }

    private void touchCancel(CallbackContext callbackContext) {
        Log.d(TAG, "action_cancel_touch_id!!!!");
        // Both branches answer success; only the text tells the page whether a scan was actually
        // stopped.
        if(running) {
            cancel();
            callbackContext.success("success");
        } else {
            callbackContext.success("not runing");
        }



    }

    private void verify() {
        Log.d(TAG, "action_verify_touch_id!!!!");
        // Acts as a toggle: a verify while a scan runs cancels it instead of starting another.
        // When error is true neither branch runs, and the call only replaces the saved callback
        // context.
        if(running && !error) {
            cancel();
        } else if(!running && !error){
            start();
        }

    }


    private void start() {
        // Set before authenticate so that a verify or cancel arriving before any result sees the
        // scan as active.
        running = true;
        startTraditional();
    }


    private void startTraditional() {
        Reprint.authenticate(new AuthenticationListener() {
            @Override
            public void onSuccess(int moduleTag) {
                showSuccess();
            }

            @Override
            public void onFailure(AuthenticationFailureReason failureReason, boolean fatal,
                                  CharSequence errorMessage, int moduleTag, int errorCode) {
                showError(failureReason, fatal, errorMessage, errorCode);
            }

        });
    }


    /**
     * Clears both flags so the next verify starts a new scan; no result is sent to the saved
     * verify context here.
     */
    private void cancel() {
        running = false;
        error = false;
        Reprint.cancelAuthentication();
    }

    private void showSuccess() {
        running = false;
        error = false;
        callbackContext.success("success");

    }

    private void showError(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int errorCode) {
        errorMessage.toString();
        JSONObject errorJson = new JSONObject();

        WMFError wmfError = null;
        // Maps the numeric code to an error type. Any code without a case falls to
        // TOUCH_ID_UNAUTHORIZED, so wmfError is never null below.
        switch (errorCode) {

            case FingerprintReprintModule.ERROR_NOT_RECOGNIZED:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_UNAUTHORIZED);
                break;

            //Fingerprint authentication is locked out
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_DISABLED);
                break;

            //The image acquired was partial
            case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_PARTIAL);
                break;

            //The image scanned was too somewhat insufficient
            case FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_INSUFFICIENT);

                break;

            //The sensor image was dirty
            case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_IMAGER_DIRTY);

                break;

            //The fingerprint image was collected too slowly
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_TOO_SLOW);

                break;

            //The fingerprint image was collected too fast
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_ACQUIRED_TOO_FAST);

                break;

            default:
                wmfError = WMFError.createTouchIdError(WMFError.Type.TOUCH_ID_UNAUTHORIZED);
                break;

        }

        try {
            // Only the type is sent, not the domain or description; the enum's toString gives its
            // wire string, e.g. TOUCH_ID_DISABLED becomes touch_id_disabled.
            errorJson.put("type", wmfError.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "@@@@@@@@@@@@error code@@@@@@@@@@@@ "+ errorCode +" "+errorJson.toString());
        callbackContext.error(errorJson);

        // After a lockout, error stays false so the next verify can act. Other failures set it,
        // which blocks verify until a fatal failure, a success or a cancel clears it.
        if(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            error = false;
        } else {
            error = true;
        }

        // A fatal failure ends the scan, so both flags reset and the next verify starts a new one;
        // e.g. a fatal lockout ends with running false and error false.
        if (fatal) {
            running = false;
            error = false;
        }
    }


}
