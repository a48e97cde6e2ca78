/*
 * Runs the media manager and live control through the host, against a viewer that is started
 * before each test and ended through its lifecycle after it. Helpers build the rendering start
 * with one channel per password, play a loopback RTSP stream at 1280x720, and turn a viewport
 * frame into the centre of a grid cell, so hit tests and drags land on known channels. Tests read
 * answers and listener events from the host's results, mostly with await because they arrive
 * asynchronously.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priveria.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grid, live video, fps monitoring, picture controls and the dewarping view. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private final AppHost host = new AppHost();

    @Before
    public void startViewer() throws Exception {
        host.startViewer(null);
    }

    /** Starts rendering the channels, one a password (the camera's is admin); "tutk" also gives the channel a TUTK UID. */
    private void startRendering(String type, String... passwords) throws Exception {
        // For ("full2x2", "tutk", "wrong") this builds two NWC channels with user admin: cam0 with
        // password tutk and tutk_uid UID0, and cam1 with password wrong.
        StringBuilder channels = new StringBuilder();
        for (int i = 0; i < passwords.length; i++) {
            channels.append(i == 0 ? "" : ",").append("{\"device_type\":\"NWC\",\"name\":\"cam").append(i)
                    .append("\",\"rtsp_channel_id\":\"").append(i).append("\",\"rtsp_id\":\"admin\",\"rtsp_pwd\":\"")
                    .append(passwords[i]).append(passwords[i].equals("tutk") ? "\",\"tutk_uid\":\"UID0" : "").append("\"}");
        }
        // Channel 0 is the target channel, and the 300 ms wait lets the rendering start before the
        // test goes on.
        host.call("MediaManager", "ACTION_START_RENDERING", "[{\"rendering_type\":\"" + type
                + "\",\"target_channel_index\":\"0\",\"channel_array\":[" + channels + "]}]");
        host.waitMs(300);
    }

    private void playLive(int channel) throws Exception {
        // The resolution in the URL is what the codec listener later reports as width and height.
        host.call("MediaManager", "ACTION_START_B2B_LIVE_CHANNEL", "[{\"channel_index\":\"" + channel
                + "\",\"rtsp_url\":\"rtsp://127.0.0.1/live?resolution=1280x720\"}]");
    }

    /** The point (dp) in a cell of the viewport's 2x2 grid. */
    private String point(JSONObject viewport, int column, int row) throws Exception {
        // (2c+1)/4 of the size is the centre of column c: with left 0 and width 400, column 1
        // gives 300; rows work the same way on top and height.
        double x = viewport.getDouble("left") + viewport.getDouble("width") * (column * 2 + 1) / 4;
        double y = viewport.getDouble("top") + viewport.getDouble("height") * (row * 2 + 1) / 4;
        return "[{\"x\":\"" + x + "\",\"y\":\"" + y + "\"}]";
    }

    /** The app's singletons outlive the viewer: it ends as Android ends it, its channels stopped. */
    @After
    public void stopViewer() throws Exception {
        // Pausing, stopping and destroying in that order follows Android's own ending of an
        // activity, and the wait gives the channels time to stop.
        host.controller.pause().stop().destroy();
        host.waitMs(300);
    }

    @Test
    public void gridMapsPointsPagesAndDragsChannels() throws Exception {
        // Before any rendering, a hit test fails with rendering_not_started.
        host.call("MediaManager", "ACTION_HIT_TEST", "[{\"x\":\"10\",\"y\":\"10\"}]");
        assertTrue(host.results.get(0).contains("rendering_not_started"));
        host.call("MediaManager", "ACTION_BIND_LISTENER_PAGE_SCROLL", "[{}]");
        // Five channels on a 2x2 grid fill page one with channels 0 to 3 and leave channel 4 alone
        // on page two.
        startRendering("full2x2", "admin", "admin", "admin", "admin", "admin");
        host.call("MediaManager", "ACTION_GET_VIEWPORT_FRAME", "[{}]");
        JSONObject viewport = new JSONObject(host.await("MediaManager ACTION_GET_VIEWPORT_FRAME OK").split(" OK ")[1]);

        // Cells count row by row, so column 1, row 1 is channel 3.
        host.call("MediaManager", "ACTION_HIT_TEST", point(viewport, 1, 1));
        host.await("MediaManager ACTION_HIT_TEST OK {\"channel_index\":3}");
        // Dragging from cell (0,0) to cell (1,0) ends with the stop answer naming channels 0 and
        // 1.
        host.call("MediaManager", "ACTION_START_DRAG", point(viewport, 0, 0));
        host.waitMs(100);
        host.call("MediaManager", "ACTION_UPDATE_DRAG", point(viewport, 1, 0));
        host.waitMs(100);
        host.call("MediaManager", "ACTION_STOP_DRAG", "[{}]");
        host.await("MediaManager ACTION_STOP_DRAG OK {\"channel_indexes\":[0,1]}");
        host.await("MediaManager ACTION_START_DRAG OK {}");
        host.await("MediaManager ACTION_UPDATE_DRAG OK {}");

        // Scrolling right reaches the last page, so the listener gets both scroll_end and
        // page_changed with channel 4.
        host.call("MediaManager", "ACTION_SCROLL_TO_RIGHT", "[{}]");
        host.await("MediaManager ACTION_BIND_LISTENER_PAGE_SCROLL OK {\"value\":\"scroll_end\",\"channel_indexes\":[4]}");
        host.await("MediaManager ACTION_BIND_LISTENER_PAGE_SCROLL OK {\"value\":\"page_changed\",\"channel_indexes\":[4]}");
        host.results.clear();
        host.call("MediaManager", "ACTION_HIT_TEST", point(viewport, 0, 0));
        host.call("MediaManager", "ACTION_HIT_TEST", point(viewport, 1, 0));
        // On page two, channel 4 sits in the first cell and the next cell is empty, which answers
        // -1.
        assertEquals("[MediaManager ACTION_HIT_TEST OK {\"channel_index\":4}, MediaManager ACTION_HIT_TEST OK {\"channel_index\":-1}]",
                host.results.toString());
    }

    @Test
    public void filmConfigurationRefusesValuesOutOfRange() throws Exception {
        startRendering("film2x2", "admin");
        // Each row is scale, margin and offset_y; the first three each hold one value the app must
        // refuse, and the last, with offset -0.1, must pass.
        String[][] values = {{"1.5", "0.1", "0"}, {"0.6", "-0.1", "0"}, {"0.6", "0.1", "2"}, {"0.6", "0.1", "-0.1"}};
        for (String[] value : values) {
            host.call("MediaManager", "ACTION_SET_FILM_CONFIGURATION_FOR_PORTRAIT", "[{\"film_scale\":\"" + value[0]
                    + "\",\"film_margin\":\"" + value[1] + "\",\"film_offset_y\":\"" + value[2] + "\"}]");
        }
        // Index 0, the rendering start's answer, is skipped, and each later result maps to OK or
        // to its error type.
        assertEquals(java.util.Arrays.asList("invalid_scale", "invalid_margin", "invalid_offset", "OK"),
                host.results.subList(1, 5).stream().map(r -> r.endsWith("OK {}") ? "OK" : r.replaceAll(".*\"type\":\"(\\w+)\".*", "$1"))
                        .collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void liveChannelConnectsReportsItsCodecAndStops() throws Exception {
        host.call("MediaManager", "ACTION_BIND_LISTENER_CHANNEL_STATE", "[{}]");
        host.call("MediaManager", "ACTION_BIND_LISTENER_SET_VIDEO_CODEC_UPDATED", "[{}]");
        // A camera on port 18764 whose password is tutk, reached through UID0, so only channel 0's
        // credentials match.
        host.line("camera 18764 admin tutk");
        host.line("tutk UID0 127.0.0.1:18764");
        // Two channels: channel 0 over TUTK with the right password and channel 1 with a wrong
        // one, so playLive(2) is out of range.
        startRendering("full2x2", "tutk", "wrong");
        playLive(0);
        playLive(1);
        playLive(2);
        host.await("MediaManager ACTION_START_B2B_LIVE_CHANNEL ERROR {\"domain\":\"media\",\"type\":\"channel_index_out_of_range\"");
        host.await("MediaManager ACTION_BIND_LISTENER_CHANNEL_STATE OK {\"channel_index\":\"0\",\"value\":\"connecting\"}");
        // The codec answer carries the 1280x720 set in playLive's URL.
        host.await("MediaManager ACTION_BIND_LISTENER_SET_VIDEO_CODEC_UPDATED OK {\"channel_index\":0,\"codec\":\"h264\",\"width\":1280,\"height\":720}");
        host.await("MediaManager ACTION_BIND_LISTENER_CHANNEL_STATE OK {\"channel_index\":\"0\",\"value\":\"connected\"}");
        host.await("MediaManager ACTION_BIND_LISTENER_CHANNEL_STATE OK {\"channel_index\":\"1\",\"disconnected_reason\":\"unauthorized\"");

        host.call("MediaManager", "ACTION_GET_TUTK_CONNECTION_TYPE", "[{\"channel_index\":\"0\"}]");
        // With the camera on the loopback address, the TUTK connection type is lan.
        host.await("MediaManager ACTION_GET_TUTK_CONNECTION_TYPE OK {\"type\":\"lan\"}");
        // Pausing the group and then resuming the single channel must answer OK before the stop.
        host.call("MediaManager", "ACTION_PAUSE_LIVE_CHANNEL_GROUP", "[{\"channel_indexes\":[0]}]");
        host.call("MediaManager", "ACTION_RESUME_LIVE_CHANNEL", "[{\"channel_index\":\"0\"}]");
        host.await("MediaManager ACTION_RESUME_LIVE_CHANNEL OK");
        host.call("MediaManager", "ACTION_STOP_CHANNEL", "[{\"channel_index\":\"0\"}]");
        // A stop asked for by the caller reports the reason by_user.
        host.await("MediaManager ACTION_BIND_LISTENER_CHANNEL_STATE OK {\"channel_index\":\"0\",\"disconnected_reason\":\"by_user\"");
    }

    @Test
    public void fpsMonitoringShowsEachChannelsFramesPerSecond() throws Exception {
        startRendering("full2x2", "admin");
        playLive(0);
        host.call("MediaManager", "ACTION_ENABLE_FPS_MONITORING", "[{}]");
        // The 2.5 seconds give the monitor time to count frames before the screen is read.
        host.waitMs(2500);
        host.line("screen");
        // The screen line lists the screen's texts; channel 0's text must show non-zero p and d
        // values and r at 0.00.
        assertTrue(host.results.toString(), host.results.stream().anyMatch(r -> r.matches("screen text 0 p:[1-9][0-9.]* d:[1-9][0-9.]* r:0.00")));
        host.call("MediaManager", "ACTION_DISABLE_FPS_MONITORING", "[{}]");
        host.results.clear();
        host.line("screen");
        // Once monitoring is disabled, the monitoring view is no longer on the screen.
        assertFalse(host.results.toString(), host.results.contains("screen FpsRepotingView"));
    }

    @Test
    public void pictureControlsApplyToTheChannel() throws Exception {
        startRendering("full1x1", "admin");
        playLive(0);
        host.await("MediaManager ACTION_START_B2B_LIVE_CHANNEL OK");
        host.waitMs(500);
        host.call("MediaManager", "ACTION_GET_VIEWPORT_FRAME", "[{}]");
        // A viewport frame is taken before and after rotating by 90 degrees so their widths can be
        // compared.
        host.call("LiveControl", "ACTION_SET_ROTATE", "[{\"channel_index\":\"0\",\"value\":\"90\"}]");
        host.waitMs(200);
        host.call("MediaManager", "ACTION_GET_VIEWPORT_FRAME", "[{}]");
        // flip alone is refused with format_error, while flip_mirror is accepted.
        host.call("LiveControl", "ACTION_SET_FLIP_MIRROR", "[{\"channel_index\":\"0\",\"value\":\"flip\"}]");
        host.call("LiveControl", "ACTION_SET_FLIP_MIRROR", "[{\"channel_index\":\"0\",\"value\":\"flip_mirror\"}]");
        host.call("LiveControl", "ACTION_GET_PRESET_LIST", "[{\"channel_index\":\"0\"}]");
        // In full1x1 this scale change adds no result, since the expected list below has no entry
        // for it; after switching to full2x2, the same call fails with
        // rendering_type_not_supported.
        host.call("MediaManager", "ACTION_SET_SCALE", "[{\"delta_scale\":\"1.5\",\"focus_x\":\"100\",\"focus_y\":\"100\"}]");
        host.call("MediaManager", "ACTION_ENABLE_DIGITAL_ZOOM", "[{}]");
        host.call("MediaManager", "ACTION_SET_RENDERING_TYPE", "[{\"rendering_type\":\"full2x2\"}]");
        host.call("MediaManager", "ACTION_SET_SCALE", "[{\"delta_scale\":\"1.5\",\"focus_x\":\"100\",\"focus_y\":\"100\"}]");

        // await returns the first viewport answer, and indexOf gives its place; the rotate answer
        // and the second viewport answer follow at +1 and +2.
        int first = host.results.indexOf(host.await("MediaManager ACTION_GET_VIEWPORT_FRAME"));
        JSONObject before = new JSONObject(host.results.get(first).split(" OK ")[1]);
        JSONObject rotated = new JSONObject(host.results.get(first + 2).split(" OK ")[1]);
        assertEquals("LiveControl ACTION_SET_ROTATE OK {}", host.results.get(first + 1));
        // Turned by 90 degrees, the 1280x720 picture must take a narrower frame than before.
        assertTrue(before + " " + rotated, rotated.getDouble("width") < before.getDouble("width"));
        assertEquals(java.util.Arrays.asList(
                "LiveControl ACTION_SET_FLIP_MIRROR ERROR {\"domain\":\"live_control\",\"type\":\"format_error\",\"description\":\"format_error\"}",
                "LiveControl ACTION_SET_FLIP_MIRROR OK {}",
                "LiveControl ACTION_GET_PRESET_LIST ERROR {\"domain\":\"live_control\",\"type\":\"not_supported\",\"description\":\"not_supported\"}",
                "MediaManager ACTION_ENABLE_DIGITAL_ZOOM OK {}",
                "MediaManager ACTION_SET_RENDERING_TYPE OK {}",
                "MediaManager ACTION_SET_SCALE ERROR {\"domain\":\"media\",\"type\":\"rendering_type_not_supported\",\"description\":\"rendering_type_not_supported\"}"),
                host.results.subList(first + 3, host.results.size()));
    }

    @Test
    public void dewarpingViewShowsAndItsCloseReachesTheListener() throws Exception {
        host.call("MediaManager", "ACTION_BIND_LISTENER_DEWARPING_STATE", "[{}]");
        startRendering("full1x1", "admin");
        host.call("MediaManager", "ACTION_SHOW_DEWARPING_VIEW", "[{}]");
        host.waitMs(200);
        host.line("screen");
        // The screen dump must list the dewarping view while it shows.
        assertTrue(host.results.toString(), host.results.contains("screen DewarpingGLSurfaceView"));
        host.line("tap 300 20"); // its close button, top right
        // Closing the view sends an empty OK event to the bound dewarping listener.
        host.await("MediaManager ACTION_BIND_LISTENER_DEWARPING_STATE OK {}");
        host.results.clear();
        host.line("screen");
        assertFalse(host.results.toString(), host.results.contains("screen DewarpingGLSurfaceView"));
    }

    @Test
    public void ignoringDimAndThumbnailAnswersTheCaller() throws Exception {
        startRendering("full2x2", "admin", "admin");
        host.call("MediaManager", "ACTION_SET_IGNORE_DIM_CHANNEL", "[{\"channel_index\":\"0\",\"ignore\":\"true\"}]");
        host.call("MediaManager", "ACTION_SET_IGNORE_THUMBNAIL_CHANNEL", "[{\"channel_index\":\"1\",\"ignore\":\"true\"}]");
        // Both settings answer OK; index 0 holds the rendering start's answer.
        assertEquals(java.util.Arrays.asList("MediaManager ACTION_SET_IGNORE_DIM_CHANNEL OK {}",
                "MediaManager ACTION_SET_IGNORE_THUMBNAIL_CHANNEL OK {}"), host.results.subList(1, host.results.size()));
    }
}
