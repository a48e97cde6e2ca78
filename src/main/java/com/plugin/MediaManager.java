/*
 * Bridges JavaScript calls from a Cordova web view to a native media rendering layer, and sends
 * that layer's events back to JavaScript. execute turns each action string into an ActionType
 * constant, parses the JSON arguments, and calls the matching MediaManagerInterface method with a
 * WMFCallbackAdapter that holds the action and the reply context. Along the way, touch coordinates
 * go from dp to pixels and colours from 0–255 to 0–1. Every ACTION_BIND_LISTENER action except the
 * dewarping one only stores its CallbackContext, and the MediaManagerCallback methods later push
 * event JSON through those stored contexts. setMediaInterface must run before any action that
 * reaches the native side, and stopChannel and startLiveChannel share per-channel timing in
 * playIntervalArr.
 */
package com.plugin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.priveria.shc.media.DisconnectedType;
import com.priveria.shc.util.ImageUtils;
import com.priveria.shc.util.Log;
import com.priveria.shc.util.StringUtils;
import com.priveria.shcmobile.MediaChannelManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaManager extends BaseCordovaPlugin
        implements MediaManagerCallback {

    /**
     * Request code given to cordova.requestPermission for the microphone;
     * onRequestPermissionResult matches on it to recognise the answer to that request.
     */
    private static final int MIC_PERMIT_REQ = 1;
    private final String TAG = "MediaManagerNativePlugin";

    /**
     * Native side that does the rendering and playback; nearly every action dereferences it, so it
     * must be set through setMediaInterface first or those actions throw NullPointerException.
     */
    private MediaManagerInterface mMediaManagerInterface;
    /**
     * Listener contexts stored by the bind actions in execute; each is reused for every later
     * event of its kind, so binding the same listener again replaces the earlier context.
     */
    private CallbackContext mTwowayTalkConnectionCallback;
    private CallbackContext mChannelStateCallback;
    private CallbackContext mPageScrollCallback;
    private CallbackContext mPlaybackProgressCallback;
    private CallbackContext mTapEventCallback;
    private CallbackContext mThumbnailUpdatedCallback;
    /**
     * Set by both the single-channel and the group pause actions, so onPlaybackPaused reports to
     * whichever pause request arrived most recently.
     */
    private CallbackContext mPausePlaybackChannelCallback;
    private CallbackContext mVideoCodecUpdatedCallback;
    private CallbackContext mConnectivityCallback;

    public void setMediaInterface(MediaManagerInterface mediaManagerInterface) {
        mMediaManagerInterface = mediaManagerInterface;
    }

    /**
     * Static, so shared by every instance and by any class that writes them; of these flags, the
     * code here reads only isNativeDragging, in setTranslation, which drops web-side pans while it
     * is true.
     */
    public static boolean isNativeDragging = false;
    public static boolean isNativeDoubleTap = false;
    public static boolean isNativeSingleTap = false;
    public static boolean isNativeScaling = false;

    /**
     * Chooses the roster parser in startRendering: true reads the B2C channel fields, false the
     * B2B ones; being static, the choice holds for all instances.
     */
    public static boolean IS_B2C = false;
    /**
     * Maps a channel index to the wall-clock millisecond at which stopChannel last stopped it;
     * startLiveChannel reads and then removes the entry to decide whether to delay a replay.
     */
    private HashMap<Integer, Long> playIntervalArr = new HashMap<>();

    /**
     * Returns false for any action string that is not exactly the name of an ActionType constant,
     * because valueOf is case-sensitive and throws; Cordova treats false as an unknown action.
     * JSONException from the group handlers propagates out of this method, while other parse
     * failures surface as unchecked exceptions from the handlers.
     */
    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, "execute :: action = " + action);

        ActionType actionType;
        try {
            actionType = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        switch (actionType) {

            case ACTION_BIND_LISTENER_TWOWAY_TALK:
                // The bind actions send no reply here; the stored context is answered later, once
                // per event, by the matching callback method.
                mTwowayTalkConnectionCallback = callbackContext;
                break;

            case ACTION_BIND_LISTENER_CHANNEL_STATE:
                mChannelStateCallback = callbackContext;
                break;

            case ACTION_BIND_LISTENER_PAGE_SCROLL:
                mPageScrollCallback = callbackContext;
                break;

            case ACTION_BIND_LISTENER_PLAYBACK_PROGRESS:
                mPlaybackProgressCallback = callbackContext;
                break;

            case ACTION_SET_SCALE:
                setScale(action, args, callbackContext);
                break;

            case ACTION_ON_SCALE_FINISHED:
                onScaleFinished(action, args, callbackContext);
                break;

            case ACTION_BIND_LISTENER_TAP_EVENT:
                mTapEventCallback = callbackContext;
                break;

            case ACTION_BIND_LISTENER_THUMBNAIL_UPDATED:
                mThumbnailUpdatedCallback = callbackContext;
                break;

            case ACTION_START_RENDERING:
                startRendering(action, args, callbackContext);
                break;

            case ACTION_STOP_CHANNEL:
                stopChannel(action, args, callbackContext);
                break;

            case ACTION_STOP_RENDERING:
                stopRendering(action, args, callbackContext);
                break;

            case ACTION_SET_RENDERING_TYPE:
                setRenderingType(action, args, callbackContext);
                break;

            case ACTION_SCROLL_TO_CHANNEL:
                scrollToChannel(action, args, callbackContext);
                break;

            case ACTION_HIT_TEST:
                hitTest(action, args, callbackContext);
                break;

            case ACTION_ENABLE_DIGITAL_ZOOM:
                // Both zoom actions share one interface method and differ only in the boolean; the
                // channel swipe pair below works the same way.
                mMediaManagerInterface.enableDigitalZoom(true, new WMFCallbackAdapter(action, callbackContext));
                break;

            case ACTION_DISABLE_DIGITAL_ZOOM:
                mMediaManagerInterface.enableDigitalZoom(false, new WMFCallbackAdapter(action, callbackContext));
                break;

            case ACTION_ENABLE_CHANNEL_SWIPE:
                mMediaManagerInterface.enableChannelSwipe(true, new WMFCallbackAdapter(action, callbackContext));
                break;

            case ACTION_DISABLE_CHANNEL_SWIPE:
                mMediaManagerInterface.enableChannelSwipe(false, new WMFCallbackAdapter(action, callbackContext));
                break;

            case ACTION_END_TRANSLATION:
                endTranslation(action, args, callbackContext);
                break;

            case ACTION_SET_TRANSLATION:
                setTranslation(action, args, callbackContext);
                break;

            case ACTION_SET_FILM_CONFIGURATION:
                setFilmConfiguration(action, args, callbackContext);
                break;

            case ACTION_SET_FILM_CONFIGURATION_FOR_LANDSCAPE:
                // The landscape and portrait variants pass true and false as the orientation flag;
                // the plain variant above sets both orientations.
                setFilmConfiguration(true, action, args, callbackContext);
                break;

            case ACTION_SET_FILM_CONFIGURATION_FOR_PORTRAIT:
                setFilmConfiguration(false, action, args, callbackContext);
                break;

            case ACTION_START_DRAG:
                startDrag(action, args, callbackContext);
                break;

            case ACTION_UPDATE_DRAG:
                updateDrag(action, args, callbackContext);
                break;

            case ACTION_STOP_DRAG:
                stopDrag(action, args, callbackContext);
                break;

            case ACTION_START_B2B_PLAYBACK_CHANNEL:
                startB2BPlaybackChannel(action, args, callbackContext);
                break;
            case ACTION_PAUSE_PLAYBACK_CHANNEL:
                // Stored before the pause call so it is already in place whenever onPlaybackPaused
                // fires; the same context also gets the adapter's own reply.
                mPausePlaybackChannelCallback = callbackContext;
                pausePlaybackChannel(action, args, callbackContext);
                break;
            case ACTION_RESUME_PLAYBACK_CHANNEL:
                resumePlaybackChannel(action, args, callbackContext);
                break;
            case ACTION_SEEK_PLAYBACK_CHANNEL:
                seekPlaybackChannel(action, args, callbackContext);
                break;
            case ACTION_CHANGE_PLAYBACK_SPEED:
                changePlaybackSpeed(action, args, callbackContext);
                break;

            case ACTION_START_PLAYBACK_CHANNEL_GROUP:
                startPlaybackChannelGroup(action, args, callbackContext);
                break;
            case ACTION_PAUSE_PLAYBACK_CHANNEL_GROUP:
                // Group pause shares this field with single-channel pause, so a later single pause
                // redirects group pause events and the reverse.
                mPausePlaybackChannelCallback = callbackContext;
                pausePlaybackChannelGroup(action, args, callbackContext);
                break;
            case ACTION_RESUME_PLAYBACK_CHANNEL_GROUP:
                resumePlaybackChannelGroup(action, args, callbackContext);
                break;
            case ACTION_SEEK_PLAYBACK_CHANNEL_GROUP:
                seekPlaybackChannelGroup(action, args, callbackContext);
                break;
            case ACTION_CHANGE_PLAYBACK_SPEED_CHANNEL_GROUP:
                changePlaybackSpeedChannelGroup(action, args, callbackContext);
                break;

            case ACTION_STOP_CHANNEL_GROUP:
                stopPlaybackChannelGroup(action, args, callbackContext);
                break;

            case ACTION_SHOW_PLAY_ICON:
                showPlayIcon(action, args, callbackContext);
                break;

            case ACTION_SHOW_PAUSE_ICON:
                showPauseIcon(action, args, callbackContext);
                break;

            case ACTION_SET_VISIBLE_OVERLAY_ICON:
                setVisibleOverlayIcon(action, args, callbackContext);
                break;

            case ACTION_GET_CAMERA_PASSWORD:
                // Both password actions end in a NOT_SUPPORTED error without reaching the native
                // interface.
                getCameraPassword(action, args, callbackContext);
                break;

            case ACTION_SET_CAMERA_PASSWORD:
                setCameraPassword(action, args, callbackContext);
                break;

            case ACTION_SCROLL_TO_LEFT:
                mMediaManagerInterface.scrollToLeft(new WMFCallbackAdapter(action, callbackContext));
                break;

            case ACTION_SCROLL_TO_RIGHT:
                mMediaManagerInterface.scrollToRight(new WMFCallbackAdapter(action, callbackContext));
                break;

            case ACTION_SET_ASPECT_FIT:
                setAspectFit(action, args, callbackContext);
                break;

            case ACTION_SWAP_CHANNEL:
                swapChannel(action, args, callbackContext);
                break;

            case ACTION_START_B2B_LIVE_CHANNEL:
                startLiveChannel(action, args, callbackContext);
                break;
            case ACTION_PAUSE_LIVE_CHANNEL_GROUP:
                pauseLiveChannelGroup(action, args, callbackContext);
                break;
            case ACTION_PAUSE_LIVE_CHANNEL:
                pauseLiveChannel(action, args, callbackContext);
                break;
            case ACTION_RESUME_LIVE_CHANNEL_GROUP:
                resumeLiveChannelGroup(action, args, callbackContext);
                break;
            case ACTION_RESUME_LIVE_CHANNEL:
                resumeLiveChannel(action, args, callbackContext);
                break;

            case ACTION_SELECT_CHANNEL:
                selectChannel(action, args, callbackContext);
                break;
            case ACTION_SHOW_ALL_CHANNEL_PLAY_ICON:
                showAllChannelPlayIcon(action, args, callbackContext);
                break;
            case ACTION_SHOW_ALL_CHANNEL_PAUSE_ICON:
                showAllChannelPauseIcon(action, args, callbackContext);
                break;
            case ACTION_SET_BACKGROUND_COLOR:
                setBackgroundColor(action, args, callbackContext);
                break;
            case ACTION_SET_SELECTED_CHANNEL_COLOR:
                setSelectedChannelColor(action, args, callbackContext);
                break;
            case ACTION_SET_SELECTED_CHANNEL_DIM:
                setSelectedChannelDim(action, args, callbackContext);
                break;
            case ACTION_GET_TUTK_CONNECTION_TYPE:
                getTutkConnectionType(action, args, callbackContext);
                break;
            case ACTION_ENABLE_FPS_MONITORING:
                enableFpsMonitoring(action, args, callbackContext);
                break;
            case ACTION_DISABLE_FPS_MONITORING:
                disableFpsMonitoring(action, args, callbackContext);
                break;

            case ACTION_BIND_LISTENER_SET_VIDEO_CODEC_UPDATED:
                mVideoCodecUpdatedCallback = callbackContext;
                break;

            case ACTION_BIND_LISTENER_SET_CONNECTIVITY:
                mConnectivityCallback = callbackContext;
                break;

            case ACTION_SHOW_DEWARPING_VIEW:
                showDewarpingView(action, args, callbackContext);
                break;
            case ACTION_HIDE_DEWARPING_VIEW:
                hideDewarpingView(action, args, callbackContext);
                break;
            case ACTION_BIND_LISTENER_DEWARPING_STATE:
                // Unlike the other bind actions, this listener context is handed to the native
                // side instead of being stored in a field here.
                setListenerDewarpingState(action, args, callbackContext);
                break;
            case ACTION_SET_IGNORE_DIM_CHANNEL:
                setIgnoreDimChannel(action, args, callbackContext);
                break;
            case ACTION_SET_IGNORE_THUMBNAIL_CHANNEL:
                setIgnoreThumbnailChanel(action, args, callbackContext);
                break;
            case ACTION_GET_VIEWPORT_FRAME:
                getViewportFrame(action, args, callbackContext);
                break;
            case ACTION_START_TWOWAY_TALK:
                startTwoWayTalk(action, args, callbackContext);
                break;
            case ACTION_STOP_TWOWAY_TALK:
                stopTwoWayTalk(action, args, callbackContext);
                break;

            // Also reached by ActionType constants that have no case, such as
            // ACTION_START_B2C_PLAYBACK_CHANNEL, so those are reported as unhandled too.
            default:
                return false;
        }

        // True only means the action was dispatched; the real result reaches JavaScript later
        // through the adapter or a stored listener.
        return true;
    }

    /**
     * Builds one MediaChannelInfo per element of args[0].channel_array, in array order. A
     * JSONException, such as a missing model, name, serial or available key, ends the loop and
     * returns the channels built so far, so every later channel is dropped without an error
     * reaching JavaScript.
     */
    private ArrayList<MediaChannelInfo> convertJsonToListB2C(JSONArray args) {
        ArrayList<MediaChannelInfo> list = new ArrayList<>();
        try {
            JSONObject jsonObject = (JSONObject) args.get(0);
            JSONArray rosterListJson = (JSONArray) jsonObject.get("channel_array");

            Log.d(TAG, "rosterListJson.length() = " + rosterListJson.length());

            for (int i = 0; i < rosterListJson.length(); i++) {
                JSONObject availableJsonObj = (JSONObject) rosterListJson.get(i);
                String available = availableJsonObj.getString(ChannelParamKeyB2C.available.toString());

                // Constructed with true here and with false in the B2B parser; the rest of each
                // entry comes from the B2C keys.
                MediaChannelInfo addMediaChannelInfo = new MediaChannelInfo(true);
                addMediaChannelInfo.setModelName(availableJsonObj.getString(ChannelParamKeyB2C.model.toString()));
                addMediaChannelInfo.setCameraName(availableJsonObj.getString(ChannelParamKeyB2C.name.toString()));
                addMediaChannelInfo.setSerial(availableJsonObj.getString(ChannelParamKeyB2C.serial.toString()));
                // Only the exact string "true" counts as available, so "True" or "1" becomes
                // false.
                addMediaChannelInfo.setAvailable(available.equals("true") ? true : false);

                list.add(addMediaChannelInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "list.size() = " + list.size());
        return list;
    }

    /**
     * Builds the B2B roster from args[0].channel_array. device_type, name, rtsp_channel_id,
     * rtsp_id and rtsp_pwd are required, and a missing one ends the loop with a partial list, as
     * in the B2C parser. The tunnelling port and TUTK uid are optional.
     */
    private ArrayList<MediaChannelInfo> convertJsonToListB2B(JSONArray args) {
        ArrayList<MediaChannelInfo> list = new ArrayList<>();

        try {
            JSONObject jsonObject = (JSONObject) args.get(0);
            JSONArray rosterListJson = (JSONArray) jsonObject.get("channel_array");

            Log.d(TAG, "rosterListJson.length() = " + rosterListJson.length());

            for (int i = 0; i < rosterListJson.length(); i++) {
                JSONObject availableJsonObj = (JSONObject) rosterListJson.get(i);

                String deviceType           = availableJsonObj.getString(ChannelParamKeyB2B.device_type.toString());
                String name                 = availableJsonObj.getString(ChannelParamKeyB2B.name.toString());
                String rtspChannelId        = availableJsonObj.getString(ChannelParamKeyB2B.rtsp_channel_id.toString());
                String rtspId               = availableJsonObj.getString(ChannelParamKeyB2B.rtsp_id.toString());
                String rtspPwd              = availableJsonObj.getString(ChannelParamKeyB2B.rtsp_pwd.toString());
                // A missing port yields "0". The parse below also maps any non-integer text to 0,
                // so " 1234 " trims to 1234 while "abc" becomes 0.
                String rtspTunnelingPortString  = availableJsonObj.optString(ChannelParamKeyB2B.rtsp_tunneling_port.toString(), "0");
                String  tutkUid              = availableJsonObj.optString(ChannelParamKeyB2B.tutk_uid.toString());

                int rtspTunnelingPort;
                try {
                    rtspTunnelingPort = Integer.parseInt(rtspTunnelingPortString.trim());
                } catch (NumberFormatException e) {
                    rtspTunnelingPort = 0;
                }

                MediaChannelInfo addMediaChannelInfo = new MediaChannelInfo(false);
                // The position in channel_array becomes the channel index that later actions such
                // as stopChannel and selectChannel use to address this channel.
                addMediaChannelInfo.setChannelIndex(i);
                addMediaChannelInfo.setDeviceType(deviceType);
                addMediaChannelInfo.setCameraName(name);
                addMediaChannelInfo.setRtspChannelId(rtspChannelId);
                addMediaChannelInfo.setRtspId(rtspId);
                addMediaChannelInfo.setRtspPassword(rtspPwd);
                addMediaChannelInfo.setRtspTunnelingPort(rtspTunnelingPort);
                addMediaChannelInfo.setTutkUid(tutkUid);

                list.add(addMediaChannelInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "list.size() = " + list.size());
        return list;
    }

    /**
     * Parses the channel index after trimming, so " 2 " gives 2. The request is saved in
     * talkAction, talkArgs and talkCallbackContext before the permission check so that
     * onRequestPermissionResult can answer the same caller. With RECORD_AUDIO already granted the
     * talk starts at once; otherwise only the system permission request is made here.
     */
    private void startTwoWayTalk(String action, JSONArray args, CallbackContext callbackContext) {
        Log.d(TAG, "startTwoWayTalk");

        String channelIndexString = getStringFromJsonArray(args, LiveControl.ParamKey.channel_index.toString());
        int channelIndex = Integer.parseInt(channelIndexString.trim());

        boolean isPermission = cordova.hasPermission(Manifest.permission.RECORD_AUDIO);

        talkAction = action;
        talkArgs = args;
        talkCallbackContext = callbackContext;

        if(!isPermission) {
            cordova.requestPermission(this, MIC_PERMIT_REQ, Manifest.permission.RECORD_AUDIO);
        } else {
            mMediaManagerInterface.startTwoWayTalk(channelIndex, new WMFCallbackAdapter(action, callbackContext));
        }
    }

    /**
     * The index is not trimmed here, so it must be a bare integer string; otherwise parseInt
     * throws NumberFormatException out of execute.
     */
    private void stopTwoWayTalk(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndexString = getStringFromJsonArray(args, LiveControl.ParamKey.channel_index.toString());

        int channelIndex = Integer.parseInt(channelIndexString);

        mMediaManagerInterface.stopTwoWayTalk(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Last two-way-talk request, kept for onRequestPermissionResult; each startTwoWayTalk
     * overwrites it, so only the latest caller hears the permission outcome.
     */
    String talkAction;
    JSONArray talkArgs;
    CallbackContext talkCallbackContext;

    /**
     * Handles only MIC_PERMIT_REQ and answers through talkCallbackContext with success and a
     * status string. It replies "PermissionGranted" on a grant, "Permission" when the user denied
     * but a rationale may still be shown, and "Opensettings" when denied with no rationale. An
     * empty grantResults, as on a cancelled dialog, counts as a denial. No talk session is opened
     * here; after a grant, a new start action finds the permission held and opens it.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        switch (requestCode) {
            case MIC_PERMIT_REQ:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    talkCallbackContext.success("PermissionGranted");
                }

                else if(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Android returns false after the user has chosen not to be asked again, so
                    // that branch sends "Opensettings", leaving the system settings screen as the
                    // way to grant access.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(),
                            Manifest.permission.RECORD_AUDIO)) {
                        Log.d("TEST PERMite", "TEST1111 - 1");
                        talkCallbackContext.success("Permission");
                    } else {
                        Log.d("TEST PERMite", "TEST1111 - 2");
                        talkCallbackContext.success("Opensettings");
                    }
                }
                break;
        }
    }

    /**
     * Reads args[0].channel_index as text. It returns -1 when the first argument is not an object,
     * the key is missing, or the text is not an integer. setRenderingType uses a negative result
     * to pick its all-channel overload; the other callers pass -1 on to the native side unchanged.
     */
    private int getChannelIndex(JSONArray args) {
        String channelIndexString;
        int channelIndex = -1;

        try {
            JSONObject jsonObject = (JSONObject)args.get(0);
            channelIndexString = jsonObject.getString("channel_index");

            if (channelIndexString != null) {
                channelIndex = Integer.parseInt(channelIndexString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelIndex;
    }

    /**
     * Returns null when rendering_type is missing or does not exactly name a constant. For
     * example, "full2x2" gives full2x2 but "Full2x2" gives null, and that null is passed on as is.
     */
    private RenderingType getRenderingType(JSONArray args) {
        RenderingType renderingType = null;

        try {
            JSONObject jsonObject = (JSONObject)args.get(0);
            String renderingTypeString = jsonObject.getString("rendering_type");
            renderingType = RenderingType.valueOf(renderingTypeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return renderingType;
    }

    /**
     * The roster parser follows IS_B2C, and the list is handed to the MediaChannelManager
     * singleton before rendering starts, so it is in place when the native side begins.
     * target_channel_index must be integer text; if it is not, parseInt throws out of execute
     * before the roster is stored.
     */
    private void startRendering(String action, JSONArray args, CallbackContext callbackContext) {
        ArrayList<MediaChannelInfo> list;
        if(IS_B2C) {
            list = convertJsonToListB2C(args);
        }else {
            list = convertJsonToListB2B(args);
        }

        RenderingType renderingType = getRenderingType(args);
        String targetChannelIndexString = getStringFromJsonArray(args, RequestParamKey.target_channel_index.toString());

        int targetChannelIndex = Integer.parseInt(targetChannelIndexString);

        MediaChannelManager mediaChannelManager = MediaChannelManager.getInstance();

        mediaChannelManager.setMediaChannelList(list);

        mMediaManagerInterface.startRendering(renderingType, targetChannelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Clears the singleton channel list before asking the native side to stop, so the roster
     * stored by startRendering is gone even if the stop later reports an error.
     */
    private void stopRendering(String action, JSONArray args, CallbackContext callbackContext) {
        MediaChannelManager mediaChannelManager = MediaChannelManager.getInstance();

        mediaChannelManager.clear();

        mMediaManagerInterface.stopRendering(new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * For args [{"rendering_type":"film3x3"}], the index is -1 and the layout-wide overload runs;
     * adding "channel_index":"4" sends the type to channel 4 only.
     */
    private void setRenderingType(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);
        RenderingType renderingType = getRenderingType(args);
        if (channelIndex < 0) {
            mMediaManagerInterface.setRenderingType(renderingType, new WMFCallbackAdapter(action, callbackContext));
        } else {
            mMediaManagerInterface.setRenderingType(renderingType, channelIndex, new WMFCallbackAdapter(action, callbackContext));
        }
    }

    /**
     * Starts a live stream, but delays it when the same channel was stopped less than a second
     * earlier. Through Boolean.valueOf, i_frame_only and is_rtsp_over_http are true only for
     * "true" in any letter case; any other text, or null, gives false.
     */
    private void startLiveChannel(final String action, JSONArray args, final CallbackContext callbackContext) {
        String channelIndexString = getStringFromJsonArray(args, ChannelParamKeyB2B.channel_index.toString());
        final String rtspUrl = getStringFromJsonArray(args, ChannelParamKeyB2B.rtsp_url.toString());
        String iFrameOnlyString = getStringFromJsonArray(args, ChannelParamKeyB2B.i_frame_only.toString());
        String isRtspOverHttpString = getStringFromJsonArray(args, ChannelParamKeyB2B.is_rtsp_over_http.toString());

        final int channelIndex = Integer.parseInt(channelIndexString);
        final boolean iFrameOnly = Boolean.valueOf(iFrameOnlyString);
        final boolean isRtspOverHttp = Boolean.valueOf(isRtspOverHttpString);

        // With no entry for the channel, time stays 0, so now - time is far above 1000 and
        // playback starts at once.
        long time = 0;
        if(playIntervalArr.containsKey(channelIndex)) {
            time = playIntervalArr.get(channelIndex);
        }
        long now = System.currentTimeMillis();

        // Replaying within a second of a stop is delayed a little
        if (now - time < 1000) {
            // For example, a stop recorded at 10000 ms followed by a play at 10600 gives 600 <
            // 1000, so playback is posted 500 ms later. A play at 11200 gives 1200 and starts at
            // once. Both branches remove the entry, so only the first play after a stop can be
            // delayed.
            playIntervalArr.remove(channelIndex);

            // new Handler() binds to the Looper of the calling thread and throws if that thread
            // has none; the Runnable captures the final index, URL and flags.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMediaManagerInterface.playChannel(channelIndex, rtspUrl, iFrameOnly, isRtspOverHttp, new WMFCallbackAdapter(action, callbackContext));
                }
            }, 500);
        } else {
            playIntervalArr.remove(channelIndex);
            mMediaManagerInterface.playChannel(channelIndex, rtspUrl, iFrameOnly, isRtspOverHttp, new WMFCallbackAdapter(action, callbackContext));
        }
    }


    /**
     * channel_indexes is forwarded as the raw JSON array without checking its elements; a missing
     * key throws JSONException out of execute. The live and playback group handlers below read
     * their index arrays the same way.
     */
    private void pauseLiveChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        final JSONObject jsonObject = args.getJSONObject(0);
        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        mMediaManagerInterface.pauseLiveChannelGroup(channel_indexes, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * channel_index must be integer text here, since parseInt throws on anything else;
     * resumeLiveChannel below follows the same rule.
     */
    private void pauseLiveChannel(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        String channelIndexString = getStringFromJsonArray(args, ChannelParamKeyB2B.channel_index.toString());
        int channelIndex = Integer.parseInt(channelIndexString);

        mMediaManagerInterface.pauseLiveChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    private void resumeLiveChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        final JSONObject jsonObject = args.getJSONObject(0);
        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        mMediaManagerInterface.resumeLiveChannelGroup(channel_indexes, new WMFCallbackAdapter(action, callbackContext));
    }

    private void resumeLiveChannel(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        String channelIndexString = getStringFromJsonArray(args, ChannelParamKeyB2B.channel_index.toString());
        int channelIndex = Integer.parseInt(channelIndexString);

        mMediaManagerInterface.resumeLiveChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * A missing or unparsable channel_index gives -1, and that -1 is still recorded in
     * playIntervalArr and passed to the native stop.
     */
    private void stopChannel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        // Remember the stop time so that a quick replay gets delayed
        long now = System.currentTimeMillis();
        playIntervalArr.put(channelIndex, now);

        mMediaManagerInterface.stopChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    private void scrollToChannel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        mMediaManagerInterface.scrollToChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * x and y arrive as text, are parsed as floats, then converted with
     * ImageUtils.convertDpToPixel against the application context before reaching the native side.
     * Non-numeric text makes parseFloat throw out of execute.
     */
    private void hitTest(String action, JSONArray args, CallbackContext callbackContext) {
        String touchXString = getStringFromJsonArray(args, HitTestParamKey.x.toString());
        String touchYString = getStringFromJsonArray(args, HitTestParamKey.y.toString());

        Float touchXdp = Float.parseFloat(touchXString);
        Float touchYdp = Float.parseFloat(touchYString);

        float touchX = ImageUtils.convertDpToPixel(touchXdp, cordova.getActivity().getApplicationContext());
        float touchY = ImageUtils.convertDpToPixel(touchYdp, cordova.getActivity().getApplicationContext());

        mMediaManagerInterface.hitTest(touchX, touchY, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Does nothing while isNativeDragging is set, and in that case sends no reply at all.
     * Otherwise the deltas go through the same dp-to-pixel conversion as hitTest. The adapter's
     * onSuccess(JSONObject) and onError are replaced by empty bodies, so neither outcome is
     * forwarded by this call.
     */
    private void setTranslation(String action, JSONArray args, final CallbackContext callbackContext) {
        if(!isNativeDragging) {
            String deltaXString = getStringFromJsonArray(args, TranslationParamKey.dx.toString());
            String deltaYString = getStringFromJsonArray(args, TranslationParamKey.dy.toString());

            float deltaXdp = Float.valueOf(deltaXString);
            float deltaYdp = Float.valueOf(deltaYString);

            float deltaX = ImageUtils.convertDpToPixel(deltaXdp, cordova.getActivity().getApplicationContext());
            float deltaY = ImageUtils.convertDpToPixel(deltaYdp, cordova.getActivity().getApplicationContext());

            mMediaManagerInterface.setTranslation(deltaX, deltaY, new WMFCallbackAdapter(action, callbackContext) {
                @Override
                public void onSuccess(JSONObject data) {
                }
                @Override
                public void onError(WMFError error) {
                }
            });
        }
    }

    /**
     * Uses the same emptied adapter overrides as setTranslation, so neither outcome of ending the
     * translation is forwarded from here.
     */
    private void endTranslation(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.endTranslation(new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess(JSONObject data) {
            }
            @Override
            public void onError(WMFError error) {
            }
        });
    }

    /**
     * Applies one scale, margin and vertical offset to both orientations: first landscape (true),
     * then portrait (false). The landscape call's adapter has empty onSuccess() and onError
     * overrides, which quiets those paths, while the portrait call gets an unmodified adapter. A
     * non-numeric field makes parseFloat throw before either call.
     */
    private void setFilmConfiguration(String action, JSONArray args, CallbackContext callbackContext) {
        String szScale = getStringFromJsonArray(args, ChannelParamKey.film_scale.toString());
        String szMargin = getStringFromJsonArray(args, ChannelParamKey.film_margin.toString());
        String szOffsetY = getStringFromJsonArray(args, ChannelParamKey.film_offset_y.toString());

        Float scale = Float.parseFloat(szScale);
        Float margin = Float.parseFloat(szMargin);
        Float offsetY = Float.parseFloat(szOffsetY);

        mMediaManagerInterface.setFilmConfiguration(true, scale, margin, offsetY, new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess() {}
            @Override
            public void onError(WMFError error) {}
        });

        mMediaManagerInterface.setFilmConfiguration(false, scale, margin, offsetY, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Single-orientation variant; landscape comes from the dispatch in execute, true for the
     * landscape action and false for the portrait one.
     */
    private void setFilmConfiguration(boolean landscape, String action, JSONArray args, CallbackContext callbackContext) {
        String szScale = getStringFromJsonArray(args, ChannelParamKey.film_scale.toString());
        String szMargin = getStringFromJsonArray(args, ChannelParamKey.film_margin.toString());
        String szOffsetY = getStringFromJsonArray(args, ChannelParamKey.film_offset_y.toString());

        Float scale = Float.parseFloat(szScale);
        Float margin = Float.parseFloat(szMargin);
        Float offsetY = Float.parseFloat(szOffsetY);

        mMediaManagerInterface.setFilmConfiguration(landscape, scale, margin, offsetY, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Converts x and y from dp with the same steps as hitTest. execute dispatches start, update
     * and stop drag to three interface calls, and only start and update carry a position.
     */
    private void startDrag(String action, JSONArray args, CallbackContext callbackContext) {
        String xString = getStringFromJsonArray(args, HitTestParamKey.x.toString());
        String yString = getStringFromJsonArray(args, HitTestParamKey.y.toString());

        float x = Float.parseFloat(xString);
        float y = Float.parseFloat(yString);

        float convertX = ImageUtils.convertDpToPixel(x, cordova.getActivity().getApplicationContext());
        float convertY = ImageUtils.convertDpToPixel(y, cordova.getActivity().getApplicationContext());

        mMediaManagerInterface.startDrag(convertX, convertY, new WMFCallbackAdapter(action, callbackContext));
    }

    private void updateDrag(String action, JSONArray args, CallbackContext callbackContext) {
        String xString = getStringFromJsonArray(args, HitTestParamKey.x.toString());
        String yString = getStringFromJsonArray(args, HitTestParamKey.y.toString());

        float x = Float.parseFloat(xString);
        float y = Float.parseFloat(yString);

        float convertX = ImageUtils.convertDpToPixel(x, cordova.getActivity().getApplicationContext());
        float convertY = ImageUtils.convertDpToPixel(y, cordova.getActivity().getApplicationContext());

        mMediaManagerInterface.updateDrag(convertX, convertY, new WMFCallbackAdapter(action, callbackContext));
    }

    private void stopDrag(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.stopDrag(new WMFCallbackAdapter(action, callbackContext));
    }


    /**
     * Reads rtsp_url, the start and finish dates, overlap_id, scale and rtsp_multi_password from
     * the nested playback_info object, with defaults of "0" for overlap_id and 1 for scale.
     * is_rtsp_over_http and i_frame_only come from the top level through getStringFromJsonArray. A
     * missing playback_info throws JSONException, and a non-integer overlap_id makes parseInt
     * throw.
     */
    private void startB2BPlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        int channelIndex = getChannelIndex(args);

        JSONObject jsonObject = args.getJSONObject(0);
        JSONObject playback_info = jsonObject.getJSONObject(ChannelParamKeyB2B.playback_info.toString());

        String rtspUrl = playback_info.optString(PlaybackParamKey.rtsp_url.toString());
        String startDate = playback_info.optString(PlaybackParamKey.start_date.toString());
        String finishDate = playback_info.optString(PlaybackParamKey.finish_date.toString());
        String overlapId = playback_info.optString(PlaybackParamKey.overlap_id.toString(),"0");
        int scale = playback_info.optInt(PlaybackParamKey.scale.toString(), 1);

        String rtspMultiPassword = playback_info.optString(PlaybackParamKey.rtsp_multi_password.toString());

        String isRtspOverHttpString = getStringFromJsonArray(args, ChannelParamKeyB2B.is_rtsp_over_http.toString());

        PlaybackInfo playbackInfo = new PlaybackInfo();
        playbackInfo.rtspUrl = rtspUrl;
        playbackInfo.startDate = startDate;
        playbackInfo.finishDate = finishDate;
        playbackInfo.overlapId = Integer.parseInt(overlapId);
        playbackInfo.scale = scale;
        playbackInfo.rtspMultiPassword = rtspMultiPassword;
        playbackInfo.isRtspOverHttpString = Boolean.valueOf(isRtspOverHttpString);

        String iFrameOnlyString = getStringFromJsonArray(args, ChannelParamKeyB2B.i_frame_only.toString());
        boolean iFrameOnly = Boolean.valueOf(iFrameOnlyString);

        mMediaManagerInterface.startPlaybackChannel(channelIndex, iFrameOnly, playbackInfo, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * The adapter answers the call itself; the pause outcome event later goes to
     * mPausePlaybackChannelCallback, which execute set just before this call.
     */
    private void pausePlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);
        mMediaManagerInterface.pausePlaybackChannel(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Unlike the start call, the dates and URL are read from the top level of the arguments, not
     * from a nested playback_info; seekPlaybackChannel below reads the same three fields.
     */
    private void resumePlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String startTime = getStringFromJsonArray(args, PlaybackParamKey.start_date.toString());
        String endTime = getStringFromJsonArray(args, PlaybackParamKey.finish_date.toString());
        String rtspUrl = getStringFromJsonArray(args, PlaybackParamKey.rtsp_url.toString());
        mMediaManagerInterface.resumePlaybackChannel(channelIndex, startTime, endTime, rtspUrl, new WMFCallbackAdapter(action, callbackContext));
    }

    private void seekPlaybackChannel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String startTime = getStringFromJsonArray(args, PlaybackParamKey.start_date.toString());
        String endTime = getStringFromJsonArray(args, PlaybackParamKey.finish_date.toString());
        String rtspUrl = getStringFromJsonArray(args, PlaybackParamKey.rtsp_url.toString());
        mMediaManagerInterface.seekPlaybackChannel(channelIndex, startTime, endTime, rtspUrl, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * scale must be integer text: "2" gives 2, while "0.5" makes parseInt throw
     * NumberFormatException out of execute.
     */
    private void changePlaybackSpeed(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String szScale = getStringFromJsonArray(args, PlaybackParamKey.scale.toString());

        int scale = Integer.parseInt(szScale);

        String rtspUrl = getStringFromJsonArray(args, PlaybackParamKey.rtsp_url.toString());
        mMediaManagerInterface.changePlaybackSpeed(channelIndex, scale, rtspUrl, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * channel_indexes and rtsp_urls go to the native side as parallel JSON arrays, so the URLs are
     * not stored in PlaybackInfo.rtspUrl. multiPlayback marks the info as a group playback.
     * Defaults and sources otherwise match startB2BPlaybackChannel.
     */
    private void startPlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        final JSONObject jsonObject = args.getJSONObject(0);
        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());
        JSONArray rtsp_urls = jsonObject.getJSONArray(ChannelParamKeyB2B.rtsp_urls.toString());
        JSONObject playback_info = jsonObject.getJSONObject(ChannelParamKeyB2B.playback_info.toString());

        String startDate = playback_info.optString(PlaybackParamKey.start_date.toString());
        String finishDate = playback_info.optString(PlaybackParamKey.finish_date.toString());
        String overlapId = playback_info.optString(PlaybackParamKey.overlap_id.toString(),"0");
        int scale = playback_info.optInt(PlaybackParamKey.scale.toString(),1);
        String rtspMultiPassword = playback_info.optString(PlaybackParamKey.rtsp_multi_password.toString());

        String isRtspOverHttpString = getStringFromJsonArray(args, ChannelParamKeyB2B.is_rtsp_over_http.toString());

        PlaybackInfo playbackInfo = new PlaybackInfo();
        playbackInfo.startDate          = startDate;
        playbackInfo.finishDate         = finishDate;
        playbackInfo.overlapId          = Integer.parseInt(overlapId);
        playbackInfo.scale              = scale;
        playbackInfo.rtspMultiPassword  = rtspMultiPassword;
        playbackInfo.multiPlayback      = true;
        playbackInfo.isRtspOverHttpString = Boolean.valueOf(isRtspOverHttpString);

        String iFrameOnlyString = getStringFromJsonArray(args, ChannelParamKeyB2B.i_frame_only.toString());
        boolean iFrameOnly = Boolean.valueOf(iFrameOnlyString);

        mMediaManagerInterface.startPlaybackChannelGroup(channel_indexes, iFrameOnly, rtsp_urls, playbackInfo, new WMFCallbackAdapter(action, callbackContext));
    }

    private void pausePlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        final JSONObject jsonObject = args.getJSONObject(0);
        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        mMediaManagerInterface.pausePlaybackChannelGroup(channel_indexes, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Only start_date is read, from the top level, and it applies to every channel in the group.
     */
    private void resumePlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        final JSONObject jsonObject = args.getJSONObject(0);
        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        String startTime = getStringFromJsonArray(args, PlaybackParamKey.start_date.toString());

        mMediaManagerInterface.resumePlaybackChannelGroup(channel_indexes, startTime, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Only the two dates are taken from the nested playback_info; every other PlaybackInfo field
     * keeps the value it gets from construction.
     */
    private void seekPlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject jsonObject = args.getJSONObject(0);
        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());
        JSONObject playback_info = jsonObject.getJSONObject(ChannelParamKeyB2B.playback_info.toString());

        String startDate = playback_info.optString(PlaybackParamKey.start_date.toString());
        String finishDate = playback_info.optString(PlaybackParamKey.finish_date.toString());

        PlaybackInfo playbackInfo = new PlaybackInfo();
        playbackInfo.startDate      = startDate;
        playbackInfo.finishDate     = finishDate;

        mMediaManagerInterface.seekPlaybackChannelGroup(channel_indexes, playbackInfo, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * scale is read straight from the first argument with optString, and it must be integer text,
     * since parseInt throws on anything else.
     */
    private void changePlaybackSpeedChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject jsonObject = args.getJSONObject(0);
        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());
        String scaleString = jsonObject.optString(PlaybackParamKey.scale.toString());
        int scale = Integer.parseInt(scaleString);

        mMediaManagerInterface.changePlaybackSpeedChannelGroup(channel_indexes, scale, new WMFCallbackAdapter(action, callbackContext));
    }

    private void stopPlaybackChannelGroup(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject jsonObject = args.getJSONObject(0);

        JSONArray channel_indexes = jsonObject.getJSONArray(ChannelParamKeyB2B.channel_indexes.toString());

        mMediaManagerInterface.stopPlaybackChannelGroup(channel_indexes, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; anything else hides the
     * icon. A missing channel_index passes -1 through. showPauseIcon below works the same way.
     */
    private void showPlayIcon(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String szShow = getStringFromJsonArray(args, CommonParamKey.show.toString());

        Boolean show = Boolean.parseBoolean(szShow);
        mMediaManagerInterface.showPlayIcon(channelIndex, show, new WMFCallbackAdapter(action, callbackContext));
    }

    private void showPauseIcon(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String szShow = getStringFromJsonArray(args, CommonParamKey.show.toString());

        Boolean show = Boolean.parseBoolean(szShow);
        mMediaManagerInterface.showPauseIcon(channelIndex, show, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * overlay_id is forwarded as raw text without parsing; visible follows parseBoolean.
     */
    private void setVisibleOverlayIcon(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String visibleString = getStringFromJsonArray(args, CommonParamKey.visible.toString());
        String overlayIdString = getStringFromJsonArray(args, CommonParamKey.overlay_id.toString());

        boolean visible = Boolean.parseBoolean(visibleString);
        mMediaManagerInterface.setVisibleOverlayIcon(channelIndex, visible, overlayIdString, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Every call fails with a NOT_SUPPORTED live-control error through the adapter, whatever
     * channel index was read.
     */
    private void getCameraPassword(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    /**
     * Like getCameraPassword, every call fails with NOT_SUPPORTED; the password read here never
     * reaches the native side.
     */
    private void setCameraPassword(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);
        String password = getStringFromJsonArray(args, RequestParamKey.password.toString());

        WMFError error = WMFError.createLiveControlError(WMFError.Type.NOT_SUPPORTED);
        new WMFCallbackAdapter(action, callbackContext).onError(error);
    }

    /**
     * delta_scale goes to the native side unchanged, while the focus point is converted from dp.
     * The adapter's onSuccess(JSONObject) is emptied so success data is not forwarded, but onError
     * keeps the adapter's own handling.
     */
    private void setScale(String action, JSONArray args, CallbackContext callbackContext) {

        String deltaScaleString = getStringFromJsonArray(args, ScaleParamKey.delta_scale.toString());
        String focusXString = getStringFromJsonArray(args, ScaleParamKey.focus_x.toString());
        String focusYString = getStringFromJsonArray(args, ScaleParamKey.focus_y.toString());

        Float deltaScale = Float.parseFloat(deltaScaleString);
        Float focusXdp = Float.parseFloat(focusXString);
        Float focusYdp = Float.parseFloat(focusYString);

        float focusX = ImageUtils.convertDpToPixel(focusXdp, cordova.getActivity().getApplicationContext());
        float focusY = ImageUtils.convertDpToPixel(focusYdp, cordova.getActivity().getApplicationContext());

        mMediaManagerInterface.setScale(deltaScale, focusX, focusY, new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess(JSONObject data) {
            }
        });
    }

    /**
     * Same partial override as setScale: success is not forwarded, errors keep the adapter's
     * handling.
     */
    private void onScaleFinished(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.onScaleFinished(new WMFCallbackAdapter(action, callbackContext) {
            @Override
            public void onSuccess(JSONObject data) {
            }
        });
    }

    /**
     * Copies the indexes in order as JSON numbers, so {2, 3} becomes [2,3] and an empty array
     * becomes [].
     */
    private JSONArray getJsonArray(int[] channelIndexes) {
        JSONArray jsonArray = new JSONArray();

        for (int channelIndex : channelIndexes) {
            jsonArray.put(channelIndex);
        }
        return jsonArray;
    }

    /**
     * Every value is a string, so index 3 is sent as "3". disconnected_reason is added only for a
     * non-null reason, as the constant name such as "timeout", so the connecting and connected
     * events carry only value and channel_index.
     */
    private JSONObject getChannelStateJSON(String eventValue, int channelIndex, DisconnectedReason disconnectedReason) {
        Map<String, String> callbackResultMap = new HashMap<>();
        callbackResultMap.put("value", eventValue);
        callbackResultMap.put("channel_index", String.valueOf(channelIndex));

        if (disconnectedReason != null) {
            callbackResultMap.put("disconnected_reason", disconnectedReason.toString());
        }
        return new JSONObject(callbackResultMap);
    }

    /**
     * Both path and index are strings in the payload; the index is stringified as in the
     * channel-state JSON.
     */
    private JSONObject getThumbnailJSON(String thumbnailPath, int channelIndex) {
        Map<String, String> callbackResultMap = new HashMap<>();
        callbackResultMap.put("thumbnail", thumbnailPath);
        callbackResultMap.put("channel_index", String.valueOf(channelIndex));

        return new JSONObject(callbackResultMap);
    }

    /**
     * Sends value plus a numeric channel_indexes array to the page-scroll listener. The three
     * callbacks below share this and differ only in the value: scroll_begin, scroll_end or
     * page_changed.
     */
    private void reportPageScroll(String eventValue, int[] channelIndexes) {
        JSONObject reportJsonObj =  new JSONObject();

        try {
            reportJsonObj.put(ReportParamKey.value.toString(), eventValue);
            reportJsonObj.put(ReportParamKey.channel_indexes.toString(), getJsonArray(channelIndexes));
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        successReport(mPageScrollCallback, reportJsonObj);
    }

    @Override
    public void onPageScrollBegin(int[] channelIndex) {
        Log.d(TAG, "[onPageScrollBegin] item = " + Arrays.toString(channelIndex));
        reportPageScroll("scroll_begin", channelIndex);
    }

    @Override
    public void onPageScrollEnd(int[] channelIndex) {
        Log.d(TAG, "[onPageScrollEnd] item = " + Arrays.toString(channelIndex));
        reportPageScroll("scroll_end", channelIndex);
    }

    @Override
    public void onPageChanged(int[] channelIndex) {
        Log.d(TAG, "[onPageChanged] item = " + Arrays.toString(channelIndex));
        reportPageScroll("page_changed", channelIndex);
    }

    @Override
    public void onThumbnailImageChanged(int channelIndex, String thumbnailPath) {
        Log.d(TAG, "[onThumbnailImageChanged] channelIndex = " + channelIndex + " , thumbnailPath = " + thumbnailPath);
        JSONObject jsonObject = getThumbnailJSON(thumbnailPath, channelIndex);
        successReport(mThumbnailUpdatedCallback, jsonObject);
    }

    @Override
    public void onStartConnecting(int channelIndex) {
        Log.d(TAG, "[onStartConnecting] channelIndex = " + channelIndex);
        // The three channel-state events share one listener and differ in value: connecting,
        // connected, or disconnected with its reason.
        JSONObject jsonObject = getChannelStateJSON("connecting", channelIndex, null);
        successReport(mChannelStateCallback, jsonObject);
    }

    @Override
    public void onStartPlaying(int channelIndex) {
        Log.d(TAG, "[onStartPlaying] channelIndex = " + channelIndex);
        try {
            JSONObject jsonObject = getChannelStateJSON("connected", channelIndex, null);
            successReport(mChannelStateCallback, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopPlaying(int channelIndex, DisconnectedReason disconnectedReason) {
        Log.d(TAG, "[onStopPlaying] channelIndex = " + channelIndex + ", reason = " + disconnectedReason);
        JSONObject jsonObject = getChannelStateJSON("disconnected", channelIndex, disconnectedReason);
        successReport(mChannelStateCallback, jsonObject);
    }

    @Override
    public void onDoubleTap(int channelIndex) {
        Log.d(TAG, "[onDoubleTap] channelIndex = " + channelIndex);
        // Unlike the channel-state events, channel_index is put here as a JSON number, not a
        // string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ReportParamKey.channel_index.toString(), channelIndex);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        successReport(mTapEventCallback, jsonObject);
    }

    /**
     * Sends an empty object, so the listener can tell neither which channel paused nor whether the
     * pause succeeded; both appear only in the log.
     */
    @Override
    public void onPlaybackPaused(int channelIndex, boolean success) {
        Log.d(TAG, "[onPlaybackPaused] channelIndex = " + channelIndex + ", " + success);
        JSONObject jsonObject = new JSONObject();
        successReport(mPausePlaybackChannelCallback, jsonObject);
    }

    /**
     * time is treated as seconds, since it is multiplied by 1000 to build the Date; for example 90
     * becomes 90000 ms. The UTC, US-locale formatting feeds only the log line, and the listener
     * receives the raw seconds under timestamp.
     */
    @Override
    public void onPlaybackPresentationTime(int channelIndex, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Log.d(TAG, "[onPlaybackPresentationTime] channelIndex = " + channelIndex + ", " + time + ", " + sdf.format(new Date(time * 1000)));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ReportParamKey.channel_index.toString(), channelIndex);
            jsonObject.put(ReportParamKey.timestamp.toString(), time);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        successReport(mPlaybackProgressCallback, jsonObject);
    }

    /**
     * Sends channel, codec name, width and height together; width and height are JSON numbers.
     */
    @Override
    public void onVideoCodecUpdated(int channelIndex, String codec, int width, int height) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ReportParamKey.channel_index.toString(), channelIndex);
            jsonObject.put(ReportParamKey.codec.toString(), codec);
            jsonObject.put(ReportParamKey.width.toString(), width);
            jsonObject.put(ReportParamKey.height.toString(), height);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        successReport(mVideoCodecUpdatedCallback, jsonObject);
    }

    /**
     * Does nothing when no connectivity listener is bound. renderingTimeout is divided by 1000
     * with integer division, so 15500 reports 15 and 999 reports 0.
     */
    @Override
    public void onConnectivityUpdated(int channelIndex, int renderingTimeout) {
        if (mConnectivityCallback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ReportParamKey.channel_index.toString(), channelIndex);
                jsonObject.put(ReportParamKey.rendering_timeout.toString(), renderingTimeout / 1000);
            } catch (Exception e) {
                Log.e(TAG, e);
            }
            successReport(mConnectivityCallback, jsonObject);
        }
    }

    /**
     * A DisconnectedType of NONE reports value "connected". Any other type reports "disconnected"
     * with the type's toString lowercased as disconnected_reason. Nothing is sent when no talk
     * listener is bound.
     */
    @Override
    public void onTalkConnectivityUpdated(int channelIndex, DisconnectedType disconnectedType) {
        Log.d("TEST", "[TALK] onTalkConnectivityUpdated() " + disconnectedType.toString());

        if ( mTwowayTalkConnectionCallback != null ) {
            JSONObject jsonObject = new JSONObject();

            try
            {
                if(disconnectedType.equals(DisconnectedType.NONE)) {
                    jsonObject.put("channel_index", channelIndex);
                    jsonObject.put("value", "connected");
                } else {
                    jsonObject.put("channel_index", channelIndex);
                    jsonObject.put("disconnected_reason", disconnectedType.toString().toLowerCase());
                    jsonObject.put("value", "disconnected");
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, e);
            }

            successReport(mTwowayTalkConnectionCallback, jsonObject);
        }


    }

    /**
     * enable becomes true only for "true" in any letter case; anything else turns aspect fit off.
     */
    private void setAspectFit(String action, JSONArray args, CallbackContext callbackContext) {
        String enableString = getStringFromJsonArray(args, RequestParamKey.enable.toString());

        boolean isEnable = Boolean.valueOf(enableString);

        mMediaManagerInterface.setAspectFit(isEnable, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Both indexes must be integer text, since parseInt throws out of execute otherwise.
     */
    private void swapChannel(String action, JSONArray args, CallbackContext callbackContext) {
        String indexAString = getStringFromJsonArray(args, RequestParamKey.channel_index_a.toString());
        String indexBString = getStringFromJsonArray(args, RequestParamKey.channel_index_b.toString());

        int indexA = Integer.parseInt(indexAString);
        int indexB = Integer.parseInt(indexBString);
        mMediaManagerInterface.swapChannel(indexA, indexB, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * channel_index is read under the B2C key and must be integer text. When StringUtils.isEmpty
     * accepts enable_audio, audio defaults to on; otherwise only "true" in any letter case turns
     * it on, so "no" turns it off.
     */
    private void selectChannel(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndexString = getStringFromJsonArray(args, ChannelParamKeyB2C.channel_index.toString());
        int channelIndex = Integer.parseInt(channelIndexString);

        String enableString = getStringFromJsonArray(args, ChannelParamKeyB2C.enable_audio.toString());
        boolean enableAudio = (StringUtils.isEmpty(enableString) ? true : Boolean.valueOf(enableString));

        mMediaManagerInterface.selectChannel(channelIndex, enableAudio, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * The text is trimmed before parsing, so " true " shows the play icon on every channel;
     * showAllChannelPauseIcon below does the same for the pause icon.
     */
    private void showAllChannelPlayIcon(String action, JSONArray args, CallbackContext callbackContext) {
        String showString = getStringFromJsonArray(args, CommonParamKey.show.toString());
        boolean isShow = Boolean.parseBoolean(showString.trim());
        mMediaManagerInterface.showPlayIcon(isShow, new WMFCallbackAdapter(action, callbackContext));
    }

    private void showAllChannelPauseIcon(String action, JSONArray args, CallbackContext callbackContext) {
        String showString = getStringFromJsonArray(args, CommonParamKey.show.toString());
        boolean isShow = Boolean.parseBoolean(showString.trim());
        mMediaManagerInterface.showPauseIcon(isShow, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Divides each 0–255 component by 255 and fixes alpha at 1. For example, r "255", g "128", b
     * "0" gives 1.0, about 0.502, and 0.0. Nothing is clamped, so "510" becomes 2.0.
     */
    private void setBackgroundColor(String action, JSONArray args, CallbackContext callbackContext) {
        String redString = getStringFromJsonArray(args, CommonParamKey.r.toString());
        String greenString = getStringFromJsonArray(args, CommonParamKey.g.toString());
        String blueString = getStringFromJsonArray(args, CommonParamKey.b.toString());
        float r = Float.parseFloat(redString);
        float g = Float.parseFloat(greenString);
        float b = Float.parseFloat(blueString);
        float convertR = r / 255.0f;
        float convertG = g / 255.0f;
        float convertB = b / 255.0f;
        mMediaManagerInterface.setBackgroundColor(convertR, convertG, convertB, 1, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * The flag is inverted: enable "true" calls setIgnoreDimWhenSelected(false), which keeps the
     * dim, and any other text ignores it.
     */
    private void setSelectedChannelDim(String action, JSONArray args, CallbackContext callbackContext) {
        String enableString = getStringFromJsonArray(args, RequestParamKey.enable.toString());
        boolean isEnable = Boolean.valueOf(enableString);
        mMediaManagerInterface.setIgnoreDimWhenSelected(!isEnable, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Same 0–255 to 0–1 conversion and fixed alpha as setBackgroundColor, applied to the selected
     * channel's line colour.
     */
    private void setSelectedChannelColor(String action, JSONArray args, CallbackContext callbackContext) {
        String redString = getStringFromJsonArray(args, CommonParamKey.r.toString());
        String greenString = getStringFromJsonArray(args, CommonParamKey.g.toString());
        String blueString = getStringFromJsonArray(args, CommonParamKey.b.toString());
        float r = Float.parseFloat(redString);
        float g = Float.parseFloat(greenString);
        float b = Float.parseFloat(blueString);
        float convertR = r / 255.0f;
        float convertG = g / 255.0f;
        float convertB = b / 255.0f;
        mMediaManagerInterface.setSelectedChannelLineColor(convertR, convertG, convertB, 1, new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * Integer.valueOf parses the index and it is unboxed to int; non-integer text throws out of
     * execute.
     */
    private void getTutkConnectionType(String action, JSONArray args, CallbackContext callbackContext) {
        String channelIndexString = getStringFromJsonArray(args, ChannelParamKeyB2B.channel_index.toString());
        int channelIndex = Integer.valueOf(channelIndexString);

        mMediaManagerInterface.getTutkConnectionType(channelIndex, new WMFCallbackAdapter(action, callbackContext));
    }

    private void enableFpsMonitoring(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.enableFpsMonitoring(new WMFCallbackAdapter(action, callbackContext));

    }

    private void disableFpsMonitoring(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.disableFpsMonitoring(new WMFCallbackAdapter(action, callbackContext));
    }

    private void showDewarpingView(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.showDewarpingView(new WMFCallbackAdapter(action, callbackContext));
    }

    private void hideDewarpingView(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.hideDewarpingView(new WMFCallbackAdapter(action, callbackContext));
    }

    private void setListenerDewarpingState(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.setDewarpingStateListener(new WMFCallbackAdapter(action, callbackContext));
    }

    /**
     * A missing channel_index passes -1 through, and ignore is true only for "true" in any letter
     * case; setIgnoreThumbnailChanel below follows the same rules.
     */
    private void setIgnoreDimChannel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String ignoreString = getStringFromJsonArray(args, CommonParamKey.ignore.toString());
        boolean ignore = Boolean.parseBoolean(ignoreString);

        mMediaManagerInterface.setIgnoreDimChannel(channelIndex, ignore, new WMFCallbackAdapter(action, callbackContext));
    }

    private void setIgnoreThumbnailChanel(String action, JSONArray args, CallbackContext callbackContext) {
        int channelIndex = getChannelIndex(args);

        String ignoreString = getStringFromJsonArray(args, CommonParamKey.ignore.toString());
        boolean ignore = Boolean.parseBoolean(ignoreString);

        mMediaManagerInterface.setIgnoreThumbnailChannel(channelIndex, ignore, new WMFCallbackAdapter(action, callbackContext));
    }

    private void getViewportFrame(String action, JSONArray args, CallbackContext callbackContext) {
        mMediaManagerInterface.getViewportFrame(new WMFCallbackAdapter(action, callbackContext));
    }


    /**
     * Each constant name is the exact action string JavaScript sends, matched by valueOf, so
     * renaming a constant changes the JavaScript API; the declaration order does not matter.
     */
    private enum ActionType {
        ACTION_BIND_LISTENER_CHANNEL_STATE,
        ACTION_BIND_LISTENER_PAGE_SCROLL,
        ACTION_BIND_LISTENER_PLAYBACK_PROGRESS,
        ACTION_BIND_LISTENER_THUMBNAIL_UPDATED,
        ACTION_BIND_LISTENER_TWOWAY_TALK,
        ACTION_START_RENDERING,
        ACTION_STOP_RENDERING,
        ACTION_SET_RENDERING_TYPE,
        ACTION_STOP_CHANNEL,
        ACTION_SCROLL_TO_CHANNEL,
        ACTION_HIT_TEST,
        ACTION_ENABLE_DIGITAL_ZOOM,
        ACTION_DISABLE_DIGITAL_ZOOM,
        ACTION_ENABLE_CHANNEL_SWIPE,
        ACTION_DISABLE_CHANNEL_SWIPE,
        ACTION_SET_TRANSLATION,
        ACTION_END_TRANSLATION,
        ACTION_SET_FILM_CONFIGURATION,
        ACTION_SET_FILM_CONFIGURATION_FOR_LANDSCAPE,
        ACTION_SET_FILM_CONFIGURATION_FOR_PORTRAIT,
        ACTION_START_DRAG,
        ACTION_UPDATE_DRAG,
        ACTION_STOP_DRAG,
        
        ACTION_START_B2B_PLAYBACK_CHANNEL,
        ACTION_START_B2C_PLAYBACK_CHANNEL,
        ACTION_PAUSE_PLAYBACK_CHANNEL,
        ACTION_RESUME_PLAYBACK_CHANNEL,
        ACTION_SEEK_PLAYBACK_CHANNEL,
        ACTION_CHANGE_PLAYBACK_SPEED,
        ACTION_SHOW_PLAY_ICON,
        ACTION_SHOW_PAUSE_ICON,
        ACTION_SET_VISIBLE_OVERLAY_ICON,
        ACTION_GET_CAMERA_PASSWORD,
        ACTION_SET_CAMERA_PASSWORD,
        ACTION_SET_SCALE,
        ACTION_ON_SCALE_FINISHED,
        ACTION_START_PLAYBACK_CHANNEL_GROUP,
        ACTION_PAUSE_PLAYBACK_CHANNEL_GROUP,
        ACTION_RESUME_PLAYBACK_CHANNEL_GROUP,
        ACTION_SEEK_PLAYBACK_CHANNEL_GROUP,
        ACTION_CHANGE_PLAYBACK_SPEED_CHANNEL_GROUP,
        ACTION_STOP_CHANNEL_GROUP,
        ACTION_BIND_LISTENER_TAP_EVENT,
        ACTION_SCROLL_TO_RIGHT,
        ACTION_SCROLL_TO_LEFT,
        ACTION_SET_ASPECT_FIT,
        ACTION_SWAP_CHANNEL,
        ACTION_START_B2B_LIVE_CHANNEL,
        ACTION_PAUSE_LIVE_CHANNEL_GROUP,
        ACTION_RESUME_LIVE_CHANNEL_GROUP,
        ACTION_PAUSE_LIVE_CHANNEL,
        ACTION_RESUME_LIVE_CHANNEL,
        ACTION_SELECT_CHANNEL,
        ACTION_SHOW_ALL_CHANNEL_PLAY_ICON,
        ACTION_SHOW_ALL_CHANNEL_PAUSE_ICON,
        ACTION_SET_BACKGROUND_COLOR,
        ACTION_SET_SELECTED_CHANNEL_COLOR,
        ACTION_SET_SELECTED_CHANNEL_DIM,
        ACTION_GET_TUTK_CONNECTION_TYPE,
        ACTION_ENABLE_FPS_MONITORING,
        ACTION_DISABLE_FPS_MONITORING,
        ACTION_BIND_LISTENER_SET_VIDEO_CODEC_UPDATED,
        ACTION_BIND_LISTENER_SET_CONNECTIVITY,
        ACTION_SHOW_DEWARPING_VIEW,
        ACTION_HIDE_DEWARPING_VIEW,
        ACTION_BIND_LISTENER_DEWARPING_STATE,
        ACTION_SET_IGNORE_DIM_CHANNEL,
        ACTION_SET_IGNORE_THUMBNAIL_CHANNEL,
        ACTION_GET_VIEWPORT_FRAME,
        ACTION_START_TWOWAY_TALK,
        ACTION_STOP_TWOWAY_TALK
    }

    /**
     * rendering_type values are matched against these names case-sensitively by getRenderingType.
     */
    public enum RenderingType {
        NONE,
        full1x1,
        film1x1,
        full2x2,
        film2x2,
        full3x3,
        film3x3,
        full4x4,
        film4x4
    }

    /**
     * These names go out verbatim as disconnected_reason in channel-state events, so renaming one
     * changes the JSON the web side receives.
     */
    public enum DisconnectedReason {
        error,
        by_user,
        unauthorized,
        timeout,
        relay_expired,
        maximum_user_reached,
        service_unavailable,
        already_being_used
    }

    /**
     * As with the other key enums, each constant's toString is its name, which serves as the JSON
     * key; RequestParamKey.target_channel_index reads "target_channel_index".
     */
    private enum RequestParamKey {
        password,
        enable,
        channel_index_a,
        channel_index_b,
        target_channel_index
    }

    private enum CommonParamKey {
        r,
        g,
        b,
        show,
        visible,
        overlay_id,
        ignore
    }

    private enum ChannelParamKey {
        film_scale,
        film_margin,
        film_offset_y
    }

    /**
     * selectChannel also reads channel_index and enable_audio from this enum, in addition to the
     * roster fields read by convertJsonToListB2C.
     */
    private enum ChannelParamKeyB2C {
        model,
        available,
        name,
        serial,
        profile_id,
        channel_index,
        try_xmpp_relay,
        enable_audio
    }

    /**
     * Holds both the roster fields read by convertJsonToListB2B and the keys of the live and
     * playback requests.
     */
    private enum ChannelParamKeyB2B {
        device_type,
        name,
        rtsp_channel_id,
        rtsp_id,
        rtsp_pwd,
        channel_indexes,
        i_frame_only,
        rtsp_url,
        rtsp_tunneling_port,
        rtsp_urls,
        playback_info,
        channel_index,
        tutk_uid,
        is_rtsp_over_http,
    }

    /**
     * These keys are looked up inside the nested playback_info object by the start and group-seek
     * handlers, and at the top level by the resume, seek and speed handlers.
     */
    private enum PlaybackParamKey {
        start_date,
        finish_date,
        scale,
        rtsp_url,
        rtsp_urls,
        overlap_id,
        rtsp_multi_password,
    }

    private enum ScaleParamKey {
        delta_scale,
        focus_x,
        focus_y
    }

    private enum HitTestParamKey {
        x,
        y
    }

    private enum TranslationParamKey {
        dx,
        dy
    }

    /**
     * Keys of the outgoing event JSON; public, and renaming one changes what the web side
     * receives.
     */
    public enum ReportParamKey {
        timestamp,
        value,
        channel_index,
        channel_indexes,
        codec,
        width,
        height,
        rendering_timeout
    }

    public enum TwowayConnect {
        onConnectReady,
        onDisconnected
    }
}
