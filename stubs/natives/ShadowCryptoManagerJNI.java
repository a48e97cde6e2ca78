/*
 * Stand-in for libcryptomanager, the product's native crypto library, which can't be had.
 * A Robolectric shadow of CryptoManagerJNI, registered in robolectric.properties: it makes the app's key
 * (32 characters) and IV (16 characters) once for the installation, keeps them in the app's preferences and
 * gives the same ones on every call.
 */
package natives;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.priveria.shc.cryptomanager.CryptoManagerJNI;

import java.security.SecureRandom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CryptoManagerJNI.class, isInAndroidSdk = false)
public class ShadowCryptoManagerJNI {

    @Implementation
    protected static String NBCryptoManager_getKey() {
        return kept("key", 32);
    }

    @Implementation
    protected static String NBCryptoManager_getIv() {
        return kept("iv", 16);
    }

    private static synchronized String kept(String name, int length) {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("cryptomanager", Context.MODE_PRIVATE);
        String value = preferences.getString(name, null);
        if (value == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder made = new StringBuilder();
            while (made.length() < length) {
                made.append(Integer.toHexString(random.nextInt(16)));
            }
            value = made.toString();
            preferences.edit().putString(name, value).commit();
        }
        return value;
    }
}
