/*
 * The stand-in game server's answers for the cash shop (the 7xx codes; Character.java answers
 * the recipient check, 204): the catalogue pages, the soul-jam packages and slots, buying with soul jams, presents and
 * wishes, the gift and event boxes and the histories. Everything comes from and goes to the
 * world's "cashshop": its racks and packages, and per character name the soul jams, the cash and
 * the rest. 728 tells the app the new soul-jam count whenever it changes.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class CashShop {
    /** A list row as the app reads it. */
    interface Row {
        JSONObject of(JSONObject entry) throws Exception;
    }

    static void register(Map<Integer, GameServer.Handler> t) {
        t.put(700, (g, s, d) -> s.send(701, obj("S1", me(g, s).getInt("soulJams"), "E1", shop(g).getBoolean("open"),
                "E2", shop(g).getBoolean("charge"), "R1", racks(g, 0, 0, 1))));
        t.put(702, (g, s, d) -> s.send(703, racks(g, d.optInt("F1"), d.optInt("S1"), d.optInt("P1"))));
        t.put(732, (g, s, d) -> s.send(733, racks(g, -1, 0, 1)));
        t.put(704, (g, s, d) -> {
            JSONArray packages = new JSONArray(), slots = new JSONArray();
            for (JSONObject p : each(shop(g).getJSONArray("packages")))
                packages.put(obj("P1", p.getInt("id"), "P2", p.getLong("price")));
            for (JSONObject slot : each(me(g, s).getJSONArray("slots")))
                slots.put(obj("P1", slot.getInt("package"), "I1", slot.getInt("id")));
            s.send(705, obj("P1", me(g, s).getLong("cash"), "P2", 0, "T1", packages.length(), "P3", packages, "P4", slots));
        });
        t.put(706, CashShop::buyPackage);
        t.put(730, (g, s, d) -> {
            JSONObject me = me(g, s), slot = find(me.getJSONArray("slots"), "id", d.optInt("I1"));
            if (slot != null) {
                remove(me.getJSONArray("slots"), slot);
                soulJams(s, me, me.getInt("soulJams") + find(shop(g).getJSONArray("packages"), "id", slot.getInt("package")).getInt("soulJams"));
            }
            s.send(731, obj("R1", slot == null ? 1 : 0));
        });
        t.put(708, (g, s, d) -> spend(g, s, d.optJSONArray("S1"), "P1", null, ""));
        t.put(718, CashShop::present);
        t.put(720, CashShop::wish);
        t.put(710, (g, s, d) -> s.send(711, page(g, me(g, s).getJSONArray("purchases"), d.optInt("P1"), "O1",
                p -> obj("O1", p.getString("date"), "P1", p.getInt("package")))));
        t.put(712, (g, s, d) -> s.send(713, page(g, me(g, s).getJSONArray("uses"), d.optInt("P1"), "O1",
                u -> obj("O1", u.getString("date"), "P1", u.getInt("option"), "R1", u.getInt("product"), "A1", u.getInt("count"),
                        "P2", u.getInt("price"), "I1", !u.getString("to").isEmpty(), "R2", u.getString("to")))));
        t.put(714, (g, s, d) -> s.send(715, page(g, me(g, s).getJSONArray("gifts"), d.optInt("P1"), "B1",
                m -> obj("I1", m.getInt("id"), "T1", m.getInt("type"), "S1", m.getString("from"), "S2", m.getString("sent"),
                        "E1", expiry(m), "I2", m.getBoolean("opened")))));
        t.put(724, (g, s, d) -> s.send(725, page(g, me(g, s).getJSONArray("events"), d.optInt("P1"), "E1",
                e -> obj("I1", e.getInt("id"), "T1", e.getString("title"), "R1", e.getString("date"), "E1", expiry(e),
                        "E2", 0, "I2", e.getBoolean("opened")))));
        t.put(734, CashShop::gift);
        t.put(726, (g, s, d) -> {
            JSONObject e = find(me(g, s).getJSONArray("events"), "id", d.optInt("I1"));
            JSONObject out = item(e.getInt("item"), e.getInt("count"));
            s.send(727, out.put("I1", e.getInt("id")).put("T1", e.getString("title")).put("I2", 0).put("C1", e.getString("message"))
                    .put("R1", e.getString("date")).put("I3", e.getBoolean("opened")));
        });
        t.put(736, (g, s, d) -> {
            JSONObject m = find(me(g, s).getJSONArray("gifts"), "id", d.optInt("I1"));
            List<int[]> items = new ArrayList<>();
            for (JSONObject i : each(m == null ? null : m.getJSONArray("items")))
                items.add(new int[] {option(g, i).getInt("item"), option(g, i).getInt("count") * i.getInt("count")});
            int result = receive(s.character, m == null || m.getInt("type") == 1 ? null : m, items);
            s.send(result == 0 ? 737 : 729, obj("R1", result, "A1", 4, "I1", d.optInt("I1")));
        });
        t.put(738, (g, s, d) -> {
            JSONObject e = find(me(g, s).getJSONArray("events"), "id", d.optInt("I1"));
            int result = receive(s.character, e, e == null ? List.of() : List.of(new int[] {e.getInt("item"), e.getInt("count")}));
            // A refusal has no request to go back to (729 routes only A1 0 and 4): the app waits out its time-out.
            s.send(result == 0 ? 739 : 729, obj("R1", result, "A1", 5, "I1", d.optInt("I1")));
        });
        t.put(740, (g, s, d) -> remove(me(g, s).getJSONArray("gifts"), find(me(g, s).getJSONArray("gifts"), "id", d.optInt("I1"))));
        t.put(742, (g, s, d) -> remove(me(g, s).getJSONArray("events"), find(me(g, s).getJSONArray("events"), "id", d.optInt("I1"))));
    }

    /** 706: buys package P1 with cash into a free slot of the 15; 707 names the new slot, 729 (A1 0) refuses. */
    static void buyPackage(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject me = me(g, s), p = find(shop(g).getJSONArray("packages"), "id", d.optInt("P1"));
        int result = p == null ? -11001 : me.getLong("cash") < p.getLong("price") ? -1004 : me.getJSONArray("slots").length() >= 15 ? -12001 : 0;
        if (result != 0) {
            s.send(729, obj("R1", result, "A1", 0));
            return;
        }
        int id = 1;
        for (JSONObject slot : each(me.getJSONArray("slots")))
            id = Math.max(id, slot.getInt("id") + 1);
        me.put("cash", me.getLong("cash") - p.getLong("price"));
        me.getJSONArray("slots").put(obj("id", id, "package", p.getInt("id")));
        me.getJSONArray("purchases").put(obj("date", now(0), "package", p.getInt("id")));
        s.send(707, obj("R1", 0, "A1", 0, "I1", id, "P1", p.getInt("id")));
    }

    /**
     * Spends soul jams on the entries (R1 product, A1 count, option under optionKey): into the
     * bags (buying, recipient null) or as a gift to the recipient, answered by 729 R1 0 or an
     * error code.
     */
    static void spend(GameServer g, GameServer.Session s, JSONArray entries, String optionKey, JSONObject to, String toName) throws Exception {
        JSONObject me = me(g, s);
        List<JSONObject> items = new ArrayList<>();
        long total = 0;
        for (JSONObject e : each(entries)) {
            JSONObject o = option(g, obj("product", e.optInt("R1"), "option", e.optInt(optionKey)));
            if (o == null) {
                s.send(729, obj("R1", -11001, "A1", to == null ? 1 : 2));
                return;
            }
            items.add(obj("product", e.optInt("R1"), "option", o.getInt("id"), "count", e.optInt("A1"), "price", o.getInt("price")));
            total += (long) o.getInt("price") * e.optInt("A1");
        }
        int result = me.getInt("soulJams") < total ? -10003 : to == null && free(s.character) < items.size() ? -12001 : 0;
        if (result != 0) {
            s.send(729, obj("R1", result, "A1", to == null ? 1 : 2));
            return;
        }
        for (JSONObject i : items) {
            if (to == null)
                give(s.character, option(g, i).getInt("item"), option(g, i).getInt("count") * i.getInt("count"));
            me.getJSONArray("uses").put(obj("date", now(0), "product", i.get("product"), "option", i.get("option"),
                    "count", i.get("count"), "price", i.get("price"), "to", toName));
            i.remove("price");
        }
        if (to != null)
            to.getJSONArray("gifts").put(obj("id", nextGift(g), "type", 0, "from", s.character.getString("name"), "sent", now(0),
                    "days", 30, "opened", false, "message", "", "items", new JSONArray(items)));
        soulJams(s, me, me.getInt("soulJams") - (int) total);
        s.send(729, obj("R1", 0, "A1", to == null ? 1 : 2));
    }

    /** 718: a present of the R1 entries (S1 the option) with message M1 to T1; N1 is the wish it answers. */
    static void present(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject c = Character.named(g, s, d.optString("T1"));
        if (c == null || c == s.character) {
            s.send(729, obj("R1", c == null ? -507 : -10006, "A1", 2));
            return;
        }
        JSONObject to = of(g, c.getString("name")), wish = find(me(g, s).getJSONArray("gifts"), "id", d.optInt("N1", -1));
        int before = to.getJSONArray("gifts").length();
        spend(g, s, d.optJSONArray("R1"), "S1", to, c.getString("name"));
        if (to.getJSONArray("gifts").length() > before) {
            to.getJSONArray("gifts").getJSONObject(before).put("message", d.optString("M1"));
            if (wish != null)
                wish.put("opened", true);
        }
    }

    /** 720: asks T1 for the R1 entries (A1 count, R1 product, S1 option) with message M1: a wish in T1's gift box. */
    static void wish(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject c = Character.named(g, s, d.optString("T1"));
        if (c == null || c == s.character) {
            s.send(729, obj("R1", c == null ? -507 : -10007, "A1", 3));
            return;
        }
        JSONArray items = new JSONArray();
        for (JSONObject e : each(d.optJSONArray("R1")))
            items.put(obj("product", e.optInt("R1"), "option", e.optInt("S1"), "count", e.optInt("A1")));
        of(g, c.getString("name")).getJSONArray("gifts").put(obj("id", nextGift(g), "type", 1, "from", s.character.getString("name"),
                "sent", now(0), "days", 7, "opened", false, "message", d.optString("M1"), "items", items));
        s.send(729, obj("R1", 0, "A1", 3));
    }

    /** 735: a gift's message and items (C1 still on sale, R1 product, A1 count, P1 option, I1 the game item). */
    static void gift(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject m = find(me(g, s).getJSONArray("gifts"), "id", d.optInt("I1"));
        JSONArray rows = new JSONArray();
        for (JSONObject i : each(m.getJSONArray("items"))) {
            JSONObject o = option(g, i);
            rows.put(obj("I1", new JSONArray().put(item(o == null ? 0 : o.getInt("item"), o == null ? 0 : o.getInt("count") * i.getInt("count"))),
                    "C1", o != null, "R1", i.getInt("product"), "A1", i.getInt("count"), "P1", i.getInt("option")));
        }
        s.send(735, obj("I1", m.getInt("id"), "T1", m.getInt("type"), "S1", m.getString("from"), "M2", m.getString("message"),
                "I2", m.getBoolean("opened"), "S2", m.getString("sent"), "R1", rows));
    }

    /** Puts the items ([code, count]) of an unopened box entry into the bags and opens it: 0, or why not. */
    static int receive(JSONObject c, JSONObject entry, List<int[]> items) throws Exception {
        if (entry == null || entry.getBoolean("opened"))
            return -506;
        if (free(c) < items.size())
            return -12001;
        for (int[] i : items)
            give(c, i[0], i[1]);
        entry.put("opened", true);
        return 0;
    }

    /** The rack pages: category 0 all racks, -1 the home page's; sub-category 0 all of the category. */
    static JSONObject racks(GameServer g, int category, int sub, int p) throws Exception {
        List<JSONObject> racks = new ArrayList<>();
        for (JSONObject r : each(shop(g).getJSONArray("racks")))
            if (category == 0 || category == -1 && r.optBoolean("home") || r.getInt("category") == category && (sub == 0 || r.getInt("sub") == sub))
                racks.add(r);
        Collections.reverse(racks); // page() starts from the end: the catalogue's order
        return page(g, new JSONArray(racks), p, "R1", r -> {
            JSONArray options = new JSONArray();
            for (JSONObject o : each(r.getJSONArray("options")))
                options.put(obj("P1", o.getInt("id"), "P2", o.getInt("price"), "I1", item(o.getInt("item"), o.getInt("count"))));
            return obj("R1", r.getInt("product"), "I1", false, "P1", options);
        }).put("F1", Math.max(category, 0)).put("S1", sub);
    }

    /** Page p (from 1) of the list, newest first, as P1 the page, T1 the pages and key the rows. */
    static JSONObject page(GameServer g, JSONArray list, int p, String key, Row row) throws Exception {
        int size = shop(g).getInt("pageSize"), pages = (list.length() + size - 1) / size;
        JSONArray rows = new JSONArray();
        for (int i = list.length() - 1 - (p - 1) * size; i >= 0 && i > list.length() - 1 - p * size; i--)
            rows.put(row.of(list.getJSONObject(i)));
        return obj("P1", p, "T1", pages, key, rows);
    }

    /** An ITEM: the game item's code, icon, name and count, with what stubs/items.json knows of it. */
    static JSONObject item(int code, int count) throws Exception {
        return Inventory.item(obj("item", code, "count", count));
    }

    /** The rack option of an entry {product, option}, or null when it is not on sale. */
    static JSONObject option(GameServer g, JSONObject entry) throws Exception {
        JSONObject r = find(shop(g).getJSONArray("racks"), "product", entry.getInt("product"));
        return r == null ? null : find(r.getJSONArray("options"), "id", entry.getInt("option"));
    }

    /** Free slots over the character's bags. */
    static int free(JSONObject c) throws Exception {
        int free = 0;
        for (JSONObject b : each(c.getJSONArray("bags")))
            free += b.getInt("size") - b.getJSONArray("items").length();
        return free;
    }

    /** Puts count of the item into the first free slot of the character's bags. */
    static void give(JSONObject c, int item, int count) throws Exception {
        for (JSONObject b : each(c.getJSONArray("bags"))) {
            boolean[] used = new boolean[b.getInt("size")];
            for (JSONObject i : each(b.getJSONArray("items")))
                used[i.getInt("slot")] = true;
            for (int k = 0; k < used.length; k++) {
                if (!used[k]) {
                    b.getJSONArray("items").put(obj("slot", k, "item", item, "count", count));
                    return;
                }
            }
        }
    }

    /** Sets the soul jams and tells the app (728). */
    static void soulJams(GameServer.Session s, JSONObject me, int value) throws Exception {
        me.put("soulJams", value);
        s.send(728, obj("S1", value));
    }

    static int nextGift(GameServer g) throws Exception {
        int id = 1;
        for (java.util.Iterator<String> names = shop(g).getJSONObject("characters").keys(); names.hasNext(); )
            for (JSONObject m : each(shop(g).getJSONObject("characters").getJSONObject(names.next()).getJSONArray("gifts")))
                id = Math.max(id, m.getInt("id") + 1);
        return id;
    }

    static JSONObject shop(GameServer g) throws Exception {
        return g.world.getJSONObject("cashshop");
    }

    static JSONObject me(GameServer g, GameServer.Session s) throws Exception {
        return of(g, s.character.getString("name"));
    }

    /** A character's cash-shop entry, made empty on first use. */
    static JSONObject of(GameServer g, String name) throws Exception {
        JSONObject all = shop(g).getJSONObject("characters");
        if (!all.has(name))
            all.put(name, obj("soulJams", 0, "cash", 0, "slots", new JSONArray(), "gifts", new JSONArray(), "events", new JSONArray(),
                    "purchases", new JSONArray(), "uses", new JSONArray()));
        return all.getJSONObject(name);
    }

    static JSONObject find(JSONArray list, String key, int value) {
        for (JSONObject o : each(list))
            if (o.optInt(key, Integer.MIN_VALUE) == value)
                return o;
        return null;
    }

    static void remove(JSONArray list, JSONObject o) {
        for (int i = 0; i < list.length(); i++)
            if (list.opt(i) == o)
                list.remove(i);
    }

    /** The time days from now as the app reads it ("yyyy-MM-dd HH:mm:ss"). */
    static String now(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static String expiry(JSONObject entry) {
        return now(entry.optInt("days"));
    }
}
