/*
 * Robolectric tests that drive the media and live-control plugins through AppHost, which passes
 * each call as the web page would and records every answer as a text line in host.results. Before
 * each test the viewer starts and renders a two-channel 2x2 layout; after each one the activity is
 * taken down. A test makes its calls, lets time pass with waitMs or await, and then reads those
 * lines: directly, or through the path and progress helpers that parse the JSON. The native RTSP
 * shadow serves the streams and keeps what two-way talk sent, and Robolectric's audio shadows play
 * the source and count the speaker bytes.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.priveria.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import natives.ShadowRtspConnectionJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** Recorded playback, snapshots, two-way talk, live audio and the camera permission. */
@RunWith(RobolectricTestRunner.class)
public class RecordingJobsTest {

    private final AppHost host = new AppHost();

    @Before
    public void startRendering() throws Exception {
        // No intent is passed, so the viewer starts as it would from the launcher, with the
        // manifest's permissions granted by the host.
        host.startViewer(null);
        // This answer is results[0], which the permission tests skip with subList(1, …). Only
        // channels 0 and 1 are described, so later calls address indexes 0 and 1.
        host.call("MediaManager", "ACTION_START_RENDERING", "[{\"rendering_type\":\"full2x2\",\"target_channel_index\":\"0\",\"channel_array\":["
                + "{\"device_type\":\"NVR\",\"name\":\"cam0\",\"rtsp_channel_id\":\"0\",\"rtsp_id\":\"admin\",\"rtsp_pwd\":\"admin\"},"
                + "{\"device_type\":\"NWC\",\"name\":\"cam1\",\"rtsp_channel_id\":\"1\",\"rtsp_id\":\"admin\",\"rtsp_pwd\":\"admin\"}]}]");
        // The time lets the rendering set up its channels before the test's first call.
        host.waitMs(300);
    }

    private void playLiveAndWaitConnected() throws Exception {
        // The listener is bound before the start, so the connected state arrives as a recorded
        // result that can be awaited.
        host.call("MediaManager", "ACTION_BIND_LISTENER_CHANNEL_STATE", "[{}]");
        host.call("MediaManager", "ACTION_START_B2B_LIVE_CHANNEL", "[{\"channel_index\":\"0\",\"rtsp_url\":\"rtsp://127.0.0.1/live?resolution=640x360\"}]");
        // The state listener quotes the index ("0"), unlike the progress and talk listeners, so
        // the awaited text must match that form exactly.
        host.await("MediaManager ACTION_BIND_LISTENER_CHANNEL_STATE OK {\"channel_index\":\"0\",\"value\":\"connected\"}");
    }

    /** The path a capture answered. */
    private static String path(String result) throws Exception {
        // The text after " OK " is a JSON string, for example "\/sdcard\/a.jpg". Parsing it as a
        // JSON value and calling toString gives the bare path with its quotes and escapes removed.
        return new org.json.JSONTokener(result.split(" OK ")[1]).nextValue().toString();
    }

    /** The last playback progress time stamp of a channel. */
    private long progress(int channel) {
        // It stays 0 if no progress result for the channel was recorded yet, which no assertion
        // here accepts.
        long timestamp = 0;
        // It scans every result and keeps the last match, so the value is the newest progress
        // report. The channel number is unquoted, as the progress listener sends it.
        for (String result : host.results) {
            if (result.startsWith("MediaManager ACTION_BIND_LISTENER_PLAYBACK_PROGRESS OK {\"channel_index\":" + channel)) {
                timestamp = Long.parseLong(result.replaceAll(".*\"timestamp\":(\\d+).*", "$1"));
            }
        }
        return timestamp;
    }

    /** The app's singletons outlive the viewer: it ends as Android ends it, its channels stopped. */
    @After
    public void stopViewer() throws Exception {
        // The order pause, stop, destroy follows Android's own lifecycle order. The wait lets the
        // looper and background threads finish shutting the channels down before the next test.
        host.controller.pause().stop().destroy();
        host.waitMs(300);
    }

