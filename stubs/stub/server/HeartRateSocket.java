/*
 * Stand-in for the heart rate service's web socket (the club share of live heart rates), which can't be had
 * here. It runs on this machine (loopback) beside PlatformStubServer; the "dev.heart_rate_url" setting points the
 * app at it. A connection is taken only with an access token that the OAuth stand-in issued (the "access_token"
 * of the query); each text message the app sends on it (open_connection, send_heart_rate, send_status) is kept
 * in messages, in order.
 */
package stub.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HeartRateSocket {

    private final PlatformStubServer server;
    private final ServerSocket socket;
    public final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    HeartRateSocket(PlatformStubServer server) throws IOException {
        this.server = server;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        start(this::accept);
    }

    public String getUrl() {
        return "ws://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "heart-rate-socket");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                start(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket connection = client) {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            OutputStream out = connection.getOutputStream();
            String request = readLine(in);
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            Matcher token = Pattern.compile("[?&]access_token=([^& ]+)").matcher(request);
            boolean known;
            synchronized (server) {
                known = token.find() && server.accessTokens.containsKey(token.group(1));
            }
            if (key == null || !known) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            while (true) {
                // A frame: opcode, masked length (7 bits, or 16 or 64 after it), mask, payload.
                int opcode = in.readUnsignedByte() & 0x0F;
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                length = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 8) {
                    out.write(new byte[]{(byte) 0x88, 0});
                    return;
                } else if (opcode == 9 && payload.length < 126) {
                    out.write(new byte[]{(byte) 0x8A, (byte) payload.length});
                    out.write(payload);
                } else if (opcode == 1) {
                    messages.add(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
                }
            }
        } catch (IOException | JSONException | NoSuchAlgorithmException e) {
            // the connection ends
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
