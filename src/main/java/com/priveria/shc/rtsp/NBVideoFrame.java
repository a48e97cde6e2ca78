/*
 * Exposes a native video frame's type, width, height and media ID as Java getters and setters,
 * each reading or writing the native field through RtspConnectionJNI. Frames are created empty or
 * copied from another frame, and this wrapper owns and frees the native object.
 */
package com.priveria.shc.rtsp;

public class NBVideoFrame extends NBFrame {
  private transient long swigCPtr;

  protected NBVideoFrame(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBVideoFrame_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBVideoFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBVideoFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setType(NBFrameType value) {
    RtspConnectionJNI.NBVideoFrame_type_set(swigCPtr, this, value.swigValue());
  }

  public NBFrameType getType() {
    // The native int is turned back into an NBFrameType constant by that type's swigToEnum.
    return NBFrameType.swigToEnum(RtspConnectionJNI.NBVideoFrame_type_get(swigCPtr, this));
  }

  public void setWidth(int value) {
    RtspConnectionJNI.NBVideoFrame_width_set(swigCPtr, this, value);
  }

  public int getWidth() {
    return RtspConnectionJNI.NBVideoFrame_width_get(swigCPtr, this);
  }

  public void setHeight(int value) {
    RtspConnectionJNI.NBVideoFrame_height_set(swigCPtr, this, value);
  }

  public int getHeight() {
    return RtspConnectionJNI.NBVideoFrame_height_get(swigCPtr, this);
  }

  public void setMediaID(int value) {
    RtspConnectionJNI.NBVideoFrame_mediaID_set(swigCPtr, this, value);
  }

  public int getMediaID() {
    return RtspConnectionJNI.NBVideoFrame_mediaID_get(swigCPtr, this);
  }

  public NBVideoFrame() {
    this(RtspConnectionJNI.new_NBVideoFrame__SWIG_0(), true);
  }

  public NBVideoFrame(NBVideoFrame other) {
    // Passes the other frame's native address, or 0 when other is null, to the native copy
    // constructor.
    this(RtspConnectionJNI.new_NBVideoFrame__SWIG_1(NBVideoFrame.getCPtr(other), other), true);
  }

}
