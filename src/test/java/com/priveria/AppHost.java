package com.priveria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.priveria.shcmobile.MainActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start runner: the host's part (Android, here Robolectric, starting the program) and the web page's part
 * (the plugin calls the page would pass to cordova.exec). Not part of the normal test run; started with
 * {@code mvn -B test -Dtest=AppHost -Dapp=viewer -Dcalls=calls.txt} or {@code -Dapp=installation}.
 * Tests use the same host to start the viewer and make its calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** One line per result a plugin sent back: {@code <Feature> <ACTION> OK|ERROR <message>}. */
    public final List<String> results = new CopyOnWriteArrayList<>();
    public ActivityController<MainActivity> controller;
    public MainActivity viewer;
    private boolean print;

    /** Starts the viewer as Android does (create, start, resume), the manifest's permissions granted. */
    public MainActivity startViewer(Intent intent) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        viewer = controller.get();
        // the WebView's part: Robolectric's WebView loads nothing, so the page's load events are sent here
        WebView webView = (WebView) webView().getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        waitMs(600);
        return viewer;
    }

    public CordovaWebView webView() throws Exception {
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(viewer);
    }

    /** One plugin call, as the web page passes it to cordova.exec. */
    public void call(final String feature, final String action, String args) throws Exception {
        CordovaPlugin plugin = webView().getPluginManager().getPlugin(feature);
        if (plugin == null) {
            record(feature + " " + action + " ERROR class not found");
            return;
        }
        CallbackContext callbackContext = new CallbackContext(feature + "." + action, webView()) {
            @Override
            public void sendPluginResult(PluginResult result) {
                String status = result.getStatus() == PluginResult.Status.OK.ordinal() ? "OK"
                        : result.getStatus() == PluginResult.Status.ERROR.ordinal() ? "ERROR"
                        : PluginResult.Status.values()[result.getStatus()].name();
                record(feature + " " + action + " " + status + " " + result.getMessage());
            }
        };
        try {
            if (!plugin.execute(action, args, callbackContext)) {
                record(feature + " " + action + " ERROR invalid action");
            }
        } catch (JSONException e) {
            record(feature + " " + action + " ERROR json " + e.getMessage());
        }
        idle();
    }

    /** Lets that much time pass: the main looper and the background threads run. */
    public void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
    }

    /**
     * One line of a calls file: {@code <Feature> <ACTION> <json args>}, {@code wait <ms>}, a device-state line
     * (the first word names it) or a {@code #} comment.
     */
    public void line(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "wait":
                waitMs(Long.parseLong(words[1]));
                break;
            case "deny": // deny <permission>: the user refused it
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(words[1]);
                break;
            case "camera": // camera <port> <user> <password>: the camera stand-in answers on 127.0.0.1:<port>
                words = line.split("\\s+");
                camera.CameraServer.start(Integer.parseInt(words[1]), words[2], words[3]);
                break;
            case "ddns": // ddns <id>=<ip>:<port> ...: the DDNS redirection stand-in answers on port 7016 from that table
                ddns.DdnsServer.start(line.substring(4).trim().split("\\s+"));
                break;
            case "tutk": // tutk <uid> <host>:<port>: the TUTK P2P stand-in reaches the device of <uid> there
                System.setProperty("tutk." + words[1], words[2]);
                break;
            default:
                call(words[0], words[1], words.length > 2 ? words[2] : "[]");
        }
    }

    private void record(String result) {
        results.add(result);
        if (print) {
            System.out.println(result);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    @Test
    public void run() throws Exception {
        print = true;
        if ("installation".equals(System.getProperty("app"))) {
            com.priveria.wisenet.installation.MainActivity activity =
                    Robolectric.buildActivity(com.priveria.wisenet.installation.MainActivity.class).setup().get();
            String url = shadowOf((WebView) activity.binding.b).getLastLoadedUrl();
            System.out.println("WebView URL: " + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            System.out.println("HTTP " + connection.getResponseCode());
            System.out.println(read(connection.getInputStream()));
            return;
        }
        startViewer(null);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line(line);
        }
    }
}
