/*
 * Runs one HTTP request over an already open TUTK session using Http2TutkClient's channel calls,
 * then reports the outcome. sendRequest takes a free channel, sets connect info, sends the
 * request, and reads the response header and then the body. It stops at the first negative result,
 * or at a send status other than 200. Once a channel is taken, every path releases it and tells
 * the owning service the connection is finished before the WMFCallback hears of success or error.
 * On success, the header and body text are Base64 encoded into a JSON object under "header" and
 * "body".
 */
package com.priveria.shcmobile;

import android.util.Base64;

import com.plugin.WMFCallback;
import com.plugin.WMFError;
import com.priveria.shc.util.Log;
import com.tutk.testhttp2tutk.CResponse;
import com.tutk.testhttp2tutk.Http2TutkClient;

import org.json.JSONObject;

public class TutkHttpConnection {

    private static final String TAG = TutkHttpConnection.class.getSimpleName();

    /**
     * Library result codes that handleError maps to dedicated WMFError types; any other code
     * becomes TUTK_ERROR.
     */
    private static final int TUTK_MAX_USER = -1018;
    private static final int TUTK_ABORT_BY_DEVICE = -10010;

    private TutkHttpRequest mRequest;
    private WMFCallback mCallback;
    private TutkHttpConnectionCallback mConnectionCallback;

     /**
      * Implemented by the service to drop this connection from its per-session list; sendRequest
      * triggers it once per call.
      */
     public interface TutkHttpConnectionCallback {
        void onConnectionFinished(final int sessionId, final TutkHttpConnection connection);
    }

    public TutkHttpConnection(final TutkHttpRequest request, final TutkHttpConnectionCallback connectionCallback, final WMFCallback callback) {
        mRequest = request;
        mConnectionCallback = connectionCallback;
        mCallback = callback;
    }

    public TutkHttpRequest getRequest() {
        return mRequest;
    }

    public void sendRequest(final int sessionId) {
        String uri = mRequest.uri;
        String postData = mRequest.postData;
        String id = mRequest.id;
        String pwd = mRequest.password;
        int freeChannel = Http2TutkClient.GetFreeChannel(sessionId);

        Log.d(TAG, "[sendRequest] GetFreeChannel : " + freeChannel);

        // No channel was taken, so there is nothing to release; passing 0 as the selector gives a
        // plain TUTK_ERROR.
        if (freeChannel < 0)
            handleError(sessionId, 0, "GetFreeChannel", freeChannel);
        else {
            int setConnectInfoResult = Http2TutkClient.SetConnectInfo(sessionId, freeChannel, uri, postData, id, pwd);

            Log.d(TAG, "[sendRequest] SetConnectInfo : " + setConnectInfoResult);

            // The channel is released before reporting, so a failed request does not keep holding
            // it.
            if (setConnectInfoResult < 0) {
                Http2TutkClient.ReleaseChannel(sessionId, freeChannel);
                handleError(sessionId, setConnectInfoResult, "SetConnectInfo", setConnectInfoResult);
            } else {
                int sendRequestResult = Http2TutkClient.SendRequest(sessionId, freeChannel, mRequest.methodType.getType());
                Log.d(TAG, "[sendRequest] SendRequest : " + sendRequestResult);

                if (sendRequestResult < 0) {
                    Http2TutkClient.ReleaseChannel(sessionId, freeChannel);
                    handleError(sessionId, sendRequestResult, "SendRequest", sendRequestResult);
                } else if (sendRequestResult != 200) {
                    Http2TutkClient.ReleaseChannel(sessionId, freeChannel);
                    handleError(sessionId, sendRequestResult, "SendRequest", sendRequestResult);
                } else {
                    CResponse header = new CResponse();
                    int getResponseHeader = Http2TutkClient.GetResponseHeader(sessionId, freeChannel, header);

                    Log.d(TAG, "[sendRequest] GetResponseHeader : " + getResponseHeader);

                    if (getResponseHeader < 0) {
                        Http2TutkClient.ReleaseChannel(sessionId, freeChannel);
                        handleError(sessionId, getResponseHeader, "GetResponseHeader", getResponseHeader);
                    } else {
                        CResponse body = new CResponse();
                        int getResponse = Http2TutkClient.GetResponse(sessionId, freeChannel, body);

                        Log.d(TAG, "[sendRequest] GetResponse : " + getResponse);

                        if (getResponse < 0) {
                            Http2TutkClient.ReleaseChannel(sessionId, freeChannel);
                            handleError(sessionId, getResponse, "GetResponse", getResponse);
                        } else {
                            // Release and notify the owner first, so the connection is already off
                            // the service's list when the caller sees success.
                            Http2TutkClient.ReleaseChannel(sessionId, freeChannel);
                            mConnectionCallback.onConnectionFinished(sessionId, this);
                            JSONObject responseJSONObj = new JSONObject();
                            try {
                                // getBytes uses the platform default charset, and NO_WRAP keeps
                                // each Base64 string on one line. If a put fails, the error is
                                // only printed, and the callback receives whatever was added.
                                String headerBase64 = Base64.encodeToString(header.GetStringValue().getBytes(), Base64.NO_WRAP);
                                String bodyBase64 = Base64.encodeToString(body.GetStringValue().getBytes(), Base64.NO_WRAP);
                                responseJSONObj.put("header", headerBase64);
                                responseJSONObj.put("body", bodyBase64);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mCallback.onSuccess(responseJSONObj);
                        }
                    }
                }
            }
        }
    }

    /**
     * The second argument selects the error type; the command name and errorCode are stored in the
     * error in every case. Example: -1018 gives TUTK_MAX_USER_ERROR.
     */
    private void handleError(final int sessionId, final int setConnectInfoResult,
                             final String commend, final int errorCode) {
        WMFError error = WMFError.createTutkHttpError(WMFError.Type.TUTK_ERROR, commend, errorCode);

        switch (setConnectInfoResult) {
            case TUTK_MAX_USER:
                error = WMFError.createTutkHttpError(WMFError.Type.TUTK_MAX_USER_ERROR, commend, errorCode);
                break;
            case TUTK_ABORT_BY_DEVICE:
                error = WMFError.createTutkHttpError(WMFError.Type.TUTK_ABORT_BY_DEVICE, commend, errorCode);
                break;
        }

        mConnectionCallback.onConnectionFinished(sessionId, this);

        mCallback.onError(error);
    }
}
