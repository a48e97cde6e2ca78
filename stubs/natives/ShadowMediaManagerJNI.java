/*
 * Stand-in for libmediamanager, the product's native decoder, renderer and recorder, which can't be had
 * (a renderer is not rebuilt). A Robolectric shadow of MediaManagerJNI, registered in robolectric.properties:
 * it keeps the state the app's Java code reads back and answers the natives that code reaches; the other
 * natives keep Robolectric's default (0, false, null).
 *
 * The rendering engine keeps the grid: channel count, rendering type, visible page, screen and viewport, and
 * maps a point to the channel under it; page changes are reported to its callback. The decoder keeps a stream
 * per session key: each offered video frame counts as decoded (an I-frame-only stream skips the others) and is
 * reported to the stream's callback, with its NTP time as the presentation time when that is enabled; G.711
 * mu-law audio is decoded to 16 bit PCM for getCurrentAudioFrame. A snapshot is an RGB565 picture of the last
 * decoded frame, drawn from its bytes. The PCMU encoder is real G.711 mu-law. Monitoring reports each stream's
 * frames per second every second. Nothing is drawn (Robolectric has no GL surface), so no frame is rendered.
 */
package natives;

import com.priveria.shc.mediamanager.MediaManagerJNI;
import com.priveria.shc.mediamanager.NBBitmap;
import com.priveria.shc.mediamanager.NBDecodedMediaFrame;
import com.priveria.shc.mediamanager.NBEncodedMediaFrame;
import com.priveria.shc.mediamanager.NBMediaFrame;
import com.priveria.shc.mediamanager.NBMediaManager;
import com.priveria.shc.mediamanager.NBRendererEventCallback;
import com.priveria.shc.mediamanager.NBRenderingEngine;
import com.priveria.shc.mediamanager.NBStreamEventCallback;
import com.priveria.shc.mediamanager.NBStreamInfo;
import com.priveria.shc.mediamanager.NBStreamMonitoringCallback;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MediaManagerJNI.class, isInAndroidSdk = false)
public class ShadowMediaManagerJNI {

    private static final int ERROR_SESSION_IS_NOT_EXIST = -6;
    private static final int ERROR_AUDIO_QUEUE_IS_EMPTY = -17;
    private static final int PAGE_CHANGED_BY_SET_VISIBLE_PAGE = 1;
    private static final int PAGE_CHANGED_BY_SET_RENDERING_TYPE = 2;

    private static long mediaManager;
    private static final Map<String, Stream> streams = new ConcurrentHashMap<>();
    private static ScheduledFuture<?> monitoring;

    public static void reset() {
        NativeHeap.reset();
        streams.clear();
        mediaManager = 0;
        monitoring = null;
    }

    @Implementation
    protected static synchronized long NBMediaManager_getInstance() {
        if (mediaManager == 0) {
            mediaManager = NativeHeap.put(new Object());
        }
        return mediaManager;
    }

    // ---- enum values: errors are 0 or distinct negatives, the others distinct

