/*
 * Drives the camera discovery service through the host's call lines. A scan started off Wi-Fi
 * fails at once, while a scan on Wi-Fi reports each camera set up with the host's cameras line. A
 * stop answers even when another socket holds the port the scan answers come to.
 */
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
        // Off Wi-Fi the start answers once, with a failed event of type not_wifi, and nothing
        // else.
        assertEquals(Arrays.asList(start + "{\"event_type\":\"failed\",\"error\":{\"domain\":\"camera_discovery\","
                + "\"type\":\"not_wifi\",\"description\":\"not_wifi\"}}"), host.results);

        host.results.clear();
        host.line("network wifi Office");
        // Cameras are separated by spaces and their fields by commas: type, MAC, IP, device name,
        // HTTP port, alias and, for the first only, a model name. Only that camera's added event
        // carries new_model_name, and all three carry an empty ddns.
        host.line("cameras nwc,02:00:00:AA:BB:01,192.168.1.20,Door-cam,80,Door,CAM-2000"
                + " nvr,02:00:00:AA:BB:02,192.168.1.30,Hall-nvr,8080,Hall dvr,02:00:00:AA:BB:03,192.168.1.40,SRD-1676D,81,Yard");
        host.call("CameraDiscoveryService", "ACTION_START", "[{\"type\":[\"dvr\",\"nvr\",\"nwc\"]}]");
        // The scan gets 1.5 seconds to collect answers before it is stopped.
        host.waitMs(1500);
        host.call("CameraDiscoveryService", "ACTION_STOP", "[{}]");
        // The three added events may come in any order, so the first three results are compared as
        // sets; the stop answer must be fourth and last.
        assertEquals(host.results.toString(), new HashSet<>(Arrays.asList(
                start + "{\"event_type\":\"added\",\"camera\":{\"type\":\"nwc\",\"mac\":\"02:00:00:AA:BB:01\",\"ip\":\"192.168.1.20\","
                        + "\"device_name\":\"Door-cam\",\"http_port\":80,\"ddns\":\"\",\"alias\":\"Door\",\"new_model_name\":\"CAM-2000\"}}",
                start + "{\"event_type\":\"added\",\"camera\":{\"type\":\"nvr\",\"mac\":\"02:00:00:AA:BB:02\",\"ip\":\"192.168.1.30\","
                        + "\"device_name\":\"Hall-nvr\",\"http_port\":8080,\"ddns\":\"\",\"alias\":\"Hall\"}}",
                start + "{\"event_type\":\"added\",\"camera\":{\"type\":\"dvr\",\"mac\":\"02:00:00:AA:BB:03\",\"ip\":\"192.168.1.40\","
                        + "\"device_name\":\"SRD-1676D\",\"http_port\":81,\"ddns\":\"\",\"alias\":\"Yard\"}}")),
                new HashSet<>(host.results.subList(0, 3)));
        assertEquals(4, host.results.size());
        assertEquals("CameraDiscoveryService ACTION_STOP OK {}", host.results.get(3));
    }

    @Test
    public void stopAnswersWhenAnotherProgramHoldsAScanAnswerPort() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("network wifi Office");
        System.setProperty("ipinstaller.address", "127.0.0.1");
        try (java.net.DatagramSocket dvrAnswers = new java.net.DatagramSocket(7611)) { // another program's
            // The socket holds port 7611 from before the start until after the stop, so the dvr
            // scan never gets it.
            host.call("CameraDiscoveryService", "ACTION_START", "[{\"type\":[\"dvr\"]}]");
            host.waitMs(700);
            host.call("CameraDiscoveryService", "ACTION_STOP", "[{}]");
        }
        // No added or failed event is expected, only the stop's answer.
        assertEquals(Arrays.asList("CameraDiscoveryService ACTION_STOP OK {}"), host.results);
    }
}
