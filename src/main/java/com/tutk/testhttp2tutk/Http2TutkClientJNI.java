/*
 * Declares the native functions behind Http2TutkClient; their bodies come from a native library
 * that the JVM must have loaded before any of them is called, or the call fails with
 * UnsatisfiedLinkError.
 */
package com.tutk.testhttp2tutk;

public class Http2TutkClientJNI {

	public static final native int InitializeHttp2TutkClient();

	public static final native int DeinitializeHttp2TutkClient();

	public static final native int CreateSession(String strUID, int nUDPPort,
			int nTimeoutMillisecond);

	public static final native void ReleaseSession(int nSID);

	public static final native int CheckSessionVaildation(int nSID);

	public static final native int CreateSessionCancel();

	public static final native int GetFreeChannel(int nSID);

	public static final native int ReleaseChannel(int nSID, int nChID);

	public static final native int SetConnectInfo(int nSID, int nChID,
			String strUri, String strPostData, String strID, String strPW);

	public static final native int SendRequest(int nSID, int nChID,
			int nMethodType);

	/**
	 * Both response getters take an Object rather than a typed holder, so the Java compiler checks
	 * nothing about what the native side expects here.
	 */
	public static final native int GetResponse(int nSID, int nChID,
			Object strResponsePayload);
	public static final native int GetResponseHeader(int nSID, int nChID,
			Object strResponseHeader);
	public static final native int GetResponseSize(int nSID, int nChID);
	public static final native int GetResponseHeaderSize(int nSID, int nChID);

}
