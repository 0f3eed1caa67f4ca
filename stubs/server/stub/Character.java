/*
 * The stand-in game server's answers for the character screens: the own equipment (115), the
 * achievements (120), the search by name (204) and another character's sheet and equipment
 * (208). The world's "characterInfo" holds, by character name, what each one wears ("worn": part, item, name, grade, type, level, pvp) and the ids of the
 * achievements done ("achievements").
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class Character {
    /** Items per 116 or 224 part: the app gathers the parts until it has the total. */
    static final int BATCH = 4;

    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(115, (g, s, d) -> worn(s, 116, "I1", info(g, s.character)));
        table.put(120, (g, s, d) -> {
            JSONArray ids = info(g, s.character).getJSONArray("achievements"), done = new JSONArray();
            for (int i = 0; i < ids.length(); i++)
                done.put(obj("A1", ids.getInt(i)));
            s.send(121, obj("A1", done));
        });
        table.put(204, (g, s, d) -> {
            JSONObject c = named(g, s, d.optString("N1"));
            s.send(205, c == null ? obj("R1", 1, "N1", "", "I1", 0, "J1", 0, "L1", 0, "A1", "", "G1", "")
                    : obj("R1", 0, "N1", c.getString("name"), "I1", Login.online(g, c) ? 2 : 1, "J1", c.getInt("job"),
                    "L1", c.getInt("level"), "A1", account(g, c).getString("id"), "G1", c.getString("guildName")));
        });
        table.put(208, (g, s, d) -> {
            JSONObject c = named(g, s, d.optString("N1"));
            s.send(209, c == null ? new JSONObject() : obj("C1", Login.sheet(c).put("G1", c.getString("guildName"))));
            if (c != null)
                worn(s, 224, "E1", info(g, c));
        });
    }

    /** The worn items in parts of BATCH, each part with the total T1 and its page P1 (at least one part). */
    static void worn(GameServer.Session s, int code, String key, JSONObject info) throws Exception {
        JSONArray all = info.getJSONArray("worn");
        for (int i = 0; i == 0 || i < all.length(); i += BATCH) {
            JSONArray part = new JSONArray();
            for (int j = i; j < Math.min(i + BATCH, all.length()); j++) {
                JSONObject w = all.getJSONObject(j);
                part.put(obj("I1", w.getInt("item"), "I4", w.getInt("item"), "N1", w.getString("name"), "A1", 1,
                        "Q1", w.optInt("grade"), "T1", w.optInt("type"), "L1", w.optInt("level"), "F1", w.optBoolean("pvp"),
                        "S4", w.getInt("part"), "E1", w.getInt("part")));
            }
            s.send(code, obj("T1", all.length(), "S1", 0, "P1", i / BATCH, key, part));
        }
    }

    /** The character's entry in the world's "characterInfo" (nothing worn, nothing done when absent). */
    static JSONObject info(GameServer g, JSONObject c) throws Exception {
        JSONObject o = g.world.getJSONObject("characterInfo").optJSONObject(c.getString("name"));
        return o != null ? o : obj("worn", new JSONArray(), "achievements", new JSONArray());
    }

    /** The character of that name on the session's world, or null. */
    static JSONObject named(GameServer g, GameServer.Session s, String name) throws Exception {
        for (JSONObject a : each(g.world.getJSONArray("accounts")))
            for (JSONObject c : Login.characters(a, s.character.getInt("world")))
                if (c.getString("name").equals(name))
                    return c;
        return null;
    }

    static JSONObject account(GameServer g, JSONObject c) throws Exception {
        for (JSONObject a : each(g.world.getJSONArray("accounts")))
            for (JSONObject one : each(a.getJSONArray("characters")))
                if (one == c)
                    return a;
        return null;
    }
}
