/*
 * Robolectric test that starts MainActivity through AppHost with a launch payload and checks the
 * wiring that results. Each com.plugin. entry of the Cordova config must be a loaded plugin of
 * that class, and the WebView must load the config's launch URL. The live fragment and the
 * MediaManager and LiveControl plugins must point at each other, the splash must be gone and the
 * dewarping view hidden. Binding the PushManager listener must then deliver the launch payload
 * marked appStart, and a later intent's payload marked appResume.
 */
package com.priveria.shcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.priveria.AppHost;
import com.priveria.lib.fisheye.DewarpingGLSurfaceView;

import java.lang.reflect.Field;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewerStartTest {

    /**
     * Reads a private field by reflection; getDeclaredField searches only the object's own class,
     * so a field declared in a superclass throws NoSuchFieldException.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void startsWithItsPluginsLivePartsAndLaunchPayload() throws Exception {
        AppHost host = new AppHost();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("payload", "{\"event\":\"motion\"}");
        MainActivity viewer = host.startViewer(intent);

        ConfigXmlParser config = new ConfigXmlParser();
        // Parsing from the viewer reads the app's config.xml resource, so the plugin list and
        // launch URL are compared against config rather than fixed names.
        config.parse(viewer);
        int plugins = 0;
        for (PluginEntry entry : config.getPluginEntries()) {
            if (!entry.pluginClass.startsWith("com.plugin.")) {
                continue; // Cordova's own
            }
            plugins++;
            // Each entry's service name must resolve to a plugin whose class is com.plugin. plus
            // that name, e.g. service MediaManager to class com.plugin.MediaManager.
            assertEquals("com.plugin." + entry.service,
                    host.webView().getPluginManager().getPlugin(entry.service).getClass().getName());
        }
        // Exactly ten com.plugin. entries are expected, so adding or removing one in config.xml
        // changes this count.
        assertEquals(10, plugins);
        WebView webView = (WebView) host.webView().getView();
        assertEquals(config.getLaunchUrl(), shadowOf(webView).getLastLoadedUrl());

        WMFMediaLiveFragment fragment = (WMFMediaLiveFragment) viewer.getFragmentManager().findFragmentById(R.id.live_frame_layout);
        assertNotNull(fragment.getView());
        // The MediaManager plugin's interface must be the activity itself, the LiveControl
        // plugin's interface the live fragment, and the fragment's callback the MediaManager
        // plugin.
        assertSame(viewer, field(host.webView().getPluginManager().getPlugin("MediaManager"), "mMediaManagerInterface"));
        assertSame(fragment, field(host.webView().getPluginManager().getPlugin("LiveControl"), "mLiveControlInterface"));
        assertSame(host.webView().getPluginManager().getPlugin("MediaManager"), field(fragment, "mMediaManagerCallback"));

        // The WebView's parent is taken as the content root: no child may be an ImageView (the
        // splash), and at least one must be a DewarpingGLSurfaceView that is GONE.
        ViewGroup root = (ViewGroup) webView.getParent();
        boolean dewarping = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            assertFalse("splash still shown", child instanceof ImageView);
            if (child instanceof DewarpingGLSurfaceView) {
                dewarping = true;
                assertEquals(View.GONE, child.getVisibility());
            }
        }
        assertTrue(dewarping);

        // Binding with an options array holding one empty object delivers the launch intent's
        // payload with appStart true added.
        host.call("PushManager", "ACTION_BIND_LISTENER", "[{}]");
        assertTrue(host.results.toString(), host.results.contains(
                "PushManager ACTION_BIND_LISTENER OK {\"event\":\"motion\",\"appStart\":true}"));
        // A new intent to the running activity delivers its payload with appResume true instead of
        // appStart.
        host.controller.newIntent(new Intent(viewer, MainActivity.class).putExtra("payload", "{\"event\":\"tap\"}"));
        assertTrue(host.results.toString(), host.results.contains(
                "PushManager ACTION_BIND_LISTENER OK {\"event\":\"tap\",\"appResume\":true}"));
        host.controller.pause().stop().destroy();
    }
}
