/*
 * Offers three actions. One RSA-encrypts a password under a Base64 X.509 public key supplied by
 * JavaScript. The other two return key and IV strings from NBCryptoManager. Each success is sent
 * as an OK JSON object holding one of the fields "password", "key" or "iv".
 */
package com.plugin;

import android.util.Base64;

import com.priveria.shc.cryptomanager.NBCryptoManager;
import com.priveria.shc.util.Log;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CryptoManager extends BaseCordovaPlugin {

	private static final String TAG = CryptoManager.class.getSimpleName();

	/**
	 * Constant names serve as JSON keys both for incoming arguments and outgoing results.
	 */
	public enum ParamKey {
		password,
		publicKey,
		key,
		iv
	}

	private enum ActionType {
		ACTION_GET_ENCRYPT_RSA,
		ACTION_GET_KEY,
		ACTION_GET_IV
	}

	static {
		try {
			// Loaded once when the class initializes; an UnsatisfiedLinkError is printed, not
			// rethrown, so the class still loads.
			System.loadLibrary("cryptomanager");
			Log.d(TAG, "Native code library loaded : cryptomanager.so");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		Log.d(TAG, "execute :: action = " + action);
		ActionType actionType;
		try {
			actionType = ActionType.valueOf(action);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		switch (actionType) {
			case ACTION_GET_ENCRYPT_RSA:
				getEncryptRSA(action, args, callbackContext);
				break;
			case ACTION_GET_KEY:
				getKey(callbackContext);
				break;
			case ACTION_GET_IV:
				getIv(callbackContext);
				break;
			default:
				return false;
		}
		return true;
	}

	private void getEncryptRSA(final String action, JSONArray args, CallbackContext callbackContext) {
		// Both values come from args[0]; a missing one becomes "".
		String password = this.getStringFromJsonArray(args, ParamKey.password.toString());
		String strPublicKey = this.getStringFromJsonArray(args, ParamKey.publicKey.toString());
		String strEncryInfoData = "";
		try {
			// public key 설정
			KeyFactory keyFac = KeyFactory.getInstance("RSA");
			// Surrounding whitespace is trimmed before Base64 decoding. The decoded bytes must be
			// an X.509 public key encoding, or generatePublic throws.
			KeySpec keySpec = new X509EncodedKeySpec(Base64.decode(strPublicKey.trim().getBytes(), Base64.DEFAULT));
			Key publicKey = keyFac.generatePublic(keySpec);

			// password 암호화
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11. With a
			// 2048-bit key at most 245 bytes fit; a longer password makes doFinal throw.
			byte[] cipherText = cipher.doFinal(password.getBytes());
			strEncryInfoData = new String(Base64.encode(cipherText, Base64.DEFAULT));
		} catch( Exception e ) {
			// Any decoding, key or cipher failure goes through callbackContext.error with the
			// exception text. Unlike failReport, this does not keep the callback.
			e.printStackTrace();
			callbackContext.error("" + e);
			return;
		}
		// Base64.DEFAULT inserts line breaks, so they are removed to return a single-line string.
		String res = strEncryInfoData.replaceAll("(\\r|\\n)", "");

		// encrypt password Json Object 생성
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(ParamKey.password.toString(), res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		successReport(callbackContext, jsonObject);
	}

	private void getKey(CallbackContext callbackContext) {
		// The key string is passed on unchanged under the "key" field.
		String key = NBCryptoManager.getKey();
		// encrypt key Json Object 생성
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(ParamKey.key.toString(), key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		successReport(callbackContext, jsonObject);
	}

	private void getIv(CallbackContext callbackContext) {
		// The IV string is passed on unchanged under the "iv" field.
		String iv = NBCryptoManager.getIv();
		// encrypt iv Json Object 생성
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(ParamKey.iv.toString(), iv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		successReport(callbackContext, jsonObject);
	}

}
