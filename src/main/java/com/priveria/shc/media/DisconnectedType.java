/*
 * Lists the causes a connection can end with, from none or unknown through user, time-out,
 * rejection, permission, RTSP and playback cases.
 */
package com.priveria.shc.media;

public enum DisconnectedType {
    // disconnection reason
    NONE,
    UNKNOWN,
    BY_USER,
    TIME_OUT,
    DECODING_TIME_OUT,
    CMD_USER_TIME_OUT,
    RESOURCE_BUSY,
    RECEVIED_REJECT,
    RELAY_EXPIRED,
    PERMISSION_DENIED,
    PROFILE_CHANGED,
    RTSP_PRIVACY_MODE,
    RTSP_ERROR,
    SERVICE_UNAVAILABLE,
    PLAYBACK_FINISHED,
    ALREADY_BEING_USED
}
