/*
 * Bridges Cordova actions to a TutkHttpService: GET and POST requests built from the call's
 * arguments, and a session release. Requests are built and sent on the Cordova thread pool, and
 * each reply returns through a WMFCallbackAdapter that wraps the action and callback context. The
 * service is created in initialize and must exist before execute runs; onDestroy releases the
 * session and deinitializes the service.
 */
package com.plugin;

import com.priveria.shc.util.Log;
import com.priveria.shcmobile.TutkHttpRequest;
import com.priveria.shcmobile.TutkHttpService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class TutkHttpManager extends BaseCordovaPlugin {

    private static final String TAG = TutkHttpManager.class.getSimpleName();

    private enum ActionType {
        ACTION_SEND_GET_REQUEST,
        ACTION_SEND_POST_REQUEST,
        ACTION_RELEASE_SESSION,
    }

    /**
     * Each constant's name is used as the argument key, so renaming one changes the key the
     * JavaScript caller must send.
     */
    private enum ParamKey {
        channel_index,
        tutk_uid,
        uri,
        id,
        password,
        method_type,
        post_data
    }

    private TutkHttpService mTutkHttpService;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        mTutkHttpService = new TutkHttpService();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        Log.d(TAG, "execute :: action = " + action);

        ActionType type = null;

        // An unknown action name makes valueOf throw, and false is returned to Cordova.
        try {
            type = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        switch (type) {
            case ACTION_SEND_GET_REQUEST:
                sendGetRequest(action, args, callbackContext);
                return true;
            case ACTION_SEND_POST_REQUEST:
                sendPostRequest(action, args, callbackContext);
                return true;
            case ACTION_RELEASE_SESSION:
                releaseSession(action, args, callbackContext);
                return true;
        }

        return false;
    }

    private void sendGetRequest(String action, JSONArray args, CallbackContext callbackContext) {
        String tutkUid = getStringFromJsonArray(args, ParamKey.tutk_uid.toString());
        String uri = getStringFromJsonArray(args, ParamKey.uri.toString());
        String id = getStringFromJsonArray(args, ParamKey.id.toString());
        String password = getStringFromJsonArray(args, ParamKey.password.toString());

        // A GET passes an empty body; sendRequestInternal attaches a body only when the method is
        // post.
        sendRequestInternal(tutkUid, uri, "", id, password, "get", new WMFCallbackAdapter(action, callbackContext));
    }

    private void sendPostRequest(String action, JSONArray args, CallbackContext callbackContext) {
        String tutkUid = getStringFromJsonArray(args, ParamKey.tutk_uid.toString());
        String uri = getStringFromJsonArray(args, ParamKey.uri.toString());
        String postData = getStringFromJsonArray(args, ParamKey.post_data.toString());
        String id = getStringFromJsonArray(args, ParamKey.id.toString());
        String password = getStringFromJsonArray(args, ParamKey.password.toString());

        sendRequestInternal(tutkUid, uri, postData, id, password, "post", new WMFCallbackAdapter(action, callbackContext));
    }

    private void sendRequestInternal(final String tutkUid, final String uri, final String postData, final String id, final String password, final String methodType, final WMFCallback callback) {

        // Building and sending run on the thread pool rather than on the thread that calls
        // execute; the parameters are final so the runnable can capture them.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                TutkHttpRequest request = new TutkHttpRequest(tutkUid, uri, id, password);

                if("post".equals(methodType)) {
                    request.setPostData(postData);
                }

                mTutkHttpService.sendRequest(request, callback);
            }
        });
    }

    private void releaseSession(String action, JSONArray args, CallbackContext callbackContext) {

        // Unlike requests, release runs on the calling thread. Any exception becomes an UNKNOWN
        // tutk_http error whose description is the exception text, so the caller still receives an
        // answer.
        try {
            mTutkHttpService.releaseSession(new WMFCallbackAdapter(action, callbackContext));
        } catch (Exception e) {
            e.printStackTrace();
            new WMFCallbackAdapter(action, callbackContext).onError(WMFError.createTutkHttpError(WMFError.Type.UNKNOWN, "" + e));
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Releases with an adapter that holds no action or context, since no page call is
            // waiting; failures are only printed so super.onDestroy still runs.
            mTutkHttpService.releaseSession(new WMFCallbackAdapter(null, null));
            mTutkHttpService.deinitialized();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
