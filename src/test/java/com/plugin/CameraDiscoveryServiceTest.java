package com.plugin;

import static org.junit.Assert.assertEquals;

import com.priveria.AppHost;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraDiscoveryServiceTest {

    @Test
    public void reportsEachCameraAnsweringTheScanOnlyOnWifi() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        String start = "CameraDiscoveryService ACTION_START OK ";
        host.call("CameraDiscoveryService", "ACTION_START", "[{\"type\":[\"dvr\",\"nvr\",\"nwc\"]}]");
        assertEquals(Arrays.asList(start + "{\"event_type\":\"failed\",\"error\":{\"domain\":\"camera_discovery\","
                + "\"type\":\"not_wifi\",\"description\":\"not_wifi\"}}"), host.results);

        host.results.clear();
        host.line("network wifi Office");
        host.line("cameras nwc,00:09:18:AA:BB:01,192.168.1.20,SNO-6084R,80,Door,XNO-6080R"
                + " nvr,00:09:18:AA:BB:02,192.168.1.30,SRN-1673S,8080,Hall dvr,00:09:18:AA:BB:03,192.168.1.40,SRD-1676D,81,Yard");
        host.call("CameraDiscoveryService", "ACTION_START", "[{\"type\":[\"dvr\",\"nvr\",\"nwc\"]}]");
        host.waitMs(1500);
        host.call("CameraDiscoveryService", "ACTION_STOP", "[{}]");
        assertEquals(host.results.toString(), new HashSet<>(Arrays.asList(
                start + "{\"event_type\":\"added\",\"camera\":{\"type\":\"nwc\",\"mac\":\"00:09:18:AA:BB:01\",\"ip\":\"192.168.1.20\","
                        + "\"device_name\":\"SNO-6084R\",\"http_port\":80,\"ddns\":\"\",\"alias\":\"Door\",\"new_model_name\":\"XNO-6080R\"}}",
                start + "{\"event_type\":\"added\",\"camera\":{\"type\":\"nvr\",\"mac\":\"00:09:18:AA:BB:02\",\"ip\":\"192.168.1.30\","
                        + "\"device_name\":\"SRN-1673S\",\"http_port\":8080,\"ddns\":\"\",\"alias\":\"Hall\"}}",
                start + "{\"event_type\":\"added\",\"camera\":{\"type\":\"dvr\",\"mac\":\"00:09:18:AA:BB:03\",\"ip\":\"192.168.1.40\","
                        + "\"device_name\":\"SRD-1676D\",\"http_port\":81,\"ddns\":\"\",\"alias\":\"Yard\"}}")),
                new HashSet<>(host.results.subList(0, 3)));
        assertEquals(4, host.results.size());
        assertEquals("CameraDiscoveryService ACTION_STOP OK {}", host.results.get(3));
    }
}
