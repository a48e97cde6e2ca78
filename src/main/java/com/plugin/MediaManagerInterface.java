/*
 * Declares the media-view contract a player implementation must fulfil, grouped into layout
 * settings, live control and playback control for numbered channels. Every method returns void and
 * takes a WMFCallback as its last parameter, so results and failures reach the caller through that
 * callback rather than a return value. Single-channel methods address a channel by an int sequence
 * number, and the group variants take a JSONArray of channel ids instead. Playback start and group
 * seek also carry a PlaybackInfo bundling the stream URL, date range and related options.
 */
package com.plugin;

import org.json.JSONArray;

public interface MediaManagerInterface {
    /* Layout Setting */
    void onScaleFinished(WMFCallback callback);

    void setAspectFit(boolean enable, WMFCallback callback);

    void scrollToLeft(WMFCallback callback);

    void scrollToRight(WMFCallback callback);

    /**
     * startDrag and updateDrag take a point while stopDrag takes none, so the end of a drag is
     * signalled without a position.
     */
    void startDrag(float x, float y, WMFCallback callback);

    void updateDrag(float x, float y, WMFCallback callback);

    void stopDrag(WMFCallback callback);

    /**
     * Colour components are passed as four separate floats with alpha last; the selected-channel
     * line colour below uses the same layout.
     */
    void setBackgroundColor(float r, float g, float b, float alpha, WMFCallback callback);

    void setSelectedChannelLineColor(float r, float g, float b, float alpha, WMFCallback callback);

    void refreshChannelGroups(WMFCallback callback);

    /**
     * Insertion takes a dpChannelSeq position plus a MediaChannelInfo, whereas removal and the
     * other per-channel calls take a channelSeq.
     */
    void insertChannel(int dpChannelSeq, MediaChannelInfo info, WMFCallback callback);

    void removeChannel(int channelSeq, WMFCallback callback);

    void setFilmConfiguration(boolean visible, float width, float height, float spaceX, WMFCallback callback);

    void enableChannelSwipe(boolean enable, WMFCallback callback);

    void enableDigitalZoom(boolean enable, WMFCallback callback);

    void swapChannel(int channel1, int channel2, WMFCallback callback);

    void selectChannel(int channelSeq, boolean enable, WMFCallback callback);

    void scrollToChannel(int channelSeq, WMFCallback callback);

    void setScale(float x, float y, float scale, WMFCallback callback);

    void startTwoWayTalk(int channelSeq, WMFCallback callback);

    void stopTwoWayTalk(int channelSeq, WMFCallback callback);

    void showPlayIcon(int channelSeq, boolean enable, WMFCallback callback);

    void showPauseIcon(int channelSeq, boolean enable, WMFCallback callback);

    /**
     * These overloads omit the channel number, unlike the pair above that target one channelSeq.
     */
    void showPlayIcon(boolean enable, WMFCallback callback);

    void showPauseIcon(boolean enable, WMFCallback callback);

    void getViewportFrame(WMFCallback callback);

    void enableFpsMonitoring(WMFCallback callback);

    void disableFpsMonitoring(WMFCallback callback);

    void hitTest(float x, float y, WMFCallback callback);

    void getTutkConnectionType(int channelSeq, WMFCallback callback);

    void setVisibleOverlayIcon(int channelSeq, boolean visible, String type, WMFCallback callback);

    void stopChannel(int channelSeq, WMFCallback callback);

    void setIgnoreDimWhenSelected(boolean enable, WMFCallback callback);

    void setIgnoreThumbnailChannel(int channelSeq, boolean enable, WMFCallback callback);

    void setIgnoreDimChannel(int channelSeq, boolean enable, WMFCallback callback);

    /**
     * setRenderingType is overloaded: this form takes only the type, the later form also takes a
     * dpChannelSeq; startRendering pairs a type with a channelSeq.
     */
    void setRenderingType(MediaManager.RenderingType type, WMFCallback callback);

    void startRendering(MediaManager.RenderingType type, int channelSeq, WMFCallback callback);

    void stopRendering(WMFCallback callback);

    void setDewarpingStateListener(WMFCallback callback);

    void showDewarpingView(WMFCallback callback);

    void hideDewarpingView(WMFCallback callback);

    /**
     * setTranslation takes a delta pair and endTranslation takes none, following the same shape as
     * the drag methods.
     */
    void setTranslation(float dx, float dy, WMFCallback callback);

    void endTranslation(WMFCallback callback);

    void setRenderingType(MediaManager.RenderingType type, int dpChannelSeq, WMFCallback callback);



    /* Live Control */
    void playChannel(int channelSeq, String ip, boolean isOverlapVideo, boolean isPolygon, WMFCallback callback);

    void resumeLiveChannel(int channelSeq, WMFCallback callback);

    void pauseLiveChannel(int channelSeq, WMFCallback callback);

    /**
     * Group forms take channel ids as a JSONArray instead of a single channelSeq, so one call
     * addresses several channels.
     */
    void resumeLiveChannelGroup(JSONArray chIds, WMFCallback wmfCallback);

    void pauseLiveChannelGroup(JSONArray chIds, WMFCallback wmfCallback);

    /* Playback Control */
    void startPlaybackChannel(int channelSeq, boolean isPolygon, PlaybackInfo info, WMFCallback callback);

    /**
     * Group start takes two id arrays, chIds and endChIds, and a single PlaybackInfo for the whole
     * call.
     */
    void startPlaybackChannelGroup(JSONArray chIds, boolean isPolygon, JSONArray endChIds, PlaybackInfo info, WMFCallback wmfCallback);

    void stopPlaybackChannelGroup(JSONArray chIds, WMFCallback wmfCallback);

    /**
     * Group resume takes a timelineTime string, while single-channel resume below takes date, URL
     * and rtspMultiPassword strings rather than a PlaybackInfo.
     */
    void resumePlaybackChannelGroup(JSONArray chIds, String timelineTime, WMFCallback wmfCallback);

    void pausePlaybackChannel(int channelSeq, WMFCallback callback);

    void pausePlaybackChannelGroup(JSONArray chIds, WMFCallback wmfCallback);

    void resumePlaybackChannel(int channelSeq, String date, String url, String rtspMultiPassword, WMFCallback callback);

    /**
     * Single-channel seek passes the target date, URL and password as loose strings; the group
     * form below bundles them into a PlaybackInfo.
     */
    void seekPlaybackChannel(int channelSeq, String date, String url, String rtspMultiPassword, WMFCallback callback);

    void seekPlaybackChannelGroup(JSONArray chIds, PlaybackInfo info, WMFCallback wmfCallback);

    /**
     * Speed is a float; the single-channel form also needs rtspMultiPassword, the group form does
     * not.
     */
    void changePlaybackSpeed(int channelSeq, float speed, String rtspMultiPassword, WMFCallback callback);

    void changePlaybackSpeedChannelGroup(JSONArray chIds, float speed, WMFCallback wmfCallback);



}
