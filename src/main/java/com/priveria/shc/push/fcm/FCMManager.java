/*
 * Gives the process a single push manager that fetches the Firebase Cloud Messaging token and
 * caches it in the inherited mToken field. Turning notifications on or off is left to the base
 * class.
 */
package com.priveria.shc.push.fcm;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.plugin.WMFCallback;
import com.priveria.shc.push.AbstractPushManager;
import com.priveria.shc.util.StringUtils;

public class FCMManager extends AbstractPushManager {
    /**
     * Volatile so that the unlocked check in getInstance never sees a half-built instance.
     */
    private static volatile FCMManager instance = null;

    public static FCMManager getInstance() {
        if (instance == null) {
            synchronized (FCMManager.class) {
                if (instance == null) {
                    instance = new FCMManager();
                }
            }
        }
        return instance;
    }

    private FCMManager() {
    }

    @Override
    public String getToken() {
        // Firebase is asked for the token only while the cached value is empty. Once a non-empty
        // token is stored, it is returned as is.
        if (StringUtils.isEmpty(mToken))
            mToken = FirebaseInstanceId.getInstance().getToken();
        return mToken;
    }

    @Override
    public void setNotificationEnabled(Context context, boolean isOn, WMFCallback callback) {
        super.setNotificationEnabled(context, isOn, callback);

    }
}
