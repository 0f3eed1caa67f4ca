/*
 * The stand-in game server's answers for looking up another character by name on the session's
 * world, through which the app reaches other characters' profiles: the search (204) and the
 * character sheet (208).
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class Lookup {
    static void register(Map<Integer, GameServer.Handler> table) {
        // 205: the character named N1 (R1 0) with its state (2 on, 1 off), job, level, guild and account (A1), or R1 1.
        table.put(204, (g, s, d) -> {
            JSONObject[] found = find(g, s, d.optString("N1"));
            s.send(205, found == null ? obj("N1", d.optString("N1"), "I1", 1, "J1", 0, "L1", 0, "A1", "", "R1", 1, "G1", "")
                    : obj("N1", found[1].getString("name"), "I1", Login.online(g, found[1]) ? 2 : 1, "J1", found[1].getInt("job"),
                    "L1", found[1].getInt("level"), "A1", found[0].getString("id"), "R1", 0, "G1", found[1].getString("guildName")));
        });
        // 209: the sheet of the character named N1, then 224: its equipment, none here (T1 0 items in P1 1 part).
        table.put(208, (g, s, d) -> {
            JSONObject[] found = find(g, s, d.optString("N1"));
            if (found != null) {
                s.send(209, obj("C1", Login.sheet(found[1]).put("G1", found[1].getString("guildName"))));
                s.send(224, obj("T1", 0, "P1", 1, "E1", new JSONArray()));
            }
        });
    }

    /** The account and the character of that name on the session character's world, or null. */
    static JSONObject[] find(GameServer g, GameServer.Session s, String name) throws Exception {
        for (JSONObject a : each(g.world.getJSONArray("accounts")))
            for (JSONObject c : Login.characters(a, s.character.getInt("world")))
                if (c.getString("name").equals(name))
                    return new JSONObject[] {a, c};
        return null;
    }
}
