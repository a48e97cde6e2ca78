/*
 * Callback contract for plugin results: one of four success forms, or a WMFError.
 */
package com.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

public interface WMFCallback {
    void onSuccess();
    void onSuccess(JSONObject result);
    void onSuccess(JSONArray result);
    void onSuccess(String result);
    void onError(WMFError error);
}
