/*
 * A second device for the tests: a client of the stand-in game server speaking the app's framing,
 * which logs in and enters the world with a character of the world, sends what a test gives it
 * and keeps what the server sends back or pushes.
 */
package stub;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stub.GameServer.each;
import static stub.GameServer.obj;

public class Peer {
    private final Host host;
    private final Socket socket;
    /** The messages received and not yet taken, each {"HeadCode":..,"Data":..}. */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    /** Logs in with the account that has the character of that name and enters with it. */
    public Peer(Host host, String name) throws Exception {
        GameServer game = host.game;
        this.host = host;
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

    /** Sends a chat line (200) on the channel (2 to target, 4 guild, 11 room group). */
    public void chat(int channel, String target, String text, int group) throws Exception {
        send(200, obj("C1", channel, "T1", target, "C2", text, "G1", group));
    }

    /** Ends the connection, as when the device goes offline, and waits until the server has seen it. */
    public void close() throws Exception {
        socket.close();
        host.waitFor(() -> host.game.sessions.stream().noneMatch(s -> s.socket.getPort() == socket.getLocalPort()), 20000);
    }

    /**
     * Takes the first message with the head code, waiting up to 20 s while the app runs on: its
     * Data, or null.
     */
    public JSONObject take(int code) {
        JSONObject[] taken = new JSONObject[1];
        host.waitFor(() -> {
            for (JSONObject m : received)
                if (taken[0] == null && m.optInt("HeadCode") == code && received.remove(m))
                    taken[0] = m.optJSONObject("Data");
            return taken[0] != null;
        }, 20000);
        return taken[0];
    }

    private void read() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                received.add(GameServer.unframe(in));
            }
        } catch (Exception e) {
            // the server closed the connection
        }
    }
}
