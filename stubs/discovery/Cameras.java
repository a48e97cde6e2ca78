// Stands in for the cameras, NVRs and DVRs of the local network answering the IP installer's discovery scan
// (com.priveria.shc.ipinstaller.IPInstaller): it listens on the scan ports and answers each scan packet with one
// record per camera of that port's type, laid out as DvrData, NvrData and NwcData read them.
package discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

public class Cameras {

    private static final int REQUEST_TYPE_SCAN = 0x01; // the scan packet's first byte
    // per type (DvrData, NvrData, NwcData): scan port (the answer goes to it + 10), record size, layout
    private static final String[] TYPES = {"dvr", "nvr", "nwc"};
    private static final int[] SCAN_PORTS = {7601, 7603, 7701};
    private static final int[] SIZES = {326, 334, 333};
    private static final int[] SHIFTS = {0, 4, 0}; // NvrData: a 4-byte version first
    private static final int[] ALIASES = {261, 266, 261};
    private static final int[] ALIAS_LENGTHS = {64, 68, 32};

    private final String[][] cameras;

    /** Each camera as {@code type,mac,ip,name,http-port,alias[,model]}, type dvr, nvr or nwc. */
    public Cameras(String... cameras) {
        this.cameras = new String[cameras.length][];
        for (int i = 0; i < cameras.length; i++) {
            this.cameras[i] = cameras[i].split(",", -1);
        }
    }

    /** Listens on the three scan ports, each on its own daemon thread. */
    public void start() throws IOException {
        for (int t = 0; t < TYPES.length; t++) {
            final int type = t;
            final DatagramSocket socket = new DatagramSocket(SCAN_PORTS[t]);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    answer(socket, type);
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void answer(DatagramSocket socket, int type) {
        byte[] scan = new byte[262];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(scan, scan.length);
                socket.receive(packet);
                if (scan[0] != REQUEST_TYPE_SCAN) {
                    continue;
                }
                for (String[] camera : cameras) {
                    if (camera[0].equals(TYPES[type])) {
                        byte[] record = record(camera, type);
                        socket.send(new DatagramPacket(record, record.length, packet.getAddress(), SCAN_PORTS[type] + 10));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] record(String[] camera, int type) {
        byte[] record = new byte[SIZES[type]];
        int s = SHIFTS[type];
        record[s] = REQUEST_TYPE_SCAN; // the mode: the scan packet's own type
        put(record, s + 19, 18, camera[1]); // mac
        put(record, s + 37, 16, camera[2]); // ip
        put(record, s + 109, 10, camera[3]); // device name
        int httpPort = Integer.parseInt(camera[4]);
        record[s + 120] = (byte) httpPort;
        record[s + 121] = (byte) (httpPort >> 8);
        put(record, ALIASES[type], ALIAS_LENGTHS[type], camera[5]);
        if (type == 2 && camera.length > 6) {
            put(record, 293, 32, camera[6]); // model
        }
        return record;
    }

    private static void put(byte[] record, int position, int length, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, record, position, Math.min(bytes.length, length));
    }

    /** {@code java discovery.Cameras nwc,02:00:00:AA:BB:01,192.168.1.20,Door-cam,80,Door,CAM-2000 ...} */
    public static void main(String[] args) throws Exception {
        new Cameras(args).start();
        Thread.currentThread().join();
    }
}
