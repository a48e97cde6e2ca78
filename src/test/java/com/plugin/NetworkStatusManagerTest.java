/*
 * Drives the network status manager through the host's lines for network, GPS, permission denial
 * and back navigation, then checks the full ordered list of answers and started activities. A
 * second test checks a status call made while location is not yet granted.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.priveria.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusManagerTest {

    @Test
    public void reportsStatusChangesGpsOffAndRefusedLocation() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        // Lines without a manager name are host commands that change the network, GPS or
        // permission state, or go back from a started screen.
        String[] lines = {
            "NetworkStatusManager ACTION_BIND_LISTENER [{}]",
            "network wifi Office",
            "NetworkStatusManager ACTION_GET_STATUS [{}]",
            "network mobile",
            "NetworkStatusManager ACTION_SET_WIFI_ENABLED [{\"enabled\":false}]",
            "NetworkStatusManager ACTION_OPEN_SETTINGS [{}]",
            "back",
            "gps off",
            "NetworkStatusManager ACTION_GET_STATUS [{}]",
            "NetworkStatusManager ACTION_ENABLE_GPS [{}]",
            "gps on",
            "back",
            "deny android.permission.ACCESS_FINE_LOCATION",
            "NetworkStatusManager ACTION_GET_STATUS [{}]",
            "deny android.permission.ACCESS_FINE_LOCATION",
            "NetworkStatusManager ACTION_GET_STATUS [{}]",
        };
        for (String line : lines) {
            host.line(line);
        }
        // The bound listener reports each network change and, after the return from GPS settings,
        // the current status; status calls report DOWN while GPS is off or location is refused,
        // once per refusal.
        String listener = "NetworkStatusManager ACTION_BIND_LISTENER OK {\"event_type\":";
        String status = "NetworkStatusManager ACTION_GET_STATUS OK {\"event_type\":";
        // Setting Wi-Fi off answers nothing in this list; its effect is checked on WifiManager at
        // the end.
        assertEquals(Arrays.asList(
                listener + "\"event_changed_network_status\",\"network_status\":\"WIFI\",\"ssid\":\"Office\"}",
                status + "\"event_current_network_status\",\"network_status\":\"WIFI\",\"ssid\":\"Office\"}",
                listener + "\"event_changed_network_status\",\"network_status\":\"WWAN\"}",
                "started android.settings.APPLICATION_DETAILS_SETTINGS package:com.priveria.shcmobile",
                status + "\"event_not_enable_gps\",\"network_status\":\"DOWN\"}",
                "started android.settings.LOCATION_SOURCE_SETTINGS null",
                listener + "\"event_current_network_status\",\"network_status\":\"WWAN\"}",
                status + "\"event_not_granted_permission\",\"network_status\":\"DOWN\"}",
                status + "\"event_not_granted_permission\",\"network_status\":\"DOWN\"}"), host.results);
        // The earlier SET_WIFI_ENABLED false must have turned Wi-Fi off on the shadowed
        // WifiManager.
        assertFalse(((WifiManager) host.viewer.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    @Test
    public void answersTheStatusCallerOnceLocationIsGranted() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("network wifi Office");
        // the app does not hold the location permission yet; the user grants it when asked
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The call's only result is the normal Wi-Fi status, given once the permission request has
        // been answered.
        host.line("NetworkStatusManager ACTION_GET_STATUS [{}]");
        assertEquals(Arrays.asList("NetworkStatusManager ACTION_GET_STATUS OK {\"event_type\":\"event_current_network_status\","
                + "\"network_status\":\"WIFI\",\"ssid\":\"Office\"}"), host.results);
    }
}
