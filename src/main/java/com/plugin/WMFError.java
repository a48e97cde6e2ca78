/*
 * Immutable error value sent back to the web layer, pairing a domain with a type, a description
 * and an optional numeric code. The constructors are private and reached only through the static
 * factories, each of which fixes the domain. toJson builds the object the JavaScript side reads,
 * using the string names the two enums carry rather than their constant names.
 */
package com.plugin;

import org.json.JSONObject;

public class WMFError {

    public final Domain domain;
    public final Type type;
    public final String description;
    /**
     * Integer.MAX_VALUE means no code was given; toJson leaves code out for it, so a real code
     * equal to that value cannot be sent.
     */
    public final int code;

    /**
     * Without a description the type's default string is used, e.g. TIMEOUT gives timeout.
     */
    private WMFError(final Domain domain, final Type type) {
        this.domain = domain;
        this.type = type;
        this.description = type.getDefaultDescription();
        this.code = Integer.MAX_VALUE;
    }

    private WMFError(final Domain domain, final Type type, final int code) {
        this.domain = domain;
        this.type = type;
        this.description = type.getDefaultDescription();
        this.code = code;
    }

    /**
     * A caller-supplied description replaces the default while the type stays the same.
     */
    private WMFError(final Domain domain, final Type type, final String description) {
        this.domain = domain;
        this.type = type;
        this.description = description;
        this.code = Integer.MAX_VALUE;
    }

    private WMFError(final Domain domain, final Type type, final String description, final int code) {
        this.domain = domain;
        this.type = type;
        this.description = description;
        this.code = code;
    }

    /**
     * Each type-only factory gives a description equal to the type string and no code.
     */
    public static WMFError createMediaError(final Type type) {
        return new WMFError(Domain.MEDIA, type);
    }

    public static WMFError createLiveControlError(final Type type) {
        return new WMFError(Domain.LIVE_CONTROL, type);
    }

    public static WMFError createLiveControlError(final Type type, final String description) {
        return new WMFError(Domain.LIVE_CONTROL, type, description);
    }

    public static WMFError createSessionError(final Type type) {
        return new WMFError(Domain.SESSION, type);
    }

    public static WMFError createSearchControlError(final Type type) {
        return new WMFError(Domain.SEARCH_CONTROL, type);
    }

    public static WMFError createRosterError(final Type type) {
        return new WMFError(Domain.ROSTER, type);
    }

    /**
     * Used by TouchIdService.showError; the domain string is touchId.
     */
    public static WMFError createTouchIdError(final Type type) {
        return new WMFError(Domain.TOUCH_ID, type);
    }

    public static WMFError createCameraDiscoveryError(final Type type) {
        return new WMFError(Domain.CAMERA_DISCOVERY, type);
    }

    public static WMFError createAccountError(final Type type) {
        return new WMFError(Domain.ACCOUNT, type);
    }

    public static WMFError createCameraSettingError(final Type type) {
        return new WMFError(Domain.CAMERA_SETTING, type);
    }

    public static WMFError createCameraSettingError(final Type type, final String description) {
        return new WMFError(Domain.CAMERA_SETTING, type, description);
    }

    public static WMFError createTutkHttpError(final Type type) {
        return new WMFError(Domain.TUTK_HTTP, type);
    }

    /**
     * The TUTK HTTP factories together cover every combination of description and code.
     */
    public static WMFError createTutkHttpError(final Type type, final int code) {
        return new WMFError(Domain.TUTK_HTTP, type, code);
    }

    public static WMFError createTutkHttpError(final Type type, final String description) {
        return new WMFError(Domain.TUTK_HTTP, type, description);
    }

    public static WMFError createTutkHttpError(final Type type, final String description, final int code) {
        return new WMFError(Domain.TUTK_HTTP, type, description, code);
    }

    public static WMFError createPushError(final Type type) {
        return new WMFError(Domain.PUSH, type);
    }

    /**
     * HTTP errors always take both a description and a code.
     */
    public static WMFError createHttpError(final Type type, final String description, final int code) {
        return new WMFError(Domain.HTTP, type, description, code);
    }

    /**
     * Example: createTutkHttpError(TIMEOUT, 7) yields domain tutk_http, type timeout, description
     * timeout and code 7, while createTutkHttpError(UNKNOWN, text) has no code key. A failed put
     * is only printed, and the partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("domain", domain.toString());
            jsonObject.put("type", type.toString());
            jsonObject.put("description", description);
            if(code != Integer.MAX_VALUE) {
                jsonObject.put("code", code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Private, so callers choose a domain only through the factories; the constructor argument is
     * the wire string that toString returns.
     */
    private enum Domain {
        GENERAL("general"),
        SESSION("session"),
        ROSTER("roster"),
        MEDIA("media"),
        TOUCH_ID("touchId"),
        LIVE_CONTROL("live_control"),
        SEARCH_CONTROL("search_control"),
        CAMERA_DISCOVERY("camera_discovery"),
        ACCOUNT("account"),
        CAMERA_SETTING("camera_setting"),
        TUTK_HTTP("tutk_http"),
        HTTP("http"),
        PUSH("push");

        private String name;

