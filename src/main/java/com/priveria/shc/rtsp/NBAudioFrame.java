/*
 * Wraps a native audio frame and adds channel and bit fields to the NBFrame base. Both Java levels
 * point at the same native object, and the base gets its pointer from the upcast call.
 */
package com.priveria.shc.rtsp;

public class NBAudioFrame extends NBFrame {
	private transient long swigCPtr;

	protected NBAudioFrame(long cPtr, boolean cMemoryOwn) {
		super(RtspConnectionJNI.NBAudioFrame_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static long getCPtr(NBAudioFrame obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	@Override
	public synchronized void delete() {
		// Clearing swigCMemOwn before freeing matters because super.delete reads the same shared
		// flag. That call then only zeroes its pointer and does not free the object a second time.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RtspConnectionJNI.delete_NBAudioFrame(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public void setChannel(short value) {
		RtspConnectionJNI.NBAudioFrame_channel_set(swigCPtr, this, value);
	}

	public short getChannel() {
		return RtspConnectionJNI.NBAudioFrame_channel_get(swigCPtr, this);
	}

	public void setBits(short value) {
		RtspConnectionJNI.NBAudioFrame_bits_set(swigCPtr, this, value);
	}

	public short getBits() {
		return RtspConnectionJNI.NBAudioFrame_bits_get(swigCPtr, this);
	}

	public NBAudioFrame() {
		this(RtspConnectionJNI.new_NBAudioFrame__SWIG_0(), true);
	}

	public NBAudioFrame(NBAudioFrame frame) {
		this(RtspConnectionJNI.new_NBAudioFrame__SWIG_1(NBAudioFrame.getCPtr(frame), frame), true);
	}

}
