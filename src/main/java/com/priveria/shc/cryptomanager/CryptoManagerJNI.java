/*
 * Declares JNI entry points that return two strings and free a native object given its pointer.
 */
package com.priveria.shc.cryptomanager;

public class CryptoManagerJNI {
  public final static native String NBCryptoManager_getKey();
  public final static native String NBCryptoManager_getIv();
  public final static native void delete_NBCryptoManager(long jarg1);
}
