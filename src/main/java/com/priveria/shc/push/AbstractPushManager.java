/*
 * Forwards push payloads to a Cordova JavaScript listener and posts system notifications. Payloads
 * go to the registered CallbackContext as kept-alive OK results; with no listener, the latest
 * payload waits in mStickyPayload and is replayed by setListener, so only one message is buffered.
 * The isEnable flag, read from or written to SHCPreferences, gates onMessageReceived and
 * sendNotification. Token, device id and enabled state are answered through WMFCallback as small
 * JSON objects, and subclasses supply the token via getToken().
 */
package com.priveria.shc.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.plugin.WMFCallback;
import com.priveria.shc.common.SHCPreferences;
import com.priveria.shcmobile.MainActivity;

import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractPushManager {
    /**
     * Starts true and is reloaded only when getNotificationEnabled, setNotificationEnabled or
     * sendNotification runs, so onMessageReceived uses whatever value was last loaded.
     */
    boolean isEnable = true;
    /**
     * Holds at most one undelivered payload; a newer one overwrites an older one.
     */
    private JSONObject mStickyPayload;
    private CallbackContext mListener;
    protected String mToken;

    /**
     * Resets listener, token and buffered payload but leaves isEnable unchanged.
     */
    public void clear() {
        mListener = null;
        mToken = null;
        mStickyPayload = null;
    }

    /**
     * A non-null listener immediately receives and consumes the buffered payload; passing null
     * detaches it, and later messages are buffered again.
     */
    public void setListener(CallbackContext listener) {
        mListener = listener;
        if (mListener != null) {
            if (mStickyPayload != null) {
                onMessageReceived(mStickyPayload);
                mStickyPayload = null;
            }
        }
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void onMessageReceived(JSONObject payload) {
        if (isEnable) {
            if (mListener != null) {
                // setKeepCallback(true) keeps the JavaScript callback open so the same listener
                // receives later messages too.
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,payload);
                pluginResult.setKeepCallback(true);
                mListener.sendPluginResult(pluginResult);
            } else
                mStickyPayload = payload;
        }
    }

    /**
     * Same delivery as onMessageReceived but without the isEnable check, so these payloads are
     * forwarded or buffered even while notifications are off.
     */
    public void onMessageReceivedNotification(JSONObject payload) {
        if (mListener != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,payload);
            pluginResult.setKeepCallback(true);
            mListener.sendPluginResult(pluginResult);
        } else
            mStickyPayload = payload;
    }


    public abstract String getToken();

    public void getToken(WMFCallback callback) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged; the callback still fires, possibly with no "token" key.
        try {
            jsonObject.put("token",getToken());
        } catch (JSONException e) {
        e.printStackTrace();
        }
        callback.onSuccess(jsonObject);
    }
    public void setUdid(Context context, String udid){
        SHCPreferences.setUdid(context,udid);
    }
    /**
     * Returns the stored id; when it is null or empty, a random UUID is generated, saved and
     * returned, so later calls get the same id until setUdid replaces it.
     */
    public void getDeviceUuid(Context context, WMFCallback callback) {
        JSONObject jsonObject = new JSONObject();
        String id = SHCPreferences.getUdid(context);
        if(!TextUtils.isEmpty(id)){
            try {
                jsonObject.put("udid",id);
            } catch (JSONException e) {
            e.printStackTrace();
            }
            callback.onSuccess(jsonObject);
        } else {
            String uniqueID = UUID.randomUUID().toString();
            SHCPreferences.setUdid(context,uniqueID);
            try {
                jsonObject.put("udid",uniqueID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onSuccess(jsonObject);
        }
    }

    public void getNotificationEnabled(Context context, WMFCallback callback) {
        // Also refreshes isEnable, which changes how onMessageReceived gates later messages.
        isEnable = SHCPreferences.getNotificationEnabled(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enabled",isEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onSuccess(jsonObject);
    }
    /**
     * Updates both the in-memory flag and the preference; enabling replies with the current token,
     * disabling replies with no data.
     */
    public void setNotificationEnabled(Context context, boolean enabled, WMFCallback callback) {
        isEnable = enabled;
        SHCPreferences.setNotificationEnabled(context,enabled);
        if(enabled)  {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onSuccess(jsonObject);
        }
        else{
            callback.onSuccess();
        }
    }

    public void sendNotification(Context context,String title,String body,JSONObject payload) {
        isEnable = SHCPreferences.getNotificationEnabled(context);
        if(isEnable) {
            // From API 21 the white status-bar icon is used, otherwise the app icon; getIdentifier
            // returns 0 when no drawable has that name.
            boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? true : false;
            String resourceName = whiteIcon ? "ic_stat_ic_stat_w" : "icon";
            int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());

            // Build intent for notification content
            int notifyId = (int) System.currentTimeMillis();
            // notifyId, the current time in milliseconds cast to int, serves as both the
            // notification id and the PendingIntent request code, so notifications posted at
            // different milliseconds neither replace each other nor share an intent.
            Intent viewIntent = new Intent(context, MainActivity.class);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The payload is handed to MainActivity as a JSON string extra under "payload".
            viewIntent.putExtra("payload", payload.toString());
            PendingIntent viewPendingIntent = PendingIntent.getActivity(context, notifyId, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;

            // Android O and later require a channel; creating "event_noti" on every call keeps the
            // existing channel if it is already registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("event_noti", "Event Alarm", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
                builder = new NotificationCompat.Builder(context, mChannel.getId());
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Auto-cancel removes the notification once it is tapped, which launches
            // viewPendingIntent.
            builder
                    .setSmallIcon(resId)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(viewPendingIntent);
            Notification notification = builder.build();
            notificationManager.notify(notifyId, notification);
        }
    }
}
