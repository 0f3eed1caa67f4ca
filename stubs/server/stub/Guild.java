/*
 * The stand-in game server's answers for the guild screen: the guild's info with its war record
 * (600), its members (602) and a new notice (606), from the world's "guilds" by the character's
 * "guild" id.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class Guild {
    /** The 601 keys of the rights of grades 0 to 4 (bit 64: may edit the notice). */
    static final String[] RIGHTS = {"M3", "S1", "S2", "J1", "N4"};

    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(600, Guild::info);
        table.put(602, Guild::members);
        table.put(606, Guild::notice);
    }

    /** The guild of the session's character; null without one or once it is disbanded. */
    static JSONObject guild(GameServer g, GameServer.Session s) throws Exception {
        for (JSONObject o : each(g.world.optJSONArray("guilds")))
            if (o.getInt("id") == s.character.getInt("guild") && !o.optBoolean("disbanded"))
                return o;
        return null;
    }

    /**
     * 601: name (empty: no such guild), level, experience and the next level's from GuildLevel.json,
     * mark, war state, master, notice with writer and date, war points, rank among how many, the
     * rights and the enemies (rank, level, name, deaths).
     */
    static void info(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject o = guild(g, s);
        if (o == null) {
            s.send(601, obj("G1", ""));
            return;
        }
        long next = 0;
        for (JSONObject l : each(new JSONObject(new String(Files.readAllBytes(new java.io.File(Host.STUBS,
                "web/mobile/patch/1/GuildLevel.json").toPath()), "UTF-8")).getJSONArray("root")))
            next = l.getInt("Level") <= o.getInt("level") + 1 ? l.getLong("Exp") : next;
        JSONObject war = o.getJSONObject("war");
        JSONArray enemies = new JSONArray();
        for (JSONObject e : each(war.getJSONArray("enemies")))
            enemies.put(obj("R1", e.getInt("rank"), "L1", e.getInt("level"), "G1", e.getString("name"), "M1", e.getInt("deaths")));
        JSONObject out = obj("G1", o.getString("name"), "L1", o.getInt("level"), "E1", o.getLong("exp"), "E2", next,
                "M1", o.getInt("mark"), "T1", war.getBoolean("atWar") ? 1 : 0, "M2", o.getString("master"),
                "N1", o.getString("notice"), "N2", o.getString("noticeWriter"), "N3", o.getString("noticeDate"),
                "W1", war.getLong("points"), "R1", war.getInt("rank"), "T4", war.getInt("of"), "F1", enemies);
        for (int i = 0; i < RIGHTS.length; i++)
            out.put(RIGHTS[i], o.getJSONArray("rights").getInt(i));
        s.send(601, out);
    }

    /**
     * 603: T1 members, each with level, name, grade, job, I1 online and L3 2 when on the app (a
     * session plays that character), else 1, and L4 the seconds since the last login. W1, A1, R1
     * and M1 are read but dropped by the app (RecordListResponse2).
     */
    static void members(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject o = guild(g, s);
        JSONArray list = new JSONArray();
        for (JSONObject m : each(o == null ? null : o.getJSONArray("members"))) {
            boolean app = false;
            for (GameServer.Session other : g.sessions)
                app |= other.character != null && other.character.getString("name").equals(m.getString("name"));
            list.put(obj("L1", m.getInt("level"), "N1", m.getString("name"), "G1", m.getInt("grade"), "J1", m.getInt("job"),
                    "I1", app || m.optBoolean("online"), "L3", app ? 2 : 1, "L4", m.optInt("lastLogin"),
                    "A2", m.optString("account"), "W1", 0, "A1", 0, "R1", 0, "M1", ""));
        }
        s.send(603, obj("T1", list.length(), "M1", list));
    }

    /** 606: the notice N1, by a member whose grade has the right (grade 0 always); 607 R1 says whether it was kept. */
    static void notice(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject o = guild(g, s);
        boolean may = false;
        for (JSONObject m : each(o == null ? null : o.getJSONArray("members")))
            may |= m.getString("name").equals(s.character.getString("name"))
                    && (m.getInt("grade") == 0 || (o.getJSONArray("rights").getInt(m.getInt("grade")) & 64) != 0);
        if (may)
            o.put("notice", d.getString("N1")).put("noticeWriter", s.character.getString("name"))
                    .put("noticeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.send(607, obj("R1", may));
    }
}
