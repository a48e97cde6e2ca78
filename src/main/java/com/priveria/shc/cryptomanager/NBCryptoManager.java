/*
 * Java handle over a native object. It holds a raw pointer and a flag saying whether Java owns
 * that memory, and delete frees the native side at most once. The two static getters pass straight
 * through to native string calls.
 */
package com.priveria.shc.cryptomanager;

public class NBCryptoManager {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected NBCryptoManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBCryptoManager obj) {
    // A null handle maps to pointer 0, which delete treats as already freed.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Cleared before the native free so that a second call, including the one from finalize,
        // skips the free; synchronized keeps two threads from both passing the checks.
        swigCMemOwn = false;
        CryptoManagerJNI.delete_NBCryptoManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public static String getKey() {
    return CryptoManagerJNI.NBCryptoManager_getKey();
  }

  public static String getIv() {
    return CryptoManagerJNI.NBCryptoManager_getIv();
  }

}
