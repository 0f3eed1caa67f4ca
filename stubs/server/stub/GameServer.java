/*
 * Stand-in for the game's socket server, which can't be had: listens on 127.0.0.1 only and speaks
 * the app's framing (a 2-byte little-endian length that counts itself, then base64 with line
 * breaks every 76 characters and at the end, of the Snappy-compressed UTF-8 JSON envelope
 * {"MSG":{"HeadCode":N,"Data":...}}). Its world is the JSON data file it is given, held in memory:
 * each head code has one short handler in TABLE that answers from the world and changes it.
 */
package stub;

import org.iq80.snappy.Snappy;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    /** A handler answers one request of a session from the world; data is the request's Data. */
    interface Handler {
        void handle(GameServer server, Session session, JSONObject data) throws Exception;
    }

    /** Head code to handler. */
    static final Map<Integer, Handler> TABLE = new HashMap<>();
    static {
        Login.register(TABLE);
        Mail.register(TABLE);
        Inventory.register(TABLE);
        Character.register(TABLE);
        Guild.register(TABLE);
        Options.register(TABLE);
        CashShop.register(TABLE);
        Auction.register(TABLE);
        Community.register(TABLE);
        ProSkill.register(TABLE);
    }

    public final JSONObject world;
    private final ServerSocket socket;
    public final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Head codes received, in order, so that tests can see what was sent. */
    public final List<Integer> received = new CopyOnWriteArrayList<>();

    public GameServer(File worldFile, int port) throws Exception {
        world = new JSONObject(new String(Files.readAllBytes(worldFile.toPath()), StandardCharsets.UTF_8));
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "game-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
            for (Session s : sessions)
                s.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Session s = new Session(this, socket.accept());
                sessions.add(s);
                Thread t = new Thread(s::run, "game-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection, with who is logged in on it. */
    public static class Session {
        final GameServer server;
        final Socket socket;
        /** Who is logged in on it and with which character, as the world's objects; null before. */
        JSONObject account;
        JSONObject character;
        /** The app is in the background (108 S1 2) rather than in front (S1 1). */
        public boolean away;

        Session(GameServer server, Socket socket) {
            this.server = server;
            this.socket = socket;
        }

        void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    JSONObject msg = unframe(in);
                    int code = msg.getInt("HeadCode");
                    server.received.add(code);
                    Handler h = TABLE.get(code);
                    if (h != null)
                        h.handle(server, this, msg.optJSONObject("Data") != null ? msg.getJSONObject("Data") : new JSONObject());
                }
            } catch (Exception e) {
                if (!socket.isClosed())
                    e.printStackTrace();
            } finally {
                close();
            }
        }

        /** Sends {"MSG":{"HeadCode":code,"Data":data}}; data is a JSONObject or a JSONArray. */
        public synchronized void send(int code, Object data) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(frame(code, data));
            out.flush();
        }

        void close() {
            server.sessions.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** The MSG of the next frame on the stream, as frame(...) writes it. */
    static JSONObject unframe(DataInputStream in) throws Exception {
        int low = in.readUnsignedByte(), high = in.readUnsignedByte();
        byte[] body = new byte[(low | high << 8) - 2];
        in.readFully(body);
        byte[] packed = Base64.getMimeDecoder().decode(body);
        return new JSONObject(new String(Snappy.uncompress(packed, 0, packed.length), StandardCharsets.UTF_8)).getJSONObject("MSG");
    }

    /** The frame of {"MSG":{"HeadCode":code,"Data":data}}, as the app reads and writes them. */
    public static byte[] frame(int code, Object data) throws IOException {
        JSONObject msg = new JSONObject();
        JSONObject envelope = new JSONObject();
        try {
            msg.put("HeadCode", code);
            msg.put("Data", data);
            envelope.put("MSG", msg);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] packed = Snappy.compress(envelope.toString().getBytes(StandardCharsets.UTF_8));
        String text = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(packed) + "\n";
        byte[] body = text.getBytes(StandardCharsets.US_ASCII);
        int length = body.length + 2;
        if (length > Short.MAX_VALUE)
            throw new IOException("frame too long for the app's signed length: " + length);
        byte[] frame = new byte[length];
        frame[0] = (byte) length;
        frame[1] = (byte) (length >> 8);
        System.arraycopy(body, 0, frame, 2, body.length);
        return frame;
    }

    /** A JSON object from key/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2)
                o.put((String) kv[i], kv[i + 1]);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** The elements of a JSON array in the world, as objects. */
    static Iterable<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++)
            list.add(array.optJSONObject(i));
        return list;
    }
}
