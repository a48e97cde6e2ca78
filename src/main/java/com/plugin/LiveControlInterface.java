/*
 * Contract the host implements so LiveControl can act on live channels and stored captures. Every
 * method except onCapture gets a WMFCallback to answer through. onCapture returns its bitmap
 * directly, and LiveControl later passes that bitmap to saveImage once storage permission is
 * granted.
 */
package com.plugin;

import android.graphics.Bitmap;

import org.json.JSONArray;

public interface LiveControlInterface {
    void setRotate(int channelIndex, int rotateType, WMFCallback callback);

    void setFlipMirror(int channelIndex, boolean isFlipMode, boolean isMirrorMode, WMFCallback callback);

    Bitmap onCapture(int channelIndex);

    void saveImage(int channelIndex, Bitmap bitmap, WMFCallback storedCaptureImageInfo);

    void setCapture(int channelIndex, WMFCallback storedCaptureImageInfo);

    void setCaptureChannel(int channelIndex, String category, String fileName, boolean overwrite,
                           WMFCallback connectOptions);

    void setCaptureScreen(String category, String fileName, boolean overwrite, WMFCallback connectOptions);

    void deleteCaptureImage(String category, JSONArray fileNames, WMFCallback callback);

    void deleteAllCaptureImage(JSONArray categories, WMFCallback callback);
}
