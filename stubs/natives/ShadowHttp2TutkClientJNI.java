/*
 * Stand-in for the TUTK P2P client library (Http2TutkClientJNI's natives), an outside library that can't be
 * had. A Robolectric shadow registered in robolectric.properties.
 */
package natives;

import com.tutk.testhttp2tutk.Http2TutkClientJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = Http2TutkClientJNI.class, isInAndroidSdk = false)
public class ShadowHttp2TutkClientJNI {

    static boolean initialized;

    @Resetter
    public static void reset() {
        initialized = false;
    }

    @Implementation
    protected static int InitializeHttp2TutkClient() {
        initialized = true;
        return 0;
    }

    @Implementation
    protected static int DeinitializeHttp2TutkClient() {
        initialized = false;
        return 0;
    }
}
