/*
 * Stand-in for librtspconnection, the product's native RTSP client, and for the camera at the far end of an
 * RTSP URL (a device, not rebuilt). A Robolectric shadow of RtspConnectionJNI, registered in
 * robolectric.properties.
 */
package natives;

import com.priveria.shc.rtsp.RtspConnectionJNI;

import org.robolectric.annotation.Implements;

@Implements(value = RtspConnectionJNI.class, isInAndroidSdk = false)
public class ShadowRtspConnectionJNI {
}
