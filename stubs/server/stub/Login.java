/*
 * The stand-in game server's answers for logging in, the server and character lists, entering the
 * world, the data the app loads after entering (character sheet, block list, records, souls, mail
 * state, friends) and the session codes; the bags and the storage are Inventory's.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class Login {
    /** The 114 keys of the character sheet and the names they have in the world's "sheet". */
    static final String[] SHEET = {"H1", "hp", "H2", "hpMax", "C1", "cp", "C4", "cpMax", "R1", "hpRegen",
            "R2", "cpRegen", "E2", "energy", "E4", "energyMax", "S1", "satiety", "A1", "attack", "H3", "hit",
            "C2", "critical", "D1", "defense", "E3", "evasion", "C3", "critEvasion", "P1", "penetration",
            "P2", "pvpAttack", "T1", "pvpDefense", "P3", "fireAttack", "A2", "waterAttack", "A3", "elecAttack",
            "A4", "airAttack", "A5", "fireDefense", "A6", "waterDefense", "A7", "elecDefense", "A8", "airDefense",
            "A9", "abilityBonus", "T3", "abilityItems", "T4", "ability", "T2", "title"};
    /** The 123 key pairs and the world's "records" they come from, each [done, limit]. */
    static final String[] RECORDS = {"D", "dungeon", "G", "guild", "A", "war", "P", "fighter", "T", "gladiator"};

    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(3, Login::login);
        table.put(104, (g, s, d) -> s.send(105, servers(g, s)));
        table.put(109, Login::characters);
        table.put(117, (g, s, d) -> {
            s.character = null;
            s.send(118, new JSONObject());
        });
        table.put(111, Login::enter);
        table.put(108, (g, s, d) -> s.away = d.optInt("S1") == 2);
        table.put(113, (g, s, d) -> s.send(114, sheet(s.character)));
        table.put(210, (g, s, d) -> {
            JSONArray names = new JSONArray();
            for (int i = 0; i < s.character.getJSONArray("blocked").length(); i++)
                names.put(obj("N1", s.character.getJSONArray("blocked").getString(i)));
            s.send(211, names);
        });
        table.put(122, (g, s, d) -> {
            JSONObject out = new JSONObject();
            for (int i = 0; i < RECORDS.length; i += 2) {
                JSONArray pair = s.character.getJSONObject("records").optJSONArray(RECORDS[i + 1]);
                out.put(RECORDS[i] + "1", pair == null ? 0 : pair.optLong(0)).put(RECORDS[i] + "2", pair == null ? 0 : pair.optLong(1));
            }
            s.send(123, out);
        });
        table.put(910, (g, s, d) -> {
            JSONArray souls = new JSONArray();
            for (int i = 0; i < s.character.getJSONArray("souls").length(); i++)
                souls.put(obj("P1", s.character.getJSONArray("souls").getInt(i)));
            s.send(911, obj("P1", souls));
        });
        table.put(202, Login::friends);
    }

    /** 3: the id and the MD5 of the password; 102 says how it went, and a login kicks the account's other session. */
    static void login(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject a = account(g, d.optString("A1"));
        int result = a == null || !md5(a.getString("password")).equals(d.optString("P1")) ? 1
                : g.world.optBoolean("maintenance") ? 1001 : g.world.optBoolean("closed") ? 1002
                : a.optBoolean("suspended") ? 2000 : a.optBoolean("onPC") ? 1000 : 0;
        if (result != 0) {
            s.send(102, obj("R1", result));
            return;
        }
        for (GameServer.Session other : g.sessions) {
            if (other != s && other.account == a) {
                other.account = null;
                other.character = null;
                try {
                    other.send(119, obj("R1", 0, "I1", false)); // "already logged in on another phone"
                } catch (java.io.IOException e) {
                    // that connection is gone already
                }
            }
        }
        s.account = a;
        s.send(102, obj("R1", 0, "A1", a.getString("id"), "I1", !a.optString("pin").isEmpty(),
                "F1", a.optInt("pinFailures")));
    }

    /** 105: each world with its state (4: closed to entry), the account's characters there and who is on. */
    static JSONArray servers(GameServer g, GameServer.Session s) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject w : each(g.world.getJSONArray("servers"))) {
            int online = 0;
            for (GameServer.Session other : g.sessions)
                online += other.character != null && other.character.getInt("world") == w.getInt("id") ? 1 : 0;
            list.put(obj("S1", w.getInt("id"), "N1", w.getString("name"), "M1", w.getString("detail"),
                    "S4", w.getInt("state"), "C1", characters(s.account, w.getInt("id")).size(), "S5", online));
        }
        return list;
    }

    /** 109: the account's characters on the world S1. */
    static void characters(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        int world = d.optInt("S1");
        JSONArray list = new JSONArray();
        for (JSONObject c : characters(s.account, world))
            list.put(obj("I1", c.getInt("id"), "N1", c.getString("name"), "J1", c.getInt("job"),
                    "L1", c.getInt("level"), "G1", c.getString("guildName")));
        JSONObject server = null;
        for (JSONObject w : each(g.world.getJSONArray("servers")))
            server = w.getInt("id") == world ? w : server;
        s.send(110, obj("S1", world, "S2", server != null && server.getInt("state") != 4, "S3", list.length(), "C1", list));
    }

    /**
     * 111: enters with character I1 on world S1. With a second password, P1 must be its four digits
     * packed as GameUtil.packShort does; after five failures every try is refused.
     */
    static void enter(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject a = s.account, c = null;
        for (JSONObject one : characters(a, d.optInt("S1")))
            c = one.getInt("id") == d.optInt("I1") ? one : c;
        if (c == null) {
            s.send(112, obj("R1", 1));
            return;
        }
        if (c.optBoolean("suspended")) {
            s.send(112, obj("R1", 200));
            return;
        }
        String pin = a.getString("pin");
        if (!pin.isEmpty()) {
            int failures = a.getInt("pinFailures");
            if (failures >= 5 || (short) d.optInt("P1", -1) != (short) Integer.parseInt(pin, 16)) {
                a.put("pinFailures", Math.min(5, failures + 1));
                s.send(112, obj("R1", 100, "F1", a.getInt("pinFailures")));
                return;
            }
            a.put("pinFailures", 0);
        }
        s.character = c;
        s.send(112, obj("R1", 0));
    }

    /** 114: the character sheet: job, name, level, guild, money and the "sheet" values. */
    static JSONObject sheet(JSONObject c) throws Exception {
        JSONObject out = obj("J1", c.getInt("job"), "N1", c.getString("name"), "L1", c.getInt("level"),
                "G1", c.getInt("guild"), "G2", c.getString("guildName"), "M1", c.getLong("money"));
        JSONObject sheet = c.getJSONObject("sheet");
        for (int i = 0; i < SHEET.length; i += 2)
            out.put(SHEET[i], sheet.optInt(SHEET[i + 1], SHEET[i + 1].equals("title") ? -1 : 0));
        return out;
    }

    /**
     * 203: the friends by name, as the characters of that name on the same world are now (I1 2 on,
     * 1 off; A1 the account, whose profile image the app shows).
     */
    static void friends(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray names = s.character.getJSONArray("friends");
        for (JSONObject a : each(g.world.getJSONArray("accounts")))
            for (JSONObject c : characters(a, s.character.getInt("world")))
                for (int i = 0; i < names.length(); i++)
                    if (names.getString(i).equals(c.getString("name")))
                        list.put(obj("N1", c.getString("name"), "I1", online(g, c) ? 2 : 1, "J1", c.getInt("job"),
                                "L1", c.getInt("level"), "A1", a.getString("id"), "L2", c.getString("guildName"), "L3", 0));
        s.send(203, obj("T1", list.length(), "B1", list));
    }

    static JSONObject account(GameServer g, String id) throws Exception {
        for (JSONObject a : each(g.world.getJSONArray("accounts")))
            if (a.getString("id").equals(id))
                return a;
        return null;
    }

    /** The account's characters on the world; none without an account. */
    static List<JSONObject> characters(JSONObject account, int world) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(account == null ? null : account.getJSONArray("characters")))
            if (c.getInt("world") == world)
                list.add(c);
        return list;
    }

    static boolean online(GameServer g, JSONObject character) {
        for (GameServer.Session s : g.sessions)
            if (s.character == character)
                return true;
        return false;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
