/*
 * Answers connectivity questions through ConnectivityManager and WifiManager, builds
 * WifiConfiguration objects for open and WPA-PSK networks, formats the DHCP gateway address and
 * shortens security labels. isNetworkConnected combines is3GConnected and isWiFiConnected, and
 * counts Wi-Fi only when the SSID contains neither "smartcam" nor "DIRECT". The configuration
 * builders only fill in objects; adding or enabling them is left to the caller.
 */
package com.priveria.shc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {
	private final static String TAG = NetworkUtils.class.getSimpleName();

	public static boolean isNetworkConnected(Context context) {
		boolean isOnline = false;

		Log.d(TAG, "isNetworkConnected()");
		
		// Mobile data is checked first, so an active cellular link returns true without the SSID
		// being read.
		if (is3GConnected(context)) {
			isOnline = true;
			Log.d(TAG, "3G connected.");
		}else if(isWiFiConnected(context)) {
			final WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		    final WifiInfo info = mgr.getConnectionInfo();
		    
		    /* SSID */
		    String Assid = info.getSSID();
		    Log.d(TAG, "isNetworkConnected ssid = "+Assid);
		    
		    // A matching SSID leaves isOnline false even though Wi-Fi is connected; contains still
		    // matches when getSSID wraps the name in quotes.
		    if((Assid.contains("smartcam") == true) || Assid.contains("DIRECT"))
		    {
		    	Log.d(TAG, "wi-di connected.");
		    }else{
		    	isOnline = true;
		    	Log.d(TAG, "wifi connected.");
		    }
		} else {
			Log.d(TAG, "network not connected.");
		}

		return isOnline;
	}

	public static boolean is3GConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo returns null when the device lacks that network type, and this is
		// reported as not connected.
		return mobile != null ? mobile.isConnected() : false;
	}
	
	public static boolean isWiFiConnected(Context context) {
		ConnectivityManager connectivityManager = 
			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (wifiInfo != null && wifiInfo.isConnected());
	}
	
	public static boolean isWifiEnabled(Context cx) {
		WifiManager wifiManager = (WifiManager)cx.getSystemService(Context.WIFI_SERVICE);
		Log.d(TAG, "[isWifiEnabled] return " + (wifiManager != null && wifiManager.isWifiEnabled()));
		return wifiManager != null && wifiManager.isWifiEnabled();
	}
	
	public static WifiConfiguration connectOpenCapabilites(String SSID, int Priority)
	{
		WifiConfiguration wfg = new WifiConfiguration();
		 
		// WifiConfiguration takes a text SSID wrapped in double quotes, so home becomes "home".
		wfg.SSID = "\"".concat(SSID).concat("\"");
		wfg.priority =Priority;			
		// KeyMgmt.NONE marks the network as open, so no key is set.
		wfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);					
		wfg.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		wfg.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		wfg.allowedAuthAlgorithms.clear();
		wfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		wfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
		wfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
		wfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		wfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		
		return wfg;	
	}
	
	public static WifiConfiguration ConnectWPA(String SSID, int Priority,String Key)
	{
		WifiConfiguration wfg = new WifiConfiguration();
		 
		wfg.SSID = "\"".concat(SSID).concat("\"");
		wfg.priority = Priority;
		wfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);				
		wfg.allowedProtocols.set(WifiConfiguration.Protocol.RSN);				
		wfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);		
		wfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		wfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
		wfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		wfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		// Quoting the key makes it read as a text passphrase rather than a hex key.
		wfg.preSharedKey = "\"".concat(Key).concat("\"");	
		
		return wfg;	
	}
	
	 public static String getGateWayIpAddress(Context cx) {
        WifiManager wifiManager = (WifiManager) cx.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dcpInfo = wifiManager.getDhcpInfo();
        // The first octet sits in the low byte, so the shifts read from low to high: 0x0101A8C0
        // becomes 192.168.1.1.
        int ipaddr = dcpInfo.gateway;
        String ipAddressInfo =
              String.format("%d.%d.%d.%d",
              (ipaddr & 0xff) ,
              (ipaddr >> 8 & 0xff) ,
              (ipaddr >> 16 & 0xff) ,
              (ipaddr >> 24 & 0xff));

        Log.i(TAG, "getGateWayIpAddress() == " + ipAddressInfo);
        return ipAddressInfo;
    }
	 
    public static String getNetworkSecurity(String capabilities) {
        // None matches in any case, but OPEN only as an upper-case substring; WPA/WPA2 PSK
        // shortens to WPA, and an unmatched label such as WPA2 comes back unchanged.
        if( capabilities.equalsIgnoreCase("None") || capabilities.contains("OPEN")) {
            capabilities = "OPEN";
        }
        else if( capabilities.equalsIgnoreCase("WEP") ) {
            capabilities = "WEP";
        }
        else if( capabilities.equalsIgnoreCase("WPA/WPA2 PSK") ) {
            capabilities = "WPA";
        }
        return capabilities;
    }
}
