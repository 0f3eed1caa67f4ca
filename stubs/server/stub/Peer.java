/*
 * A second device for the tests: a client of the stand-in game server speaking the app's framing,
 * which logs in and enters the world with a character of the world, sends what a test gives it
 * and keeps what the server sends back or pushes.
 */
package stub;

import org.iq80.snappy.Snappy;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stub.GameServer.each;
import static stub.GameServer.obj;

public class Peer {
    private final Socket socket;
    /** The messages received and not yet taken, each {"HeadCode":..,"Data":..}. */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    /** Logs in with the account that has the character of that name and enters with it. */
    public Peer(GameServer game, String name) throws Exception {
        socket = new Socket(InetAddress.getLoopbackAddress(), game.port());
        Thread reader = new Thread(this::read, "peer");
        reader.setDaemon(true);
        reader.start();
        for (JSONObject a : each(game.world.getJSONArray("accounts")))
            for (JSONObject c : each(a.getJSONArray("characters")))
                if (c.getString("name").equals(name)) {
                    send(3, obj("A1", a.getString("id"), "P1", Login.md5(a.getString("password"))));
                    send(111, obj("S1", c.getInt("world"), "I1", c.getInt("id"),
                            "P1", a.getString("pin").isEmpty() ? 0 : Integer.parseInt(a.getString("pin"), 16)));
                }
        take(112);
    }

    public void send(int code, Object data) throws Exception {
        socket.getOutputStream().write(GameServer.frame(code, data));
    }

    /** Waits up to 20 s for a message with the head code and takes it: its Data, or null. */
    public JSONObject take(int code) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            for (JSONObject m : received)
                if (m.optInt("HeadCode") == code) {
                    received.remove(m);
                    return m.optJSONObject("Data");
                }
            Thread.sleep(20);
        }
        return null;
    }

    private void read() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                int low = in.readUnsignedByte(), high = in.readUnsignedByte();
                byte[] body = new byte[(low | high << 8) - 2];
                in.readFully(body);
                byte[] packed = Base64.getMimeDecoder().decode(body);
                received.add(new JSONObject(new String(Snappy.uncompress(packed, 0, packed.length),
                        StandardCharsets.UTF_8)).getJSONObject("MSG"));
            }
        } catch (Exception e) {
            // the server closed the connection
        }
    }
}
