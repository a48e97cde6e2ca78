/*
 * Runs an IPInstaller search for cameras and streams each found device to JavaScript. ACTION_START
 * stores its callback context as the listener and starts a search for the requested types.
 * ACTION_STOP closes the installer and acknowledges on its own context. Start failures and found
 * devices both arrive as OK results on the listener context, told apart by event_type "failed" or
 * "added". A non-null mIPInstaller marks a running search, so a second start before a stop is
 * refused.
 */
package com.plugin;

import com.priveria.shc.ipinstaller.IPInstaller;
import com.priveria.shc.ipinstaller.IPInstallerData;
import com.priveria.shc.ipinstaller.NwcData;
import com.priveria.shc.ipinstaller.OnIPInstallerResponse;
import com.priveria.shc.util.Log;
import com.priveria.shc.util.NetworkUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraDiscoveryService extends BaseCordovaPlugin {

	private static final String TAG = CameraDiscoveryService.class.getSimpleName();

	private static final String EVENT_ADDED = "added";
	private static final String EVENT_FAILED = "failed";

	private IPInstaller mIPInstaller;
	/**
	 * Shared by execute and the IPInstaller callback, and replaced on every ACTION_START, so
	 * events go to the most recent start caller.
	 */
	private CallbackContext mListenerCallbackContext;

	/**
	 * Constant names are used verbatim as JSON keys through toString.
	 */
	private enum ParamKey {
		event_type,
		error,
		camera,
		type,
		mac,
		ip,
		device_name,
		http_port,
		ddns,
		alias,

		//nwc
		new_model_name
	}

	/**
	 * Names are the type strings accepted in the request and sent back in each camera object.
	 */
	private enum CameraType {
		dvr,
		nvr,
		nwc
	}

	private enum ActionType {
		ACTION_START,
		ACTION_STOP,

	}

	@Override
	public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		Log.d(TAG, "execute :: action = " + action + ", args = " + args);
	  ActionType actionType;
		try {
			// valueOf throws for an unknown name; returning false tells Cordova the action was not
			// handled.
			actionType = ActionType.valueOf(action);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		switch (actionType) {
			case ACTION_START:
				// Set before startDiscovery so its early failure reports have a context to go to.
				mListenerCallbackContext = callbackContext;
				startDiscovery(args);
				break;
			case ACTION_STOP:
				stopDiscovery(callbackContext);
				break;
			default:
				return false;
		}
		return true;
	}

	private void startDiscovery(JSONArray args) throws JSONException {
		boolean isWiFi = NetworkUtils.isWiFiConnected(cordova.getActivity());
		// Without Wi-Fi the failure is sent as an OK result with event_type "failed" and the error
		// JSON, not as a Cordova error.
		if(!isWiFi) {
			WMFError wmfError = WMFError.createCameraDiscoveryError(WMFError.Type.NOT_WIFI);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ParamKey.event_type.toString(), EVENT_FAILED);
			jsonObject.put(ParamKey.error.toString(), wmfError.toJson());
			successReport(mListenerCallbackContext, jsonObject);
			return;
		}

		// A search is already running. The listener context was still replaced above, so this
		// failure reaches the new caller.
		if(mIPInstaller != null) {
			WMFError wmfError = WMFError.createCameraDiscoveryError(WMFError.Type.ALREADY_STARTED);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ParamKey.event_type.toString(), EVENT_FAILED);
			jsonObject.put(ParamKey.error.toString(), wmfError.toJson());
			successReport(mListenerCallbackContext, jsonObject);
			return;
		}

		// Expects args[0] like {"type":["dvr","nwc"]}; a missing key throws JSONException out of
		// execute. Unknown strings are skipped and duplicates collapse in the set, so
		// ["dvr","dvr","xyz"] gives {DVR}.
		JSONObject object = args.getJSONObject(0);
		JSONArray type = object.getJSONArray(ParamKey.type.toString());
		Set<IPInstallerData.Type> typeSet = new HashSet<>();
		int length = type.length();
		for(int i=0; i<length; i++) {
			String t = type.getString(i);
			if(CameraType.dvr.toString().equals(t)) {
				typeSet.add(IPInstallerData.Type.DVR);
			} else if(CameraType.nvr.toString().equals(t)) {
				typeSet.add(IPInstallerData.Type.NVR);
			} else if(CameraType.nwc.toString().equals(t)) {
				typeSet.add(IPInstallerData.Type.NWC);
			}
		}
		// Created before the listener is attached and the search starts, and stays non-null until
		// stopDiscovery.
		mIPInstaller = new IPInstaller();

		mIPInstaller.setOnIPInstallerResponse(new OnIPInstallerResponse() {
			@Override
			public void onIPInstallerResponse(IPInstallerData iPInstallerData) {
				// Stays "" if the record's type is none of the three handled below.
				String type = "";
				if(IPInstallerData.Type.DVR == iPInstallerData.getType()) {
					type = CameraType.dvr.toString();
				} else if(IPInstallerData.Type.NVR == iPInstallerData.getType()) {
					type = CameraType.nvr.toString();
				} else if(IPInstallerData.Type.NWC == iPInstallerData.getType()) {
					// An NWC record whose model type is 3 is reported as "nvr".
					if (((NwcData) iPInstallerData).getModelType() == 3) {
						type = CameraType.nvr.toString();
					} else {
						type = CameraType.nwc.toString();
					}
				}

				String mac = iPInstallerData.getMac();
				String ip = iPInstallerData.getIp();
				String deviceName = iPInstallerData.getDeviceName();
				int httpPort = iPInstallerData.getHttpPort();
				String ddns = iPInstallerData.getDdns();
				String alias = iPInstallerData.getAlias();
				JSONObject response = new JSONObject();
				JSONObject camera = new JSONObject();
				// JSON errors are only printed, so a partly filled response may still be sent
				// below.
				try {
					response.put(ParamKey.event_type.toString(), EVENT_ADDED);
					camera.put(ParamKey.type.toString(), type);
					camera.put(ParamKey.mac.toString(), mac);
					camera.put(ParamKey.ip.toString(), ip);
					camera.put(ParamKey.device_name.toString(), deviceName);
					camera.put(ParamKey.http_port.toString(), httpPort);
					camera.put(ParamKey.ddns.toString(), ddns);
					camera.put(ParamKey.alias.toString(), alias);
					// new_model_name is added for every NWC record, including those reported as
					// "nvr".
					if (IPInstallerData.Type.NWC == iPInstallerData.getType()) {
						String newModelName = ((NwcData) iPInstallerData).getNewModelName();
						camera.put(ParamKey.new_model_name.toString(), newModelName);
					}
					response.put(ParamKey.camera.toString(), camera);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each found device produces one result {"event_type":"added","camera":{...}} on
				// the listener context.
				successReport(mListenerCallbackContext, response);
			}
		});
		mIPInstaller.search(typeSet);
	}

	private void stopDiscovery(CallbackContext callbackContext) {
		// If no search is running nothing is closed, but the stop is still acknowledged with {} on
		// the caller's own context.
		if(mIPInstaller != null) {
			mIPInstaller.close();
			mIPInstaller = null;
		}
		successReport(callbackContext, new JSONObject());
	}
}
