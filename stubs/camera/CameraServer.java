/*
 * Stand-in for a camera's HTTP API (the device HttpManager talks to, and the TUTK stand-in reaches by UID): an HTTP
 * server on 127.0.0.1 that, like a camera, guards its CGI paths (".cgi") with Digest authentication (401 with a
 * SHA-256 and an MD5 challenge, qop "auth", base64 nonces) for the user and password it was started with, serves
 * its other paths to anyone, and answers each request with the request as it arrived.
 * On its own: java stubs/camera/CameraServer.java <port> <user> <password>
 */
package camera;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraServer implements Runnable {

    private static final String REALM = "camera";
    private final ServerSocket server;
    private final String user;
    private final String password;
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();

    public CameraServer(int port, String user, String password) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.user = user;
        this.password = password;
    }

    public static void main(String[] args) throws IOException {
        new CameraServer(Integer.parseInt(args[0]), args[1], args[2]).run();
    }

    /** Starts the camera in the background. */
    public static void start(int port, String user, String password) throws IOException {
        Thread thread = new Thread(new CameraServer(port, user, password), "camera " + port);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            try (Socket socket = server.accept()) {
                answer(socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        StringBuilder request = new StringBuilder(requestLine).append("\r\n");
        Map<String, String> headers = new HashMap<>();
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            request.append(line).append("\r\n");
            headers.put(line.substring(0, line.indexOf(':')).toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
        }
        char[] body = new char[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        int read = 0;
        while (read < body.length) {
            read += in.read(body, read, body.length - read);
        }
        request.append("\r\n").append(body);

        String[] words = requestLine.split(" ");
        String head;
        String answer = "";
        if (!words[1].contains(".cgi") || authorized(words[0], headers.get("authorization"))) {
            head = "HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n";
            answer = request.toString();
        } else {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            String nonce = Base64.getEncoder().encodeToString(random);
            nonces.add(nonce);
            String challenge = "WWW-Authenticate: Digest realm=\"" + REALM + "\", nonce=\"" + nonce + "\", qop=\"auth\", algorithm=";
            head = "HTTP/1.1 401 Unauthorized\r\n" + challenge + "SHA-256\r\n" + challenge + "MD5\r\n";
        }
        OutputStream out = socket.getOutputStream();
        out.write((head + "Content-Length: " + answer.length() + "\r\nConnection: close\r\n\r\n" + answer)
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** The client's digest (RFC 7616) checked against this camera's user, password, realm and nonces. */
    private boolean authorized(String method, String authorization) {
        if (authorization == null || !authorization.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(authorization.substring(7));
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        String algorithm = fields.getOrDefault("algorithm", "MD5");
        String ha1 = hash(algorithm, user + ":" + REALM + ":" + password);
        // The uri field is hashed as the client sent it and never compared with the request line's
        // path, whereas RFC 7616 has the server make sure the two name the same resource.
        String ha2 = hash(algorithm, method + ":" + fields.get("uri"));
        String response = hash(algorithm, ha1 + ":" + fields.get("nonce") + ":" + fields.get("nc") + ":"
                + fields.get("cnonce") + ":" + fields.get("qop") + ":" + ha2);
        return user.equals(fields.get("username")) && nonces.contains(fields.get("nonce"))
                && response.equals(fields.get("response"));
    }

    private static String hash(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
