/*
 * Stand-in for libmediamanager, the product's native decoder, renderer and recorder, which can't be had
 * (a renderer is not rebuilt). A Robolectric shadow of MediaManagerJNI, registered in robolectric.properties:
 * it keeps the state the app's Java code reads back (handles, the rendering engine's grid and pages) and
 * answers the natives that code reaches; the other natives keep Robolectric's default (0, false, null).
 */
package natives;

import com.priveria.shc.mediamanager.MediaManagerJNI;
import com.priveria.shc.mediamanager.NBBitmap;
import com.priveria.shc.mediamanager.NBRendererEventCallback;
import com.priveria.shc.mediamanager.NBRenderingEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = MediaManagerJNI.class, isInAndroidSdk = false)
public class ShadowMediaManagerJNI {

    private static final AtomicLong nextHandle = new AtomicLong(1);
    /** What each handle given to Java stands for. */
    static final Map<Long, Object> handles = new ConcurrentHashMap<>();

    static long newHandle(Object object) {
        long handle = nextHandle.getAndIncrement();
        handles.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle) {
        return (T) handles.get(handle);
    }

    @Resetter
    public static void reset() {
        handles.clear();
        mediaManager = 0;
    }

    @Implementation
    protected static void swig_module_init() {
    }

    // ---- the media manager: one instance

    private static long mediaManager;

    @Implementation
    protected static synchronized long NBMediaManager_getInstance() {
        if (mediaManager == 0) {
            mediaManager = newHandle(new Object());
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
    @Implementation protected static int NBError_SESSION_IS_NOT_EXIST_get() { return -6; }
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
    @Implementation protected static int NBError_STREAM_AUDIO_QUEUE_IS_EMPTY_get() { return -17; }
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

    // ---- the rendering engine: a grid of channels shown a page at a time

    static class Engine {
        long channelCount;
        int renderingType;
        NBRendererEventCallback callback;

        long channelCountPerPage() {
            int side = renderingType & 0xF;
            return side * side;
        }
    }

    @Implementation
    protected static long new_NBRenderingEngine(long channelCount, int renderingType, long background, NBBitmap background_,
            long callback, NBRendererEventCallback callback_) {
        Engine engine = new Engine();
        engine.channelCount = channelCount;
        engine.renderingType = renderingType;
        engine.callback = callback_;
        return newHandle(engine);
    }

    @Implementation
    protected static void delete_NBRenderingEngine(long handle) {
        handles.remove(handle);
    }

    @Implementation
    protected static long NBRenderingEngine_getChannelCountPerPage(long handle, NBRenderingEngine engine) {
        return ShadowMediaManagerJNI.<Engine>get(handle).channelCountPerPage();
    }
}
