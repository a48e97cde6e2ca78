package com.priveria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.priveria.shc.push.fcm.FCMService;
import com.priveria.shcmobile.MainActivity;

import natives.ShadowMediaManagerJNI;
import natives.ShadowRtspConnectionJNI;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * PCM bytes counted by the audio listener since the last sound line; atomic because the
     * listener and the reader need not share a thread.
     */
    private final AtomicLong played = new AtomicLong();

    /** Starts the viewer as Android does (create, start, resume), the manifest's permissions granted. */
    public MainActivity startViewer(Intent intent) throws Exception {
        // Robolectric resets its own shadows' state between tests, not that of the stand-ins
        ShadowMediaManagerJNI.reset();
        ShadowRtspConnectionJNI.reset();
        // Counts the bytes every audio track writes; the sound line reads and resets the count.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Every permission the manifest requests is granted up front; a deny line takes one back.
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // the device has a fingerprint sensor (enrolled fingers: the fingerprints line)
        fingerprintSensor().setIsHardwareDetected(true);
        // setup() runs create, start, postCreate, resume and visible, so the activity is shown and
        // its WebView exists.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        viewer = controller.get();
        // the WebView's part: Robolectric's WebView loads nothing, so the page's load events are sent here
        WebView webView = (WebView) webView().getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        // Started before finished, the order a real WebView reports them in, so Cordova sees a
        // complete page load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // Gives the main looper and background threads time to finish what the page load started,
        // before any call is made.
        waitMs(600);
        return viewer;
    }

    private static ShadowFingerprintManager fingerprintSensor() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
    }

    public CordovaWebView webView() throws Exception {
        // appView is not public, so it is read by reflection; it exists only once setup has
        // created the activity.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(viewer);
    }

    /** One plugin call, as the web page passes it to cordova.exec. */
    public void call(final String feature, final String action, String args) throws Exception {
        // An unknown feature name gives an error result instead of an exception, so a calls file
        // keeps running.
        CordovaPlugin plugin = webView().getPluginManager().getPlugin(feature);
        if (plugin == null) {
            record(feature + " " + action + " ERROR class not found");
            return;
        }
        // A new context for each call, so a finished call never drops the results of another.
        CallbackContext callbackContext = new CallbackContext(feature + "." + action, webView()) {
            boolean finished;

            /** As Cordova's: a result sent after the callback has finished (a result without keepCallback) is dropped. */
            @Override
            public synchronized void sendPluginResult(PluginResult result) {
                if (finished) {
                    return;
                }
                // A result with keepCallback, such as a progress result, leaves the callback open
                // for more.
                finished = !result.getKeepCallback();
                // OK and ERROR get short names; any other status prints its enum name, for example
                // NO_RESULT.
                String status = result.getStatus() == PluginResult.Status.OK.ordinal() ? "OK"
                        : result.getStatus() == PluginResult.Status.ERROR.ordinal() ? "ERROR"
                        : PluginResult.Status.values()[result.getStatus()].name();
                record(feature + " " + action + " " + status + " " + result.getMessage());
            }
        };
        try {
            // execute returns false for an action the plugin does not know.
            if (!plugin.execute(action, args, callbackContext)) {
                record(feature + " " + action + " ERROR invalid action");
            }
        } catch (JSONException e) {
            record(feature + " " + action + " ERROR json " + e.getMessage());
        } catch (Exception e) { // as Cordova's PluginManager answers an uncaught exception
            record(feature + " " + action + " ERROR " + e);
        }
        // Runs what the plugin posted to the main looper first, then answers any permission
        // request it made, which can send the result the call was waiting for.
        idle();
        answerPermissionRequest();
        // other screens the app opened (the permission dialog is answered above)
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                record("started " + started.getAction() + " " + started.getDataString());
            }
        }
        // Only the last screen opened for a result is kept; the back line answers it.
        for (ShadowActivity.IntentForResult opened; (opened = shadowOf(viewer).getNextStartedActivityForResult()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(opened.intent.getAction())) {
                openedForResult = opened;
            }
        }
    }

    private ShadowActivity.IntentForResult openedForResult;
    private ShadowActivity.PermissionsRequest answeredRequest;
    private final Set<String> denied = new HashSet<>();

    /** The user answers the app's permission request: granted unless a {@code deny} line refused it. */
    private void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // The shadow keeps returning its last request, so one already answered is skipped by
        // identity; otherwise every later call would answer it again.
        if (request == null || request == answeredRequest) {
            return;
        }
        answeredRequest = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (!denied.contains(request.requestedPermissions[i])) {
                // Granted before checkSelfPermission, so the results array carries the user's
                // answer; a denied permission stays as the deny line left it.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = viewer.checkSelfPermission(request.requestedPermissions[i]);
        }
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Lets time pass until a result starts with the text (at most 5 s), and gives that result. */
    public String await(String start) throws InterruptedException {
        // 50 rounds of 100 ms give at most 5 s; results from background threads can arrive between
        // checks.
        for (int i = 0; i < 50; i++) {
            for (String result : results) {
                if (result.startsWith(start)) {
                    return result;
                }
            }
            waitMs(100);
        }
        throw new AssertionError("no result " + start + " in " + results);
    }

    /** Lets that much time pass: the main looper and the background threads run. */
    public void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The real sleep lets background threads run, and idleFor moves the main looper's clock by
        // the same 10 ms, so delayed posts come due. For example, waitMs(600) makes about 60
        // steps.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A last idle runs what the final step posted for now.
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
        // At most three words, so JSON args that contain spaces stay whole as the third word.
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "wait":
                waitMs(Long.parseLong(words[1]));
                break;
            case "deny": // deny <permission>: the user refuses it when the app asks
                denied.add(words[1]);
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(words[1]);
                break;
            case "cameras": // cameras <type,mac,ip,name,http-port,alias[,model]> ...: cameras here answer the discovery scan
                // The discovery scan is pointed at the loopback address, where the cameras started
                // below answer.
                System.setProperty("ipinstaller.address", "127.0.0.1");
                // substring(8) drops the word cameras and one space; each remaining word describes
                // one camera.
                new discovery.Cameras(line.substring(8).trim().split("\\s+")).start();
                break;
            case "network": // network wifi <ssid> | mobile | none: the device's connection changes (connectivity broadcast)
                boolean wifi = words[1].equals("wifi");
                boolean mobile = words[1].equals("mobile");
                ConnectivityManager connectivity = (ConnectivityManager) viewer.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Both networks are always set, so moving from wifi to mobile leaves wifi
                // disconnected.
                NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(wifi ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, wifi);
                NetworkInfo mobileNetwork = ShadowNetworkInfo.newInstance(mobile ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, mobile);
                shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetwork);
                shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileNetwork);
                // With none, there is no active network.
                shadowOf(connectivity).setActiveNetworkInfo(wifi ? wifiNetwork : mobile ? mobileNetwork : null);
                if (wifi) {
                    WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
                    shadowOf(wifiInfo).setSSID(words[2]);
                    shadowOf((WifiManager) viewer.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
                }
                // The app learns of the change only through this broadcast; the state set above is
                // not announced on its own.
                viewer.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                idle();
                break;
            case "gps": // gps on|off: the user switches the GPS
                shadowOf((LocationManager) viewer.getSystemService(Context.LOCATION_SERVICE))
                        .setProviderEnabled(LocationManager.GPS_PROVIDER, words[1].equals("on"));
                break;
            case "back": // back: the user comes back from the screen the app opened for a result (cancelled)
                // Needs a screen opened for a result by an earlier call; without one,
                // openedForResult is null.
                shadowOf(viewer).receiveResult(openedForResult.intent, Activity.RESULT_CANCELED, null);
                idle();
                break;
            case "storage": // storage mounted|removed: the external storage's state
                ShadowEnvironment.setExternalStorageState(words[1]);
                break;
            case "sound": // sound: prints what the speaker has played since the last sound line
                // getAndSet(0) reads and resets in one step, so bytes played in between count
                // toward the next sound line.
                record("sound " + played.getAndSet(0) + " bytes of PCM");
                break;
            case "heard": // heard: prints what the stand-in camera has heard over two-way talk
                record("heard " + ShadowRtspConnectionJNI.heard.size() + " bytes of G.711");
                break;
            case "tap": // tap <x> <y>: the user touches the screen there (dp)
                float density = viewer.getResources().getDisplayMetrics().density;
                // Coordinates are in dp and are scaled by density; at density 2, tap 10 20 touches
                // pixel 20, 40.
                float x = Float.parseFloat(words[1]) * density;
                float y = Float.parseFloat(words[2]) * density;
                long time = SystemClock.uptimeMillis();
                viewer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event comes 50 ms after the down event at the same position, so the pair
                // reads as a tap.
                viewer.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                break;
            case "screen": // screen: prints what the user sees, the app's own views and the texts
                screen(viewer.getWindow().getDecorView());
                break;
            case "push": // push <json object>: the push service delivers a message with these data fields
                // Everything after the first word is the JSON object, spaces included.
                JSONObject fields = new JSONObject(line.substring(words[0].length()));
                Map<String, String> data = new HashMap<>();
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, fields.getString(key));
                }
                // A new service is created for each message and destroyed after it.
                ServiceController<FCMService> service = Robolectric.buildService(FCMService.class).create();
                service.get().onMessageReceived(new RemoteMessage(data));
                service.destroy();
                idle();
                break;
            case "home": // home: the user leaves the viewer
                controller.pause().stop();
                break;
            case "notification": // notification: the user taps the newest notification; its intent brings the viewer back
                List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                // The newest notification is the last in the list; its saved intent arrives as a
                // new intent before restart and resume.
                controller.newIntent(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
                controller.restart().resume();
                idle();
                break;
            case "fingerprints": // fingerprints <n>: n fingers enrolled on the device
                fingerprintSensor().setDefaultFingerprints(Integer.parseInt(words[1]));
                break;
            case "finger": // finger enrolled|other|dirty: an enrolled finger, another one, or one on a dirty sensor
                if (words[1].equals("enrolled")) {
                    fingerprintSensor().authenticationSucceeds();
                } else if (words[1].equals("other")) {
                    fingerprintSensor().authenticationFails();
                } else {
                    // A dirty sensor comes as a help message on the pending callback, read by
                    // reflection; with no verify pending, the callback is null.
                    ReflectionHelpers.<FingerprintManager.AuthenticationCallback>getStaticField(ShadowFingerprintManager.class,
                            "pendingCallback").onAuthenticationHelp(FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY, "dirty");
                }
                idle();
                break;
            case "camera": // camera <port> <user> <password>: the stand-in camera, its HTTP API on 127.0.0.1:<port>, takes that account
                // Split again without a limit, since this line has four words.
                words = line.split("\\s+");
                camera.CameraServer.start(Integer.parseInt(words[1]), words[2], words[3]);
                ShadowRtspConnectionJNI.setCameraAccount(words[2], words[3]); // and so does its RTSP stream
                break;
            case "ddns": // ddns <id>=<ip>:<port> ...: the DDNS redirection stand-in answers on port 7016 from that table
                // substring(4) drops the word ddns; each remaining word is one table entry.
                ddns.DdnsServer.start(line.substring(4).trim().split("\\s+"));
                break;
            case "tutk": // tutk <uid> <host>:<port>: the TUTK P2P stand-in reaches the device of <uid> there
                // The address reaches the P2P side as a system property named after the uid.
                System.setProperty("tutk." + words[1], words[2]);
                break;
            default:
                // A call line without args passes an empty JSON array.
                call(words[0], words[1], words.length > 2 ? words[2] : "[]");
        }
    }

    private void screen(View view) {
        // A hidden view is skipped along with all of its children.
        if (!view.isShown()) {
            return;
        }
        // Only the app's own view classes are named; framework views appear only through their
        // texts.
        if (view.getClass().getName().startsWith("com.priveria.")) {
            record("screen " + view.getClass().getSimpleName());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            record("screen text " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screen(((ViewGroup) view).getChildAt(i));
            }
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
        // The \A delimiter makes the whole stream one token; an empty stream gives an empty
        // string.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    @Test
    public void run() throws Exception {
        // This run reports to the console, so results are printed as well as collected.
        print = true;
        // The installation app is only started and its page fetched over HTTP; no calls file is
        // read.
        if ("installation".equals(System.getProperty("app"))) {
            com.priveria.wisenet.installation.MainActivity activity =
                    Robolectric.buildActivity(com.priveria.wisenet.installation.MainActivity.class).setup().get();
            String url = shadowOf(activity.binding.wvLocal).getLastLoadedUrl();
            System.out.println("WebView URL: " + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            System.out.println("HTTP " + connection.getResponseCode());
            System.out.println(read(connection.getInputStream()));
            return;
        }
        startViewer(null);
        // The calls file runs line by line, in order, after the viewer has started.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line(line);
        }
    }
}
