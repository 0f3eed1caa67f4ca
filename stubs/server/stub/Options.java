/*
 * The stand-in game server's answers for push notifications: a device asks for them (802) or
 * turns them off (804); the world's "push" keeps the push id of each login id that asked.
 */
package stub;

import org.json.JSONObject;

import java.util.Map;

class Options {
    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(802, (g, s, d) -> {
            // I1 must be the login id of the session, D1 the device's push id; R1 0 when kept.
            boolean ok = s.account != null && s.account.getString("id").equals(d.optString("I1")) && !d.optString("D1").isEmpty();
            if (ok)
                push(g).put(d.getString("I1"), d.getString("D1"));
            s.send(803, GameServer.obj("R1", ok ? 0 : 1));
        });
        // 804: push off for the device D1; the app awaits no answer.
        table.put(804, (g, s, d) -> {
            if (s.account != null && d.optString("D1").equals(push(g).optString(s.account.getString("id"))))
                push(g).remove(s.account.getString("id"));
        });
    }

    static JSONObject push(GameServer g) throws Exception {
        return g.world.getJSONObject("push");
    }
}