    @Test
    public void playbackFollowsItsStartSeekAndSpeed() throws Exception {
        // Progress results are recorded only once this listener is bound, so the binding must come
        // before the starts.
        host.call("MediaManager", "ACTION_BIND_LISTENER_PLAYBACK_PROGRESS", "[{}]");
        host.call("MediaManager", "ACTION_START_B2B_PLAYBACK_CHANNEL", "[{\"channel_index\":\"0\",\"playback_info\":"
                + "{\"rtsp_url\":\"rtsp://127.0.0.1/recording/0\",\"start_date\":\"20261201T100000Z\",\"finish_date\":\"20261201T110000Z\"}}]");
        // The group start takes its start time from the URL path, with an empty playback_info,
        // while channel 0 gives it in playback_info.
        host.call("MediaManager", "ACTION_START_PLAYBACK_CHANNEL_GROUP", "[{\"channel_indexes\":[1],\"rtsp_urls\":"
                + "[\"rtsp://127.0.0.1/recording/1/20261201T080000Z\"],\"playback_info\":{}}]");
        host.waitMs(1000);
        // The delta of 1 s allows for playback having moved on slightly during the one-second
        // wait.
        assertEquals(1796119200, progress(0), 1); // 2026-12-01 10:00:00 UTC
        assertEquals(1796112000, progress(1), 1); // 08:00:00

        // The pause is awaited, so the seeks below apply to a paused channel.
        host.call("MediaManager", "ACTION_PAUSE_PLAYBACK_CHANNEL", "[{\"channel_index\":\"0\"}]");
        host.await("MediaManager ACTION_PAUSE_PLAYBACK_CHANNEL OK {}");
        host.call("MediaManager", "ACTION_SEEK_PLAYBACK_CHANNEL", "[{\"channel_index\":\"0\",\"start_date\":\"2026-12-01 10:30\",\"finish_date\":\"20261201T110000Z\"}]");
        // "2026-12-01 10:30" is not in the compact basic form, so the seek is refused with
        // format_error. The awaited prefix ignores the rest of the error object.
        host.await("MediaManager ACTION_SEEK_PLAYBACK_CHANNEL ERROR {\"domain\":\"media\",\"type\":\"format_error\"");
        host.call("MediaManager", "ACTION_SEEK_PLAYBACK_CHANNEL", "[{\"channel_index\":\"0\",\"start_date\":\"20261201T103000Z\",\"finish_date\":\"20261201T110000Z\"}]");
        host.waitMs(500);
        long seeked = progress(0);
        // 1796121000 − 1796119200 = 1800 s, the half hour between the start and the seek target.
        assertEquals(1796121000, seeked, 1); // 10:30:00
        host.call("MediaManager", "ACTION_CHANGE_PLAYBACK_SPEED", "[{\"channel_index\":\"0\",\"scale\":\"4\"}]");
        host.waitMs(1500);
        // At scale 4, the 1.5 s wait would move about 6 s of recording. Requiring at least 4
        // leaves room for timing slack. The message shows both values if it fails.
        assertTrue(seeked + " " + progress(0), progress(0) - seeked >= 4);

        host.call("MediaManager", "ACTION_BIND_LISTENER_CHANNEL_STATE", "[{}]");
        host.call("MediaManager", "ACTION_STOP_CHANNEL_GROUP", "[{\"channel_indexes\":[0,1]}]");
        // Channel 1's by_user disconnect is awaited as a sign that the group stop reached both
        // channels.
        host.await("MediaManager ACTION_BIND_LISTENER_CHANNEL_STATE OK {\"channel_index\":\"1\",\"disconnected_reason\":\"by_user\"");
    }