    @Implementation protected static int NBError_NONE_get() { return 0; }
    @Implementation protected static int NBError_RECORDER_IS_NOT_ENABLED_get() { return -1; }
    @Implementation protected static int NBError_STREAM_INFO_IS_NOT_EXIST_get() { return -2; }
    @Implementation protected static int NBError_STREAM_INFO_UNSUPPORTED_VIDEO_CODEC_get() { return -3; }
    @Implementation protected static int NBError_STREAM_INFO_UNSUPPORTED_AUDIO_CODEC_get() { return -4; }
    @Implementation protected static int NBError_SESSION_ALREADY_EXIST_get() { return -5; }
    @Implementation protected static int NBError_SESSION_IS_NOT_EXIST_get() { return ERROR_SESSION_IS_NOT_EXIST; }
    @Implementation protected static int NBError_RECORDING_ALREADY_STARTED_get() { return -7; }
    @Implementation protected static int NBError_RECORDING_IS_NOT_STARTED_get() { return -8; }
    @Implementation protected static int NBError_RECORDING_SNAPSHOT_IS_NOT_EXIST_get() { return -9; }
    @Implementation protected static int NBError_CHANNEL_IS_NOT_EXIST_get() { return -10; }
    @Implementation protected static int NBError_MEMORY_CALLBACK_ALREADY_EXIST_get() { return -11; }
    @Implementation protected static int NBError_MEMORY_CALLBACK_IS_NOT_ASSIGNED_get() { return -12; }
    @Implementation protected static int NBError_RTP_PACKET_TOO_SMALL_get() { return -13; }
    @Implementation protected static int NBError_RTP_INVALID_VERSION_get() { return -14; }
    @Implementation protected static int NBError_STREAM_OUT_SIZE_IS_INVALID_get() { return -15; }
    @Implementation protected static int NBError_STREAM_AUDIO_QUEUE_IS_BUFFERING_get() { return -16; }
    @Implementation protected static int NBError_STREAM_AUDIO_QUEUE_IS_EMPTY_get() { return ERROR_AUDIO_QUEUE_IS_EMPTY; }
    @Implementation protected static int NBError_ENCODER_IS_NOT_READY_get() { return -18; }
    @Implementation protected static int NBError_INVALID_ARGUMENT_get() { return -19; }
    @Implementation protected static int NBError_STREAM_DECODED_QUEUE_IS_NOT_READY_get() { return -20; }
    @Implementation protected static int NBError_OUTBUF_TOO_SMALL_get() { return -21; }
    @Implementation protected static int NBError_UNKNOWN_get() { return -22; }

    @Implementation protected static int NBCodecTypePCMU_get() { return 1; }
    @Implementation protected static int NBCodecTypeJPEG_get() { return 2; }
    @Implementation protected static int NBCodecTypeH264_get() { return 3; }
    @Implementation protected static int NBCodecTypeH265_get() { return 4; }
    @Implementation protected static int NBCodecTypeG726_get() { return 5; }
    @Implementation protected static int NBCodecTypeAAC_get() { return 6; }
    @Implementation protected static int NBCodecTypeUnknown_get() { return 7; }

    @Implementation protected static int NBOverlayIdUnknown_get() { return 0; }
    @Implementation protected static int NBOverlayIdTitle_get() { return 1; }

    // rendering types: 0x10 full, 0x20 film, plus the grid's side (1 to 4)
    @Implementation protected static int NBRenderingTypeFull1x1_get() { return 0x11; }
    @Implementation protected static int NBRenderingTypeFull2x2_get() { return 0x12; }
    @Implementation protected static int NBRenderingTypeFull3x3_get() { return 0x13; }
    @Implementation protected static int NBRenderingTypeFull4x4_get() { return 0x14; }
    @Implementation protected static int NBRenderingTypeFilm1x1_get() { return 0x21; }
    @Implementation protected static int NBRenderingTypeFilm2x2_get() { return 0x22; }
    @Implementation protected static int NBRenderingTypeFilm3x3_get() { return 0x23; }
    @Implementation protected static int NBRenderingTypeFilm4x4_get() { return 0x24; }

    // ---- bitmaps: ARGB bytes of a size

    static final class Bitmap {
        final byte[] data;
        final int width;
        final int height;

