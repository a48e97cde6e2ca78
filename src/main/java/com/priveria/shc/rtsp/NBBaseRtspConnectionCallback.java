/*
 * Java handle for a native connection callback that native code can call into. A new instance
 * creates its native counterpart and registers itself with it. Ownership and deletion follow the
 * same swigCMemOwn rules as the other handles in this package.
 */
package com.priveria.shc.rtsp;

public class NBBaseRtspConnectionCallback {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected NBBaseRtspConnectionCallback(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(NBBaseRtspConnectionCallback obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RtspConnectionJNI.delete_NBBaseRtspConnectionCallback(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	protected void swigDirectorDisconnect() {
		swigCMemOwn = false;
		delete();
	}

	public void swigReleaseOwnership() {
		swigCMemOwn = false;
		RtspConnectionJNI.NBBaseRtspConnectionCallback_change_ownership(this, swigCPtr, false);
	}

	public void swigTakeOwnership() {
		swigCMemOwn = true;
		RtspConnectionJNI.NBBaseRtspConnectionCallback_change_ownership(this, swigCPtr, true);
	}

	public void onConnectionReady() {
		// Dispatch depends on the runtime class. An instance of exactly this class uses the plain
		// native entry, while any subclass instance uses the SwigExplicit entry.
		if (getClass() == NBBaseRtspConnectionCallback.class) {
			RtspConnectionJNI.NBBaseRtspConnectionCallback_onConnectionReady(swigCPtr, this);
		} else {
			RtspConnectionJNI.NBBaseRtspConnectionCallback_onConnectionReadySwigExplicitNBBaseRtspConnectionCallback(swigCPtr, this);
		}
	}

	public void onDisconnected(NBDisconnectedReason reason) {
		if (getClass() == NBBaseRtspConnectionCallback.class) {
			// reason must be non-null. swigValue() is read before the native call, so a null
			// reason throws NullPointerException.
			RtspConnectionJNI.NBBaseRtspConnectionCallback_onDisconnected(swigCPtr, this, reason.swigValue());
		} else {
			RtspConnectionJNI.NBBaseRtspConnectionCallback_onDisconnectedSwigExplicitNBBaseRtspConnectionCallback(swigCPtr, this, reason.swigValue());
		}
	}

	public NBBaseRtspConnectionCallback() {
		this(RtspConnectionJNI.new_NBBaseRtspConnectionCallback(), true);
		// Registration needs swigCPtr, so it comes after the this(...) call that sets it.
		RtspConnectionJNI.NBBaseRtspConnectionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

}
