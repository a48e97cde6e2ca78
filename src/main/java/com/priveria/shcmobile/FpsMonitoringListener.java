package com.priveria.shcmobile;

/**
 * A FPS Monitoring listener that will be notified when playback FPS is updated.
 */
public interface FpsMonitoringListener {

    /**
     * Called when FPS data is updated.
     *
     * @param channelIndex The channel index number on MediaGridView
     * @param packetFps packet FPS value
     * @param decodeFps decode FPS value
     * @param renderFps render FPS value
     */
    void onFpsReported(int channelIndex, float packetFps, float decodeFps, float renderFps);
}
