/*
 * Listener for playback events coming from MediaManager: codec, connectivity and talk changes;
 * page scrolling and paging, with the visible channels; start, stop, pause and presentation time
 * of playback; double taps and thumbnail updates. Every method except the three page events
 * identifies its channel by index.
 */
package com.plugin;

import com.priveria.shc.media.DisconnectedType;

public interface MediaManagerCallback {
    public void onVideoCodecUpdated(int channelIndex, String codecName, int width, int height);
    public void onConnectivityUpdated(int channelIndex, int connectivity);
    public void onTalkConnectivityUpdated(int channelIndex, DisconnectedType disconnectedType);
    public void onPageScrollBegin(int[] visibleChannelList);
    public void onPageScrollEnd(int[] visibleChannelList);
    public void onPageChanged(int[] visibleChannelList);
    public void onStopPlaying(int channelIndex, MediaManager.DisconnectedReason disconnectedReason);
    public void onDoubleTap(int channelIndex);
    public void onThumbnailImageChanged(int channelIndex, String thumbnailPath);

    public void onPlaybackPresentationTime(int channelIndex, long presentationTimeUs);
    public void onPlaybackPaused(int channelIndex, boolean isPaused);

    public void onStartConnecting(int channelIndex);
    public void onStartPlaying(int channelIndex);

}
