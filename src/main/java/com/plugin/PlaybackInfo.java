package com.plugin;

/**
 * Plain holder passed to the playback methods. Fields are public, have no defaults beyond Java's,
 * and are not checked here.
 */
public class PlaybackInfo {
    public String rtspUrl;
    public String startDate;
    public String finishDate;
    public int overlapId;
    public boolean isRtspOverHttpString;
    public boolean multiPlayback;
    public String rtspMultiPassword;
    public float scale;
}
