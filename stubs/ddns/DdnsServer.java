/*
 * Stand-in for the DDNS redirection server that Redirection asks on port 7016: answers a "DIRGETSVRINFO BMSP/0.3"
 * request from the table of ids it was started with, the id's IP and WEB_PORT, or "No ID Exist" for an unknown id.
 * On its own: java stubs/ddns/DdnsServer.java <id>=<ip>:<port> ...
 */
package ddns;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DdnsServer implements Runnable {

    private final ServerSocket server;
    private final Map<String, String> table = new HashMap<>();

    public DdnsServer(String[] entries) throws IOException {
        server = new ServerSocket(7016, 50, InetAddress.getLoopbackAddress());
        for (String entry : entries) {
            table.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
        }
    }

    public static void main(String[] args) throws IOException {
        new DdnsServer(args).run();
    }

    /** Starts the server in the background. */
    public static void start(String[] entries) throws IOException {
        Thread thread = new Thread(new DdnsServer(entries), "ddns");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                String id = null;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.startsWith("ID:")) {
                        id = line.substring(3).trim();
                    }
                }
                String address = table.get(id);
                String answer = address == null ? "BMSP/0.3 404 No ID Exist\r\n\r\n"
                        : "BMSP/0.3 200 OK\r\nIP: " + address.substring(0, address.lastIndexOf(':'))
                        + "\r\nWEB_PORT: " + address.substring(address.lastIndexOf(':') + 1) + "\r\n\r\n";
                OutputStream out = socket.getOutputStream();
                out.write(answer.getBytes(StandardCharsets.US_ASCII));
                socket.shutdownOutput();
                while (in.readLine() != null) {
                    // the rest of the request, until the client closes
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
