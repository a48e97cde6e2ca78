/*
 * Java handle for a native camera description: RTSP credentials and URL, a TUTK UID, a
 * tunnel-over-HTTP port and a transport type. Each accessor reads or writes the native field
 * directly, so no value is cached in Java. Instances made through the public constructors own
 * their native memory and free it on delete or finalize.
 */
package com.priveria.shc.rtsp;

public class NBCameraInfo {
	private transient long swigCPtr;
	/**
	 * Only a true value makes delete free the native object. The protected constructor lets a
	 * wrapper around native-owned memory pass false.
	 */
	protected transient boolean swigCMemOwn;

	protected NBCameraInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(NBCameraInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		// A second delete finds swigCPtr at 0 and does nothing. Accessors called after delete pass
		// 0 to native code.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RtspConnectionJNI.delete_NBCameraInfo(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setRtspId(String value) {
		RtspConnectionJNI.NBCameraInfo_rtspId_set(swigCPtr, this, value);
	}

	public String getRtspId() {
		return RtspConnectionJNI.NBCameraInfo_rtspId_get(swigCPtr, this);
	}

	public void setRtspPassword(String value) {
		RtspConnectionJNI.NBCameraInfo_rtspPassword_set(swigCPtr, this, value);
	}

	public String getRtspPassword() {
		return RtspConnectionJNI.NBCameraInfo_rtspPassword_get(swigCPtr, this);
	}

	public void setRtspMultiPassword(String value) {
		RtspConnectionJNI.NBCameraInfo_rtspMultiPassword_set(swigCPtr, this, value);
	}

	public String getRtspMultiPassword() {
		return RtspConnectionJNI.NBCameraInfo_rtspMultiPassword_get(swigCPtr, this);
	}

	public void setRtspUrl(String value) {
		RtspConnectionJNI.NBCameraInfo_rtspUrl_set(swigCPtr, this, value);
	}

	public String getRtspUrl() {
		return RtspConnectionJNI.NBCameraInfo_rtspUrl_get(swigCPtr, this);
	}

	public void setTutkUid(String value) {
		RtspConnectionJNI.NBCameraInfo_tutkUid_set(swigCPtr, this, value);
	}

	public String getTutkUid() {
		return RtspConnectionJNI.NBCameraInfo_tutkUid_get(swigCPtr, this);
	}

	public void setTunnelOverHTTPPort(int value) {
		RtspConnectionJNI.NBCameraInfo_tunnelOverHTTPPort_set(swigCPtr, this, value);
	}

	public int getTunnelOverHTTPPort() {
		return RtspConnectionJNI.NBCameraInfo_tunnelOverHTTPPort_get(swigCPtr, this);
	}

	public void setTransportType(int value) {
		RtspConnectionJNI.NBCameraInfo_transportType_set(swigCPtr, this, value);
	}

	public int getTransportType() {
		return RtspConnectionJNI.NBCameraInfo_transportType_get(swigCPtr, this);
	}

	public NBCameraInfo() {
		this(RtspConnectionJNI.new_NBCameraInfo__SWIG_0(), true);
	}

	public NBCameraInfo(NBCameraInfo otherInfo) {
		// Builds a separate native object from otherInfo's native one. A null otherInfo sends
		// pointer 0.
		this(RtspConnectionJNI.new_NBCameraInfo__SWIG_1(NBCameraInfo.getCPtr(otherInfo), otherInfo), true);
	}

	public boolean isTutk() {
		// Answered by native code; no Java field backs this result.
		return RtspConnectionJNI.NBCameraInfo_isTutk(swigCPtr, this);
	}

}
