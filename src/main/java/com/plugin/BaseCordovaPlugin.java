/*
 * Shared helpers for Cordova plugins. One reads a string field from the first object of the
 * argument array. Others send OK or ERROR results back to JavaScript with keepCallback set, so one
 * callback can receive many results. WMFCallbackAdapter ties a WMFCallback to one action and
 * callback context and sends each outcome through these report methods.
 */
package com.plugin;

import com.priveria.shc.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseCordovaPlugin extends CordovaPlugin {

	private static final String TAG = BaseCordovaPlugin.class.getSimpleName();

	/**
	 * Any exception is logged and swallowed, so "" comes back when the array is empty, when its
	 * first element is not a JSONObject, or when the key is absent. Example: [{"password":"x"}]
	 * with key "password" gives "x", and with key "iv" gives "".
	 */
	protected String getStringFromJsonArray(JSONArray jsonArray, String key) {
		String retValue = "";
		try {
			JSONObject jsonObject = (JSONObject) jsonArray.get(0);
			if(jsonObject.has(key)) {
				retValue = jsonObject.getString(key);
			}
		} catch(Exception e) {
			Log.e(TAG, e);
		}
		return retValue;
	}

	protected void failReport(CallbackContext callbackContext, JSONObject error){
		Log.d(TAG, "[failReport] error = " + error);
		PluginResult result = new PluginResult(PluginResult.Status.ERROR, error);
		// keepCallback keeps the JavaScript callback registered after this result, so later
		// results can still be delivered through the same context.
		result.setKeepCallback(true);
		// A null context is only logged, so a report with no listener is dropped instead of
		// throwing.
		if(callbackContext != null) {
			callbackContext.sendPluginResult(result);
		} else {
			Log.e(TAG, "[failReport] callbackContext is null");
		}
	}

	protected void successReport(CallbackContext callbackContext, JSONObject eventData){
		Log.d(TAG, "[successReport] eventData = " + eventData);
		// Null data is replaced by an empty object, so JavaScript always receives an object.
		if(eventData == null) {
			eventData = new JSONObject();
		}
		PluginResult result = new PluginResult(PluginResult.Status.OK, eventData);
		result.setKeepCallback(true);
		if(callbackContext != null) {
			callbackContext.sendPluginResult(result);
		} else {
			Log.e(TAG, "[successReport] callbackContext is null");
		}
	}

	protected void successReport(CallbackContext callbackContext, JSONArray eventData){
		Log.d(TAG, "[successReport] eventData = " + eventData);
		PluginResult result = new PluginResult(PluginResult.Status.OK, eventData);
		result.setKeepCallback(true);
		if(callbackContext != null) {
			callbackContext.sendPluginResult(result);
		} else {
			Log.e(TAG, "[successReport] callbackContext is null");
		}
	}

	protected void successReport(CallbackContext callbackContext, String eventData){
		Log.d(TAG, "[successReport] eventData = " + eventData);
		PluginResult result = new PluginResult(PluginResult.Status.OK, eventData);
		result.setKeepCallback(true);
		if(callbackContext != null) {
			callbackContext.sendPluginResult(result);
		} else {
			Log.e(TAG, "[successReport] callbackContext is null");
		}
	}

	/**
	 * Binds one action name and callback context. Each success overload forwards to the matching
	 * successReport, and onError turns the error into JSON for failReport.
	 */
	protected class WMFCallbackAdapter implements WMFCallback {

		private String mAction ;
		private CallbackContext mCallbackContext;

		public WMFCallbackAdapter(String action, CallbackContext callbackContext) {
			Log.d(TAG, "[WMFCallbackAdapter] action : " + action);
			this.mAction = action;
			this.mCallbackContext = callbackContext;
		}

		@Override
		public void onSuccess() {
			// A success with no data is reported as an empty JSON object.
			onSuccess(new JSONObject());
		}

		@Override
		public void onSuccess(String data) {
			Log.d(TAG, "[onSuccess] " + mAction + ", data : " + data);
			successReport(mCallbackContext, data);
		}

		@Override
		public void onSuccess(JSONArray data) {
			Log.d(TAG, "[onSuccess] " + mAction + ", data : " + data);
			successReport(mCallbackContext, data);
		}

		@Override
		public void onSuccess(JSONObject data) {
			Log.d(TAG, "[onSuccess] " + mAction + ", data : " + data);
			successReport(mCallbackContext, data);
		}

		@Override
		public void onError(WMFError error) {
			Log.d(TAG, "[onError] " + mAction + ", error : " + error.toJson());
			JSONObject errorJsonObject = error.toJson();
			failReport(mCallbackContext, errorJsonObject);
		}
	}
}