        Bitmap(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    @Implementation
    protected static long new_NBBitmap__SWIG_0(byte[] argb, int width, int height) {
        return NativeHeap.put(new Bitmap(argb.clone(), width, height));
    }

    @Implementation protected static void delete_NBBitmap(long h) { NativeHeap.remove(h); }
    @Implementation protected static void NBBitmap_clear(long h, NBBitmap b) { NativeHeap.remove(h); }
    @Implementation protected static int NBBitmap_getWidth(long h, NBBitmap b) { return NativeHeap.<Bitmap>get(h).width; }
    @Implementation protected static int NBBitmap_getHeight(long h, NBBitmap b) { return NativeHeap.<Bitmap>get(h).height; }
    @Implementation protected static long NBBitmap_getDataLength(long h, NBBitmap b) { return NativeHeap.<Bitmap>get(h).data.length; }

    @Implementation
    protected static int NBBitmap_getData(long h, NBBitmap b, byte[] out, long length) {
        byte[] data = NativeHeap.<Bitmap>get(h).data;
        int n = (int) Math.min(length, data.length);
        System.arraycopy(data, 0, out, 0, n);
        return n;
    }

    // ---- the rendering engine: a grid of channels shown a page at a time

    static final class Engine {
        long channelCount;
        int renderingType;
        long visiblePage;
        int screenWidth;
        int screenHeight;
        int left;
        int top;
        int width;
        int height;
        Bitmap background;
        NBRendererEventCallback callback;

        int side() {
            return renderingType & 0xF;
        }

        long channelCountPerPage() {
            return side() * side();
        }

        long pageCount() {
            return Math.max(1, (channelCount + channelCountPerPage() - 1) / channelCountPerPage());
        }
    }

    private static Engine engine(long h) {
        return NativeHeap.get(h);
    }

    @Implementation
    protected static long new_NBRenderingEngine(long channelCount, int renderingType, long background, NBBitmap background_,
            long callback, NBRendererEventCallback callback_) {
        Engine engine = new Engine();
        engine.channelCount = channelCount;
        engine.renderingType = renderingType;
        engine.background = NativeHeap.get(background);
        engine.callback = callback_;
        return NativeHeap.put(engine);
    }

    @Implementation
    protected static void delete_NBRenderingEngine(long h) {
        NativeHeap.remove(h);
    }

    @Implementation
    protected static long NBRenderingEngine_getChannelCountPerPage(long h, NBRenderingEngine e) {
        return engine(h).channelCountPerPage();
    }

    @Implementation
    protected static long NBRenderingEngine_getVisiblePage(long h, NBRenderingEngine e) {
        return engine(h).visiblePage;
    }

    @Implementation
    protected static void NBRenderingEngine_resizeChannelCount(long h, NBRenderingEngine e, long channelCount) {
        engine(h).channelCount = channelCount;
    }

    @Implementation
    protected static void NBRenderingEngine_setRenderingType__SWIG_0(long h, NBRenderingEngine e, int type, int targetIndex) {
        final Engine engine = engine(h);
        long firstChannel = targetIndex >= 0 ? targetIndex : engine.visiblePage * engine.channelCountPerPage();
        engine.renderingType = type;
        engine.visiblePage = firstChannel / engine.channelCountPerPage();
        final long page = engine.visiblePage;
        NativeHeap.later(() -> MediaManagerJNI.SwigDirector_NBRendererEventCallback_onPageChanged(
                engine.callback, page, PAGE_CHANGED_BY_SET_RENDERING_TYPE));
    }

    @Implementation
    protected static void NBRenderingEngine_setVisiblePage__SWIG_0(long h, NBRenderingEngine e, long page, boolean animation) {
        final Engine engine = engine(h);
        if (page == engine.visiblePage || page < 0 || page >= engine.pageCount()) {
            return;
        }
        engine.visiblePage = page;
        NativeHeap.later(() -> {
            MediaManagerJNI.SwigDirector_NBRendererEventCallback_onPageScrollBegin(engine.callback);
            MediaManagerJNI.SwigDirector_NBRendererEventCallback_onPageChanged(engine.callback, page, PAGE_CHANGED_BY_SET_VISIBLE_PAGE);
            MediaManagerJNI.SwigDirector_NBRendererEventCallback_onPageScrollEnd(engine.callback, page);
        });
    }

    @Implementation
    protected static void NBRenderingEngine_setVisiblePage__SWIG_1(long h, NBRenderingEngine e, long page) {
        NBRenderingEngine_setVisiblePage__SWIG_0(h, e, page, false);
    }

    @Implementation
    protected static void NBRenderingEngine_setScreenSize(long h, NBRenderingEngine e, int width, int height) {
        engine(h).screenWidth = width;
        engine(h).screenHeight = height;
    }

    @Implementation
    protected static void NBRenderingEngine_setViewportFrame(long h, NBRenderingEngine e, int left, int top, int width, int height) {
        Engine engine = engine(h);
        engine.left = left;
        engine.top = top;
        engine.width = width;
        engine.height = height;
    }

    /** The channel whose cell of the visible page holds the point, -1 outside the viewport or an empty cell. */
    @Implementation
    protected static int NBRenderingEngine_getChannelIndexFromLocation(long h, NBRenderingEngine e, float x, float y) {
        Engine engine = engine(h);
        if (x < engine.left || y < engine.top || x >= engine.left + engine.width || y >= engine.top + engine.height) {
            return -1;
        }
        int column = (int) ((x - engine.left) * engine.side() / engine.width);
        int row = (int) ((y - engine.top) * engine.side() / engine.height);
        long channel = engine.visiblePage * engine.channelCountPerPage() + row * engine.side() + column;
        return channel < engine.channelCount ? (int) channel : -1;
    }

    /** The screen as the engine would draw it with no video: its default background, scaled to the screen. */
    @Implementation
    protected static long NBRenderingEngine_getThumbnailBitmap(long h, NBRenderingEngine e) {
        Engine engine = engine(h);
        Bitmap background = engine.background;
        byte[] argb = new byte[engine.screenWidth * engine.screenHeight * 4];
        for (int y = 0; y < engine.screenHeight; y++) {
            for (int x = 0; x < engine.screenWidth; x++) {
                int from = ((y * background.height / engine.screenHeight) * background.width + x * background.width / engine.screenWidth) * 4;
                System.arraycopy(background.data, from, argb, (y * engine.screenWidth + x) * 4, 4);
            }
        }
        return NativeHeap.put(new Bitmap(argb, engine.screenWidth, engine.screenHeight));
    }

    // ---- stream info: the fields the decoder reads

    @Implementation protected static long new_NBStreamInfo() { return NativeHeap.newStruct(); }
    @Implementation protected static void delete_NBStreamInfo(long h) { NativeHeap.remove(h); }
    @Implementation protected static void NBStreamInfo_videoWidth_set(long h, NBStreamInfo s, long v) { NativeHeap.set(h, "videoWidth", v); }
    @Implementation protected static void NBStreamInfo_videoHeight_set(long h, NBStreamInfo s, long v) { NativeHeap.set(h, "videoHeight", v); }

    // ---- media frames

    static class Frame {
        byte[] payload;
        boolean video;
        boolean keyFrame;
        long ntpTimestamp;
        long width;
        long height;
    }

    private static Frame frame(long h) {
        return NativeHeap.get(h);
    }

    @Implementation
    protected static long NBEncodedMediaFrame_buildVideoFrame__SWIG_0(byte[] data, int length, long timestamp, boolean keyFrame, int codec, boolean copy) {
        Frame frame = new Frame();
        frame.payload = java.util.Arrays.copyOf(data, length);
        frame.video = true;
        frame.keyFrame = keyFrame;
        return NativeHeap.put(frame);
    }

    @Implementation
    protected static long NBEncodedMediaFrame_buildAudioFrame__SWIG_0(byte[] data, int length, long timestamp, int codec, boolean copy) {
        Frame frame = new Frame();
        frame.payload = java.util.Arrays.copyOf(data, length);
        return NativeHeap.put(frame);
    }

    @Implementation protected static long NBEncodedMediaFrame_SWIGUpcast(long h) { return h; }
    @Implementation protected static long NBDecodedMediaFrame_SWIGUpcast(long h) { return h; }
    @Implementation protected static void NBMediaFrame_clear(long h, NBMediaFrame f) { NativeHeap.remove(h); }
    @Implementation protected static void NBMediaFrame_setNtpTimestamp(long h, NBMediaFrame f, long ntp) { frame(h).ntpTimestamp = ntp; }
    @Implementation protected static long NBMediaFrame_getPayloadLength(long h, NBMediaFrame f) { return frame(h).payload.length; }
    @Implementation protected static long NBDecodedMediaFrame_getWidth(long h, NBDecodedMediaFrame f) { return frame(h).width; }
    @Implementation protected static long NBDecodedMediaFrame_getHeight(long h, NBDecodedMediaFrame f) { return frame(h).height; }

    @Implementation
    protected static int NBMediaFrame_getPayload(long h, NBMediaFrame f, byte[] out, long length) {
        byte[] payload = frame(h).payload;
        int n = (int) Math.min(length, payload.length);
        System.arraycopy(payload, 0, out, 0, n);
        return n;
    }

    // ---- the decoder: a stream per session key

    static final class Stream {
        final NBStreamEventCallback callback;
        final boolean onlyIFrame;
        boolean reportPresentationTime;
        long width;
        long height;
        byte[] lastVideo;
        final ArrayDeque<byte[]> audio = new ArrayDeque<>();
        long audioFrame;
        long snapshot;
        int receivedFrames;
        int decodedFrames;

        Stream(NBStreamEventCallback callback, boolean onlyIFrame) {
            this.callback = callback;
            this.onlyIFrame = onlyIFrame;
        }
    }

    @Implementation
    protected static int NBMediaManager_openMediaStreamSession__SWIG_1(long h, NBMediaManager m, String key, boolean onlyIFrame,
            long callback, NBStreamEventCallback callback_) {
        streams.put(key, new Stream(callback_, onlyIFrame));
        return 0;
    }

    @Implementation
    protected static int NBMediaManager_closeMediaStreamSession(long h, NBMediaManager m, String key) {
        Stream stream = streams.remove(key);
        if (stream == null) {
            return ERROR_SESSION_IS_NOT_EXIST;
        }
        NativeHeap.remove(stream.audioFrame);
        NativeHeap.remove(stream.snapshot);
        return 0;
    }

    @Implementation
    protected static int NBMediaManager_resetMediaStreamSessionAll(long h, NBMediaManager m, String key) {
        Stream stream = streams.get(key);
        if (stream == null) {
            return ERROR_SESSION_IS_NOT_EXIST;
        }
        synchronized (stream) {
            stream.audio.clear();
        }
        return 0;
    }

    @Implementation
    protected static int NBMediaManager_setupVideoDecoder(long h, NBMediaManager m, String key, long info, NBStreamInfo info_, boolean onlyIFrame) {
        Stream stream = streams.get(key);
        if (stream == null) {
            return ERROR_SESSION_IS_NOT_EXIST;
        }
        stream.width = NativeHeap.field(info, "videoWidth", 0L);
        stream.height = NativeHeap.field(info, "videoHeight", 0L);
        return 0;
    }

    @Implementation
    protected static int NBMediaManager_enableReportPresentationTime(long h, NBMediaManager m, String key) {
        return reportPresentationTime(key, true);
    }

    @Implementation
    protected static int NBMediaManager_disableReportPresentationTime(long h, NBMediaManager m, String key) {
        return reportPresentationTime(key, false);
    }

    private static int reportPresentationTime(String key, boolean enabled) {
        Stream stream = streams.get(key);
        if (stream == null) {
            return ERROR_SESSION_IS_NOT_EXIST;
        }
        stream.reportPresentationTime = enabled;
        return 0;
    }

    @Implementation
    protected static int NBMediaManager_offerMediaFrame__SWIG_1(long h, NBMediaManager m, String key, long f, NBEncodedMediaFrame f_) {
        final Stream stream = streams.get(key);
        if (stream == null) {
            return ERROR_SESSION_IS_NOT_EXIST;
        }
        final Frame frame = frame(f);
        if (!frame.video) {
            byte[] pcm = new byte[frame.payload.length * 2];
            for (int i = 0; i < frame.payload.length; i++) {
                short sample = linear(frame.payload[i]);
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
            synchronized (stream) {
                stream.audio.add(pcm);
            }
            return 0;
        }
        stream.receivedFrames++;
        if (stream.onlyIFrame && !frame.keyFrame) {
            return 0;
        }
        stream.decodedFrames++;
        stream.lastVideo = frame.payload;
        NativeHeap.later(() -> {
            MediaManagerJNI.SwigDirector_NBStreamEventCallback_onVideoDecodingSuccess(stream.callback);
            if (stream.reportPresentationTime) {
                MediaManagerJNI.SwigDirector_NBStreamEventCallback_onVideoPresentationTime(stream.callback, frame.ntpTimestamp);
            }
        });
        return 0;
    }

    @Implementation
    protected static int NBMediaManager_getAudioOutBufferLength(long h, NBMediaManager m, String key) {
        Stream stream = streams.get(key);
        if (stream == null) {
            return ERROR_SESSION_IS_NOT_EXIST;
        }
        synchronized (stream) {
            return stream.audio.isEmpty() ? ERROR_AUDIO_QUEUE_IS_EMPTY : stream.audio.peek().length;
        }
    }

    @Implementation
    protected static long NBMediaManager_getCurrentAudioFrame(long h, NBMediaManager m, String key) {
        Stream stream = streams.get(key);
        if (stream == null) {
            return 0;
        }
        synchronized (stream) {
            if (stream.audio.isEmpty()) {
                return 0;
            }
            Frame frame = new Frame();
            frame.payload = stream.audio.poll();
            NativeHeap.remove(stream.audioFrame);
            stream.audioFrame = NativeHeap.put(frame);
            return stream.audioFrame;
        }
    }

    @Implementation
    protected static long NBMediaManager_getSnapShot__SWIG_0(long h, NBMediaManager m, String key) {
        Stream stream = streams.get(key);
        return stream == null ? 0 : snapshot(stream, stream.width, stream.height);
    }

    @Implementation
    protected static long NBMediaManager_getSnapShot__SWIG_1(long h, NBMediaManager m, String key, int width, int height, boolean keepAspectRatio) {
        Stream stream = streams.get(key);
        if (stream == null) {
            return 0;
        }
        if (keepAspectRatio && stream.width > 0 && stream.height > 0) {
            height = (int) (width * stream.height / stream.width);
        }
        return snapshot(stream, width, height);
    }

    /** The last decoded frame as an RGB565 picture: bands coloured by the frame's bytes. */
    private static long snapshot(Stream stream, long width, long height) {
        byte[] video = stream.lastVideo;
        if (video == null || width < 2 || height < 2) {
            return 0;
        }
        Frame frame = new Frame();
        frame.video = true;
        frame.width = width;
        frame.height = height;
        frame.payload = new byte[(int) (width * height * 2)];
        for (int y = 0; y < height; y++) {
            int band = video[(int) (y * video.length / height)] & 0xFF;
            int rgb565 = ((band >> 3) << 11) | ((band >> 2) << 5) | (255 - band) >> 3;
            for (int x = 0; x < width; x++) {
                int i = (int) ((y * width + x) * 2);
                frame.payload[i] = (byte) rgb565;
                frame.payload[i + 1] = (byte) (rgb565 >> 8);
            }
        }
        NativeHeap.remove(stream.snapshot);
        stream.snapshot = NativeHeap.put(frame);
        return stream.snapshot;
    }

    // ---- monitoring: frames per second of each stream, every second

    @Implementation
    protected static synchronized void NBMediaManager_startMonitoring(long h, NBMediaManager m, long callback, final NBStreamMonitoringCallback callback_) {
        NBMediaManager_stopMonitoring(h, m);
        monitoring = NativeHeap.thread.scheduleAtFixedRate(() -> {
            for (Map.Entry<String, Stream> entry : streams.entrySet()) {
                Stream stream = entry.getValue();
                MediaManagerJNI.SwigDirector_NBStreamMonitoringCallback_onFpsReported(callback_, entry.getKey(),
                        stream.receivedFrames, stream.decodedFrames, 0);
                stream.receivedFrames = 0;
                stream.decodedFrames = 0;
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    @Implementation
    protected static synchronized void NBMediaManager_stopMonitoring(long h, NBMediaManager m) {
        if (monitoring != null) {
            monitoring.cancel(false);
            monitoring = null;
        }
    }

    // ---- the G.711 mu-law encoder for two-way talk

    private static float encoderGain = 1;

    @Implementation
    protected static void NBMediaManager_initPCMUEncoder(long h, NBMediaManager m, long samplingRate, long channels) {
        encoderGain = 1;
    }

    @Implementation
    protected static int NBMediaManager_setPCMUEncoderGain(long h, NBMediaManager m, float gain) {
        encoderGain = gain;
        return 0;
    }

    /** Encodes little-endian 16 bit PCM into mu-law, one byte a sample; returns the bytes written. */
    @Implementation
    protected static int NBMediaManager_encodePCMUFrame(long h, NBMediaManager m, byte[] pcm, int pcmLength, byte[] pcmu, int pcmuLength) {
        int samples = Math.min(pcmLength / 2, pcmuLength);
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sample * encoderGain)));
            pcmu[i] = muLaw((short) sample);
        }
        return samples;
    }

    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    static byte muLaw(short pcm) {
        int sign = (pcm >> 8) & 0x80;
        int magnitude = Math.min(Math.abs(pcm), CLIP) + BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (magnitude >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static short linear(byte muLaw) {
        int u = ~muLaw & 0xFF;
        int magnitude = ((((u & 0x0F) << 3) + BIAS) << ((u & 0x70) >> 4)) - BIAS;
        return (short) ((u & 0x80) != 0 ? -magnitude : magnitude);
    }
}
