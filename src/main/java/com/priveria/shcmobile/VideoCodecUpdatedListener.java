/*
 * Receives a channel's camera ID together with its new codec type and level.
 */
package com.priveria.shcmobile;

public interface VideoCodecUpdatedListener
{
    void onVideoCodecUpdated(final int channelIdx, final String cameraId, final int codecType, final int codecLevel);
}
