package com.priveria.shc.push.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priveria.WisenetApplication;
import com.priveria.shc.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the push service's new token and messages and hands them to FCMManager: a message reaches the bound
 * listener while the app is in the foreground, otherwise it is shown as a notification whose tap brings the
 * payload back to MainActivity.
 */
public class FCMService extends FirebaseMessagingService {
    private static final String TAG = FCMService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "onNewToken : " + token);
        FCMManager.getInstance().setToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Log.d(TAG, "onMessageReceived : " + data);
        JSONObject payload = new JSONObject(data);
        if (((WisenetApplication) getApplication()).isBackground()) {
            FCMManager.getInstance().sendNotification(this, data.get("title"), data.get("body"), payload);
        } else {
            FCMManager.getInstance().onMessageReceived(payload);
        }
    }
}
