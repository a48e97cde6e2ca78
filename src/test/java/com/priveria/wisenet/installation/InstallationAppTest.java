/*
 * Robolectric test that the installation app's MainActivity points its WebView at index.html on a
 * local server at port 5050, and that the server returns the same text as the bundled asset. It
 * also checks the exit toast on back press and that destroying the activity stops the server.
 */
package com.priveria.wisenet.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallationAppTest {

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token; an empty stream throws NoSuchElementException.
     */
    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    @Test
    public void webViewGetsTheAssetFromTheLocalServer() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        String url = shadowOf(activity.binding.wvLocal).getLastLoadedUrl();
        assertEquals("http://localhost:5050/index.html", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals(read(activity.getAssets().open("index.html")), read(connection.getInputStream()));

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.lang_exit_msg), ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        assertFalse(activity.server.isAlive());
    }
}
