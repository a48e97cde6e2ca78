/*
 * Keeps one TUTK session per device UID and sends each request through a TutkHttpConnection on
 * that session. sendRequest reuses the stored session if it still checks valid, and otherwise
 * creates a new one. It records the connection under the session id, then runs the request outside
 * the lock. Connections remove themselves through onConnectionFinished. releaseSession cancels
 * pending session creation and releases every stored session.
 */
package com.priveria.shcmobile;

import com.plugin.WMFCallback;
import com.plugin.WMFError;
import com.priveria.shc.util.Log;
import com.tutk.testhttp2tutk.Http2TutkClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TutkHttpService implements TutkHttpConnection.TutkHttpConnectionCallback {
    private static final String TAG = TutkHttpService.class.getSimpleName();

    /**
     * The lock is static, so all instances serialize on it even though each instance has its own
     * maps.
     */
    private static final Object mSessionLock = new Object();
    private ConcurrentHashMap<String, Integer> mSessionMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, ArrayList<TutkHttpConnection>> mConnectionMap = new ConcurrentHashMap<>();
    private boolean mReleaseSession;

    public TutkHttpService() {
    }

    public void sendRequest(TutkHttpRequest wmsRequest, WMFCallback callback){
        int sessionId;
        mReleaseSession = false;

        TutkHttpConnection connection = new TutkHttpConnection(wmsRequest, this, callback);

        synchronized (mSessionLock) {
            if (mSessionMap.containsKey(wmsRequest.tutkUid)) {
                sessionId = mSessionMap.get(wmsRequest.tutkUid);
                // A non-zero result means the session is unusable: it is released, its connection
                // list is dropped, and a new session is opened with the request's timeout.
                int vaildation = Http2TutkClient.CheckSessionVaildation(sessionId);
                if (vaildation != 0) {
                    Log.w(TAG, "[sendRequest] invalid sessionId : " + sessionId);
                    Http2TutkClient.ReleaseSession(sessionId);
                    mConnectionMap.remove(sessionId);
                    sessionId = Http2TutkClient.CreateSession(wmsRequest.tutkUid, 0, wmsRequest.timeout);
                }
            } else {
                sessionId = Http2TutkClient.CreateSession(wmsRequest.tutkUid, 0, wmsRequest.timeout);
            }
            // A negative id is an error code; it goes to the callback, and nothing is stored.
            if (sessionId < 0) {
                WMFError tutkError = WMFError.createTutkHttpError(WMFError.Type.TUTK_ERROR, "CreateSession", sessionId);
                callback.onError(tutkError);
                return;
            }
            mSessionMap.put(wmsRequest.tutkUid, sessionId);

            // The lists are plain ArrayLists, so adding and removing connections both happen under
            // mSessionLock.
            ArrayList<TutkHttpConnection> connections = mConnectionMap.get(sessionId);
            if (connections == null) {
                connections = new ArrayList<>(1);
            }
            mConnectionMap.put(sessionId, connections);
            connections.add(connection);
        }
        // This runs outside the lock, so a slow request does not hold up other UIDs.
        connection.sendRequest(sessionId);
    }

    @Override
    public void onConnectionFinished(final int sessionId, final TutkHttpConnection tutkHttpConnection) {
        ArrayList<TutkHttpConnection> connections = mConnectionMap.get(sessionId);
        if (connections != null) {
            synchronized (mSessionLock) {
                connections.remove(tutkHttpConnection);
            }
        }
    }

    public void releaseSession(final WMFCallback callback) {
        mReleaseSession = true;

        // This is called before taking mSessionLock, which sendRequest holds while it creates
        // sessions.
        Http2TutkClient.CreateSessionCancel();

        synchronized (mSessionLock) {
            if (!mReleaseSession) {
                Log.w(TAG, "[releaseSession] need not release session");
            } else {
                Set<Map.Entry<String, Integer>> entrySet = mSessionMap.entrySet();
                // Removing entries while iterating is allowed here; ConcurrentHashMap iterators do
                // not throw ConcurrentModificationException.
                for (Map.Entry<String, Integer> entry : entrySet) {
                    String tutkUid = entry.getKey();
                    int sessionId = entry.getValue();
                    Http2TutkClient.ReleaseSession(sessionId);
                    mConnectionMap.remove(sessionId);
                    mSessionMap.remove(tutkUid);
                }
            }
        }
        callback.onSuccess();
    }

    /**
     * Shuts down the client library as a whole; it does not touch the session maps.
     */
    public void deinitialized() {
        Http2TutkClient.DeinitializeHttp2TutkClient();
    }
}
