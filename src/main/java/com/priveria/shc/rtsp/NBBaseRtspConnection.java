/*
 * Java handle for a native RTSP connection. A constructor builds the native object from an
 * NBCameraInfo and one of two callback types, then registers this Java object with it. The other
 * methods forward to native code through the stored pointer. Ownership of the native memory is
 * tracked by swigCMemOwn, which delete, finalize and the ownership methods read or change.
 */
package com.priveria.shc.rtsp;

public class NBBaseRtspConnection {
	private transient long swigCPtr;
	/**
	 * True when this wrapper must free the native object. It is protected so subclasses share it.
	 */
	protected transient boolean swigCMemOwn;

	protected NBBaseRtspConnection(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(NBBaseRtspConnection obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		// A second call finds swigCPtr at 0 and does nothing, and this includes the call from
		// finalize. Methods called after delete pass 0 to native code.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RtspConnectionJNI.delete_NBBaseRtspConnection(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	protected void swigDirectorDisconnect() {
		// Dropping ownership first makes delete only zero the pointer, leaving the native object
		// alive.
		swigCMemOwn = false;
		delete();
	}

	public void swigReleaseOwnership() {
		// After this, delete and finalize no longer free the native object, and the native side is
		// told the same.
		swigCMemOwn = false;
		RtspConnectionJNI.NBBaseRtspConnection_change_ownership(this, swigCPtr, false);
	}

	public void swigTakeOwnership() {
		swigCMemOwn = true;
		RtspConnectionJNI.NBBaseRtspConnection_change_ownership(this, swigCPtr, true);
	}

	public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBRtspConnectionCallback newCallback, int counter) {
		this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_0(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(newCallback), newCallback, counter), true);
		// Registration runs only after the native object exists, because it needs the swigCPtr set
		// by the this(...) call.
		RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

	public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBRtspConnectionCallback newCallback) {
		this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_1(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(newCallback), newCallback), true);
		RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

	public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBTalkRtspConnectionCallback newCallback, int counter) {
		this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_2(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(newCallback), newCallback, counter), true);
		RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

	public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBTalkRtspConnectionCallback newCallback) {
		this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_3(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(newCallback), newCallback), true);
		RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

	public void release() {
		RtspConnectionJNI.NBBaseRtspConnection_release(swigCPtr, this);
	}

	public void setCameraType(int nType) {
		RtspConnectionJNI.NBBaseRtspConnection_setCameraType(swigCPtr, this, nType);
	}

	public void stop() {
		RtspConnectionJNI.NBBaseRtspConnection_stop(swigCPtr, this);
	}

	public int getTutkConnectionType() {
		return RtspConnectionJNI.NBBaseRtspConnection_getTutkConnectionType(swigCPtr, this);
	}

	public void setLogLevel(NBLogLevel lvl) {
		RtspConnectionJNI.NBBaseRtspConnection_setLogLevel(swigCPtr, this, lvl.swigValue());
	}

}