        Domain(final String domain) {
            name = domain;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * Each constant holds one string, used both as its default description and, through toString,
     * as the JSON type value. TOUCH_ID_UNAUTHORIZED and UNAUTHORIZED share the string
     * unauthorized, so only the domain in toJson output tells them apart.
     */
    public enum Type {
        INVALID_PARAMETER("invalid_parameter"),
        MISSING_PARAMETER("missing_parameter"),
        TIMEOUT("timeout"),
        UNAUTHORIZED("unauthorized"),
        NETWORK_NOT_CONNECTED("network_not_connected"),
        UNKNOWN("unknown"),
        NOT_LOGGED_IN("not_logged_in"),
        CHANNEL_INDEX_OUT_OF_RANGE("channel_index_out_of_range"),
        PRESET_INDEX_OUT_OF_RANGE("preset_index_out_of_range"),
        UNKNOWN_RENDERING_TYPE("unknown_rendering_type"),
        UNKNOWN_RECORDED_TYPE("unknown_recorded_type"),
        RENDERING_ALREADY_STARTED("rendering_already_started"),
        RENDERING_NOT_STARTED("rendering_not_started"),
        UNAVAILABLE_CHANNEL("unavailable_channel"),
        MULTICHANNEL_NOT_SUPPORTED("multichannel_not_supported"),
        INITIATE_ERROR("initiate_error"),
        CHANNEL_ALREADY_PLAYED("channel_already_played"),
        CHANNEL_ALREADY_STOPPED("channel_already_stopped"),
        CHANNEL_NOT_PLAYING("channel_not_playing"),
        CHANNEL_NOT_SELECTED("channel_not_selected"),
        CAPTURE_FAIL("capture_fail"),
        PERMISSION_DENIED("permission_denied"),
        NOT_SUPPORTED("not_supported"),
        FORMAT_ERROR("format_error"),
        INVALID_SCALE("invalid_scale"),
        INVALID_MARGIN("invalid_margin"),
        INVALID_OFFSET("invalid_offset"),
        RENDERING_TYPE_NOT_SUPPORTED("rendering_type_not_supported"),
        IMPOSSIBLE_TO_SCROLL("impossible_to_scroll"),
        RECOGNITION_ERROR("recognition_error"),
        STORAGE_STOP("storage_stop"),
        STORAGE_FORMAT("storage_format"),
        UNKNOWN_PROFILE_ID("unknown_profile_id"),
        CHANNEL_ID_NOT_UNIQUE("channel_id_not_unique"),
        TOUCH_ID_NOT_SETTING("touch_id_not_setting"),
        TOUCH_ID_NOT_SUPPORTED("touch_id_not_supported"),
        TOUCH_ID_INIT_FAIL("touch_id_init_fail"),
        TOUCH_ID_AUTH_FAIL("touch_id_auth_fail"),
        NOT_WIFI("not_wifi"),
        INVALID_SERIAL("invalid_serial"),
        UNAUTHORIZED_ID("unauthorized_id"),
        UNAUTHORIZED_PW("unauthorized_pw"),
        CONNECT_FAIL_SERVER("connect_fail_server"),
        EMAIL_SENT_FAIL("email_sent_fail"),
        LOGOUT("logout"),
        ALREADY_STARTED("already_started"),
        SMART_NETWORK_SWITCH("smart_network_switch"),
        PARSING_ERROR("parsing_error"),
        FAILED_TO_LOGIN("failed_to_login"),
        LOCATION_SERVICE_DISABLED("location_service_disabled"),
        NO_DATA("no_data"),
        ALREADY_EXIST("already_exist"),
        NOT_EXIST("not_exist"),
        NOT_IN_CHANNEL("not_in_channel"),
        SINGLE_CHANNEL_NOT_SUPPORTED("single_channel_not_supported"),
        DRAGGING_NOT_STARTED("dragging_not_started"),
        TUTK_ERROR("tutk_error"),
        HTTP_ERROR("http_error"),
        TUTK_MAX_USER_ERROR("tutk_max_user_reached"),
        TUTK_ABORT_BY_DEVICE("tutk_aborted_by_device"),
        /**
         * These types are produced by TouchIdService.showError from fingerprint error and
         * acquisition codes.
         */
        TOUCH_ID_UNAUTHORIZED("unauthorized"),
        TOUCH_ID_DISABLED("touch_id_disabled"),
        TOUCH_ID_ACQUIRED_PARTIAL("touch_id_acquired_partial"),
        TOUCH_ID_ACQUIRED_INSUFFICIENT("touch_id_acquired_insufficient"),
        TOUCH_ID_ACQUIRED_IMAGER_DIRTY("touch_id_acquired_imager_dirty"),
        TOUCH_ID_ACQUIRED_TOO_SLOW("touch_id_acquired_too_slow"),
        TOUCH_ID_ACQUIRED_TOO_FAST("touch_id_acquired_too_fast");


        String defaultDescription;
        Type(final String defaultDescription) {
            this.defaultDescription = defaultDescription;
        }

        public String getDefaultDescription() {
            return defaultDescription;
        }

        /**
         * Because of this override, string concatenation and JSON output show the lowercase wire
         * string, while valueOf still expects the constant name.
         */
        public String toString() {
            return defaultDescription;
        }
    }
}
