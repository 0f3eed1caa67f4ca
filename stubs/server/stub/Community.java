/*
 * The stand-in game server's answers for chat and the community: chat lines (200) relayed as 201
 * to the connected characters they are for, adding friends (206; Character.java answers the
 * search, 204), blocking and unblocking (212, 214) and group rooms (216 invite, 218 leave) with their pushes
 * (222 room, 220 joined, 221 left); refusals come as 223 (E1 3 not connected, 4 blocked by the
 * other, 1000 not in a guild, 2000 not in the room). Rooms live in the world's "chatGroups"
 * (room id to member names), made on the first invite.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class Community {
    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(200, Community::chat);
        table.put(206, Community::addFriend);
        table.put(212, (g, s, d) -> s.send(213, obj("R1", list(g, s, "blocked", d.optString("N1"), true))));
        table.put(214, (g, s, d) -> s.send(215, obj("R1", list(g, s, "blocked", d.optString("N1"), false))));
        table.put(216, Community::invite);
        table.put(218, Community::leave);
    }

    /** 200: C1 2 to the character T1, 4 to the sender's guild, 11 to the room G1; the sender is T1 of the 201. */
    static void chat(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        int channel = d.optInt("C1");
        String me = s.character.getString("name");
        JSONObject line = obj("C1", channel, "T1", me, "C2", d.optString("C2"), "G1", d.optInt("G1"));
        if (channel == 2) {
            JSONObject to = Character.named(g, s, d.optString("T1"));
            GameServer.Session t = to == null ? null : session(g, to);
            if (t == null || has(to, "blocked", me))
                s.send(223, obj("E1", t == null ? 3 : 4));
            else
                t.send(201, line);
        } else if (channel == 4) {
            if (s.character.getInt("guild") == 0)
                s.send(223, obj("E1", 1000));
            else
                for (GameServer.Session t : g.sessions)
                    if (t.character != null && t.character.getInt("world") == s.character.getInt("world")
                            && t.character.getInt("guild") == s.character.getInt("guild"))
                        t.send(201, line);
        } else if (channel == 11) {
            JSONArray room = groups(g).optJSONArray(String.valueOf(d.optInt("G1")));
            if (!has(room, me))
                s.send(223, obj("E1", 2000));
            else
                for (int i = 0; i < room.length(); i++)
                    send(g, s, room.getString(i), 201, line);
        }
    }

    /** 205: the character N1 on the asker's world (R1 0, I1 2 connected or 1 not), or R1 1 when there is none. */
    /** 207: R1 0 added to the friends, 1 no such character, 2 a friend already. */
    static void addFriend(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        String name = d.optString("N1");
        s.send(207, obj("R1", Character.named(g, s, name) == null ? 1 : has(s.character, "friends", name) ? 2
                : list(g, s, "friends", name, true)));
    }

    /** Adds name to (or takes it from) the character's list; 0 done, 1 no such character or not listed. */
    static int list(GameServer g, GameServer.Session s, String key, String name, boolean add) throws Exception {
        JSONArray list = s.character.getJSONArray(key);
        if (add && Character.named(g, s, name) == null || !add && !has(list, name))
            return 1;
        for (int i = list.length() - 1; i >= 0; i--)
            if (list.getString(i).equals(name))
                list.remove(i);
        if (add)
            list.put(name);
        return 0;
    }

    /**
     * 216: G1 0 makes a room of the sender and I1 (222 to both); else I1 joins the room G1 (220 to
     * its members, 222 to I1). I1 must be connected and not block the sender.
     */
    static void invite(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        String me = s.character.getString("name"), who = d.optString("I1");
        JSONObject f = Character.named(g, s, who);
        GameServer.Session t = f == null ? null : session(g, f);
        JSONObject groups = groups(g);
        String id = d.optInt("G1") == 0 ? String.valueOf(groups.length() + 1) : String.valueOf(d.optInt("G1"));
        JSONArray room = d.optInt("G1") == 0 ? new JSONArray().put(me) : groups.optJSONArray(id);
        if (t == null || has(f, "blocked", me) || !has(room, me)) {
            s.send(223, obj("E1", t == null ? 3 : has(f, "blocked", me) ? 4 : 2000));
            return;
        }
        for (int i = 0; d.optInt("G1") != 0 && i < room.length(); i++)
            send(g, s, room.getString(i), 220, obj("G1", Integer.parseInt(id), "N1", who, "S1", f.getInt("job")));
        if (!has(room, who))
            room.put(who);
        groups.put(id, room);
        JSONArray members = new JSONArray();
        for (int i = 0; i < room.length(); i++)
            members.put(obj("N1", room.getString(i), "S1", 0));
        for (int i = 0; i < room.length(); i++)
            if (d.optInt("G1") == 0 || room.getString(i).equals(who))
                send(g, s, room.getString(i), 222, obj("G1", Integer.parseInt(id), "M1", members));
    }

    /** 218: the sender leaves the room G1; 221 to those still in it. */
    static void leave(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        String me = s.character.getString("name");
        JSONArray room = groups(g).optJSONArray(String.valueOf(d.optInt("G1")));
        for (int i = room == null ? -1 : room.length() - 1; i >= 0; i--)
            if (room.getString(i).equals(me))
                room.remove(i);
        for (int i = 0; room != null && i < room.length(); i++)
            send(g, s, room.getString(i), 221, obj("G1", d.optInt("G1"), "N1", me, "S1", s.character.getInt("job")));
    }

    static JSONObject groups(GameServer g) throws Exception {
        if (!g.world.has("chatGroups"))
            g.world.put("chatGroups", new JSONObject());
        return g.world.getJSONObject("chatGroups");
    }

    /** Sends to the character of that name on the sender's world, when connected. */
    static void send(GameServer g, GameServer.Session s, String name, int code, JSONObject data) throws Exception {
        JSONObject f = Character.named(g, s, name);
        GameServer.Session t = f == null ? null : session(g, f);
        if (t != null)
            t.send(code, data);
    }

    static GameServer.Session session(GameServer g, JSONObject character) {
        for (GameServer.Session t : g.sessions)
            if (t.character == character)
                return t;
        return null;
    }

    static boolean has(JSONObject character, String key, String name) {
        return has(character.optJSONArray(key), name);
    }

    static boolean has(JSONArray list, String name) {
        for (int i = 0; list != null && i < list.length(); i++)
            if (list.optString(i).equals(name))
                return true;
        return false;
    }
}
