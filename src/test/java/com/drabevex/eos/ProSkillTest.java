/*
 * Robolectric tests for the profession-skill screens, driven through the host harness against a
 * game world held as JSON. A test may first edit that world (points, money, bag items, cooldowns),
 * then open a screen and check four things: what the screen shows, which request codes the host
 * received, the world after the request, and the client's GameState from UserDataManager, which it
 * waits for because the client catches up later. Navigation helpers build on each other:
 * professions reaches the panels, open taps a column, and recipe goes on to a recipe's make
 * screen. Lists are read by having the adapter bind every position, so rows that are off screen
 * are checked too. Item counts add up the stacks in every bag of the account's first character.
 */
package com.drabevex.eos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.common.model.ProSkill;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profession skills from the main menu: the panels, recipe lists, making, buying, learning and extracting. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out as on the screen, for onScreen
public class ProSkillTest extends AppTest {
    private GameState user() {
        // The singleton gives the client's state as it is now, so tests wrap reads of it in
        // waitFor until it matches the world.
        return UserDataManager.getInstance().getUserInfo();
    }

    /** The world's stacks of the item in the bags of the account's first character. */
    private List<JSONObject> stacks(String account, int item) throws Exception {
        // The objects collected are the world's own JSONObjects, so a put on one changes what the
        // server side sees, as aReplyThatDoesNotEchoTheRequestFails does.
        List<JSONObject> list = new ArrayList<>();
        JSONArray bags = firstCharacter(account).getJSONArray("bags");
        for (int b = 0; b < bags.length(); b++)
            for (int i = 0; i < bags.getJSONObject(b).getJSONArray("items").length(); i++)
                if (bags.getJSONObject(b).getJSONArray("items").getJSONObject(i).getInt("item") == item)
                    list.add(bags.getJSONObject(b).getJSONArray("items").getJSONObject(i));
        return list;
    }

    private int held(String account, int item) throws Exception {
        // Adds "count" over every matching stack; with no stack the sum is 0.
        int n = 0;
        for (JSONObject o : stacks(account, item))
            n += o.getInt("count");
        return n;
    }

