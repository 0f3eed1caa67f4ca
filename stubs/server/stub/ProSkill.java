/*
 * The stand-in game server's answers for the profession skills: each character's professions
 * (900) and learned recipes (902), the NPC material store (420, 422), item descriptions (424),
 * making (906), learning a grade (908) or a recipe (904) and extracting (919, 916). The recipe and
 * profession tables are the game data the web stand-in serves; the world's "proskill" holds the
 * store, the extraction table, the cooldown lengths and, by character name, the professions
 * (grade, points, learned recipes) and the running cooldowns.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static stub.GameServer.each;
import static stub.GameServer.obj;

class ProSkill {
    static void register(Map<Integer, GameServer.Handler> table) {
        table.put(900, (g, s, d) -> {
            JSONArray list = new JSONArray(), clocks = new JSONArray();
            for (JSONObject p : each(me(g, s).getJSONArray("professions")))
                list.put(obj("P1", p.getInt("id"), "T1", p.getInt("grade"), "T2", p.getInt("points")));
            s.send(901, obj("S1", list));
            JSONObject cooling = me(g, s).getJSONObject("cooling");
            for (java.util.Iterator<String> k = cooling.keys(); k.hasNext(); ) {
                String id = k.next();
                if (cooling.getLong(id) > System.currentTimeMillis())
                    clocks.put(clock(g, Integer.parseInt(id), cooling.getLong(id)));
            }
            s.send(918, obj("P1", clocks));
        });
        table.put(902, (g, s, d) -> {
            JSONArray ids = new JSONArray();
            JSONObject p = profession(g, s, d.optInt("P1"));
            for (int i = 0; p != null && i < p.getJSONArray("recipes").length(); i++)
                ids.put(obj("R1", p.getJSONArray("recipes").getInt(i)));
            s.send(903, obj("R1", ids));
        });
        table.put(420, (g, s, d) -> {
            JSONArray pairs = new JSONArray();
            for (JSONObject e : each(world(g).getJSONArray("store")))
                pairs.put(obj("I1", e.getInt("item"), "P1", e.getInt("id")));
            s.send(421, obj("P1", pairs));
        });
        // 425: the items I1 as the app reads a whole item (Inventory.item), with the store's price (G2)
        table.put(424, (g, s, d) -> {
            JSONArray items = new JSONArray();
            for (JSONObject i : each(d.optJSONArray("I1"))) {
                JSONObject sold = sold(g, "item", i.optInt("I1"));
                items.put(Inventory.item(obj("item", i.optInt("I1"), "count", 1)).put("G2", sold == null ? 0 : sold.getInt("price")));
            }
            s.send(425, obj("I1", items));
        });
        table.put(422, ProSkill::buy);
        table.put(906, ProSkill::make);
        table.put(908, ProSkill::learnGrade);
        table.put(904, ProSkill::learnRecipe);
        // 920: one order a stack in the bags that the profession (E1 0 Gemcraft, 1 Soulcraft) can
        // extract: the item, the stack's count, the points needed and the items it gives (T2)
        table.put(919, (g, s, d) -> {
            JSONArray orders = new JSONArray();
            int prof = d.optInt("E1") == 0 ? 3 : 2;
            for (JSONObject e : each(world(g).getJSONArray("extract"))) {
                JSONArray gives = new JSONArray();
                for (JSONObject i : each(e.optJSONArray("items")))
                    gives.put(obj("P1", i.getInt("item")));
                for (JSONObject b : each(s.character.getJSONArray("bags")))
                    for (JSONObject i : each(b.getJSONArray("items")))
                        if (e.getInt("profession") == prof && i.getInt("item") == e.getInt("item"))
                            orders.put(obj("T1", prof, "E1", e.getInt("item"), "E2", i.getInt("count"), "P2", e.getInt("points"), "T2", gives));
            }
            s.send(920, obj("E1", orders));
        });
        table.put(916, ProSkill::extract);
    }

    /** The world's "proskill". */
    static JSONObject world(GameServer g) throws Exception {
        return g.world.getJSONObject("proskill");
    }

    /** The session character's entry, {"cooling": CoolID to end time, "professions": [...]}, made on first use. */
    static JSONObject me(GameServer g, GameServer.Session s) throws Exception {
        String name = s.character.getString("name");
        if (!world(g).has(name))
            world(g).put(name, obj("cooling", new JSONObject(), "professions", new JSONArray()));
        return world(g).getJSONObject(name);
    }

    static JSONObject profession(GameServer g, GameServer.Session s, int id) throws Exception {
        for (JSONObject p : each(me(g, s).getJSONArray("professions")))
            if (p.getInt("id") == id)
                return p;
        return null;
    }

    /** The store entry whose key has the value, or null. */
    static JSONObject sold(GameServer g, String key, int value) throws Exception {
        for (JSONObject e : each(world(g).getJSONArray("store")))
            if (e.getInt(key) == value)
                return e;
        return null;
    }

    /** A table the web stand-in serves, as its "root" rows. */
    static JSONArray table(String name) throws Exception {
        File f = new File(Host.STUBS, "web/mobile/patch/1/" + name);
        return new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8")).getJSONArray("root");
    }

    static JSONObject row(String table, String key, int value) throws Exception {
        for (JSONObject r : each(table(table)))
            if (r.getInt(key) == value)
                return r;
        return null;
    }

    /** The profession id whose ProfessionName the recipe names. */
    static int professionOf(JSONObject recipe) throws Exception {
        for (JSONObject r : each(table("ClientProfessionData.json")))
            if (r.getString("ProfessionName").equals(recipe.getJSONObject("Profession").getString("Name")))
                return r.getInt("ProfessionID");
        return 0;
    }

    /** The grade's row of GradeDefine. */
    static JSONObject grade(int profession, int grade) throws Exception {
        for (JSONObject r : each(row("ClientProfessionData.json", "ProfessionID", profession).getJSONArray("GradeDefine")))
            if (r.getInt("Grade") == grade)
                return r;
        return null;
    }

    /** 918/921 entry: C1 the CoolID, R1 the milliseconds left, T1 the cooldown's length in milliseconds. */
    static JSONObject clock(GameServer g, int id, long until) throws Exception {
        return obj("C1", id, "R1", until - System.currentTimeMillis(), "T1", world(g).getJSONObject("cooldowns").getInt("" + id) * 1000);
    }

    /** How many of the item the character's bags hold. */
    static int count(GameServer.Session s, int item) throws Exception {
        int n = 0;
        for (JSONObject b : each(s.character.getJSONArray("bags")))
            for (JSONObject i : each(b.getJSONArray("items")))
                n += i.getInt("item") == item ? i.getInt("count") : 0;
        return n;
    }

    /** Takes n of the item from the bags' stacks in order; emptied stacks leave their slot. */
    static void take(GameServer.Session s, int item, int n) throws Exception {
        for (JSONObject b : each(s.character.getJSONArray("bags"))) {
            JSONArray items = b.getJSONArray("items");
            for (int k = 0; k < items.length() && n > 0; k++) {
                JSONObject i = items.getJSONObject(k);
                if (i.getInt("item") != item)
                    continue;
                int used = Math.min(n, i.getInt("count"));
                n -= used;
                i.put("count", i.getInt("count") - used);
                if (i.getInt("count") == 0)
                    items.remove(k--);
            }
        }
    }

    /**
     * Puts n of the item on a stack of it with room (its stack in items.json), or else in the
     * first free slot; returns {bag, item} of where it went, or null with no room (and no change
     * when dry).
     */
    static JSONObject[] put(GameServer g, GameServer.Session s, int item, int n, boolean dry) throws Exception {
        for (JSONObject b : each(s.character.getJSONArray("bags")))
            for (JSONObject i : each(b.getJSONArray("items")))
                if (i.getInt("item") == item && i.getInt("count") + n <= Inventory.stack(item)) {
                    if (!dry)
                        i.put("count", i.getInt("count") + n);
                    return new JSONObject[] {b, i};
                }
        for (JSONObject b : each(s.character.getJSONArray("bags"))) {
            Set<Integer> used = new HashSet<>();
            for (JSONObject i : each(b.getJSONArray("items")))
                used.add(i.getInt("slot"));
            int slot = 0;
            while (used.contains(slot))
                slot++;
            if (slot < b.getInt("size")) {
                JSONObject i = obj("slot", slot, "item", item, "count", n);
                if (!dry)
                    b.getJSONArray("items").put(i);
                return new JSONObject[] {b, i};
            }
        }
        return null;
    }

    static int index(JSONArray array, Object element) {
        int i = array.length() - 1;
        while (i >= 0 && array.opt(i) != element)
            i--;
        return i;
    }

    /** 426: the bag slots (bag and item pairs) as they are now. */
    static void pushSlots(GameServer.Session s, JSONObject[]... slots) throws Exception {
        JSONArray items = new JSONArray(), keys = new JSONArray();
        for (JSONObject[] p : slots) {
            int item = p[1].getInt("item");
            items.put(obj("I1", item, "I3", Mail.itemId(p[0], p[1]), "I4", item, "N1", Mail.itemName(item), "A1", p[1].getInt("count")));
            keys.put(obj("B1", p[0].getInt("type"), "I1", p[1].getInt("slot")));
        }
        s.send(426, obj("I1", items, "S1", keys));
    }

    /** 423: buys A1 of the store entry P1; 1 without the money, the room or such an entry. */
    static void buy(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject e = sold(g, "id", d.optInt("P1")), c = s.character;
        int n = d.optInt("A1");
        long cost = e == null ? 0 : (long) e.getInt("price") * n;
        JSONObject[] slot = e == null || n < 1 || cost > c.getLong("money") ? null : put(g, s, e.getInt("item"), n, false);
        s.send(423, obj("R1", slot == null ? 1 : 0));
        if (slot != null) {
            c.put("money", c.getLong("money") - cost);
            s.send(404, obj("M1", c.getLong("money")));
            pushSlots(s, slot);
        }
    }

    /**
     * 907: makes one of the learned recipe R1 from the bag's materials and the souls, off
     * cooldown and with room for it; R1 0 and no item when it can't. The made item is pushed
     * (426), the points it earns by the recipe's TrainingPointTable (909, up to the grade's
     * MaxPoint) and its cooldown (921).
     */
    static void make(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject r = row("MobileProfessionRecipeData.json", "RecipeID", d.optInt("R1"));
        JSONObject p = r == null ? null : profession(g, s, professionOf(r));
        JSONObject cooling = me(g, s).getJSONObject("cooling"), drop = r == null ? null : r.getJSONObject("DropBlock").getJSONObject("Drop");
        boolean ok = p != null && learned(p, r.getInt("RecipeID"))
                && cooling.optLong("" + r.getInt("CoolID")) < System.currentTimeMillis()
                && put(g, s, drop.getInt("ID"), drop.getInt("Amount"), true) != null;
        for (JSONObject i : each(ok ? r.getJSONArray("ConsumeItem") : null))
            ok &= count(s, i.getInt("ID")) >= i.getInt("Amount");
        JSONArray souls = s.character.getJSONArray("souls");
        for (JSONObject i : each(ok ? r.optJSONArray("ConsumeSoul") : null))
            ok &= souls.optInt(soul(i.getString("Type"))) >= i.getInt("Amount");
        if (!ok) {
            s.send(907, obj("R1", 0, "I1", new JSONArray()));
            return;
        }
        for (JSONObject i : each(r.getJSONArray("ConsumeItem")))
            take(s, i.getInt("ID"), i.getInt("Amount"));
        for (JSONObject i : each(r.optJSONArray("ConsumeSoul")))
            souls.put(soul(i.getString("Type")), souls.getInt(soul(i.getString("Type"))) - i.getInt("Amount"));
        JSONObject[] slot = put(g, s, drop.getInt("ID"), drop.getInt("Amount"), false);
        int points = p.getInt("points"), chance = 0;
        for (JSONObject t : each(r.getJSONObject("TrainingPointTable").getJSONArray("Recommend")))
            chance = points < t.getInt("Point") ? Math.max(chance, t.getInt("Prob")) : chance;
        if (Math.random() * 100 < chance)
            p.put("points", Math.min(points + 1, grade(p.getInt("id"), p.getInt("grade")).getInt("MaxPoint")));
        if (r.getInt("CoolID") != 0)
            cooling.put("" + r.getInt("CoolID"), System.currentTimeMillis() + world(g).getJSONObject("cooldowns").getInt("" + r.getInt("CoolID")) * 1000L);
        s.send(907, obj("R1", r.getInt("RecipeID"), "I1", new JSONArray().put(obj("I1", drop.getInt("ID"), "I4", drop.getInt("ID"),
                "N1", Mail.itemName(drop.getInt("ID")), "A1", drop.getInt("Amount")))));
        pushSlots(s, slot);
        if (p.getInt("points") != points)
            s.send(909, obj("R1", true, "P1", p.getInt("id"), "T1", p.getInt("grade"), "T2", p.getInt("points")));
        if (r.getInt("CoolID") != 0)
            s.send(921, clock(g, r.getInt("CoolID"), cooling.getLong("" + r.getInt("CoolID"))));
    }

    static boolean learned(JSONObject profession, int recipe) throws Exception {
        for (int i = 0; i < profession.getJSONArray("recipes").length(); i++)
            if (profession.getJSONArray("recipes").getInt(i) == recipe)
                return true;
        return false;
    }

    /** The soul type of a ConsumeSoul name: its place in HOPE, PURITY, COURAGE, WELL. */
    static int soul(String type) {
        return java.util.Arrays.asList("HOPE", "PURITY", "COURAGE", "WELL").indexOf(type);
    }

    /** 909: learns grade G1 of profession P1, the next one, with the level, points and money its Requirement asks. */
    static void learnGrade(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject p = profession(g, s, d.optInt("P1")), c = s.character;
        JSONObject need = p == null || p.getInt("grade") + 1 != d.optInt("G1") ? null : grade(p.getInt("id"), d.optInt("G1"));
        need = need == null ? null : need.getJSONObject("Requirement");
        boolean ok = need != null && c.getInt("level") >= need.getInt("UserLevel") && p.getInt("points") >= need.getInt("Point")
                && c.getLong("money") >= need.getLong("Money");
        if (ok) {
            p.put("grade", d.optInt("G1"));
            c.put("money", c.getLong("money") - need.getLong("Money"));
        }
        s.send(909, obj("R1", ok, "P1", d.optInt("P1"), "T1", p == null ? 0 : p.getInt("grade"), "T2", p == null ? 0 : p.getInt("points")));
        if (ok)
            s.send(404, obj("M1", c.getLong("money")));
    }

    /** 905: learns recipe R1 of profession P1 by its LearningCondition; echoes both, or R1 0 when it can't. */
    static void learnRecipe(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject p = profession(g, s, d.optInt("P1")), c = s.character;
        JSONObject r = row("MobileProfessionRecipeData.json", "RecipeID", d.optInt("R1"));
        JSONObject need = r == null ? null : r.getJSONObject("LearningCondition");
        boolean ok = p != null && need != null && professionOf(r) == p.getInt("id") && need.getLong("Money") != 0
                && !learned(p, d.optInt("R1"))
                && p.getInt("points") >= need.getJSONObject("Profession").getInt("Point") && c.getLong("money") >= need.getLong("Money");
        if (ok) {
            p.getJSONArray("recipes").put(d.optInt("R1"));
            c.put("money", c.getLong("money") - need.getLong("Money"));
        }
        s.send(905, obj("P1", d.optInt("P1"), "R1", ok ? d.optInt("R1") : 0));
        if (ok)
            s.send(404, obj("M1", c.getLong("money")));
    }

    /**
     * 917: extracts one of the item in slot I1 of the bag of type B1 by the world's extraction
     * table, with the profession's points it asks and room for what it gives. Souls go to the
     * character's souls (428); items to the bags (426, with the slot extracted from if it keeps
     * some).
     */
    static void extract(GameServer g, GameServer.Session s, JSONObject d) throws Exception {
        JSONObject bag = null, item = null, e = null;
        for (JSONObject b : each(s.character.getJSONArray("bags")))
            for (JSONObject i : each(b.getJSONArray("items")))
                if (b.getInt("type") == d.optInt("B1") && i.getInt("slot") == d.optInt("I1")) {
                    bag = b;
                    item = i;
                }
        for (JSONObject one : each(item == null ? null : world(g).getJSONArray("extract"))) {
            JSONObject p = profession(g, s, one.getInt("profession"));
            e = one.getInt("item") == item.getInt("item") && p != null && p.getInt("points") >= one.getInt("points") ? one : e;
        }
        boolean ok = e != null;
        for (JSONObject i : each(ok ? e.optJSONArray("items") : null))
            ok &= put(g, s, i.getInt("item"), i.getInt("count"), true) != null;
        s.send(917, obj("S1", ok));
        if (!ok)
            return;
        JSONArray slots = new JSONArray();
        for (JSONObject i : each(e.optJSONArray("items")))
            slots.put(put(g, s, i.getInt("item"), i.getInt("count"), false));
        item.put("count", item.getInt("count") - 1);
        if (item.getInt("count") == 0)
            bag.getJSONArray("items").remove(index(bag.getJSONArray("items"), item));
        else
            slots.put(new JSONObject[] {bag, item});
        JSONArray souls = s.character.getJSONArray("souls"), got = new JSONArray();
        for (JSONObject i : each(e.optJSONArray("souls"))) {
            souls.put(i.getInt("type"), souls.optInt(i.getInt("type")) + i.getInt("amount"));
            got.put(obj("T1", i.getInt("type"), "A1", i.getInt("amount")));
        }
        if (got.length() > 0)
            s.send(428, obj("S1", got));
        for (int i = 0; i < slots.length(); i++)
            pushSlots(s, (JSONObject[]) slots.get(i));
    }
}
