/*
 * Checks the push manager through the host: the stored UDID, notification flag and token, and
 * messages reaching the bound listener directly in the foreground or through a notification tap in
 * the background. A second test checks the not_supported answers when Google services are marked
 * unavailable.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priveria.AppHost;
import com.priveria.shc.common.SHCPreferences;
import com.priveria.shc.push.fcm.FCMService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    @Test
    public void keepsUdidTokenAndFlagAndDeliversMessages() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        // In the foreground the motion push goes straight to the listener; after home, the door
        // push becomes a notification instead.
        for (String line : new String[] {
                "PushManager ACTION_BIND_LISTENER [{}]",
                "PushManager ACTION_SET_UDID [{\"udid\":\"phone-1\"}]",
                "PushManager ACTION_GET_UDID [{}]",
                "PushManager ACTION_SET_NOTIFICATION_ENABLED [{\"enabled\":\"false\"}]",
                "PushManager ACTION_GET_NOTIFICATION_ENABLED [{}]",
                "PushManager ACTION_SET_NOTIFICATION_ENABLED [{\"enabled\":\"true\"}]",
                "push {\"event\":\"motion\"}",
                "home",
                "push {\"title\":\"Event\",\"body\":\"Door\",\"event\":\"door\"}"}) {
            host.line(line);
        }
        // Until the notification is tapped, the door message must not reach the listener.
        assertFalse(host.results.toString(), host.results.toString().contains("door"));
        host.line("notification");
        // A new token from the messaging service replaces the one kept, so GET_TOKEN gives
        // token-2.
        Robolectric.setupService(FCMService.class).onNewToken("token-2");
        host.line("PushManager ACTION_GET_TOKEN [{}]");

        String results = host.results.toString();
        assertTrue(results, results.contains("PushManager ACTION_GET_UDID OK {\"udid\":\"phone-1\"}"));
        assertTrue(results, results.contains("PushManager ACTION_GET_NOTIFICATION_ENABLED OK {\"enabled\":false}"));
        // Enabling notifications answers with the current token, whatever its value.
        assertTrue(results, results.matches(".*PushManager ACTION_SET_NOTIFICATION_ENABLED OK \\{\"token\":\".+\"}.*"));
        assertTrue(results, results.contains("PushManager ACTION_BIND_LISTENER OK {\"event\":\"motion\"}"));
        // Delivered through the notification, the payload gains appStart true.
        assertTrue(results, results.contains("PushManager ACTION_BIND_LISTENER OK {\"title\":\"Event\",\"body\":\"Door\",\"event\":\"door\",\"appStart\":true}"));
        assertTrue(results, results.contains("PushManager ACTION_GET_TOKEN OK {\"token\":\"token-2\"}"));
        host.controller.pause().stop().destroy();
    }

    @Test
    public void answersEveryActionWithoutGoogleServices() throws Exception {
        // The preference is set before the viewer starts, so the push manager treats Google
        // services as unavailable from the outset.
        SHCPreferences.setGoogleServiceAvailable(RuntimeEnvironment.getApplication(), false);
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("PushManager ACTION_BIND_LISTENER [{}]");
        host.line("PushManager ACTION_GET_TOKEN [{}]");
        String notSupported = " ERROR {\"domain\":\"push\",\"type\":\"not_supported\",\"description\":\"not_supported\"}";
        assertEquals(Arrays.asList("PushManager ACTION_BIND_LISTENER" + notSupported, "PushManager ACTION_GET_TOKEN" + notSupported), host.results);
        host.controller.pause().stop().destroy();
    }
}
