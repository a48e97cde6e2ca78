/*
 * Stand-in for librtspconnection, the product's native RTSP client, and for the camera at the far end of an
 * RTSP URL (a device, not rebuilt). A Robolectric shadow of RtspConnectionJNI, registered in
 * robolectric.properties.
 *
 * The camera answers the account set with setCameraAccount (the start runner's `camera <port> <user> <password>` line;
 * admin/admin until then): another user or password is refused as unauthorized. The camera of a channel with a TUTK
 * UID is reached as the TUTK stand-in reaches a device, through the system property tutk.<UID> (the `tutk` line): an
 * unknown UID does not connect, and a reached one is on this machine's network (LAN). It sends H.264 frames at
 * FRAMES_PER_SECOND, a key frame first and every KEY_FRAME_INTERVAL frames, of the size the URL asks with
 * `resolution=<width>x<height>` (1920x1080 without it), and G.711 mu-law audio made from a tone, until it is
 * stopped or paused. A recording (playWithTimeline) is played from its start time at its rate: each frame
 * carries its time in the recording as its NTP time stamp (seconds since 1970).
 */
package natives;

import com.priveria.shc.rtsp.NBAudioFrame;
import com.priveria.shc.rtsp.NBCameraInfo;
import com.priveria.shc.rtsp.NBRtspConnection;
import com.priveria.shc.rtsp.NBBaseRtspConnection;
import com.priveria.shc.rtsp.NBFrame;
import com.priveria.shc.rtsp.NBRtspConnectionCallback;
import com.priveria.shc.rtsp.NBTalkRtspConnection;
import com.priveria.shc.rtsp.NBTalkRtspConnectionCallback;
import com.priveria.shc.rtsp.NBVideoFrame;
import com.priveria.shc.rtsp.RtspConnectionJNI;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RtspConnectionJNI.class, isInAndroidSdk = false)
public class ShadowRtspConnectionJNI {

    static final int FRAMES_PER_SECOND = 10;
    static final int KEY_FRAME_INTERVAL = 10;
    static final int CLOCK_RATE = 90000;
    static final int AUDIO_SAMPLING_RATE = 8000;
    static final int HANDSHAKE_MS = 100;
    // NBDisconnectedReason, NBFrameType and NBMediaCodecType values
    static final int BY_USER = 1;
    static final int UNAUTHORIZED = 2;
    static final int TUTK_ERROR = 10;
    static final int LAN = 2; // the TUTK connection type
    static final int IVOP = 1;
    static final int PVOP = 2;
    static final int H264 = 3;
    static final int G711 = 5;

    private static String cameraUser = "admin";
    private static String cameraPassword = "admin";

    /** The account the stand-in camera accepts. */
    public static void setCameraAccount(String user, String password) {
        cameraUser = user;
        cameraPassword = password;
    }

    public static void reset() {
        setCameraAccount("admin", "admin");
        heard.reset();
    }

    // ---- the camera info struct

    @Implementation protected static long new_NBCameraInfo__SWIG_0() { return NativeHeap.newStruct(); }
    @Implementation protected static void delete_NBCameraInfo(long h) { NativeHeap.remove(h); }
    @Implementation protected static void NBCameraInfo_rtspUrl_set(long h, NBCameraInfo o, String v) { NativeHeap.set(h, "rtspUrl", v); }
    @Implementation protected static void NBCameraInfo_rtspId_set(long h, NBCameraInfo o, String v) { NativeHeap.set(h, "rtspId", v); }
    @Implementation protected static void NBCameraInfo_rtspPassword_set(long h, NBCameraInfo o, String v) { NativeHeap.set(h, "rtspPassword", v); }
    @Implementation protected static void NBCameraInfo_tutkUid_set(long h, NBCameraInfo o, String v) { NativeHeap.set(h, "tutkUid", v); }

    // ---- frames: the app reads them inside the callback; they are forgotten when it returns

    static final class Frame {
        byte[] data;
        int codecType;
        long timestamp;
        long ntpTimestamp;
        long frequency;
        int type;
        int width;
        int height;
    }

    private static Frame frame(long h) {
        return NativeHeap.get(h);
    }