    /** The character's profession in the stand-in's world. */
    private JSONObject profession(String name, int id) throws Exception {
        // The path is proskill → character name → professions; null comes back when no profession
        // has the id.
        JSONArray all = host.game.world.getJSONObject("proskill").getJSONObject(name).getJSONArray("professions");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getInt("id") == id)
                return all.getJSONObject(i);
        return null;
    }

    /**
     * From the start to the professions of the account's first character, until the panel column
     * with the caption is enabled and the recipe tables' progress dialog has closed.
     */
    private void professions(String account, String column) {
        toMainMenu(account);
        host.tapText(string(R.string.menu_proskill));
        // The caption's parent is the column view whose enabled state is checked; the caption also
        // becomes the failure message, so a timeout names the column it waited for.
        assertTrue(column, host.waitFor(() -> host.findText(column) != null && ((View) host.findText(column).getParent()).isEnabled()
                && host.screens().size() == 1, 20000));
    }

    /** Then taps the column. */
    private void open(String account, String column) {
        professions(account, column);
        host.tapText(column);
    }

    /** The list's rows as its adapter binds them, whether or not they are on screen. */
    private List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Passing a null convertView makes the adapter bind a fresh row for each position from its
        // current data, independent of the rows on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    private String text(View row, int id) {
        // An id of 0 means the row itself is the TextView, as in the recipe lists.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    /** The texts of the recipe list of the tab. */
    private List<String> recipes(int tab) {
        List<String> names = new ArrayList<>();
        // Each child of the flipper, at its tab index, is one tab's ListView.
        for (View row : rows((ListView) ((ViewFlipper) host.find("proskillmake_ly_flipper")).getChildAt(tab)))
            names.add(text(row, 0));
        return names;
    }

    /** Taps the row of the list that shows the text. */
    private void tapRow(ListView list, String text) {
        List<View> rows = rows(list);
        // Matching is by prefix, so "Healing Potion" finds "Healing Potion ( 6 )"; every matching
        // row is clicked with its position as the id, and no match does nothing.
        for (int i = 0; i < rows.size(); i++)
            if (text(rows.get(i), 0).startsWith(text))
                list.performItemClick(rows.get(i), i, i);
    }

    /** From the start to the recipe's make screen, once its material names have come. */
    private ListView recipe(String account, String column, int tab, String name) {
        open(account, column);
        assertTrue(host.waitFor(() -> host.find("proskillmake_ly_flipper") != null, 20000));
        tapRow((ListView) ((ViewFlipper) host.find("proskillmake_ly_flipper")).getChildAt(tab), name);
        assertTrue(host.waitFor(() -> shows("proskillmakeitem_txt_makeitemname", name), 20000));
        ListView materials = (ListView) host.find("proskillmakeitem_ly_sublist");
        // The make screen can show before the material names are bound, so the wait holds until
        // the first material row's name is non-empty.
        assertTrue(host.waitFor(() -> !text(rows(materials).get(0), R.id.r_makesubitem_itemname).isEmpty(), 20000));
        return materials;
    }

    /** Makes the amount (the amount popup's count) and waits for the result popup. */
    private String make(String amount) {
        // The amount popup's count is typed before done is tapped; the result popup can take
        // several seconds per item, hence the 30000 wait.
        host.tap("proskillmakeitem_btn_make");
        host.type("itemdividepopup_edit_itemcnt", amount);
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> host.findText(string(R.string.proskill_itemget_message)) != null, 30000));
        return text("messagdone_txt");
    }

    private int color(int res) {
        // Colours resolve through the current activity's resources, the same way the rows resolve
        // theirs.
        return host.current().getResources().getColor(res);
    }

    @Test
    public void theProfessionsShowTheirGradesPointsAndColumns() throws Exception {
        // Cooking's column is on the last panel, so once it is enabled every panel has loaded.
        professions("alice", "Learn Cooking");
        assertTrue("Brewing", onScreen(host.findText("Brewing"))); // without scrolling
        // Each row is the panel id, title, points text, then the captions of its columns, so there
        // are p.length - 3 columns.
        String[][] panels = {{"proskill_ly_pro", "Soulcraft", "90/100", "Soul crafting", "Soul extraction", "Learn Soulcraft"},
                {"proskill_ly_sub1", "Alchemy", "30/100", "Brewing", "Learn Alchemy"}, {"proskill_ly_sub2", "Cooking", "10/100", "Cooking", "Learn Cooking"}};
        for (String[] p : panels) {
            host.scroll(p[0]); // the panels outgrow the screen
            View panel = host.find(p[0]);
            assertEquals(p[1], text(panel, R.id.proskillmain_txt_title));
            assertEquals("Novice", text(panel, R.id.proskillmain_txt_grade));
            assertEquals(p[2], text(panel, R.id.progressbar_progress_value));
            assertReadsOnBar(panel.findViewById(R.id.proskillmain_progress));
            ViewGroup columns = panel.findViewById(R.id.proskillmain_ly_info);
            assertEquals(p.length - 3, columns.getChildCount());
            for (int i = 3; i < p.length; i++) {
                // The caption is the second child of each column.
                assertEquals(p[i], text(((ViewGroup) columns.getChildAt(i - 3)).getChildAt(1), 0));
                assertTrue(columns.getChildAt(i - 3).isEnabled() && onScreen(columns.getChildAt(i - 3)));
            }
        }
        // Code 902 reached the host exactly three times during loading.
        assertEquals(3, Collections.frequency(host.game.received, 902));
        assertTrue(host.game.received.containsAll(List.of(900, 420)));
    }

    @Test
    public void theRecipeListHasATabPerKindColouredByPointsAndFiltered() throws Exception {
        open("alice", "Brewing");
        assertTrue(host.waitFor(() -> host.find("proskillmake_ly_flipper") != null, 20000));
        assertEquals(string(R.string.proskill_filter1) + "Skill level met", text("proskillmake_txt_filtername"));
        assertEquals(List.of("Mana Potion", "Healing Potion ( 6 )"), recipes(0));
        assertEquals(List.of("Herb Extract ( 10 )"), recipes(1));
        ListView potions = (ListView) ((ViewFlipper) host.find("proskillmake_ly_flipper")).getChildAt(0);
        // Recipe rows are coloured by the skill points, as the test name says: Mana Potion yellow,
        // Healing Potion orange, and Herb Extract on the Reagent tab green.
        assertEquals(color(R.color.invenyellow), ((TextView) rows(potions).get(0)).getCurrentTextColor());
        assertEquals(color(R.color.orange), ((TextView) rows(potions).get(1)).getCurrentTextColor());
        assertEquals(color(R.color.listtextgreen), ((TextView) rows((ListView) ((ViewFlipper) host.find("proskillmake_ly_flipper")).getChildAt(1)).get(0)).getCurrentTextColor());
        host.tapText("Reagent");
        assertEquals(1, ((ViewFlipper) host.find("proskillmake_ly_flipper")).getDisplayedChild());

        String[][] filters = {{"All", "Mana Potion", "Healing Potion ( 6 )", "Diluted Potion ( 20 )"}, {"Have materials", "Healing Potion ( 6 )", "Diluted Potion ( 20 )"},
                {"Ready to make", "Healing Potion ( 6 )"}};
        for (int f = 0; f < 3; f++) {
            host.tapText(string(R.string.proskill_fillter));
            // The filter dialog is picked at positions 0, 1 and 3; position 2 is skipped, so the
            // third check is "Ready to make".
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, f == 2 ? 3 : f, 0);
            assertEquals(string(R.string.proskill_filter1) + filters[f][0], text("proskillmake_txt_filtername"));
            // List.of over the array, then subList(1, ...), drops the filter label and leaves the
            // expected recipe names.
            assertEquals(List.of(filters[f]).subList(1, filters[f].length), recipes(0));
            if (f == 0)
                assertEquals(color(R.color.listtextgrey), ((TextView) rows(potions).get(2)).getCurrentTextColor());
        }
    }

    @Test
    public void makingTakesTwoSecondsAnItemAndTheItemsReachABag() throws Exception {
        // Counts are taken before anything happens, so later checks are relative to whatever the
        // world held.
        int potions = held("alice", 4001), herbs = held("alice", 5005);
        ListView materials = recipe("alice", "Brewing", 0, "Healing Potion");
        assertTrue(host.game.received.contains(424));
        assertEquals("Herb", text(rows(materials).get(0), R.id.r_makesubitem_itemname));
        // The material count reads held/needed; Healing Potion needs 3 Herb.
        assertEquals(herbs + "/3", text(rows(materials).get(0), R.id.r_makesubitem_itemmakecnt));
        long start = System.currentTimeMillis();
        assertEquals(string(R.string.proskill_itemget_message) + "(Healing Potion)x2\n", make("2"));
        // Two items at two seconds each take at least 4000 ms.
        assertTrue(System.currentTimeMillis() - start >= 4000);
        // One 906 request goes out per item made, so two items send two.
        assertEquals(2, Collections.frequency(host.game.received, 906));
        // Alchemy starts at 30 points, and after two potions the toast reports Alchemy(32) and the
        // world holds 32.
        String points = string(R.string.proskill_skillpointup_message, 1) + "Alchemy(32)";
        assertTrue(points, host.waitFor(() -> points.equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(32, profession("Aria", 4).getInt("points"));
        // 2 potions × 3 Herb = 6 Herb used up.
        assertEquals(herbs - 6, held("alice", 5005));
        assertEquals(potions + 2, held("alice", 4001));
        assertTrue(host.waitFor(() -> user().primaryPool.countByLevel(4001) == potions + 2 && user().primaryPool.countByLevel(5005) == herbs - 6, 20000));
        host.tap("nvpopup_btn_done");
        // After the popup closes, the material row is bound again with the new count.
        assertEquals(herbs - 6 + "/3", text(rows(materials).get(0), R.id.r_makesubitem_itemmakecnt));
        assertEquals("32/100", text("progressbar_progress_value"));
        assertReadsOnBar((View) host.find("progressbar_progress_value").getParent());
        host.tap("proskillmakeitem_img_makeitem"); // the made item's tooltip, with its type
        assertEquals(string(R.string.itemtype_consumption), text("tooltip_txt_itemtype1"));
    }

    @Test
    public void aMissingMaterialIsBoughtFromItsTooltip() throws Exception {
        ListView materials = recipe("alice", "Brewing", 0, "Mana Potion");
        // The second material is held 0 times of the 1 needed, so make is disabled.
        assertEquals("0/1", text(rows(materials).get(1), R.id.r_makesubitem_itemmakecnt));
        assertFalse(host.find("proskillmakeitem_btn_make").isEnabled());
        rows(materials).get(1).performClick();
        assertEquals("Blue Flower", text("tooltip_txt_itemname"));
        assertEquals(string(R.string.itemtype_normal), text("tooltip_txt_itemtype1"));
        assertEquals(string(R.string.proskill_itembuy), text("proskillmakeitem_btn_tooltiponeaction"));
        host.tap("proskillmakeitem_btn_tooltiponeaction");
        host.type("itembuyshop_edit_itemcnt", "3");
        // Three Blue Flowers cost 750, which is 250 each.
        assertEquals("750", text("tembuyshop_txt_silver"));
        host.tap("nvpopup_btn_done");
        toast(R.string.proskill_buyclear);
        assertEquals(1520350 - 750, firstCharacter("alice").getLong("money"));
        assertEquals(3, held("alice", 8403));
        assertTrue(host.waitFor(() -> user().money == 1520350 - 750 && user().primaryPool.countByLevel(8403) == 3, 20000));
        // Holding 3 of the 1 needed enables make.
        assertEquals("3/1", text(rows(materials).get(1), R.id.r_makesubitem_itemmakecnt));
        assertTrue(host.find("proskillmakeitem_btn_make").isEnabled());
    }

    @Test
    public void theNextGradeAndARecipeAreLearnedForTheirPrice() throws Exception {
        open("alice", "Learn Soulcraft");
        ListView list = (ListView) host.find("proskillother_ly_listview");
        View grade = ((ViewGroup) rows(list).get(0)).getChildAt(0);
        assertEquals("Adept Soulcrafter", text(grade, R.id.r_proskilllearn_itemname));
        assertEquals("Needs(20), Soulcraft(80)", text(grade, R.id.r_proskilllearn_learnitemterm));
        grade.performClick();
        // The price shows as 5 gold, and the money then drops by 5000, so one gold is 1000 in the
        // money field.
        assertEquals("5", text("moneytypepopup_txt_gold"));
        host.tap("nvpopup_btn_done");
        toast(R.string.proskill_learnget_message, "Adept Soulcrafter");
        assertEquals("Adept", text("proskillmain_txt_grade"));
        assertEquals(2, profession("Aria", 2).getInt("grade"));
        assertTrue(host.waitFor(() -> user().money == 1520350 - 5000, 20000));
        // Once Adept is learned, the grade row moves on to the next grade.
        assertEquals("Master Soulcrafter", text(((ViewGroup) rows(list).get(0)).getChildAt(0), R.id.r_proskilllearn_itemname));

        View recipe = rows(list).get(1);
        assertEquals("Pet Lamp", text(recipe, R.id.r_proskilllearn_itemname));
        assertEquals(string(R.string.proskill_need1) + "Soulcraft(50)", text(recipe, R.id.r_proskilllearn_learnitemterm));
        list.performItemClick(recipe, 1, 0);
        host.tap("nvpopup_btn_done");
        toast(R.string.proskill_subskilllearnget_message, "Pet Lamp");
        // The learned recipe is added to the profession's recipe list in the world.
        assertEquals("[40001,40002,40003]", profession("Aria", 2).getString("recipes"));
        // The learned recipe leaves the list, so one row remains.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(host.waitFor(() -> user().money == 1520350 - 7000, 20000));
    }

    @Test
    public void extractingAnItemGivesItsSouls() throws Exception {
        open("alice", "Soul extraction");
        assertTrue(host.waitFor(() -> host.find("proskillother_ly_listview") != null
                && ((ListView) host.find("proskillother_ly_listview")).getAdapter() != null, 20000));
        ListView list = (ListView) host.find("proskillother_ly_listview");
        View row = rows(list).get(0);
        assertEquals("Oak Staff", text(row, R.id.r_extractitem_txt_itemname));
        assertEquals(string(R.string.proskill_extractionneedpoint_message) + " Soulcraft(10)", text(row, R.id.r_extractitem_txt_iteminfo));
        list.performItemClick(row, 0, 0);
        host.tap("proskillother_btn_extract");
        assertTrue(host.waitFor(() -> shows("nvpopup_txt_title", string(R.string.proskill_itemextraction_result)), 20000));
        assertEquals("Used up: (Oak Staff)x1\nYou got: (Hope)x15",
                text("messagdone_txt").trim());
        // Extraction adds the 15 souls to the rank: 120 + 15 = 135, both in the client and in the
        // world's first soul entry.
        assertEquals(135, ((ProSkill) user().byId.get(0)).rank);
        assertEquals(135, firstCharacter("alice").getJSONArray("souls").getInt(0));
        assertTrue(host.waitFor(() -> user().primaryPool.countByLevel(1003) == 0, 20000));
        assertEquals(0, held("alice", 1003));
        host.back(); // the result; the used-up order is gone from the list, not left to be tapped
        // The list has to empty itself; the wait fails if the used-up row is still there.
        assertTrue(host.waitFor(() -> list.getCount() == 0 && host.findText("Oak Staff") == null, 20000));
    }

    /** The extraction list of the screen opened by the column, once its orders have come. */
    private ListView orders(String account, String column) {
        open(account, column);
        assertTrue(host.waitFor(() -> host.find("proskillother_ly_listview") != null
                && ((ListView) host.find("proskillother_ly_listview")).getAdapter() != null, 20000));
        // The adapter is set only after the orders arrive, so the wait checks it is non-null and
        // not just that the view exists.
        return (ListView) host.find("proskillother_ly_listview");
    }

    @Test
    public void theMaterialsHeldLimitTheAmountAndZeroIsRefused() throws Exception {
        recipe("alice", "Brewing", 0, "Healing Potion");
        host.tap("proskillmakeitem_btn_make");
        host.type("itemdividepopup_edit_itemcnt", "9");
        // With 18 Herb held at 3 each, at most 6 can be made, so 9 is cut down to 6; a number far
        // beyond int range is also cut to 6.
        assertEquals("6", text("itemdividepopup_edit_itemcnt"));
        host.type("itemdividepopup_edit_itemcnt", "90000000000");
        assertEquals("6", text("itemdividepopup_edit_itemcnt"));
        host.type("itemdividepopup_edit_itemcnt", "0");
        host.tap("nvpopup_btn_done");
        // An amount of 0 is refused with a toast, the field resets to 1, and after cancel no 906
        // has been sent.
        toast(R.string.inventoryinfo_amounterror);
        assertEquals("1", text("itemdividepopup_edit_itemcnt"));
        host.tap("nvpopup_btn_cancel");
        assertFalse(host.game.received.contains(906));
    }

    @Test
    public void learningChecksTheLevelPointsAndMoneyBeforeSending() throws Exception {
        // The world is changed before the screen opens, so the learn list loads these values.
        profession("Aria", 2).put("points", 60);
        firstCharacter("alice").put("money", 1500);
        open("alice", "Learn Soulcraft");
        ListView list = (ListView) host.find("proskillother_ly_listview");
        ViewGroup grades = (ViewGroup) rows(list).get(0);
        grades.getChildAt(0).performClick(); // 60 of the 80 points
        toast(R.string.proskill_learnlistlack_message);
        ShadowToast.reset();
        grades.getChildAt(1).performClick(); // level 27 of 40
        toast(R.string.proskill_learnlistlack_message);
        list.performItemClick(rows(list).get(1), 1, 0); // 1 gold 500 of 2 gold
        toast(R.string.saleregist_moneyshortage_message);
        // Every check fails on the client, so neither 908 nor 904 is sent.
        assertFalse(host.game.received.contains(908) || host.game.received.contains(904));
    }

    @Test
    public void buyingChecksTheMoneyAndShowsARefusal() throws Exception {
        firstCharacter("alice").put("money", 1000);
        ListView materials = recipe("alice", "Brewing", 0, "Mana Potion");
        rows(materials).get(1).performClick();
        host.tap("proskillmakeitem_btn_tooltiponeaction");
        host.type("itembuyshop_edit_itemcnt", "50000000000");
        assertEquals("50", text("itembuyshop_edit_itemcnt")); // the most a stack holds
        host.type("itembuyshop_edit_itemcnt", "5");
        host.tap("nvpopup_btn_done");
        // At 250 each, 5 flowers cost 1250, more than the 1000 held, so the client refuses without
        // sending 422.
        toast(R.string.saleregist_moneyshortage_message);
        assertFalse(host.game.received.contains(422));
        // Two flowers cost 500, which the client's 1000 covers, but the world's money is set to 0
        // first, so the host refuses the purchase.
        host.type("itembuyshop_edit_itemcnt", "2");
        firstCharacter("alice").put("money", 0); // spent on the PC
        host.tap("nvpopup_btn_done");
        toast(R.string.proskill_storebuyfaile);
        assertEquals(0, held("alice", 8403));
    }

    @Test
    public void aFullBagStopsTheMakingWithWhatWasMade() throws Exception {
        JSONArray bags = firstCharacter("alice").getJSONArray("bags");
        // left stays false until the first free slot is seen; that slot is skipped, and each later
        // free slot in any bag is filled.
        boolean left = false; // every empty slot but one gets some Iron Ore
        for (int b = 0; b < bags.length(); b++) {
            JSONArray items = bags.getJSONObject(b).getJSONArray("items");
            for (int slot = 0; slot < bags.getJSONObject(b).getInt("size"); slot++) {
                boolean used = false;
                for (int i = 0; i < items.length(); i++)
                    used |= items.getJSONObject(i).getInt("slot") == slot;
                if (!used && left)
                    items.put(new JSONObject().put("slot", slot).put("item", 5001).put("count", 1));
                left |= !used;
            }
        }
        recipe("alice", "Brewing", 1, "Herb Extract");
        // Three are asked for, but after one Herb Extract the bag is full, so the result lists x1.
        assertEquals(string(R.string.proskill_itemget_message) + "(Herb Extract)x1\n", make("3"));
        assertTrue(ShadowToast.showedToast(string(R.string.inventoryinfo_allbagfull)));
        // Only one 906 is sent, because making stops at the full bag.
        assertEquals(1, Collections.frequency(host.game.received, 906));
        assertEquals(1, held("alice", 8404));
        host.tap("nvpopup_btn_done");
        ((ViewGroup) host.find("proskillmakeitem_ly_uplist")).getChildAt(0).performClick(); // a recipe that uses it
        // The tooltip on an item from the "uplist" offers make, and that leads to Elixir's make
        // screen.
        assertEquals(string(R.string.proskill_itemmake), text("proskillmakeitem_btn_tooltiponeaction"));
        host.tap("proskillmakeitem_btn_tooltiponeaction");
        assertTrue(host.waitFor(() -> shows("proskillmakeitem_txt_makeitemname", "Elixir"), 20000));
        assertTrue(host.find("proskillmakeitem_txt_unKonwn").isShown());
    }

    @Test
    public void aReplyThatDoesNotEchoTheRequestFails() throws Exception {
        recipe("alice", "Brewing", 0, "Healing Potion");
        // With 3 Herb the world covers one Healing Potion, so the second request fails and the
        // result lists x1 even though two 906 requests were sent.
        stacks("alice", 5005).get(0).put("count", 3); // used on the PC
        assertEquals(string(R.string.proskill_itemget_message) + "(Healing Potion)x1\n", make("2"));
        assertEquals(2, Collections.frequency(host.game.received, 906));
        host.tap("nvpopup_btn_done");
        // Two backs lead to the professions panel.
        host.back();
        host.back();
        host.tapText("Learn Soulcraft");
        // With no money in the world, the host refuses both learns: the grade with one message,
        // the recipe with another.
        firstCharacter("alice").put("money", 0);
        ListView list = (ListView) host.find("proskillother_ly_listview");
        ((ViewGroup) rows(list).get(0)).getChildAt(0).performClick();
        host.tap("nvpopup_btn_done");
        toast(R.string.proskill_gradelearfaile2);
        list.performItemClick(rows(list).get(1), 1, 0);
        host.tap("nvpopup_btn_done");
        toast(R.string.proskill_failmessage);
        // After the refusals the world and the list are unchanged: grade 1, two recipes, two rows.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, profession("Aria", 2).getInt("grade"));
        assertEquals("[40001,40002]", profession("Aria", 2).getString("recipes"));
    }

    @Test
    public void anExtractionCanBeCancelledAndFailsWhenTheItemIsGone() throws Exception {
        ListView list = orders("alice", "Soul extraction");
        list.performItemClick(rows(list).get(0), 0, 0);
        host.tap("proskillother_btn_extract");
        host.tap("nvpopup_btn_cancel");
        toast(R.string.proskill_itemextraction_cancel);
        assertFalse(host.game.received.contains(916));
        // The stack of 1003 now holds 1001, so when the extraction is asked for the host no longer
        // finds the item; the rank stays at 120.
        stacks("alice", 1003).get(0).put("item", 1001); // the staff, swapped on the PC
        list.performItemClick(rows(list).get(0), 0, 0);
        host.tap("proskillother_btn_extract");
        toast(R.string.proskill_itemextraction_fail);
        assertEquals(120, ((ProSkill) user().byId.get(0)).rank);
    }

    @Test
    public void gemcraftKeepsACooldownAndExtractsGemsIntoTheBag() throws Exception {
        // The cooldown for key "1" ends 5430000 ms from now, which is 90.5 minutes and shows as 1
        // hour 30 minutes.
        host.game.world.getJSONObject("proskill").getJSONObject("Cora").getJSONObject("cooling").put("1", System.currentTimeMillis() + 5430000);
        // bob gets one 7002 in slot 2 and two 8401 in slot 3 of his first bag.
        firstCharacter("bob").getJSONArray("bags").getJSONObject(0).getJSONArray("items").put(new JSONObject("{\"slot\":2,\"item\":7002,\"count\":1}"))
                .put(new JSONObject("{\"slot\":3,\"item\":8401,\"count\":2}"));
        recipe("bob", "Gem cutting", 0, "Star Sapphire");
        assertEquals(string(R.string.proskill_timecheck) + " 1" + string(R.string.systemui_time) + " 30" + string(R.string.systemui_minute),
                text("proskillmakeitem_txt_waittime"));
        // During the cooldown neither make nor make-all is enabled.
        assertFalse(host.find("proskillmakeitem_btn_make").isEnabled() || host.find("proskillmakeitem_btn_allmake").isEnabled());
        host.back();
        host.back();
        assertTrue(host.waitFor(() -> host.findText(string(R.string.proskill_resourcespc_message)) != null && host.findText("Ore sense") != null, 20000));
        assertTrue("Detection", onScreen(host.findText("Ore sense")));
        // The second sub-profession panel shows the message for a sub-skill that has not been
        // learned.
        assertEquals(string(R.string.proskill_subskilllearnfail_message), text(host.find("proskill_ly_sub2"), R.id.proskillmain_txt_infoempty));

        host.tapText("Gem extraction");
        assertTrue(host.waitFor(() -> ((ListView) host.find("proskillother_ly_listview")).getAdapter() != null, 20000));
        ListView list = (ListView) host.find("proskillother_ly_listview");
        assertEquals(color(R.color.red), ((TextView) rows(list).get(1).findViewById(R.id.r_extractitem_txt_iteminfo)).getCurrentTextColor());
        list.performItemClick(rows(list).get(1), 1, 0); // Healing Potion, for 200 of the 150 points
        assertFalse(host.find("proskillother_btn_extract").isEnabled());
        list.performItemClick(rows(list).get(0), 0, 0);
        host.tap("proskillother_btn_extract");
        assertTrue(host.waitFor(() -> shows("nvpopup_txt_title", string(R.string.proskill_itemextraction_result)), 20000));
        // The Long Bow is used up for two Rough Rubies, so bob's 8401 goes from 2 to 4 and his
        // 1002 goes to 0.
        assertEquals(string(R.string.proskill_itemdelete_message) + "(Long Bow)x1\n" + string(R.string.proskill_itemget_message) + "(Rough Ruby)x2",
                text("messagdone_txt").trim());
        assertTrue(host.waitFor(() -> user().primaryPool.countByLevel(8401) == 4 && user().primaryPool.countByLevel(1002) == 0, 20000));
        assertEquals(4, held("bob", 8401));
        assertEquals(0, held("bob", 1002));
    }
}
