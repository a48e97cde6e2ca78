/*
 * Provides a static Java entry point for each native call in Http2TutkClientJNI. Each one forwards
 * its arguments unchanged and returns the native result, and the class keeps no state and does no
 * checks or conversion of its own. Callers therefore get the same int codes, so any required call
 * order or meaning of the results rests entirely with the native side.
 */
package com.tutk.testhttp2tutk;

public class Http2TutkClient {

	public static int InitializeHttp2TutkClient() {
		return Http2TutkClientJNI.InitializeHttp2TutkClient();
	}

	public static int DeinitializeHttp2TutkClient() {
		return Http2TutkClientJNI.DeinitializeHttp2TutkClient();
	}

	public static int CreateSession(String strUID, int nUDPPort,
			int nTimeoutMillisecond) {
		return Http2TutkClientJNI.CreateSession(strUID, nUDPPort,
				nTimeoutMillisecond);
	}

	/**
	 * ReleaseSession returns nothing, so a caller gets no status back from the native release.
	 */
	public static void ReleaseSession(int nSID) {
		Http2TutkClientJNI.ReleaseSession(nSID);

	}

	public static int CheckSessionVaildation(int nSID) {
		return Http2TutkClientJNI.CheckSessionVaildation(nSID);
	}

	public static int CreateSessionCancel() {
		return Http2TutkClientJNI.CreateSessionCancel();
	}

	public static int GetFreeChannel(int nSID) {
		return Http2TutkClientJNI.GetFreeChannel(nSID);
	}

	public static int ReleaseChannel(int nSID, int nChID) {
		return Http2TutkClientJNI.ReleaseChannel(nSID, nChID);
	}

	public static int SetConnectInfo(int nSID, int nChID, String strUri,
			String strPostData, String strID, String strPW) {
		return Http2TutkClientJNI.SetConnectInfo(nSID, nChID, strUri,
				strPostData, strID, strPW);
	}

	public static int SendRequest(int nSID, int nChID, int nMethodType) {
		return Http2TutkClientJNI.SendRequest(nSID, nChID, nMethodType);
	}

	/**
	 * The payload object is handed to native code as a plain Object reference, and the native side
	 * decides what type it must be.
	 */
	public static int GetResponse(int nSID, int nChID,
			Object strResponsePayload) {
		return Http2TutkClientJNI.GetResponse(nSID, nChID, strResponsePayload);
	}

	public static int GetResponseHeader(int nSID, int nChID,
			Object strResponseHeader) {
		return Http2TutkClientJNI.GetResponseHeader(nSID, nChID, strResponseHeader);
	}
	public static int GetResponseSize(int nSID,int nChID) {
		return Http2TutkClientJNI.GetResponseSize(nSID, nChID);
	}
	public static int GetResponseHeaderSize(int nSID,int nChID) {
			return Http2TutkClientJNI.GetResponseHeaderSize(nSID, nChID);
		}
}
