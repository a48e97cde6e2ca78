/*
 * Callbacks that the fisheye view fires when dewarping closes or reports its result.
 */
package com.priveria.lib.fisheye;

import org.json.JSONObject;

public interface DewarpingStateListener
{
    void onClose();

    void onSuccess(JSONObject error);
}
