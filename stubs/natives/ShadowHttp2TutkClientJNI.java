/*
 * Stand-in for the TUTK P2P client library (Http2TutkClientJNI's natives) and the TUTK servers that connect it to a
 * device by UID, which can't be had. A Robolectric shadow registered in robolectric.properties. A session reaches
 * the device of a UID at the address the system property tutk.<UID> gives (host:port, the camera stand-in); each
 * channel of a session does one HTTP exchange with it (digest authentication with the channel's id and password)
 * and keeps the answer's header and body for GetResponseHeader and GetResponse.
 */
package natives;

import com.priveria.shcmobile.TutkHttpRequest;
import com.tutk.testhttp2tutk.CResponse;
import com.tutk.testhttp2tutk.Http2TutkClientJNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Http2TutkClientJNI.class, isInAndroidSdk = false)
public class ShadowHttp2TutkClientJNI {

    // the stand-in's failures
    static final int NOT_INITIALIZED = -1;
    static final int NO_DEVICE = -2;
    static final int NO_SESSION = -3;
    static final int NO_ANSWER = -4;

    static boolean initialized;
    static final AtomicInteger lastSession = new AtomicInteger();
    static final Map<Integer, String> sessions = new ConcurrentHashMap<>(); // session id -> device host:port
    static final Map<String, Channel> channels = new ConcurrentHashMap<>(); // "session/channel" -> channel

    static class Channel {
        String uri;
        String postData;
        String id;
        String password;
        String header;
        String body;
    }

    @Implementation
    protected static int InitializeHttp2TutkClient() {
        initialized = true;
        return 0;
    }

    @Implementation
    protected static int DeinitializeHttp2TutkClient() {
        initialized = false;
        return 0;
    }

    @Implementation
    protected static int CreateSession(String strUID, int nUDPPort, int nTimeoutMillisecond) {
        String device = System.getProperty("tutk." + strUID);
        if (!initialized) {
            return NOT_INITIALIZED;
        } else if (device == null) {
            return NO_DEVICE;
        }
        int session = lastSession.incrementAndGet();
        sessions.put(session, device);
        return session;
    }

    @Implementation
    protected static void ReleaseSession(int nSID) {
        sessions.remove(nSID);
        channels.keySet().removeIf(key -> key.startsWith(nSID + "/"));
    }

    @Implementation
    protected static int CheckSessionVaildation(int nSID) {
        return sessions.containsKey(nSID) ? 0 : NO_SESSION;
    }

    @Implementation
    protected static int GetFreeChannel(int nSID) {
        if (!sessions.containsKey(nSID)) {
            return NO_SESSION;
        }
        int channel = 0;
        while (channels.putIfAbsent(nSID + "/" + channel, new Channel()) != null) {
            channel++;
        }
        return channel;
    }

    @Implementation
    protected static int ReleaseChannel(int nSID, int nChID) {
        channels.remove(nSID + "/" + nChID);
        return 0;
    }

    @Implementation
    protected static int SetConnectInfo(int nSID, int nChID, String strUri, String strPostData, String strID, String strPW) {
        Channel channel = channels.get(nSID + "/" + nChID);
        channel.uri = strUri;
        channel.postData = strPostData;
        channel.id = strID;
        channel.password = strPW;
        return 0;
    }

    /** The HTTP exchange with the session's device; returns the HTTP status. */
    @Implementation
    protected static int SendRequest(int nSID, int nChID, int nMethodType) {
        final Channel channel = channels.get(nSID + "/" + nChID);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + sessions.get(nSID) + channel.uri).openConnection();
            connection.setAuthenticator(new Authenticator() {
                boolean asked; // asked again: the password was refused

                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    if (asked) {
                        return null;
                    }
                    asked = true;
                    return new PasswordAuthentication(channel.id, channel.password.toCharArray());
                }
            });
            if (nMethodType == TutkHttpRequest.MethodType.POST.getType()) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(channel.postData.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            StringBuilder header = new StringBuilder();
            for (int i = 0; connection.getHeaderField(i) != null; i++) {
                String key = connection.getHeaderFieldKey(i);
                header.append(key == null ? "" : key + ": ").append(connection.getHeaderField(i)).append("\r\n");
            }
            channel.header = header.toString();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            channel.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return status;
        } catch (IOException e) {
            return NO_ANSWER;
        }
    }

    @Implementation
    protected static int GetResponseHeader(int nSID, int nChID, Object strResponseHeader) {
        Channel channel = channels.get(nSID + "/" + nChID);
        ((CResponse) strResponseHeader).SetStringValue(channel.header);
        return channel.header.length();
    }

    @Implementation
    protected static int GetResponse(int nSID, int nChID, Object strResponsePayload) {
        Channel channel = channels.get(nSID + "/" + nChID);
        ((CResponse) strResponsePayload).SetStringValue(channel.body);
        return channel.body.length();
    }
}
