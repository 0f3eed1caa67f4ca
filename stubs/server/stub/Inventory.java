/*
 * The stand-in game server's answers for the bags and the storage: their lists and contents, moving,
 * splitting, selling to the shop and buying back, the storage money and opening lamps. Each answer
 * changes the world first; a change of the money carried is pushed to the app as 404 (M1, silver).
 *
 * In the world a character's "bags" and its storage's "bags" are {id, type, size, items}: "type" is
 * the bag's tab (0 first), the number the app sends as the bag in 405, 407 and 409; "id" is what it
 * sends in 402 and 748. An item there is {slot, item, count} (optionally "durability" left); what the
 * item is comes from stubs/items.json by its id, its name from the game data's MobileItemDataName.json.
 * Items go out as the ITEM object that Item.readFromJson reads (item(...) below).
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stub.GameServer.each;
import static stub.GameServer.obj;

public class Inventory {
    /** stubs/items.json: what each item is, by item id. */
    static final JSONObject CATALOGUE = read("items.json");
    /** Item id to name, from the game data the web stand-in serves. */
    static final Map<Integer, String> NAMES = new HashMap<>();
    static {
        try {
            for (JSONObject o : each(read("web/mobile/patch/1/ItemData/MobileItemDataName.json").getJSONArray("root")))
                NAMES.put(o.getInt("ItemID"), o.getString("ItemLocalName"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    /** Stat names of items.json and their keys in an ITEM's stat objects (SetItemBonus). */
    static final String[] STATS = {"attack", "hit", "critical", "evasion", "hp", "defense", "penetration",
            "critEvasion", "cp", "cpRegen", "pvpAttack", "pvpDefense"};

    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(400, (g, s, d) -> s.send(401, rosters(s.character.getJSONArray("bags"))));
        table.put(413, (g, s, d) -> {
            JSONObject storage = s.character.getJSONObject("storage");
            s.send(414, obj("M1", storage.getLong("money"), "B1", rosters(storage.getJSONArray("bags"))));
        });
        table.put(402, Inventory::bag);
        table.put(405, Inventory::move);
        table.put(409, Inventory::split);
        table.put(407, Inventory::sell);
        table.put(411, Inventory::buyBack);
        table.put(415, (g, s, d) -> money(s, d.optLong("M1"), true));
        table.put(417, (g, s, d) -> money(s, d.optLong("M1"), false));
        table.put(748, Inventory::lamp);
    }

    private static JSONObject read(String path) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(Host.STUBS, path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What items.json says of the item, or an empty description. */
    static JSONObject about(int id) {
        JSONObject o = CATALOGUE.optJSONObject(String.valueOf(id));
        return o != null ? o : new JSONObject();
    }

    /** The most of the item one cell holds. */
    static int stack(int id) throws Exception {
        return about(id).optInt("stack", 1);
    }

    /** The shop's price of one, in silver: what selling one pays and buying it back costs. */
    static long price(int id) throws Exception {
        return about(id).optLong("sell");
    }

    /**
     * The ITEM the app reads (Item.readFromJson) for the world's item {slot, item, count}: the id
     * (I1, also the icon I4), name, grade, type, most per cell, levels, job, equipment part, the
     * durability, what may be done with it (trade, shop, storage), texts, stats and prices.
     */
    public static JSONObject item(JSONObject cell) throws Exception {
        int id = cell.getInt("item");
        JSONObject a = about(id);
        boolean trade = a.optBoolean("trade", true) && !cell.optBoolean("bound"), shop = a.optBoolean("shop", true), store = a.optBoolean("store", true);
        int durability = a.optInt("durability");
        JSONObject o = obj("I1", id, "I3", id, "I4", id, "N1", NAMES.getOrDefault(id, "Item " + id),
                "Q1", a.optInt("grade", 1), "T1", a.optInt("type", 1), "M1", stack(id),
                "L1", a.optInt("level"), "L2", a.optInt("use"), "J1", a.optInt("job"),
                "E1", a.optInt("part", -1), "E2", a.optInt("part", -1), "D4", durability,
                "D3", cell.optInt("durability", durability), "F1", a.optBoolean("pvp"),
                "F4", store, "F5", shop, "F6", trade, "N2", trade, "N3", shop, "N4", store, "N5", true,
                "X1", a.optString("use_text"), "X2", a.optString("text"),
                "G2", price(id), "G3", price(id), "A1", cell.getInt("count"), "S4", cell.optInt("slot"));
        o.put("B1", stats(a.optJSONObject("stats")));
        o.put("B2", stats(a.optJSONObject("bonus")));
        return o;
    }

    private static JSONObject stats(JSONObject named) throws Exception {
        JSONObject out = new JSONObject();
        for (int i = 0; named != null && i < STATS.length; i++)
            if (named.has(STATS[i]))
                out.put("G" + i, named.getInt(STATS[i]));
        return out;
    }

    /** 401/414 bag list: I1 bag id, M1 cells, S1 bag type (tab), B1 items in it, C1 cells. */
    static JSONArray rosters(JSONArray bags) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject b : each(bags))
            list.put(obj("I1", b.getInt("id"), "B1", b.getJSONArray("items").length(), "C1", b.getInt("size"),
                    "M1", b.getInt("size"), "S1", b.getInt("type")));
        return list;
    }

    /** 403: the items of bag B1 (bags or storage), in one part (M1 parts; a part with items has I1 items). */
    static void bag(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject bag = bagById(s.character, d.optInt("B1"));
        JSONArray items = new JSONArray();
        for (JSONObject i : each(bag == null ? null : bag.getJSONArray("items")))
            items.put(item(i).put("I3", Mail.itemId(bag, i)));
        s.send(403, obj("B1", d.optInt("B1"), "I1", items.length(), "M1", items.length() == 0 ? 0 : 1, "P1", 1, "BagData", items));
    }

    /** The character's bags (inventory 0) or storage bags (1). */
    static JSONArray bags(JSONObject c, int inventory) throws Exception {
        return inventory == 0 ? c.getJSONArray("bags") : c.getJSONObject("storage").getJSONArray("bags");
    }

    /** The bag of that inventory on tab type, or null. */
    static JSONObject bag(JSONObject c, int inventory, int type) throws Exception {
        for (JSONObject b : each(bags(c, inventory)))
            if (b.getInt("type") == type)
                return b;
        return null;
    }

    static JSONObject bagById(JSONObject c, int id) throws Exception {
        for (int inventory = 0; inventory < 2; inventory++)
            for (JSONObject b : each(bags(c, inventory)))
                if (b.getInt("id") == id)
                    return b;
        return null;
    }

    /** The item in the cell, or null when it is empty (or there is no such bag). */
    static JSONObject cell(JSONObject bag, int slot) throws Exception {
        for (JSONObject i : each(bag == null ? null : bag.getJSONArray("items")))
            if (i.getInt("slot") == slot)
                return i;
        return null;
    }

    static void remove(JSONObject bag, JSONObject item) throws Exception {
        JSONArray items = bag.getJSONArray("items");
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i) == item) {
                items.remove(i);
                return;
            }
    }

    /** Puts the item into the bag's cell slot. */
    static void put(JSONObject bag, JSONObject item, int slot) throws Exception {
        item.put("slot", slot);
        bag.getJSONArray("items").put(item);
    }

    /** The bags of the inventory in tab order, as the app walks them. */
    static List<JSONObject> inOrder(JSONObject c, int inventory) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : each(bags(c, inventory)))
            list.add(b);
        list.sort((x, y) -> Integer.compare(x.optInt("type"), y.optInt("type")));
        return list;
    }

    /** The first empty cell of the bag, or -1. */
    static int freeCell(JSONObject bag) throws Exception {
        for (int slot = 0; slot < bag.getInt("size"); slot++)
            if (cell(bag, slot) == null)
                return slot;
        return -1;
    }

    /** The first bag, in tab order, with an empty cell, or null. */
    static JSONObject freeBag(JSONObject c, int inventory) throws Exception {
        for (JSONObject b : inOrder(c, inventory))
            if (b.getJSONArray("items").length() < b.getInt("size"))
                return b;
        return null;
    }

    /**
     * Adds count of the item to the bags as the app's ItemInventory.addItem(item, true) does: it
     * tops up the stacks of the same item in tab and cell order (not those already full, nor when
     * a whole stack or more comes), filling one up and going on only while a bag has an empty
     * cell; the rest takes the first empty cell. False, with the stacks topped up so far, when it
     * can't all be put; add on a copy to try.
     */
    static boolean add(JSONObject c, int id, int count) throws Exception {
        int most = stack(id);
        for (JSONObject b : inOrder(c, 0)) {
            for (int slot = 0; slot < b.getInt("size"); slot++) {
                JSONObject i = cell(b, slot);
                if (i == null || i.getInt("item") != id || most <= i.getInt("count") || most <= count)
                    continue;
                if (most >= i.getInt("count") + count) {
                    i.put("count", i.getInt("count") + count);
                    return true;
                }
                if (freeBag(c, 0) == null)
                    return false;
                count -= most - i.getInt("count");
                i.put("count", most);
            }
        }
        JSONObject b = freeBag(c, 0);
        if (b == null)
            return false;
        put(b, obj("item", id, "count", count), freeCell(b));
        return true;
    }

    /**
     * Tries a change on a copy of the character's bags (and storage bags): keeps it when it says
     * true, else leaves the world as it was.
     */
    interface Change {
        boolean apply(JSONObject c) throws Exception;
    }

    static boolean tryChange(JSONObject c, Change change) throws Exception {
        JSONObject copy = new JSONObject(c.toString());
        if (!change.apply(copy))
            return false;
        c.put("bags", copy.getJSONArray("bags"));
        c.getJSONObject("storage").put("bags", copy.getJSONObject("storage").getJSONArray("bags"));
        return true;
    }

    /** Tells the app the money it carries now (404 M1, silver). */
    static void pushMoney(GameServer.Session s) throws Exception {
        s.send(404, obj("M1", s.character.getLong("money")));
    }

    /**
     * 405: moves the item from inventory S1 (0 bags, 1 storage), bag type S2, cell S3 to
     * inventory T1, bag type T2, cell T3. 406 R1: 0 moved into the empty cell, 1 merged into the
     * stack of the same item there (as much as it takes; the rest stays), 2 swapped with the
     * item there, 3 failed: no item in the source cell, no such cell, or an item that may not be
     * stored would go into the storage.
     */
    static void move(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject from = bag(s.character, d.optInt("S1"), d.optInt("S2")), to = bag(s.character, d.optInt("T1"), d.optInt("T2"));
        int fromSlot = d.optInt("S3"), toSlot = d.optInt("T3");
        JSONObject item = cell(from, fromSlot), there = cell(to, toSlot);
        int result;
        if (item == null || to == null || toSlot < 0 || toSlot >= to.getInt("size") || item == there)
            result = 3;
        else if (d.optInt("T1") == 1 && d.optInt("S1") == 0 && !about(item.getInt("item")).optBoolean("store", true))
            result = 3;
        else if (there == null) {
            remove(from, item);
            put(to, item, toSlot);
            result = 0;
        } else if (there.getInt("item") == item.getInt("item") && stack(item.getInt("item")) > there.getInt("count")) {
            int moved = Math.min(item.getInt("count"), stack(item.getInt("item")) - there.getInt("count"));
            there.put("count", there.getInt("count") + moved);
            item.put("count", item.getInt("count") - moved);
            if (item.getInt("count") == 0)
                remove(from, item);
            result = 1;
        } else if (d.optInt("S1") == 1 && d.optInt("T1") == 0 && !about(there.getInt("item")).optBoolean("store", true))
            result = 3;
        else {
            remove(from, item);
            remove(to, there);
            put(to, item, toSlot);
            put(from, there, fromSlot);
            result = 2;
        }
        s.send(406, obj("R1", result));
    }

    /**
     * 409: splits D1 off the stack in inventory S1, bag type S2, cell S3 into the empty cell T3 of
     * bag type T2 of inventory T1. 410 R1 false when the amount isn't above 0 and below the
     * stack, or the cell isn't empty.
     */
    static void split(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject from = bag(s.character, d.optInt("S1"), d.optInt("S2")), to = bag(s.character, d.optInt("T1"), d.optInt("T2"));
        JSONObject item = cell(from, d.optInt("S3"));
        int amount = d.optInt("D1"), toSlot = d.optInt("T3");
        boolean ok = item != null && to != null && amount > 0 && amount < item.getInt("count")
                && toSlot >= 0 && toSlot < to.getInt("size") && cell(to, toSlot) == null;
        if (ok) {
            item.put("count", item.getInt("count") - amount);
            JSONObject part = new JSONObject(item.toString()).put("count", amount);
            put(to, part, toSlot);
        }
        s.send(410, obj("R1", ok));
    }

    /**
     * 407: sells the whole stack in cell S1 of bag type B1 to the shop for its price times the
     * count, keeps it for buying back under a key, and answers 408 R1 0 with that key I1; R1 1
     * when there's no item there or the shop doesn't take it.
     */
    static void sell(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject c = s.character, bag = bag(c, 0, d.optInt("B1"));
        JSONObject item = cell(bag, d.optInt("S1"));
        if (item == null || !about(item.getInt("item")).optBoolean("shop", true)) {
            s.send(408, obj("R1", 1, "I1", 0));
            return;
        }
        remove(bag, item);
        c.put("money", c.getLong("money") + price(item.getInt("item")) * item.getInt("count"));
        long key = c.optLong("buybackKeys") + 1;
        c.put("buybackKeys", key);
        if (!c.has("buyback"))
            c.put("buyback", new JSONArray());
        c.getJSONArray("buyback").put(item.put("key", key));
        s.send(408, obj("R1", 0, "I1", key));
        pushMoney(s);
    }

    /**
     * 411: buys back the item sold under key I1 for what it was sold for, into the bags as add()
     * puts it (E2/E3 name the bag type and cell the app expects the rest in). 412 R1: 0 bought, 3
     * not enough money, 1 no such item or no room.
     */
    static void buyBack(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject c = s.character;
        JSONArray list = c.optJSONArray("buyback");
        int index = -1;
        for (int i = 0; list != null && i < list.length(); i++)
            if (list.getJSONObject(i).getLong("key") == (long) d.optDouble("I1"))
                index = i;
        if (index < 0) {
            s.send(412, obj("R1", 1));
            return;
        }
        JSONObject item = list.getJSONObject(index);
        long cost = price(item.getInt("item")) * item.getInt("count");
        if (c.getLong("money") < cost) {
            s.send(412, obj("R1", 3));
            return;
        }
        if (!tryChange(c, copy -> add(copy, item.getInt("item"), item.getInt("count")))) {
            s.send(412, obj("R1", 1));
            return;
        }
        list.remove(index);
        c.put("money", c.getLong("money") - cost);
        s.send(412, obj("R1", 0));
        pushMoney(s);
    }

    /**
     * 415 (deposit) / 417 (withdraw) M1 silver between the money carried and the storage's; 416 /
     * 418 R1 false when the amount isn't above 0 or there isn't that much.
     */
    static void money(GameServer.Session s, long amount, boolean deposit) throws Exception {
        JSONObject c = s.character, storage = c.getJSONObject("storage");
        long from = deposit ? c.getLong("money") : storage.getLong("money");
        boolean ok = amount > 0 && amount <= from;
        if (ok) {
            c.put("money", c.getLong("money") + (deposit ? -amount : amount));
            storage.put("money", storage.getLong("money") + (deposit ? amount : -amount));
        }
        s.send(deposit ? 416 : 418, obj("R1", ok));
        if (ok)
            pushMoney(s);
    }

    /**
     * 748: opens one lamp from bag id B1, cell S1. Its items.json "lamp" lists what lamps of that
     * kind give, taken in turn; the item goes into the bags as add() puts it. 749 R1 true with
     * the item I1 and A1 lamps left in the cell; R1 false when there's no lamp there or no room.
     */
    static void lamp(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject c = s.character;
        JSONObject lamp = cell(bagById(c, d.optInt("B1")), d.optInt("S1"));
        JSONArray gives = lamp == null ? null : about(lamp.getInt("item")).optJSONArray("lamp");
        if (gives == null) {
            s.send(749, obj("R1", false));
            return;
        }
        int drawn = c.optInt("lampsOpened");
        int prize = gives.getInt(drawn % gives.length());
        int bagId = d.optInt("B1"), slot = d.optInt("S1");
        boolean ok = tryChange(c, copy -> {
            JSONObject bag = bagById(copy, bagId), used = cell(bag, slot);
            used.put("count", used.getInt("count") - 1);
            if (used.getInt("count") == 0)
                remove(bag, used);
            return add(copy, prize, 1);
        });
        if (!ok) {
            s.send(749, obj("R1", false));
            return;
        }
        c.put("lampsOpened", drawn + 1);
        JSONObject left = cell(bagById(c, bagId), slot);
        boolean lampLeft = left != null && left.getInt("item") == lamp.getInt("item");
        s.send(749, obj("R1", true, "A1", lampLeft ? left.getInt("count") : 0, "I1", item(obj("item", prize, "count", 1, "slot", 0))));
    }
}
