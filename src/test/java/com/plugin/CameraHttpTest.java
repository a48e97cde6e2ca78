/*
 * Checks the HTTP manager, its DDNS lookup and the TUTK HTTP manager through the host's call
 * lines. The cameras are set up with camera, ddns and tutk lines or as small server sockets made
 * here. Each request goes through answer, which waits for the one new result, and decoded reads
 * the Base64 fields of its JSON. The cameras echo what they received, so the tests assert on the
 * request the app sent: its request line, Digest header, qop, headers and body.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priveria.AppHost;

import java.io.Closeable;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HTTP to a camera, DDNS lookup and TUTK P2P HTTP, against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class CameraHttpTest {

    private static final String URI = "/cgi-bin/info.cgi?item=device";

    /** Makes one call line and waits for its result. */
    private static String answer(AppHost host, String call) throws Exception {
        // Counting results first lets the new one be found at index before. Polling stops after
        // 100 waits of 50 ms, about five seconds, and if nothing came, get throws
        // IndexOutOfBoundsException.
        int before = host.results.size();
        host.line(call);
        for (int i = 0; i < 100 && host.results.size() == before; i++) {
            host.waitMs(50);
        }
        return host.results.get(before);
    }

    private static String decoded(String result, String key) throws Exception {
        // The JSON starts at the first brace after the result's prefix; the field is Base64 and is
        // decoded with the platform's default charset.
        return new String(Base64.getDecoder().decode(new JSONObject(result.substring(result.indexOf('{'))).getString(key)));
    }

    @Test
    public void cameraAnswersAfterDigestAuthentication() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("camera 18762 admin 4321");
        String get = "HttpManager ACTION_SEND_GET_REQUEST [{\"id\":\"admin\",\"host\":\"127.0.0.1\",\"port\":18762,\"uri\":\"" + URI + "\",\"password\":";

        // The body is the request the camera received, so it must hold the GET line and a Digest
        // header for admin.
        String body = decoded(answer(host, get + "\"4321\"}]"), "body");
        assertTrue(body, body.startsWith("GET " + URI + " HTTP/1.1") && body.contains("Digest username=\"admin\""));
        // A wrong password ends in an http_error with code 401 instead of an OK answer.
        assertEquals("HttpManager ACTION_SEND_GET_REQUEST ERROR {\"domain\":\"http\",\"type\":\"http_error\",\"description\":\"sendRequest\",\"code\":401}",
                answer(host, get + "\"wrong\"}]"));
        // A POST without id and password still goes through, and its params come out as request
        // headers.
        body = decoded(answer(host, "HttpManager ACTION_SEND_POST_REQUEST [{\"host\":\"127.0.0.1\",\"port\":18762,"
                + "\"uri\":\"/index.html\",\"params\":{\"Content-Type\":\"application/json\"}}]"), "body");
        assertTrue(body, body.startsWith("POST /index.html HTTP/1.1") && body.contains("Content-Type: application/json"));
    }

    @Test
    public void ddnsGivesTheCameraAddress() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("ddns mycam=192.0.2.7:8080");

        // A DDNS address with an http scheme resolves to the IP and port registered by the ddns
        // line.
        assertEquals("HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS OK {\"ip\":\"192.0.2.7\",\"port\":8080}",
                answer(host, "HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS [{\"ddns\":\"http://ddns.vendor-one.example/mycam\"}]"));
        // Other DDNS addresses fail with bare error numbers instead of JSON, 2 and 4 here.
        assertEquals("HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS ERROR 2",
                answer(host, "HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS [{\"ddns\":\"www.vendor-two.example/other\"}]"));
        assertEquals("HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS ERROR 4",
                answer(host, "HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS [{\"ddns\":\"camera.example.org/mycam\"}]"));
    }

    @Test
    public void tutkReachesTheDeviceByUid() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        host.line("camera 18763 admin 4321");
        // Maps the UID to the camera on port 18763, so requests by UID reach it.
        host.line("tutk ABCD1234EFGH5678 127.0.0.1:18763");
        String request = "\"uri\":\"" + URI + "\",\"id\":\"admin\",\"password\":\"4321\"";

        String result = answer(host, "TutkHttpManager ACTION_SEND_POST_REQUEST [{\"tutk_uid\":\"ABCD1234EFGH5678\","
                + request + ",\"post_data\":\"item=date&value=now\"}]");
        // The header and body come back as separate Base64 fields, and the header starts with the
        // camera's status line.
        assertTrue(decoded(result, "header"), decoded(result, "header").startsWith("HTTP/1.1 200 OK\r\n"));
        String body = decoded(result, "body");
        // The echoed request must end with the blank line after the headers, followed by the post
        // data.
        assertTrue(body, body.startsWith("POST " + URI + " HTTP/1.1") && body.endsWith("\r\n\r\nitem=date&value=now"));
        // A wrong password fails in SendRequest with code 401, while an unknown UID already fails
        // in CreateSession with code -2.
        assertEquals("TutkHttpManager ACTION_SEND_GET_REQUEST ERROR {\"domain\":\"tutk_http\",\"type\":\"tutk_error\",\"description\":\"SendRequest\",\"code\":401}",
                answer(host, "TutkHttpManager ACTION_SEND_GET_REQUEST [{\"tutk_uid\":\"ABCD1234EFGH5678\"," + request.replace("4321", "wrong") + "}]"));
        assertEquals("TutkHttpManager ACTION_SEND_GET_REQUEST ERROR {\"domain\":\"tutk_http\",\"type\":\"tutk_error\",\"description\":\"CreateSession\",\"code\":-2}",
                answer(host, "TutkHttpManager ACTION_SEND_GET_REQUEST [{\"tutk_uid\":\"UNKNOWN000000000\"," + request + "}]"));
        assertEquals("TutkHttpManager ACTION_RELEASE_SESSION OK {}", answer(host, "TutkHttpManager ACTION_RELEASE_SESSION [{}]"));
    }

    /** A camera on a port of its own that answers its requests in turn with these heads, and with the request's Authorization. */
    private static int camera(String... heads) throws Exception {
        // Port 0 lets the system pick a free port, and the loopback address keeps the camera
        // local; up to five connections may wait to be accepted.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // One connection is served per head, in the given order, and then the thread ends.
            for (String head : heads) {
                try (Socket socket = server.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream()));
                    String authorization = "";
                    // Header lines are read up to the empty line that ends them; the last
                    // Authorization seen wins, with its 15-character prefix cut off.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        authorization = line.startsWith("Authorization: ") ? line.substring(15) : authorization;
                    }
                    // The Authorization value becomes the body, so Content-Length is its length,
                    // which equals its byte count for an ASCII value.
                    socket.getOutputStream().write((head + "\r\nContent-Length: " + authorization.length()
                            + "\r\nConnection: close\r\n\r\n" + authorization).getBytes());
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // As a daemon, the thread cannot keep the JVM alive when fewer requests come than heads.
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    @Test
    public void cameraOfferingSeveralQopsAndHttpsRedirectionKeepTheirRules() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        String get = "HttpManager ACTION_SEND_GET_REQUEST [{\"id\":\"admin\",\"password\":\"4321\",\"host\":\"127.0.0.1\",\"uri\":\"" + URI + "\",\"port\":";

        // The first answer asks for Digest with two qop choices, and the second accepts the retry.
        int port = camera("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Digest realm=\"camera\", nonce=\"bm9uY2U=\", qop=\"auth,auth-int\"",
                "HTTP/1.1 200 OK");
        String result = answer(host, get + port + "}]");
        // The body is the retry's Authorization, so it shows the qop the client picked: auth.
        assertTrue(result, result.contains(" OK ") && decoded(result, "body").contains("qop=\"auth\""));
        // a camera sending its client to HTTPS: the platform's trust stays the process's
        javax.net.ssl.SSLSocketFactory trust = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        answer(host, get + camera("HTTP/1.1 302 Found\r\nLocation: https://127.0.0.1:1/") + "}]");
        // An identity comparison: following the redirect must not have replaced the default SSL
        // socket factory.
        assertTrue(trust == javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    @Test
    public void ddnsLookupLeavesOtherCallsFreeWhileTheServerIsSlow() throws Exception {
        AppHost host = new AppHost();
        host.startViewer(null);
        Closeable busy; // the DDNS server answers nothing for now
        try {
            // With a backlog of 50 and no accept, clients can connect but never get an answer.
            busy = new ServerSocket(7016, 50, InetAddress.getLoopbackAddress());
        } catch (BindException e) { // the DDNS stand-in runs already: another client keeps it busy
            busy = new Socket(InetAddress.getLoopbackAddress(), 7016);
        }
        try {
            host.line("HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS [{\"ddns\":\"ddns.vendor-one.example/mycam\"}]");
            // This call is sent right after the hanging lookup, and its answer must come first, so
            // the lookup does not hold up other calls.
            host.line("CryptoManager ACTION_GET_KEY [{}]");
            assertTrue(host.results.toString(), host.results.get(0).startsWith("CryptoManager ACTION_GET_KEY OK"));
        } finally {
            busy.close();
        }
        // Closing the socket above ends the hang; the test then waits until the lookup has
        // answered too.
        host.await("HttpManager ACTION_REQUEST_HOST_INFO_FROM_DDNS");
    }
}
