/*
 * Cordova plugin that sends live-view camera actions from JavaScript to a LiveControlInterface
 * supplied by the host. execute maps the action string to an ActionType and calls a handler. Each
 * handler parses its arguments and either passes them, with a WMFCallbackAdapter, to the
 * interface, or answers at once with a NOT_SUPPORTED error. Capture and the camera-enabled check
 * may need a runtime permission: they store the action, arguments and callback in fields, and
 * onRequestPermissionResult finishes the request by matching its request code.
 * setLiveControlInterface must run before any delegating action, because the handlers call the
 * interface field without a null check.
 */
package com.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.priveria.shc.util.Log;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveControl extends BaseCordovaPlugin {

    private static final String TAG = LiveControl.class.getSimpleName();

    /**
     * These request codes let onRequestPermissionResult tell a storage request made by capture
     * from a camera request made by getCameraEnabled, so they must stay distinct.
     */
    public static final int CAPTURE_PERMIT_REQ = 0;
    private static final int CAMERA_PERMIT_REQ = 1;
    /**
     * SharedPreferences key recording that the camera permission was requested at least once. It
     * lets getCameraEnabled tell "never asked" from "denied with don't ask again", since the
     * system shows no rationale in either case.
     */
    private static final String CAMERA_PERMIT_ASKED = "camera_permission_asked";

    // Capture Permission Variable
    Bitmap captureBitmap;
    /**
     * State of the pending storage-permission capture, together with captureBitmap above. Each
     * capture call overwrites these fields, so only the latest request is answered when the
     * permission result arrives.
     */
    String captureAction;
    JSONArray captureArgs;
    CallbackContext captureCallbackContext;

    /**
     * The same for the camera check: getCameraEnabled stores its call here, and the
     * CAMERA_PERMIT_REQ result answers through cameraCallbackContext.
     */
    String cameraAction;
    JSONArray cameraArgs;
    CallbackContext cameraCallbackContext;


    /**
     * Constant names are the strings JavaScript sends as the flip/mirror value. isFlipMode and
     * isMirrorMode compare against toString(), so renaming a constant changes the accepted input.
     */
    public enum FlipMirrorType {
        normal, flip, mirror, flip_mirror
    }


    /**
     * Constant names are used verbatim through toString() as the JSON argument keys, so they must
     * match the keys the JavaScript side sends.
     */
    public enum ParamKey {
        value, channel_index, category, categories, file_name, file_names, overwrite,
        pan_type, tilt_type, preset_index, preset_name
    }


    /**
     * Parsed with valueOf in startPanTilt, so any other string throws IllegalArgumentException
     * there.
     */
    public enum PanType {
        pan_left, pan_none, pan_right
    }


    public enum TiltType {
        tilt_up, tilt_none, tilt_down
    }


    /**
     * Constant names equal the action strings passed to execute. NONE is a valid name for valueOf,
     * so it reaches the default branch and returns false.
     */
    private enum ActionType {
        NONE,
        ACTION_GET_ROTATE,
        ACTION_SET_ROTATE,
        ACTION_GET_FLIP_MIRROR,
        ACTION_SET_FLIP_MIRROR,
        ACTION_CAPTURE,
        ACTION_CAPTURE_CHANNEL,
        ACTION_CAPTURE_SCREEN,
        ACTION_DELETE_CAPTURE_IMAGE,
        ACTION_DELETE_ALL_CAPTURE_IMAGE,
        ACTION_START_PAN_TILT,
        ACTION_STOP_PAN_TILT,
        ACTION_GET_PRESET_LIST,
        ACTION_MOVE_TO_PRESET,
        ACTION_SET_PRESET,
        ACTION_REMOVE_PRESET,
        ACTION_GET_CAMERA_ENABLED, ACTION_OPEN_SETTINGS
    }

    /**
     * Host implementation that does the real work. It is null until setLiveControlInterface is
     * called, and delegating handlers dereference it without checking.
     */
    private LiveControlInterface mLiveControlInterface;

    public void setLiveControlInterface(LiveControlInterface liveControlInterface) {
        mLiveControlInterface = liveControlInterface;
    }

    /**
     * Returns false for unknown actions, so Cordova reports an invalid action. Returns true once a
     * handler is chosen, even if that handler later answers with an error. JSONException from
     * deleteCaptureImage, deleteAllCaptureImage or the JSON calls propagates to Cordova.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean result = false;
        Log.d(TAG, "execute :: action = " + action + ", args = " + args);

        ActionType actionType;
        try {
            // valueOf throws for any name that is not an ActionType constant, and for null. The
            // catch turns that into a false return instead of letting it escape.
            actionType = ActionType.valueOf(action);
        } catch (Exception excp) {
            excp.printStackTrace();
            return result;
        }

        result = true;
        switch (actionType) {
            case ACTION_GET_ROTATE:
                getRotate(action, args, callbackContext);
                break;

            case ACTION_SET_ROTATE:
                setRotate(action, args, callbackContext);
                break;

            case ACTION_GET_FLIP_MIRROR:
                getFlipMirror(action, args, callbackContext);
                break;

            case ACTION_SET_FLIP_MIRROR:
                setFlipMirror(action, args, callbackContext);
                break;

            case ACTION_CAPTURE:
                capture(action, args, callbackContext);
                break;

            case ACTION_CAPTURE_CHANNEL:
                captureChannel(action, args, callbackContext);
                break;

            case ACTION_CAPTURE_SCREEN:
                captureScreen(action, args, callbackContext);
                break;

            case ACTION_DELETE_CAPTURE_IMAGE:
                deleteCaptureImage(action, args, callbackContext);
                break;

            case ACTION_DELETE_ALL_CAPTURE_IMAGE:
                deleteAllCaptureImage(action, args, callbackContext);
                break;

            case ACTION_START_PAN_TILT:
                startPanTilt(action, args, callbackContext);
                break;

            case ACTION_STOP_PAN_TILT:
                stopPanTilt(action, args, callbackContext);
                break;

            case ACTION_GET_PRESET_LIST:
                getPresetList(action, args, callbackContext);
                break;

            case ACTION_MOVE_TO_PRESET:
                moveToPreset(action, args, callbackContext);
                break;

            case ACTION_SET_PRESET:
                setPreset(action, args, callbackContext);
                break;

            case ACTION_REMOVE_PRESET:
                removePreset(action, args, callbackContext);
                break;

            case ACTION_GET_CAMERA_ENABLED:
                getCameraEnabled(action, args, callbackContext);
                break;

            case ACTION_OPEN_SETTINGS:
                // The base context is not an Activity, so the intent needs FLAG_ACTIVITY_NEW_TASK,
                // set below; without it startActivity throws.
                Context context = cordova.getActivity().getBaseContext();

                // Opens this app's system details page, where the user can grant permissions
                // refused with "don't ask again".
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:" + context.getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

                // Success is sent right after launching the page; it does not wait for the user to
                // change anything.
                callbackContext.success("");
                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Answers {"enabled": true|false} or requests the camera permission, in three cases:
     * permission granted; rationale due or never asked; otherwise permanently denied, which needs
     * the settings page. Example: on a fresh install hasPermission, the rationale and the flag are
     * all false, so it requests. After a permanent denial the rationale is still false but the
     * flag is true, so it answers enabled false.
     */
    private void getCameraEnabled(String action, JSONArray args, CallbackContext callbackContext) {
        // Stored before the branch because the request path finishes later in
        // onRequestPermissionResult, which reads these fields.
        cameraCallbackContext = callbackContext;
        cameraAction = action;
        cameraArgs = args;
        boolean isEnable = cordova.hasPermission(Manifest.permission.CAMERA);
        SharedPreferences preferences = cordova.getActivity().getPreferences(Context.MODE_PRIVATE);
        JSONObject jsonObject = new JSONObject();
        if (isEnable) {  //Permission enable
            // Setting the flag even when permission is granted means a later call after
            // revocation, with no rationale, falls to the settings branch instead of prompting.
            preferences.edit().putBoolean(CAMERA_PERMIT_ASKED, true).apply();  //held once: asked before
            try {
                jsonObject.put("enabled", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(jsonObject);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(),
                Manifest.permission.CAMERA) || !preferences.getBoolean(CAMERA_PERMIT_ASKED, false)) {  //Permission disable but still open permission, or never asked
            // The flag is set before requesting, so after a denial with no rationale the next call
            // falls to the else branch.
            preferences.edit().putBoolean(CAMERA_PERMIT_ASKED, true).apply();
            cordova.requestPermission(this, CAMERA_PERMIT_REQ, Manifest.permission.CAMERA);
        } else {   //after don't ask again, Need to enable from settings
            try {
                jsonObject.put("enabled", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(jsonObject);
        }
    }

    /**
     * channel_index must parse as an int. parseInt throws otherwise, before the NOT_SUPPORTED
     * error below is sent, so malformed input shows up as an exception rather than as this error.
     * The other NOT_SUPPORTED handlers follow the same pattern.
     */
    private void getRotate(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        int nChannelIndex = Integer.parseInt(channelIndex.trim());

        // Reading rotation is not delegated; it is answered with a NOT_SUPPORTED live-control
        // error through the adapter.
        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    /**
     * Both values are trimmed and parsed as ints. The rotate value is passed on as given with no
     * range check here, and the interface reports back through the adapter.
     */
    private void setRotate(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String rotateType = getStringFromJsonArray(args, ParamKey.value.toString());

        int nChannelIndex = Integer.parseInt(channelIndex.trim());
        int nRotateType = Integer.parseInt(rotateType.trim());
        mLiveControlInterface.setRotate(nChannelIndex, nRotateType, new WMFCallbackAdapter(action, callbackContext));
    }

    private void getFlipMirror(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        int nChannelIndex = Integer.parseInt(channelIndex.trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    private void setFlipMirror(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String flipMirrorType = getStringFromJsonArray(args, ParamKey.value.toString());

        int nChannelIndex = Integer.parseInt(channelIndex.trim());
        // The one string is split into two flags. For example, "flip_mirror" gives flip true and
        // mirror true, while "mirror" gives flip false and mirror true.
        boolean isFlipMode = isFlipMode(flipMirrorType);
        boolean isMirrorMode = isMirrorMode(flipMirrorType);
        mLiveControlInterface.setFlipMirror(nChannelIndex, isFlipMode, isMirrorMode,
                new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * With storage permission, the interface captures and saves in one call. Without it, the frame
     * is grabbed now with onCapture, kept in captureBitmap and saved in onRequestPermissionResult.
     * The saved image is therefore the frame at the moment of this call, not when the user
     * answered the prompt.
     */
    private void capture(String action, JSONArray args, CallbackContext callbackContext) {
        Log.d(TAG, "capture");
        boolean isEnable = cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set before the branch, since the permission path reads these later.
        captureAction = action;
        captureArgs = args;
        captureCallbackContext = callbackContext;

        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        int nChannelIndex = Integer.parseInt(channelIndex.trim());

        if (!isEnable) {
            captureBitmap = mLiveControlInterface.onCapture(nChannelIndex);
            cordova.requestPermission(this, CAPTURE_PERMIT_REQ, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            mLiveControlInterface.setCapture(nChannelIndex, new WMFCallbackAdapter(action, callbackContext));
        }
    }

    /**
     * Cordova calls this with the code passed to requestPermission. Only the first result entry is
     * checked, since each request here asks for a single permission. An empty grantResults counts
     * as denied.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        switch (requestCode) {
            case CAPTURE_PERMIT_REQ:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The channel index is re-read from the stored arguments, so captureArgs must
                    // still hold the arguments of the capture call that made this request.
                    String channelIndex = getStringFromJsonArray(captureArgs, ParamKey.channel_index.toString());
                    int nChannelIndex = Integer.parseInt(channelIndex.trim());

                    mLiveControlInterface.saveImage(nChannelIndex, captureBitmap, new WMFCallbackAdapter(captureAction, captureCallbackContext));
                } else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.d("TEST PERMite", "TEST1111");
                    // Denial is reported through success, not error: "Permission" when the system
                    // would still show the prompt again, and "Opensettings" when it would not and
                    // the user must go through ACTION_OPEN_SETTINGS. Callers must check the
                    // string.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Denied, but still possible Permission
                        Log.d("TEST PERMite", "TEST1111 - 1");
                        captureCallbackContext.success("Permission");
                    } else {
                        Log.d("TEST PERMite", "TEST1111 - 2");
                        captureCallbackContext.success("Opensettings");

                    }
                }
                break;
            case CAMERA_PERMIT_REQ:
                // Camera denial goes to the error callback as PERMISSION_DENIED, unlike the
                // storage case above.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    WMFError error = WMFError.createLiveControlError(WMFError.Type.PERMISSION_DENIED);
                    new WMFCallbackAdapter(cameraAction, cameraCallbackContext).onError(error);
                } else {
                    // JSONObject.put declares JSONException, which propagates out of this method.
                    cameraCallbackContext.success(new JSONObject().put("enabled", true));
                }
                break;
        }
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case; any other text, or null,
     * means no overwrite. The channel index must parse as an int.
     */
    private void captureChannel(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String category = getStringFromJsonArray(args, ParamKey.category.toString());
        String fileName = getStringFromJsonArray(args, ParamKey.file_name.toString());
        String overwrite = getStringFromJsonArray(args, ParamKey.overwrite.toString());

        int nChannelIndex = Integer.parseInt(channelIndex.trim());
        boolean bOverwrite = Boolean.valueOf(overwrite);
        mLiveControlInterface.setCaptureChannel(nChannelIndex, category, fileName, bOverwrite, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Same argument handling as captureChannel, but no channel index is read.
     */
    private void captureScreen(String action, JSONArray args, CallbackContext callbackContext) {
        String category = getStringFromJsonArray(args, ParamKey.category.toString());
        String fileName = getStringFromJsonArray(args, ParamKey.file_name.toString());
        String overwrite = getStringFromJsonArray(args, ParamKey.overwrite.toString());

        boolean bOverwrite = Boolean.valueOf(overwrite);
        mLiveControlInterface.setCaptureScreen(category, fileName, bOverwrite, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * category goes through the helper, but file_names is read straight from the first argument,
     * which must be a JSON object. getJSONArray throws JSONException when the key is missing or
     * not an array, and that propagates out of execute.
     */
    private void deleteCaptureImage(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        String category = getStringFromJsonArray(args, ParamKey.category.toString());
        JSONObject json = args.getJSONObject(0);
        JSONArray fileNames = json.getJSONArray(ParamKey.file_names.toString());

        mLiveControlInterface.deleteCaptureImage(category, fileNames, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * The first argument must be an object holding a categories array; otherwise JSONException
     * propagates out of execute.
     */
    private void deleteAllCaptureImage(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject json = args.getJSONObject(0);
        JSONArray categories = json.getJSONArray(ParamKey.categories.toString());

        mLiveControlInterface.deleteAllCaptureImage(categories, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * pan_type and tilt_type must match PanType and TiltType names exactly, for example "pan_left"
     * and "tilt_none". Otherwise valueOf throws IllegalArgumentException, which execute does not
     * catch. Valid input still ends in a NOT_SUPPORTED error.
     */
    private void startPanTilt(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String panType = getStringFromJsonArray(args, ParamKey.pan_type.toString());
        String tiltType = getStringFromJsonArray(args, ParamKey.tilt_type.toString());

        int nChannelIndex = Integer.parseInt(channelIndex.trim());
        PanType ePanType = PanType.valueOf(panType);
        TiltType eTiltType = TiltType.valueOf(tiltType);

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    private void stopPanTilt(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        int nChannelIndex = Integer.parseInt(channelIndex.trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    /**
     * Like the preset handlers below, this only parses its indices and answers NOT_SUPPORTED, and
     * each index must still parse as an int.
     */
    private void getPresetList(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        int nChannelIndex = Integer.parseInt(channelIndex.trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    private void moveToPreset(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String presetIndex = getStringFromJsonArray(args, ParamKey.preset_index.toString());

        int nChannelIndex = Integer.parseInt(channelIndex.trim());
        int nPresetIndex = Integer.parseInt(presetIndex.trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    private void removePreset(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String presetIndex = getStringFromJsonArray(args, ParamKey.preset_index.toString());

        int nChannelIndex = Integer.parseInt(channelIndex.trim());
        int nPresetIndex = Integer.parseInt(presetIndex.trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    /**
     * preset_name is read but not parsed, so only the two indices must be numeric.
     */
    private void setPreset(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndex = getStringFromJsonArray(args, ParamKey.channel_index.toString());
        String presetIndex = getStringFromJsonArray(args, ParamKey.preset_index.toString());
        String presetName = getStringFromJsonArray(args, ParamKey.preset_name.toString());

        int nChannelIndex = Integer.parseInt(channelIndex.trim());
        int nPresetIndex = Integer.parseInt(presetIndex.trim());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    /**
     * @param flipMirrorType : normal, flip, mirror, flip_mirror
     * @return boolean
     */
    private boolean isFlipMode(String flipMirrorType) {
        // Starts false, so a null or unrecognised value, which matches no branch because
        // equals(null) is false, is treated like normal.
        boolean isFlip = false;

        if (FlipMirrorType.normal.toString().equals(flipMirrorType)) {
            isFlip = false;
        } else if (FlipMirrorType.flip.toString().equals(flipMirrorType)) {
            isFlip = true;
        } else if (FlipMirrorType.mirror.toString().equals(flipMirrorType)) {
            isFlip = false;
        } else if (FlipMirrorType.flip_mirror.toString().equals(flipMirrorType)) {
            isFlip = true;
        }

        return isFlip;
    }

    /**
     * @param flipMirrorType : normal, flip, mirror, flip_mirror
     * @return boolean
     */
    private boolean isMirrorMode(String flipMirrorType) {
        // Mirror is true only for mirror and flip_mirror; anything else, including unknown text or
        // null, gives false.
        boolean isMirror = false;

        if (FlipMirrorType.normal.toString().equals(flipMirrorType)) {
            isMirror = false;
        } else if (FlipMirrorType.flip.toString().equals(flipMirrorType)) {
            isMirror = false;
        } else if (FlipMirrorType.mirror.toString().equals(flipMirrorType)) {
            isMirror = true;
        } else if (FlipMirrorType.flip_mirror.toString().equals(flipMirrorType)) {
            isMirror = true;
        }

        return isMirror;
    }
}
