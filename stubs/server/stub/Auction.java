/*
 * The stand-in game server's answers for the auction house (the 5xx codes). What an item is comes
 * from stubs/items.json (Inventory.about, its category codes C1..C3 there as "codes"), and a
 * listing's item goes out as the bags' items do (Inventory.item). The world's "auction" holds the
 * listings of every seller ("listings"; state 0 on sale, 1 sold and waiting to be settled, 2
 * expired); each character's "auction" holds its slots, fee, tax and the ends of its tax-free and
 * extra-slot times. Money changes are pushed to the app as 404.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class Auction {
    /** How long a new listing stays on sale, in seconds. */
    static final int DURATION = 3 * 86400;

    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(517, (g, s, d) -> s.send(500, settings(g, s)));
        table.put(503, (g, s, d) -> {
            JSONArray list = new JSONArray();
            for (JSONObject l : own(g, s, -1))
                list.put(record(g, l));
            s.send(504, list);
        });
        table.put(518, Auction::search);
        table.put(505, Auction::buy);
        table.put(507, Auction::sell);
        table.put(509, (g, s, d) -> s.send(510, obj("R1", settle(g, s, d.optDouble("T1")))));
        table.put(511, (g, s, d) -> s.send(512, obj("R1", settle(g, s, -1))));
        table.put(513, (g, s, d) -> s.send(514, obj("R1", takeBack(g, s, d.optDouble("T1")))));
        table.put(515, (g, s, d) -> s.send(516, obj("R1", takeBack(g, s, -1))));
    }

    /** 500: slots (S1), listings (U3) and free slots (U4), fee percent (R1), tax rate (S2), the times. */
    static JSONObject settings(GameServer g, GameServer.Session s) throws Exception {
        JSONObject a = s.character.getJSONObject("auction");
        int used = own(g, s, -1).size();
        return obj("S1", a.getInt("slots"), "U3", used, "U4", Math.max(0, a.getInt("slots") - used),
                "R1", a.getInt("feePercent"), "S2", a.getDouble("taxRate"),
                "F2", a.optString("taxFreeUntil"), "F4", secondsUntil(a.optString("taxFreeUntil")),
                "U2", a.optString("slotsPlusUntil"), "U5", secondsUntil(a.optString("slotsPlusUntil")));
    }

    /** Seconds from now until a "yyyy-MM-dd HH:mm:ss" time, 0 when it is past or empty. */
    static int secondsUntil(String time) throws Exception {
        if (time.isEmpty())
            return 0;
        long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis();
        return (int) Math.max(0, left / 1000);
    }

    /** RECORD: the item (item, count, durability), listing id, state, seconds left, total price and seller. */
    static JSONObject record(GameServer g, JSONObject l) throws Exception {
        return obj("I1", Inventory.item(l), "T1", l.getInt("id"), "S1", l.getInt("state"), "D1", l.getInt("seconds"),
                "P2", l.getLong("price"), "S2", l.getString("seller"));
    }

    static JSONArray listings(GameServer g) {
        return g.world.optJSONObject("auction").optJSONArray("listings");
    }

    /** The character's listings, or its one listing of that id. */
    static List<JSONObject> own(GameServer g, GameServer.Session s, double id) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : each(listings(g)))
            if (l.optString("seller").equals(s.character.optString("name")) && (id < 0 || l.optInt("id") == id))
                list.add(l);
        return list;
    }

    static void remove(GameServer g, JSONObject listing) {
        for (int i = 0; i < listings(g).length(); i++)
            if (listings(g).optJSONObject(i) == listing)
                listings(g).remove(i);
    }

    /** Changes the character's money and tells the app (404). */
    static void pay(GameServer.Session s, long amount) throws Exception {
        s.character.put("money", s.character.getLong("money") + amount);
        s.send(404, obj("M1", s.character.getLong("money")));
    }

    /**
     * 518: the listings on sale with the item ids I1 (any when empty), item level M1..M2 (one without
     * a level counts as 1, the lowest the app asks for), grade G1 (-1 any) and category codes C1..C3
     * (-1 any), sorted by S1 (8 none; else S1/2 picks price,
     * unit price, level or time left, then price, ascending when S1 is odd), page P2 of P1 rows.
     */
    static void search(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray ids = d.optJSONArray("I1");
        for (JSONObject l : each(listings(g))) {
            JSONObject it = Inventory.about(l.getInt("item"));
            boolean match = ids.length() == 0;
            for (int i = 0; i < ids.length(); i++)
                match |= ids.getInt(i) == l.getInt("item");
            match &= l.getInt("state") == 0 && !l.optBoolean("stopped")
                    && Math.max(1, it.optInt("level")) >= d.optInt("M1") && Math.max(1, it.optInt("level")) <= d.optInt("M2")
                    && (d.optInt("G1") == -1 || it.optInt("grade") == d.optInt("G1"));
            for (int i = 0; i < 3; i++)
                match &= d.optInt("C" + (i + 1)) == -1 || d.optInt("C" + (i + 1)) == it.getJSONArray("codes").getInt(i);
            if (match)
                found.add(l);
        }
        int sort = d.optInt("S1", 8);
        if (sort != 8) {
            Comparator<JSONObject> by = Comparator.comparingDouble(l -> new double[] {l.optLong("price"),
                    l.optLong("price") / l.optInt("count"), Inventory.about(l.optInt("item")).optInt("level"), l.optInt("seconds")}[sort / 2]);
            by = by.thenComparingLong(l -> l.optLong("price"));
            found.sort(sort % 2 == 1 ? by : by.reversed());
        }
        int rows = d.optInt("P1", 10), page = Math.max(1, d.optInt("P2"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(page * rows, found.size()); i++)
            out.put(record(g, found.get(i)));
        s.send(502, obj("P1", page, "T1", found.size(), "I1", out));
    }

    static JSONObject listing(GameServer g, double id) {
        for (JSONObject l : each(listings(g)))
            if (l.optInt("id") == id)
                return l;
        return null;
    }

    /** 505: buys listing T1. 0 bought, 1 sold already, 2 stopped, 3 gone (or own, or no room), 4 expired, 5 money. */
    static void buy(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject l = listing(g, d.optDouble("T1"));
        int result = l == null || l.getString("seller").equals(s.character.getString("name")) ? 3
                : l.getInt("state") == 1 ? 1 : l.optBoolean("stopped") ? 2 : l.getInt("state") == 2 ? 4
                : s.character.getLong("money") < l.getLong("price") ? 5 : toBag(g, s.character, l) ? 0 : 3;
        if (result == 0) {
            l.put("state", 1).put("seconds", 0);
            pay(s, -l.getLong("price"));
        }
        s.send(506, obj("R1", result));
    }

    /**
     * 507: lists the item in slot S3 of bag B2 for the total price P1, for a fee of the fee
     * percent of it (at least 1). R1 0 listed; 1 no such item; 2 no free slot; 3 not enough money
     * for the fee; 4 damaged. T1 the fee.
     */
    static void sell(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject c = s.character, a = c.getJSONObject("auction"), entry = null;
        JSONArray items = null;
        for (JSONObject b : each(c.getJSONArray("bags")))
            for (int n = 0; b.getInt("id") == d.optInt("B2") && n < b.getJSONArray("items").length(); n++)
                if (b.getJSONArray("items").getJSONObject(n).getInt("slot") == d.optInt("S3")) {
                    items = b.getJSONArray("items");
                    entry = (JSONObject) items.remove(n);
                }
        long price = (long) d.optDouble("P1"), fee = Math.max(1, Math.round(price * a.getInt("feePercent") / 100.0));
        JSONObject it = entry == null ? null : Inventory.about(entry.getInt("item"));
        int result = entry == null ? 1 : own(g, s, -1).size() >= a.getInt("slots") ? 2 : c.getLong("money") < fee ? 3
                : entry.optInt("durability", it.optInt("durability")) < it.optInt("durability") ? 4 : 0;
        if (result == 0) {
            int id = 0;
            for (JSONObject l : each(listings(g)))
                id = Math.max(id, l.getInt("id"));
            JSONObject l = new JSONObject(entry.toString()).put("id", id + 1).put("seller", c.getString("name"))
                    .put("price", price).put("state", 0).put("seconds", DURATION);
            l.remove("slot");
            listings(g).put(l);
            pay(s, -fee);
        } else if (entry != null)
            items.put(entry);
        s.send(508, obj("R1", result, "T1", fee));
    }

    /** 509/511: settles the sold listing of that id, or all sold ones (id -1); pays the price less the tax outside tax-free time. */
    static boolean settle(GameServer g, GameServer.Session s, double id) throws Exception {
        long total = 0;
        boolean any = false;
        for (JSONObject l : own(g, s, id))
            if (l.getInt("state") == 1) {
                total += l.getLong("price");
                any = true;
                remove(g, l);
            }
        JSONObject a = s.character.getJSONObject("auction");
        if (any)
            pay(s, total - (secondsUntil(a.optString("taxFreeUntil")) > 0 ? 0 : (long) (total * a.getDouble("taxRate"))));
        return any;
    }

    /** 513/515: takes back the listing of that id on sale or expired, or all expired ones (id -1), into the bags. */
    static boolean takeBack(GameServer g, GameServer.Session s, double id) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : own(g, s, id))
            if (id < 0 ? l.getInt("state") == 2 : l.getInt("state") != 1)
                list.add(l);
        JSONObject copy = new JSONObject(s.character.toString());
        for (JSONObject l : list)
            if (!toBag(g, copy, l))
                return false;
        for (JSONObject l : list) {
            toBag(g, s.character, l);
            remove(g, l);
        }
        return !list.isEmpty();
    }

    /**
     * Puts count of item (with its durability) into the character's bags: onto a stack of the
     * same item with room, else into the first free slot. False, and nothing changed, without room.
     */
    static boolean toBag(GameServer g, JSONObject c, JSONObject what) throws Exception {
        int stack = Inventory.stack(what.getInt("item"));
        for (JSONObject b : each(c.getJSONArray("bags")))
            for (JSONObject i : each(b.getJSONArray("items")))
                if (i.getInt("item") == what.getInt("item") && i.getInt("count") + what.getInt("count") <= stack) {
                    i.put("count", i.getInt("count") + what.getInt("count"));
                    return true;
                }
        for (JSONObject b : each(c.getJSONArray("bags")))
            for (int slot = 0; slot < b.getInt("size"); slot++) {
                boolean used = false;
                for (JSONObject i : each(b.getJSONArray("items")))
                    used |= i.getInt("slot") == slot;
                if (!used) {
                    JSONObject i = obj("slot", slot, "item", what.getInt("item"), "count", what.getInt("count"));
                    b.getJSONArray("items").put(what.has("durability") ? i.put("durability", what.getInt("durability")) : i);
                    return true;
                }
            }
        return false;
    }
}
