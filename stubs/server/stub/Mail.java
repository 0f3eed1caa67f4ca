/*
 * The stand-in game server's answers for the mailbox: the counts loaded after entering (310), the
 * list by pages (300), reading (302), sending with an item or money (304), taking the attachments
 * (306) and deleting (308). The mailboxes are the world's "mail", by character name.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class Mail {
    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(310, (g, s, d) -> {
            int unread = 0;
            for (JSONObject m : each(inbox(g, s)))
                unread += m.getBoolean("read") ? 0 : 1;
            s.send(311, obj("U1", inbox(g, s).length(), "D1", unread));
        });
        table.put(300, Mail::list);
        table.put(302, Mail::read);
        table.put(304, Mail::send);
        table.put(306, Mail::take);
        table.put(308, (g, s, d) -> {
            JSONArray in = inbox(g, s);
            int i = in.length() - 1;
            while (i >= 0 && in.getJSONObject(i).getInt("id") != d.optInt("P1"))
                i--;
            if (i >= 0)
                in.remove(i);
            s.send(309, obj("P1", d.optInt("P1"), "R1", i >= 0 ? 0 : 1));
        });
    }

    /** The character's mailbox, {"sendsLeft": today's sends, "inbox": mails, oldest first}, made on first use. */
    static JSONObject box(GameServer g, String name) throws Exception {
        JSONObject mail = g.world.getJSONObject("mail");
        if (!mail.has(name))
            mail.put(name, obj("sendsLeft", mail.getInt("perDay"), "inbox", new JSONArray()));
        return mail.getJSONObject(name);
    }

    static JSONArray inbox(GameServer g, GameServer.Session s) throws Exception {
        return box(g, s.character.getString("name")).getJSONArray("inbox");
    }

    static JSONObject mail(GameServer g, GameServer.Session s, int id) throws Exception {
        for (JSONObject m : each(inbox(g, s)))
            if (m.getInt("id") == id)
                return m;
        return null;
    }

    /** 301: page P1 (newest first, perPage a page), today's sends left, the last page. */
    static void list(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONArray in = inbox(g, s), rows = new JSONArray();
        int per = g.world.getJSONObject("mail").getInt("perPage"), pages = Math.max(1, (in.length() + per - 1) / per);
        int page = Math.min(Math.max(d.optInt("P1", 1), 1), pages);
        for (int i = in.length() - 1 - (page - 1) * per; i >= 0 && rows.length() < per; i--) {
            JSONObject m = in.getJSONObject(i);
            rows.put(obj("P1", m.getInt("id"), "S1", m.getString("from"), "S2", m.getInt("type"), "O1", m.getBoolean("read"),
                    "S4", date(m), "T1", m.getString("title"), "A1", m.getLong("money") > 0,
                    "A2", m.getJSONArray("items").length() > 0, "S3", m.getInt("age")));
        }
        s.send(301, obj("C1", page, "D1", box(g, s.character.getString("name")).getInt("sendsLeft"), "M1", pages, "P1", rows));
    }

    /** 303: the mail P1 with its text, money and items; it is read from now on. */
    static void read(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject m = mail(g, s, d.optInt("P1"));
        if (m == null)
            return;
        m.put("read", true);
        JSONArray items = new JSONArray(), whole = new JSONArray(); // A4: the same items as the app reads a whole one
        for (JSONObject i : each(m.getJSONArray("items"))) {
            items.put(obj("I1", i.getInt("item"), "I4", i.getInt("item"), "N1", itemName(i.getInt("item")), "A1", i.getInt("count"),
                    "D3", 0, "R1", 0, "P3", 0, "S3", 0, "S4", 0, "G1", 0, "G2", 0, "G3", 0, "I2", false));
            whole.put(Inventory.item(i));
        }
        s.send(303, obj("P1", m.getInt("id"), "S1", m.getString("from"), "S2", m.getInt("type"), "S4", date(m),
                "T1", m.getString("title"), "T2", m.getString("text"), "A1", m.getLong("money"), "A2", items.length(),
                "S3", m.getInt("age"), "A3", items, "A4", whole));
    }

    /**
     * 305: mails title T1, text T2 and money M1 from the session's character to R1 on its world,
     * with the item A3 of bag A2 when I1. 1: no such character, 2: R1 blocks the sender, 3: R1's
     * mailbox is full, 4: no sends left today, not that much money, or no such item or a bound one.
     */
    static void send(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject c = s.character, to = Character.named(g, s, d.optString("R1")), item = null, bag = null;
        for (JSONObject b : each(c.getJSONArray("bags")))
            for (JSONObject i : each(b.getJSONArray("items")))
                if (d.optBoolean("I1") && b.getInt("type") == d.optInt("A2") && itemId(b, i) == d.optInt("A3")) {
                    bag = b;
                    item = i;
                }
        JSONObject mine = box(g, c.getString("name")), mail = g.world.getJSONObject("mail");
        long money = (long) d.optDouble("M1");
        int result = to == null ? 1 : to.getJSONArray("blocked").toString().contains('"' + c.getString("name") + '"') ? 2
                : box(g, to.getString("name")).getJSONArray("inbox").length() >= mail.getInt("boxSize") ? 3
                : mine.getInt("sendsLeft") <= 0 || money < 0 || money > c.getLong("money") || d.optBoolean("I1") && (item == null || item.optBoolean("bound")) ? 4 : 0;
        if (result == 0) {
            JSONArray in = box(g, to.getString("name")).getJSONArray("inbox");
            int id = 0;
            for (JSONObject m : each(in))
                id = Math.max(id, m.getInt("id"));
            JSONArray items = new JSONArray();
            if (item != null) {
                items.put(obj("item", item.getInt("item"), "count", item.getInt("count")));
                JSONArray left = bag.getJSONArray("items");
                for (int i = 0; i < left.length(); i++)
                    if (left.getJSONObject(i) == item)
                        left.remove(i);
            }
            in.put(obj("id", id + 1, "type", 2, "from", c.getString("name"), "title", d.optString("T1"), "text", d.optString("T2"),
                    "age", 0, "read", false, "money", money, "items", items));
            mine.put("sendsLeft", mine.getInt("sendsLeft") - 1);
            c.put("money", c.getLong("money") - money);
        }
        s.send(305, obj("R1", result));
        if (result == 0 && money > 0)
            s.send(404, obj("M1", c.getLong("money")));
    }

    /** 307: the items of mail P1 go to the first free slots of the bags and its money to the purse; 1 if they don't fit. */
    static void take(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject m = mail(g, s, d.optInt("P1")), c = s.character;
        JSONArray items = m == null ? new JSONArray() : m.getJSONArray("items");
        int free = 0;
        for (JSONObject b : each(c.getJSONArray("bags")))
            free += b.getInt("size") - b.getJSONArray("items").length();
        int result = m == null || items.length() + m.getLong("money") == 0 || items.length() > free ? 1 : 0;
        for (int n = 0; result == 0 && n < items.length(); n++) {
            JSONObject bag = null;
            for (JSONObject b : each(c.getJSONArray("bags")))
                bag = bag == null && b.getJSONArray("items").length() < b.getInt("size") ? b : bag;
            java.util.Set<Integer> used = new java.util.HashSet<>();
            for (JSONObject i : each(bag.getJSONArray("items")))
                used.add(i.getInt("slot"));
            int slot = 0;
            while (used.contains(slot))
                slot++;
            bag.getJSONArray("items").put(obj("slot", slot, "item", items.getJSONObject(n).getInt("item"), "count", items.getJSONObject(n).getInt("count")));
        }
        if (result == 0) {
            c.put("money", c.getLong("money") + m.getLong("money"));
            m.put("money", 0).put("items", new JSONArray());
        }
        s.send(307, obj("R1", result, "P1", d.optInt("P1")));
        if (result == 0)
            s.send(404, obj("M1", c.getLong("money")));
    }

    /** The id of an item in a bag, as 403 gives it (I3): the bag's id and the slot. */
    static int itemId(JSONObject bag, JSONObject item) throws Exception {
        return bag.getInt("id") * 100 + item.getInt("slot");
    }

    /** "yyyy-MM-dd HH:mm:ss" of when the mail was sent, its age (in seconds) ago. */
    static String date(JSONObject m) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - m.getInt("age") * 1000L));
    }

    /** The item's name in the game data the web stand-in serves (Inventory.NAMES). */
    static String itemName(int item) throws Exception {
        return Inventory.NAMES.getOrDefault(item, "");
    }
}