    @Implementation protected static long NBVideoFrame_SWIGUpcast(long h) { return h; }
    @Implementation protected static long NBAudioFrame_SWIGUpcast(long h) { return h; }
    @Implementation protected static byte[] NBFrame_data_get(long h, NBFrame f) { return frame(h).data; }
    @Implementation protected static long NBFrame_size_get(long h, NBFrame f) { return frame(h).data.length; }
    @Implementation protected static int NBFrame_codecType_get(long h, NBFrame f) { return frame(h).codecType; }
    @Implementation protected static long NBFrame_timestamp_get(long h, NBFrame f) { return frame(h).timestamp; }
    @Implementation protected static long NBFrame_ntpTimestamp_get(long h, NBFrame f) { return frame(h).ntpTimestamp; }
    @Implementation protected static long NBFrame_timestampFrequency_get(long h, NBFrame f) { return frame(h).frequency; }
    @Implementation protected static long NBFrame_samplingRate_get(long h, NBFrame f) { return frame(h).frequency; }
    @Implementation protected static int NBVideoFrame_type_get(long h, NBVideoFrame f) { return frame(h).type; }
    @Implementation protected static int NBVideoFrame_width_get(long h, NBVideoFrame f) { return frame(h).width; }
    @Implementation protected static int NBVideoFrame_height_get(long h, NBVideoFrame f) { return frame(h).height; }
    @Implementation protected static short NBAudioFrame_channel_get(long h, NBAudioFrame f) { return 1; }
    @Implementation protected static short NBAudioFrame_bits_get(long h, NBAudioFrame f) { return 8; }

    // ---- connections to the camera

    static final class Connection {
        final Map<String, Object> info;
        final NBRtspConnectionCallback callback;
        final NBTalkRtspConnectionCallback talkCallback;
        ScheduledFuture<?> stream;
        int width = 1920;
        int height = 1080;
        boolean onlyIFrame;
        boolean paused;
        volatile boolean talking;
        long frameCount;
        /** Position in the recording (ms since 1970) and play rate; 0 for live. */
        long positionMs;
        float rate = 1;

        Connection(Map<String, Object> info, NBRtspConnectionCallback callback, NBTalkRtspConnectionCallback talkCallback) {
            this.info = new HashMap<>(info);
            this.callback = callback;
            this.talkCallback = talkCallback;
            Matcher size = Pattern.compile("resolution=(\\d+)x(\\d+)").matcher(String.valueOf(info.get("rtspUrl")));
            if (size.find()) {
                width = Integer.parseInt(size.group(1));
                height = Integer.parseInt(size.group(2));
            }
        }

        /** The device of the channel's TUTK UID (host:port), or null: no UID, or none can be found by it. */
        String tutkDevice() {
            Object uid = info.get("tutkUid");
            return uid == null || "".equals(uid) ? null : System.getProperty("tutk." + uid);
        }

        /** Why the camera does not take the connection; 0 when it does. */
        int refusal() {
            Object uid = info.get("tutkUid");
            if (uid != null && !"".equals(uid) && tutkDevice() == null) {
                return TUTK_ERROR;
            }
            return cameraUser.equals(info.get("rtspId")) && cameraPassword.equals(info.get("rtspPassword")) ? 0 : UNAUTHORIZED;
        }

        synchronized void startFrames() {
            stopFrames();
            paused = false;
            stream = NativeHeap.thread.scheduleAtFixedRate(this::sendFrame, 0, 1000 / FRAMES_PER_SECOND, TimeUnit.MILLISECONDS);
        }

        synchronized void stopFrames() {
            if (stream != null) {
                stream.cancel(false);
                stream = null;
            }
        }

        private void sendFrame() {
            boolean key = onlyIFrame || frameCount % KEY_FRAME_INTERVAL == 0;
            long elapsedMs = frameCount * 1000 / FRAMES_PER_SECOND;
            long ntp = (positionMs == 0 ? System.currentTimeMillis() : positionMs + (long) (elapsedMs * rate)) / 1000;
            frameCount++;

            Frame video = new Frame();
            // an H.264 access unit: start code, NAL header (IDR slice or non-IDR slice), slice data
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(0);
            nal.write(0);
            nal.write(0);
            nal.write(1);
            nal.write(key ? 0x65 : 0x41);
            for (int i = 0; i < 64; i++) {
                nal.write((int) (frameCount * 31 + i * 7));
            }
            video.data = nal.toByteArray();
            video.codecType = H264;
            video.type = key ? IVOP : PVOP;
            video.width = width;
            video.height = height;
            video.frequency = CLOCK_RATE;
            video.timestamp = elapsedMs * CLOCK_RATE / 1000;
            video.ntpTimestamp = ntp;
            long handle = NativeHeap.put(video);
            RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onReceiveVideoFrame(callback, handle);
            NativeHeap.remove(handle);

            // a 400 Hz tone, one frame's worth, in G.711 mu-law
            Frame audio = new Frame();
            int samples = AUDIO_SAMPLING_RATE / FRAMES_PER_SECOND;
            audio.data = new byte[samples];
            for (int i = 0; i < samples; i++) {
                double t = (double) ((frameCount - 1) * samples + i) / AUDIO_SAMPLING_RATE;
                audio.data[i] = ShadowMediaManagerJNI.muLaw((short) (8000 * Math.sin(2 * Math.PI * 400 * t)));
            }
            audio.codecType = G711;
            audio.frequency = AUDIO_SAMPLING_RATE;
            audio.timestamp = elapsedMs * AUDIO_SAMPLING_RATE / 1000;
            audio.ntpTimestamp = ntp;
            handle = NativeHeap.put(audio);
            RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onReceiveAudioFrame(callback, handle);
            NativeHeap.remove(handle);
        }