    @Test
    public void snapshotsAreWrittenReturnedAndDeleted() throws Exception {
        // External storage is reported as mounted, so the captures below have somewhere to write.
        host.line("storage mounted");
        host.call("MediaManager", "ACTION_BIND_LISTENER_THUMBNAIL_UPDATED", "[{}]");
        playLiveAndWaitConnected();
        host.call("LiveControl", "ACTION_CAPTURE_CHANNEL", "[{\"channel_index\":\"1\",\"category\":\"event\",\"file_name\":\"one\"}]");
        // Only channel 0 was started live, so capturing channel 1 is refused.
        host.await("LiveControl ACTION_CAPTURE_CHANNEL ERROR {\"domain\":\"live_control\",\"type\":\"channel_not_playing\"");
        host.call("LiveControl", "ACTION_CAPTURE_CHANNEL", "[{\"channel_index\":\"0\",\"category\":\"event\",\"file_name\":\"one\"}]");
        host.call("LiveControl", "ACTION_CAPTURE_SCREEN", "[{\"category\":\"event\",\"file_name\":\"screen\"}]");
        host.call("LiveControl", "ACTION_CAPTURE", "[{\"channel_index\":\"0\"}]");
        // Only ACTION_CAPTURE is awaited. Since await scans the whole accumulated list, the next
        // two awaits return at once if those answers are already there.
        host.await("LiveControl ACTION_CAPTURE OK {}");
        File channel = new File(path(host.await("LiveControl ACTION_CAPTURE_CHANNEL OK")));
        File screen = new File(path(host.await("LiveControl ACTION_CAPTURE_SCREEN OK")));
        // The first entry of the app's folder under external storage is taken as the file
        // ACTION_CAPTURE wrote, since that call answers with {} and no path.
        File[] live = new File(android.os.Environment.getExternalStorageDirectory(), "Wisenet").listFiles();
        for (File jpeg : new File[] {channel, screen, live[0]}) {
            byte[] bytes = Files.readAllBytes(jpeg.toPath());
            // Each file must begin with the JPEG start-of-image marker, FF D8.
            assertTrue(jpeg.toString(), (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8);
        }

        host.call("LiveControl", "ACTION_DELETE_CAPTURE_IMAGE", "[{\"category\":\"event\",\"file_names\":[\"one\"]}]");
        assertFalse(channel.exists());
        host.call("LiveControl", "ACTION_DELETE_ALL_CAPTURE_IMAGE", "[{\"categories\":[\"event\"]}]");
        // Deleting every image of the category removes the category's folder, and with it the
        // parent directory of the screen capture.
        assertFalse(screen.getParentFile().exists());
        host.call("MediaManager", "ACTION_PAUSE_LIVE_CHANNEL", "[{\"channel_index\":\"0\"}]");
        // Pausing the live channel makes the thumbnail listener report a file.
        String thumbnail = host.await("MediaManager ACTION_BIND_LISTENER_THUMBNAIL_UPDATED OK");
        // The regex takes the thumbnail value out of the JSON, and the replace undoes its escaped
        // slashes before the existence check.
        assertTrue(thumbnail, new File(thumbnail.replaceAll(".*\"thumbnail\":\"([^\"]*)\".*", "$1").replace("\\/", "/")).exists());
    }

    @Test
    public void twoWayTalkSendsTheMicrophoneAsMuLaw() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = offsetInBytes; i < offsetInBytes + sizeInBytes; i += 2) {
                    // (byte) 1000 keeps the low byte, 0xE8, and 1000 >> 8 gives 3, so each pair
                    // reads back as 3 × 256 + 232 = 1000. The loop steps by two and assumes an
                    // even size.
                    audioData[i] = (byte) 1000; // 16 bit PCM 1000, little endian
                    audioData[i + 1] = (byte) (1000 >> 8);
                }
                return sizeInBytes;
            }
        });
        host.call("MediaManager", "ACTION_BIND_LISTENER_TWOWAY_TALK", "[{}]");
        playLiveAndWaitConnected();
        host.call("MediaManager", "ACTION_START_TWOWAY_TALK", "[{\"channel_index\":\"0\"}]");
        host.await("MediaManager ACTION_BIND_LISTENER_TWOWAY_TALK OK {\"channel_index\":0,\"value\":\"connected\"}");
        host.waitMs(500);
        // heard holds the bytes sent to the camera since startViewer reset it.
        byte[] heard = ShadowRtspConnectionJNI.heard.toByteArray();
        assertTrue(heard.length > 0);
        // 1000 with the talk's gain of 2.5 is 2500: mu-law 0xBB (positive, segment 4, step 4, inverted)
        assertEquals(0xBB, heard[heard.length - 1] & 0xFF);

        host.call("MediaManager", "ACTION_STOP_TWOWAY_TALK", "[{\"channel_index\":\"0\"}]");
        host.await("MediaManager ACTION_BIND_LISTENER_TWOWAY_TALK OK {\"channel_index\":0,\"disconnected_reason\":\"by_user\"");
        // The deny line also adds the permission to the host's refused set, so the host refuses
        // the permission request this start makes.
        host.line("deny android.permission.RECORD_AUDIO");
        host.call("MediaManager", "ACTION_START_TWOWAY_TALK", "[{\"channel_index\":\"0\"}]");
        // With the microphone refused, the start answers OK with this message and no connected
        // state.
        host.await("MediaManager ACTION_START_TWOWAY_TALK OK \"Opensettings\"");
    }

    @Test
    public void selectedChannelsAudioReachesTheSpeaker() throws Exception {
        playLiveAndWaitConnected();
        host.call("MediaManager", "ACTION_SELECT_CHANNEL", "[{\"channel_index\":\"1\",\"enable_audio\":\"true\"}]");
        host.waitMs(500);
        host.line("sound");
        host.call("MediaManager", "ACTION_SELECT_CHANNEL", "[{\"channel_index\":\"0\",\"enable_audio\":\"true\"}]");
        host.waitMs(500);
        host.line("sound");
        host.call("MediaManager", "ACTION_SELECT_CHANNEL", "[{\"channel_index\":\"0\",\"enable_audio\":\"false\"}]");
        host.waitMs(300);
        host.line("sound");
        host.waitMs(300);
        host.line("sound");
        // Each sound line records the speaker bytes since the previous one and resets the count,
        // so each entry covers one interval.
        List<String> sound = host.results.stream().filter(r -> r.startsWith("sound")).collect(Collectors.toList());
        assertEquals("sound 0 bytes of PCM", sound.get(0)); // channel 1 is not connected
        // Once channel 0, which is connected, is selected with audio, its interval played some
        // PCM.
        assertFalse(sound.toString(), sound.get(1).equals("sound 0 bytes of PCM"));
        // Entry 2 covers the 300 ms just after audio was switched off and may still hold buffered
        // bytes, so only the following interval must be silent.
        assertEquals("sound 0 bytes of PCM", sound.get(3));
    }

    @Test
    public void cameraPermissionAndSettings() throws Exception {
        host.call("LiveControl", "ACTION_GET_CAMERA_ENABLED", "[{}]");
        host.call("LiveControl", "ACTION_OPEN_SETTINGS", "[{}]");
        // The deny line both revokes the granted camera permission and refuses later requests, so
        // the next check reports false.
        host.line("deny android.permission.CAMERA");
        host.call("LiveControl", "ACTION_GET_CAMERA_ENABLED", "[{}]");
        // The settings screen's start appears after the OPEN_SETTINGS answer because call records
        // started activities only after the plugin has returned.
        assertEquals(java.util.Arrays.asList(
                "LiveControl ACTION_GET_CAMERA_ENABLED OK {\"enabled\":true}",
                "LiveControl ACTION_OPEN_SETTINGS OK \"\"",
                "started android.settings.APPLICATION_DETAILS_SETTINGS package:com.priveria.shcmobile",
                "LiveControl ACTION_GET_CAMERA_ENABLED OK {\"enabled\":false}"), host.results.subList(1, host.results.size()));
    }

    @Test
    public void speedChangeKeepsAUtcPlaybacksPlaceInAnotherTimeZone() throws Exception {
        // The default zone is JVM-wide, so it is restored in finally to keep it from leaking into
        // later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Seoul"));
        try {
            host.call("MediaManager", "ACTION_BIND_LISTENER_PLAYBACK_PROGRESS", "[{}]");
            host.call("MediaManager", "ACTION_START_B2B_PLAYBACK_CHANNEL", "[{\"channel_index\":\"0\",\"playback_info\":"
                    + "{\"rtsp_url\":\"rtsp://127.0.0.1/recording/0\",\"start_date\":\"20261201T100000Z\",\"finish_date\":\"20261201T110000Z\"}}]");
            host.waitMs(800);
            host.call("MediaManager", "ACTION_CHANGE_PLAYBACK_SPEED", "[{\"channel_index\":\"0\",\"scale\":\"2\"}]");
            host.waitMs(800);
            // A reading that treated the UTC start as Seoul time would be off by 9 h, that is
            // 32400 s, far outside the 5 s tolerance.
            assertEquals(1796119200, progress(0), 5); // still about 10:00:00 UTC, not 19:00 (Seoul's clock)
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cameraPermissionIsAskedOnFirstUseAndAnswered() throws Exception {
        // the app does not hold the camera permission yet and has never asked for it; the user grants it when asked
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The camera is denied only on the shadow and not through a deny line, so the host's
        // answer to the request grants it, and the check reports true.
        host.call("LiveControl", "ACTION_GET_CAMERA_ENABLED", "[{}]");
        assertEquals("[LiveControl ACTION_GET_CAMERA_ENABLED OK {\"enabled\":true}]", host.results.subList(1, host.results.size()).toString());
    }
}
