/*
 * Cordova plugin that reports the device's network state to the web layer as JSON events, gated on
 * fine-location permission and the GPS provider on newer Android versions. initialize registers a
 * connectivity broadcast receiver, and once ACTION_BIND_LISTENER has stored a callback, each
 * connectivity broadcast is reported through it as a changed-status event, while ACTION_GET_STATUS
 * answers once on the calling callback. Every report passes through checkNetworkInfo, which may
 * first request the permission and let onRequestPermissionResult finish the report. Reports end in
 * onConnected or onDisconnected, which build the event_type, network_status and optional ssid
 * payload. The settingStart flag, set after a denial with no rationale to show, stops further
 * permission prompts.
 */
package com.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.priveria.shc.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStatusManager extends BaseCordovaPlugin {
    private static final String PACKAGE_URL_SCHEME = "";

    private final String TAG = NetworkStatusManager.class.getSimpleName();
    /**
     * Long-lived callback stored by ACTION_BIND_LISTENER; the broadcast receiver and the return
     * from location settings report through it.
     */
    private CallbackContext mConnectionCallbackContext;
    /**
     * Callback of the report that triggered a permission request, kept so
     * onRequestPermissionResult can answer it later.
     */
    private CallbackContext mPermissionCallbackContext;
    private BroadcastReceiver mBroadcastReceiver;
    private ConnectivityManager mConnectivityManager;

    /**
     * Becomes true once location permission is denied with no rationale to show; from then on
     * checkNetworkInfo reports not-granted instead of prompting again. Nothing in this class sets
     * it back to false.
     */
    private boolean settingStart = false;

    /**
     * Values written under event_type: a broadcast-driven change, an answer to a direct query, GPS
     * off, or permission missing.
     */
    private final static String EVENT_CHANGED_NETWORK_STATUS = "event_changed_network_status";
    private final static String EVENT_CURRENT_NETWORK_STATUS = "event_current_network_status";
    private final static String EVENT_NOT_ENABLE_GPS = "event_not_enable_gps";
    private final static String EVENT_NOT_GRANTED_PERMISSION = "event_not_granted_permission";

    /**
     * Action names accepted from JavaScript; execute maps the action string to these with valueOf,
     * so the spelling must match exactly.
     */
    private enum ActionType {
        ACTION_BIND_LISTENER,
        ACTION_GET_STATUS,
        ACTION_SET_WIFI_ENABLED,
        ACTION_OPEN_SETTINGS,
        ACTION_ENABLE_GPS
    }

    /**
     * Keys and values of the JSON sent back; toString on a constant gives its name, so the payload
     * uses these exact keys, and the WIFI, WWAN and DOWN constants are stored as network_status
     * values.
     */
    public enum ParamKey {
        event_type, // 이벤트 종류: 네트워크 변경, 현재 네트워크 정보
        network_status, // 네트워크 상태 : DOWN, WIFI, WWAN
        enabled, // wifi 에 대한 on/off 세팅
        ssid,
        WIFI,
        WWAN,
        DOWN
    }

    /**
     * Request codes that tell the permission prompt apart from the location-settings screen in the
     * two result callbacks.
     */
    private static final int LOCATION_PERMIT_REQ = 0;
    private static final int LOCATION_ENABLE_REQ = 1;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Kept in a field because the receiver and every later status query read the active
        // network from it.
        mConnectivityManager = (ConnectivityManager) cordova.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null guard prevents a second registration if initialize runs again while a receiver
        // already exists.
        if (mBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts that arrive before ACTION_BIND_LISTENER, or after the web view is
                    // gone, are dropped because there is no callback to report to.
                    if (NetworkStatusManager.this.webView == null || mConnectionCallbackContext == null) {
                        return;
                    }

                    checkNetworkInfo(EVENT_CHANGED_NETWORK_STATUS, mConnectivityManager.getActiveNetworkInfo(), mConnectionCallbackContext);
                }
            };
            // Registered on the web view's context; onDestroy unregisters from that same context.
            webView.getContext().registerReceiver(mBroadcastReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        if (mBroadcastReceiver != null) {
            try {
                webView.getContext().unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                // Cleared in finally so that even a failed unregister leaves the field null, and
                // the guard in initialize sees no receiver.
                mBroadcastReceiver = null;
            }
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, "execute :: action = " + action + ", args = " + args);
        ActionType actionType;

        try {
            // Unknown action names throw here and yield false, which tells Cordova the action was
            // not handled.
            actionType = ActionType.valueOf(action);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        switch (actionType) {
            case ACTION_BIND_LISTENER:
                // Only stores the callback; nothing is sent now, and the first report comes with
                // the next connectivity broadcast or the return from location settings.
                mConnectionCallbackContext = callbackContext;
                break;
            case ACTION_GET_STATUS: {
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                checkNetworkInfo(EVENT_CURRENT_NETWORK_STATUS, info, callbackContext);
            }
                break;
            case ACTION_SET_WIFI_ENABLED: {
                // Expects the first argument to be an object with a boolean under the key enabled;
                // any other shape makes execute throw.
                JSONObject jsonObject = (JSONObject) args.get(0);
                boolean enabled = jsonObject.getBoolean(ParamKey.enabled.toString());
                setWifiEnabled(enabled);
            }
                break;
            case ACTION_OPEN_SETTINGS:
                openSettings();
                break;
            case ACTION_ENABLE_GPS:
                enableGPS();
                break;
        }
        // Returns true for every known action; ACTION_SET_WIFI_ENABLED, ACTION_OPEN_SETTINGS and
        // ACTION_ENABLE_GPS send no result on their own callback.
        return true;
    }

    private void setWifiEnabled(boolean enabled) {
        WifiManager wifiManager = (WifiManager) webView.getContext().getApplicationContext().getSystemService(Activity.WIFI_SERVICE);
        // Toggles only when the current state differs, so repeated calls with the same value do
        // nothing.
        if (wifiManager.isWifiEnabled() != enabled) {
            wifiManager.setWifiEnabled(enabled);
        }
    }

    private void enableGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result so that onActivityResult can report the status again once the user
        // returns from location settings.
        cordova.startActivityForResult(this, intent, LOCATION_ENABLE_REQ);
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the app-details screen at this application's package so the user can change its
        // permissions there.
        intent.setData(Uri.parse("package:" + cordova.getActivity().getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cordova.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch (requestCode) {
            case LOCATION_ENABLE_REQ: {
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                // Reports on the bound listener, not on the ACTION_ENABLE_GPS callback; request
                // codes other than LOCATION_ENABLE_REQ are ignored.
                checkNetworkInfo(EVENT_CURRENT_NETWORK_STATUS, info, mConnectionCallbackContext);
            }
                break;
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        switch(requestCode)
        {
            case LOCATION_PERMIT_REQ:
                // Granted: the status check runs again for the callback that caused the request,
                // and the permission check in checkNetworkInfo now passes.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                    checkNetworkInfo(EVENT_CURRENT_NETWORK_STATUS, info, mPermissionCallbackContext);
                }
                else if( grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED )
                {
                    android.util.Log.d("TEST PERMite", "TEST1111");
                    // Denied while Android still asks for a rationale: only an event_type of
                    // Permission is sent and settingStart stays false, so the next query prompts
                    // again.
                    if ((ActivityCompat.shouldShowRequestPermissionRationale( cordova.getActivity() , Manifest.permission.ACCESS_FINE_LOCATION)))
                    {
                        android.util.Log.d("TEST PERMite", "TEST1111 - 1");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(ParamKey.event_type.toString(), "Permission");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        successReport(mPermissionCallbackContext, jsonObject);
                    }
                    else {
                        android.util.Log.d("TEST PERMite", "TEST1111 - 2");
                        // Setting settingStart makes later checks report not-granted directly
                        // instead of calling requestPermission again.
                        settingStart = true;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(ParamKey.event_type.toString(), EVENT_NOT_GRANTED_PERMISSION);
                            jsonObject.put(ParamKey.network_status.toString(), ParamKey.DOWN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        successReport(mPermissionCallbackContext, jsonObject);
                    }
                }
                break;

        }
    }



    private String getCurrentSSID() {
        WifiManager wifiManager = (WifiManager) webView.getContext().getApplicationContext().getSystemService(Activity.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String ssid = "";

        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // getSSID wraps UTF-8 names in double quotes, so a value of "Home" including its
            // quotes becomes Home, while unquoted values pass through unchanged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    /**
     * Treats the sensors-only and high-accuracy location modes as GPS on; battery-saving, off or
     * an unreadable setting all count as off.
     */
    public boolean isGpsEnabled(Context context)
    {
        try
        {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            switch(locationMode)
            {
                case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                    return true;
                default:
                    return false;
            }
        }
        catch( Settings.SettingNotFoundException e )
        {
            e.printStackTrace();
            return false;
        }
    }

    private void checkNetworkInfo(String eventType, NetworkInfo networkInfo, CallbackContext callbackContext) {
        isGpsEnabled(webView.getContext());

        boolean grantedPermission = true;
        boolean isEnabledGPS2 = true;

        // Permission and GPS checks run only on API 27 (O_MR1) and later; below that both flags
        // stay true and the status is reported straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ) {
            grantedPermission = cordova.hasPermission( Manifest.permission.ACCESS_FINE_LOCATION );
            LocationManager locationManager = (LocationManager) webView.getContext().getSystemService(Context.LOCATION_SERVICE);
            isEnabledGPS2 = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        }


        // First missing-permission check: prompt the user and defer the reply to
        // onRequestPermissionResult through mPermissionCallbackContext.
        if(!grantedPermission && !settingStart)
        {
            mPermissionCallbackContext = callbackContext;
            cordova.requestPermission( this, LOCATION_PERMIT_REQ, Manifest.permission.ACCESS_FINE_LOCATION );
        }
        else
        {
            JSONObject jsonObject = new JSONObject();

            // Reached only with settingStart set, so not-granted is reported instead of prompting
            // again.
            if (!grantedPermission)
            {
                try {
                    jsonObject.put(ParamKey.event_type.toString(), EVENT_NOT_GRANTED_PERMISSION);
                    jsonObject.put(ParamKey.network_status.toString(), ParamKey.DOWN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                successReport(callbackContext, jsonObject);
            }
            else if( !isEnabledGPS2 )
            {
                //Permission 있는 상태인데... GPS 꺼진 경우
                try {
                    jsonObject.put(ParamKey.event_type.toString(), EVENT_NOT_ENABLE_GPS);
                    jsonObject.put(ParamKey.network_status.toString(), ParamKey.DOWN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                successReport(callbackContext, jsonObject);
            }
            else {

                // A null active network and a network that exists but is not connected both report
                // DOWN; a connected network reports WIFI only for TYPE_WIFI and WWAN for any other
                // type.
                if (networkInfo != null) {
                    boolean isConnected = networkInfo.isConnected();
                    if (isConnected) {
                        int type = networkInfo.getType();
                        boolean isWIFI = type == ConnectivityManager.TYPE_WIFI;
                        onConnected(eventType, isWIFI, callbackContext);
                    } else {
                        onDisconnected(eventType, callbackContext);
                    }
                } else {
                    onDisconnected(eventType, callbackContext);
                }
            }
        }
    }

    private void onConnected(String eventType, boolean isWifi, CallbackContext callbackContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ParamKey.event_type.toString(), eventType);
            jsonObject.put(ParamKey.network_status.toString(), isWifi ? ParamKey.WIFI : ParamKey.WWAN);
            if (isWifi) {
                // Only Wi-Fi events carry an ssid entry.
                jsonObject.put(ParamKey.ssid.toString(), getCurrentSSID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        successReport(callbackContext, jsonObject);
    }

    private void onDisconnected(String eventType, CallbackContext callbackContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ParamKey.event_type.toString(), eventType);
            jsonObject.put(ParamKey.network_status.toString(), ParamKey.DOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        successReport(callbackContext, jsonObject);
    }
}