        /** Where the recording is now: its start moved on by the frames sent at its rate. */
        synchronized long position() {
            return positionMs + (long) (frameCount * 1000 / FRAMES_PER_SECOND * rate);
        }

        /** Plays the recording on from the given time (yyyyMMddTHHmmss, Z for UTC; the URL may carry it), or from where it is. */
        synchronized void playFrom(String time, float rate) {
            Matcher date = Pattern.compile("(\\d{8}T\\d{6})(Z?)").matcher(time == null ? "" : time);
            long from = position();
            if (date.find()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                if (!date.group(2).isEmpty()) {
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                try {
                    from = format.parse(date.group(1)).getTime();
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            positionMs = from;
            frameCount = 0;
            this.rate = rate;
            startFrames();
        }

        synchronized void pause() {
            positionMs = position();
            frameCount = 0;
            stopFrames();
            paused = true;
            NativeHeap.later(() -> RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onPaused(callback, true));
        }

        /** Connects (or refuses) and starts sending frames, after the native call has returned. */
        void play() {
            handshake(() -> {
                int refusal = refusal();
                if (refusal != 0) {
                    RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onDisconnected(callback, refusal);
                    return;
                }
                RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onConnectionReady(callback);
                startFrames();
            });
        }
    }

    /** The RTSP handshake with the camera takes its round trips before the camera answers. */
    private static void handshake(Runnable answer) {
        NativeHeap.thread.schedule(answer, HANDSHAKE_MS, TimeUnit.MILLISECONDS);
    }

    private static Connection connection(long h) {
        return NativeHeap.get(h);
    }

    @Implementation
    protected static long new_NBRtspConnection__SWIG_0(long info, NBCameraInfo info_, long callback, NBRtspConnectionCallback callback_, int channel) {
        return NativeHeap.put(new Connection(NativeHeap.get(info), callback_, null));
    }

    @Implementation protected static long NBRtspConnection_SWIGUpcast(long h) { return h; }
    @Implementation protected static long NBTalkRtspConnection_SWIGUpcast(long h) { return h; }

    @Implementation
    protected static void delete_NBRtspConnection(long h) {
        Connection connection = connection(h);
        if (connection != null) {
            connection.stopFrames();
        }
        NativeHeap.remove(h);
    }

    @Implementation
    protected static void NBRtspConnection_playLive(long h, NBRtspConnection c, boolean onlyIFrame) {
        Connection connection = connection(h);
        connection.onlyIFrame = onlyIFrame;
        connection.play();
    }

    @Implementation
    protected static void NBRtspConnection_pauseLive(long h, NBRtspConnection c) {
        connection(h).stopFrames();
        connection(h).paused = true;
    }

    @Implementation
    protected static void NBRtspConnection_resumeLive(long h, NBRtspConnection c) {
        connection(h).startFrames();
    }


    // ---- playback of a recording

    @Implementation
    protected static void NBRtspConnection_playWithTimeline__SWIG_0(long h, NBRtspConnection c, String from, String to, boolean onlyIFrame, float rate) {
        playRecording(connection(h), from.isEmpty() ? String.valueOf(connection(h).info.get("rtspUrl")) : from, onlyIFrame, rate);
    }

    @Implementation
    protected static void NBRtspConnection_playWithTimeline__SWIG_2(long h, NBRtspConnection c, String from, String to, int overlap, boolean onlyIFrame, float rate) {
        playRecording(connection(h), from, onlyIFrame, rate);
    }

    private static void playRecording(final Connection connection, final String from, boolean onlyIFrame, final float rate) {
        connection.onlyIFrame = onlyIFrame;
        handshake(() -> {
            int refusal = connection.refusal();
            if (refusal != 0) {
                RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onDisconnected(connection.callback, refusal);
                return;
            }
            RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onConnectionReady(connection.callback);
            connection.playFrom(from, rate);
        });
    }

    @Implementation protected static void NBRtspConnection_pause(long h, NBRtspConnection c) { connection(h).pause(); }
    @Implementation protected static boolean NBRtspConnection_isPaused(long h, NBRtspConnection c) { return connection(h).paused; }
    @Implementation protected static void NBRtspConnection_resume__SWIG_0(long h, NBRtspConnection c) { connection(h).playFrom(null, connection(h).rate); }
    @Implementation protected static void NBRtspConnection_resume__SWIG_1(long h, NBRtspConnection c, String url) { connection(h).playFrom(url, connection(h).rate); }
    @Implementation protected static void NBRtspConnection_resume__SWIG_2(long h, NBRtspConnection c, String from, String to) { connection(h).playFrom(from, connection(h).rate); }
    @Implementation protected static void NBRtspConnection_seekToTime__SWIG_0(long h, NBRtspConnection c, String url) { connection(h).playFrom(url, connection(h).rate); }
    @Implementation protected static void NBRtspConnection_seekToTime__SWIG_1(long h, NBRtspConnection c, String from, String to) { connection(h).playFrom(from, connection(h).rate); }
    @Implementation protected static void NBRtspConnection_setPlaybackSpeed__SWIG_0(long h, NBRtspConnection c, float rate, String from) { connection(h).playFrom(from, rate); }
    @Implementation protected static void NBRtspConnection_setPlaybackSpeed__SWIG_1(long h, NBRtspConnection c, float rate, String from, String to) { connection(h).playFrom(from, rate); }
    @Implementation protected static void NBRtspConnection_setPlaybackSpeedWithRtspUrl(long h, NBRtspConnection c, float rate, String url) { connection(h).playFrom(url, rate); }

    // ---- two-way talk: the camera takes G.711 audio

    /** What the camera has heard over two-way talk, G.711 mu-law. */
    public static final ByteArrayOutputStream heard = new ByteArrayOutputStream();

    @Implementation
    protected static long new_NBTalkRtspConnection__SWIG_0(long info, NBCameraInfo info_, long callback, NBTalkRtspConnectionCallback callback_, int channel) {
        return NativeHeap.put(new Connection(NativeHeap.get(info), null, callback_));
    }

    @Implementation
    protected static void delete_NBTalkRtspConnection(long h) {
        NativeHeap.remove(h);
    }

    @Implementation
    protected static boolean NBTalkRtspConnection_startTalk__SWIG_0(long h, NBTalkRtspConnection c) {
        final Connection connection = connection(h);
        handshake(() -> {
            int refusal = connection.refusal();
            if (refusal == 0) {
                connection.talking = true;
                RtspConnectionJNI.SwigDirector_NBTalkRtspConnectionCallback_onConnectionComplete(connection.talkCallback);
            } else {
                RtspConnectionJNI.SwigDirector_NBTalkRtspConnectionCallback_onDisconnected(connection.talkCallback, refusal);
            }
        });
        return true;
    }

    @Implementation
    protected static boolean NBTalkRtspConnection_sendAudioData(long h, NBTalkRtspConnection c, byte[] data, int size) {
        Connection connection = connection(h);
        if (connection == null || !connection.talking) { // the camera hears only a connected talk
            return false;
        }
        synchronized (heard) {
            heard.write(data, 0, size);
        }
        return true;
    }

    @Implementation
    protected static boolean NBTalkRtspConnection_stopTalk(long h, NBTalkRtspConnection c) {
        final Connection connection = connection(h);
        if (connection == null) {
            return false;
        }
        connection.talking = false;
        NativeHeap.later(() -> RtspConnectionJNI.SwigDirector_NBTalkRtspConnectionCallback_onDisconnected(connection.talkCallback, BY_USER));
        return true;
    }

    @Implementation
    protected static void NBBaseRtspConnection_stop(long h, NBBaseRtspConnection c) {
        final Connection connection = connection(h);
        connection.stopFrames();
        NativeHeap.later(() -> {
            if (connection.callback != null) {
                RtspConnectionJNI.SwigDirector_NBRtspConnectionCallback_onDisconnected(connection.callback, BY_USER);
            } else {
                RtspConnectionJNI.SwigDirector_NBTalkRtspConnectionCallback_onDisconnected(connection.talkCallback, BY_USER);
            }
        });
    }

    /** LAN for a camera reached by its TUTK UID (the device is on this machine's network); -1 for others. */
    @Implementation
    protected static int NBBaseRtspConnection_getTutkConnectionType(long h, NBBaseRtspConnection c) {
        return connection(h).tutkDevice() == null ? -1 : LAN;
    }
}
