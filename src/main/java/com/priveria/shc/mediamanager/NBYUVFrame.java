/*
 * Wraps a native YUV frame with a luma plane and two chroma planes, B and R. One constructor
 * passes caller byte arrays with explicit lengths to native code, the other builds from an
 * existing frame; both produce an owned native object. The length getters report plane and payload
 * sizes from native code, which callers can use to size arrays for the matching get methods, each
 * taking an output array and a length and returning a native int.
 */
package com.priveria.shc.mediamanager;

public class NBYUVFrame {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBYUVFrame(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBYUVFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBYUVFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Lengths travel alongside the arrays instead of being derived from them here; the resulting
   * native frame is owned by this wrapper.
   */
  public NBYUVFrame(byte[] luma, byte[] chromaB, byte[] chromaR, int lumaLen, int bLen, int rLen) {
    this(MediaManagerJNI.new_NBYUVFrame__SWIG_0(luma, chromaB, chromaR, lumaLen, bLen, rLen), true);
  }

  /**
   * A null yuvFrame is sent as address 0.
   */
  public NBYUVFrame(NBYUVFrame yuvFrame) {
    this(MediaManagerJNI.new_NBYUVFrame__SWIG_1(NBYUVFrame.getCPtr(yuvFrame), yuvFrame), true);
  }

  public int getLumaLength() {
    return MediaManagerJNI.NBYUVFrame_getLumaLength(swigCPtr, this);
  }

  public int getChromaBLength() {
    return MediaManagerJNI.NBYUVFrame_getChromaBLength(swigCPtr, this);
  }

  public int getChromaRLength() {
    return MediaManagerJNI.NBYUVFrame_getChromaRLength(swigCPtr, this);
  }

  public int getPayloadLength() {
    return MediaManagerJNI.NBYUVFrame_getPayloadLength(swigCPtr, this);
  }

  /**
   * The returned int comes straight from native code; length is passed alongside outLuma rather
   * than taken from its size here.
   */
  public int getLuma(byte[] outLuma, int length) {
    return MediaManagerJNI.NBYUVFrame_getLuma(swigCPtr, this, outLuma, length);
  }

  public int getChromaB(byte[] outChromaB, int length) {
    return MediaManagerJNI.NBYUVFrame_getChromaB(swigCPtr, this, outChromaB, length);
  }

  public int getChromaR(byte[] outChromaR, int length) {
    return MediaManagerJNI.NBYUVFrame_getChromaR(swigCPtr, this, outChromaR, length);
  }

  public int getPayload(byte[] outPayload, int length) {
    return MediaManagerJNI.NBYUVFrame_getPayload(swigCPtr, this, outPayload, length);
  }


}
