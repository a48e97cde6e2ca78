/*
 * Part of the stand-ins for the product's native libraries (see ShadowMediaManagerJNI, ShadowRtspConnectionJNI):
 * the native objects behind the handles given to Java, the fields of the SWIG structs, and the thread the
 * libraries call Java back on, never inside the native call that caused the callback.
 */
package natives;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

final class NativeHeap {

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    /** Callbacks into Java and the cameras' frame clocks run here. */
    static ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();

    private NativeHeap() {
    }

    static long put(Object object) {
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle) {
        return (T) objects.get(handle);
    }

    static void remove(long handle) {
        objects.remove(handle);
    }

    /** A SWIG struct: its fields by name. */
    static long newStruct() {
        return put(new HashMap<String, Object>());
    }

    static synchronized void set(long handle, String field, Object value) {
        Map<String, Object> struct = get(handle);
        if (struct != null) {
            struct.put(field, value);
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T field(long handle, String field, T defaultValue) {
        Map<String, Object> struct = get(handle);
        Object value = struct == null ? null : struct.get(field);
        return value == null ? defaultValue : (T) value;
    }

    static void later(Runnable callback) {
        thread.execute(callback);
    }

    static void reset() {
        thread.shutdownNow();
        thread = Executors.newSingleThreadScheduledExecutor();
        objects.clear();
    }
}
