/*
 * Exposes three network actions to a Cordova web view. execute maps the action string to an enum
 * and sends it to a handler, which reads its parameters from args and then queues the network work
 * on the Cordova thread pool. GET and POST requests share one HttpService, created in initialize,
 * and pass their result back through a WMFCallbackAdapter. The DDNS lookup builds its own ip/port
 * reply. initialize must run before execute, because the service field stays null until then.
 */
package com.plugin;

import com.priveria.shc.util.Log;
import com.priveria.shcmobile.HttpRequest;
import com.priveria.shcmobile.HttpService;
import com.priveria.shcmobile.Redirection;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager extends BaseCordovaPlugin {

	private static final String TAG = HttpManager.class.getSimpleName();
	
	/**
	 * Constants are matched by exact name against the action string from JavaScript, so renaming
	 * one changes the plugin's public action names.
	 */
	private enum ActionType {
		ACTION_SEND_POST_REQUEST,
		ACTION_SEND_GET_REQUEST,
		ACTION_REQUEST_HOST_INFO_FROM_DDNS
	}
	
	/**
	 * Constant names are used through toString() as JSON keys, so they must match the keys the
	 * caller sends.
	 */
	private enum ParamKey {
		id,
		password,
		host,
		port,
		uri,
		ddns,
		params
	}
	
	private HttpService mHttpService;
	
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		mHttpService = new HttpService();
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		Log.d(TAG, "execute :: action = " + action);
		ActionType actionType;
		// valueOf throws for an unknown or null action, and returning false tells Cordova the
		// action was not handled.
		try {
			actionType = ActionType.valueOf(action);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}

		switch (actionType) {
		case ACTION_SEND_POST_REQUEST:
			sendPostRequest(action, args, callbackContext);
			break;
		case ACTION_SEND_GET_REQUEST:
			sendGetRequest(action, args, callbackContext);
			break;
		case ACTION_REQUEST_HOST_INFO_FROM_DDNS:
			requestHostInfo(action, args, callbackContext);
			break;
		default:
			return result;
		}
		// true means only that the work was dispatched; the outcome reaches the caller later
		// through callbackContext.
		result = true;
		return result;
	}
	
	private void requestHostInfo(final String action, final JSONArray args, final CallbackContext callbackContext) {
		String ddns = getStringFromJsonArray(args, ParamKey.ddns.toString());

		// strip the "http://" scheme prefix
		if(ddns.contains("http://")){
			ddns = ddns.substring(7);
		}
		final Redirection redirection = new Redirection(ddns);
		cordova.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Runs on the pool thread, and the returned status decides which callback fires
				// below.
				int status = redirection.setRedirection();

				Log.d(TAG, "TEST !! " + redirection.getHost() + " "
								    + redirection.getRedirectionHost() + " "
								    + redirection.getRedirectionPort());

				JSONObject json = new JSONObject();
				try {
					json.put("ip", redirection.getRedirectionHost());
					json.put("port", redirection.getRedirectionPort());
				} catch (JSONException e) {
					e.printStackTrace();
					callbackContext.error("" + e);
				}

				// Only Redirection.ON gives success with {ip, port}; any other status goes to
				// error as a number.
				if(status == Redirection.ON) {
					callbackContext.success(json);
				} else {
					callbackContext.error(status);
				}
			}
		});
	}

	private void sendGetRequest(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		final String id = getStringFromJsonArray(args, ParamKey.id.toString());
		final String password =  getStringFromJsonArray(args, ParamKey.password.toString());
		final String host = getStringFromJsonArray(args, ParamKey.host.toString());
		// Falls back to 80 when "port" is missing from the first args object or is not convertible
		// to an int.
		final int port = args.getJSONObject(0).optInt(ParamKey.port.toString(), 80);
		final String uri = getStringFromJsonArray(args, ParamKey.uri.toString());
		
		cordova.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				HttpRequest request = new HttpRequest(id, password, host, port, uri);
				mHttpService.sendRequest(request, new WMFCallbackAdapter(action, callbackContext));
			}
		});
	}

	private void sendPostRequest(final String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
		final String host = getStringFromJsonArray(args, ParamKey.host.toString());
		final int port = args.getJSONObject(0).optInt(ParamKey.port.toString(), 80);
		final String uri = getStringFromJsonArray(args, ParamKey.uri.toString());
		String paramsStr = getStringFromJsonArray(args, ParamKey.params.toString());
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		
		// The params string is parsed on the calling thread, so malformed JSON throws from execute
		// before anything is queued. names() is null for an empty object, which leaves the map
		// empty.
		JSONObject params = new JSONObject(paramsStr);
		for(int i = 0; params.names() != null && i < params.names().length(); i++) {
			String key = params.names().getString(i);
			String value = params.getString(key);
			hashMap.put(key, value);
		}
		cordova.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				// Unlike the GET request, this one carries no id or password.
				HttpRequest request = new HttpRequest(host, port, uri, hashMap);
				mHttpService.sendRequest(request, new WMFCallbackAdapter(action, callbackContext));
			}
		});
	}
}
