/*
 * Checks that the crypto manager encrypts a password with a given RSA public key and hands out the
 * same key and IV on each request.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priveria.AppHost;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoManagerTest {

    @Test
    public void encryptsWithTheGivenPublicKeyAndKeepsTheAppsKeyAndIv() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        AppHost host = new AppHost();
        host.startViewer(null);
        // The public key is passed as Base64 of its X.509 encoding, the form getEncoded gives.
        host.call("CryptoManager", "ACTION_GET_ENCRYPT_RSA", new JSONArray().put(new JSONObject().put("password", "s3cret")
                .put("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()))).toString());
        for (int i = 0; i < 2; i++) {
            host.call("CryptoManager", "ACTION_GET_KEY", "[{}]");
            host.call("CryptoManager", "ACTION_GET_IV", "[{}]");
        }

        // A limit of 4 keeps the JSON in one piece, since the prefix is three words.
        String encrypted = new JSONObject(host.results.get(0).split(" ", 4)[3]).getString("password");
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // Decrypting with the private key must give back the plain password.
        assertEquals("s3cret", new String(cipher.doFinal(Base64.getDecoder().decode(encrypted))));
        // The key is 32 lower-case hex digits and the IV is 16.
        assertTrue(host.results.get(1), host.results.get(1).matches("CryptoManager ACTION_GET_KEY OK \\{\"key\":\"[0-9a-f]{32}\"}"));
        assertTrue(host.results.get(2), host.results.get(2).matches("CryptoManager ACTION_GET_IV OK \\{\"iv\":\"[0-9a-f]{16}\"}"));
        // The second round of key and IV answers must equal the first.
        assertEquals(host.results.subList(1, 3), host.results.subList(3, 5));
    }
}
