/*
 * Stand-in for libcryptomanager, the product's native crypto library, which can't be had.
 * A Robolectric shadow of CryptoManagerJNI, registered in robolectric.properties.
 */
package natives;

import com.priveria.shc.cryptomanager.CryptoManagerJNI;

import org.robolectric.annotation.Implements;

@Implements(value = CryptoManagerJNI.class, isInAndroidSdk = false)
public class ShadowCryptoManagerJNI {
}
