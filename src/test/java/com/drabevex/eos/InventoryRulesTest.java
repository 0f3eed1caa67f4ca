/*
 * Checks the inventory rules at two levels: directly on ItemInventory pools built in memory, and
 * through the running inventory screen against the world data the host's game answers from. The
 * pool tests build Bag pages with page, hand them to a pool by writing its private items field
 * through reflection, then call ItemInventory's counting, adding, splitting and removal methods.
 * The screen tests edit the character's world JSON with putInWorld, fillWorld and removeFromWorld
 * before or while the inventory is open. They then drag or tap, and compare toasts, shown cells,
 * world cells and whether a request code reached the game.
 */
package com.drabevex.eos;

import android.util.SparseArray;

import com.drabevex.eos.common.BagListener;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.ItemInventory;
import com.drabevex.eos.common.model.Bag;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the inventory jobs rest on: ItemInventory's free cells, adding with merging, splitting
 * and taking away; what each move outcome does to the cells; the full-bag, unmovable-item and
 * amount checks that send nothing; and the failure replies.
 */
public class InventoryRulesTest extends InventoryAppTest {
    // ---- ItemInventory ------------------------------------------------------------------------

    private static Item item(int code, int count, int most) {
        // Sets the three fields the merging tests lean on: level is the item code that worldCell
        // and shownCell print, count is the stack size, and rankValue is the cap a stack is topped
        // up to (a 4002 x18 stack with rankValue 20 takes only 2 more below).
        Item i = new Item();
        i.level = code;
        i.count = count;
        i.rankValue = most;
        return i;
    }

    /** A page (bag) of that many cells keyed key, with the items at their cells (null empty). */
    private static Bag page(int key, int cells, Item... items) {
        // slot is the page's key in the pool, level is set to key + 1 and rank to the cell count,
        // so page(1, 4) is a four-cell page keyed 1 with level 2.
        Bag r = new Bag();
        r.slot = key;
        r.level = key + 1;
        r.rank = cells;
        // The list always has exactly cells entries: missing items are padded with null and items
        // past cells are dropped, so page(0, 3, a) gives [a, null, null].
        ArrayList list = new ArrayList();
        for (int i = 0; i < cells; i++) {
            Item at = i < items.length ? items[i] : null;
            // Each placed item's slot is overwritten with its index, so an item's slot always
            // matches the cell it sits in.
            if (at != null)
                at.slot = i;
            list.add(at);
        }
        r.setItems(list);
        return r;
    }

    /** A bag pool holding the pages, as a load leaves it. */
    private static ItemInventory pool(Bag... pages) throws Exception {
        ItemInventory pool = new ItemInventory(0);
        // Pages are keyed by their slot; two pages with the same key leave only the later one.
        SparseArray items = new SparseArray();
        for (Bag r : pages)
            items.put(r.slot, r);
        // getDeclaredField throws NoSuchFieldException if ItemInventory has no field named items,
        // which fails every pool test at setup.
        java.lang.reflect.Field f = ItemInventory.class.getDeclaredField("items");
        f.setAccessible(true);
        f.set(pool, items);
        return pool;
    }

    private static Item at(ItemInventory pool, int key, int cell) {
        return pool.getItem(key, cell);
    }

    @Test
    public void freeCellsAreTheCellsLessTheFilledOnesAndTheFirstBagWithOneTakesTheNext() throws Exception {
        // Page 0 has all 3 cells filled and page 1 only cell 1 of 4, so 3 cells are free; page 1
        // is the first page with a free cell, and its first free index is 0.
        ItemInventory pool = pool(page(0, 3, item(1, 1, 1), item(2, 1, 1), item(3, 1, 1)), page(1, 4, null, item(4, 1, 1)));
        assertEquals(3, pool.countEmptySlots());
        assertSame(pool.getItems().get(1), pool.findFreeSlot());
        assertEquals(1, pool.findFreeSlotKey());
        assertEquals(0, pool.findFreeIndex());

        // With no free cell anywhere, findFreeSlot answers null and both key and index lookups
        // answer -1.
        ItemInventory full = pool(page(0, 2, item(1, 1, 1), item(2, 1, 1)));
        assertEquals(0, full.countEmptySlots());
        assertNull(full.findFreeSlot());
        assertEquals(-1, full.findFreeSlotKey());
        assertEquals(-1, full.findFreeIndex());
    }

    @Test
    public void addingFirstTopsUpStacksOfTheSameItemThenTakesTheFirstEmptyCell() throws Exception {
        // Both stacks cap at 20, so stack has room for 15 more and nearlyFull for 2.
        Item stack = item(4001, 5, 20), nearlyFull = item(4002, 18, 20);
        ItemInventory pool = pool(page(0, 3, stack, nearlyFull), page(1, 2));

        // A dry run changes nothing.
        Item potions = item(4001, 3, 20);
        assertTrue(pool.addItem(potions));
        assertEquals(5, stack.count);
        assertEquals(3, pool.countEmptySlots());

        // insertItem applies what addItem only checked: 5 + 3 = 8 fits in the first 4001 stack, so
        // no cell is taken and 3 stay free (page 0 cell 2 and both cells of page 1).
        assertTrue(pool.insertItem(potions));
        assertEquals(8, stack.count);
        assertEquals(3, pool.countEmptySlots());

        // 5 of item 4002 tops nearlyFull up from 18 to 20, and the 3 left over go into the first
        // empty cell, page 0 cell 2, as the same Item object with its count and slot rewritten.
        Item more = item(4002, 5, 20);
        assertTrue(pool.insertItem(more));
        assertEquals(20, nearlyFull.count);
        assertSame(more, at(pool, 0, 2));
        assertEquals(3, more.count);
        assertEquals(2, more.slot);

        // An item that does not stack takes the first empty cell, page 1 cell 0, and its slot 7 is
        // replaced with 0, leaving page 1 cell 1 as the only free cell.
        Item sword = item(1001, 1, 1);
        sword.slot = 7;
        assertTrue(pool.insertItem(sword));
        assertSame(sword, at(pool, 1, 0));
        assertEquals(0, sword.slot);
        assertEquals(1, pool.countEmptySlots());
    }

    @Test
    public void aFullPoolTakesOnlyWhatItsStacksHoldRoomFor() throws Exception {
        // Page 0 is full, so only the 5 units of room left in stack count: 5 more fit, 6 do not,
        // and a different item has nowhere to go; none of the addItem calls changes stack.
        Item stack = item(4001, 15, 20);
        ItemInventory pool = pool(page(0, 2, stack, item(1001, 1, 1)));
        assertTrue(pool.addItem(item(4001, 5, 20)));
        assertFalse(pool.addItem(item(4001, 6, 20)));
        assertFalse(pool.addItem(item(1002, 1, 1)));
        assertEquals(15, stack.count);
        // insertItem refuses the new item just as addItem did, and then 5 potions fill stack to
        // exactly 20.
        assertFalse(pool.insertItem(item(1002, 1, 1)));
        assertTrue(pool.insertItem(item(4001, 5, 20)));
        assertEquals(20, stack.count);
    }

    @Test
    public void splittingPutsACopyWithThePartIntoTheEmptyCellAndTellsTheListener() throws Exception {
        // The split is done by hand: a copy takes 5 of the 17 and the original keeps 12 before
        // replaceItem places the copy at page 0 cell 1.
        Item stack = item(4001, 17, 20);
        ItemInventory pool = pool(page(0, 3, stack));
        List<String> told = new ArrayList<>();
        // Only the two item callbacks record anything; the expected list fixes their order as the
        // cell change first, then the added count of 5.
        pool.setListener(new BagListener() {
            public void onBagsLoaded(SparseArray bags) {}
            public void onBagsReplaced(SparseArray bags) {}
            public void onBagRemoved(int filled, int capacity) {}
            public void onBagMoved(int filled, int capacity) {}
            public void onBagItemChanged(int page, int slot, Item item) { told.add("changed " + page + ":" + slot); }
            public void onBagItemAdded(int page, int slot, Item item, int delta) { told.add("added " + delta); }
        });
        Item part = stack.copy();
        part.count = 5;
        stack.count -= 5;
        pool.replaceItem(0, 1, part, false);
        assertSame(part, at(pool, 0, 1));
        assertEquals(12, stack.count);
        assertEquals(1, pool.countEmptySlots());
        assertEquals(java.util.Arrays.asList("changed 0:1", "added 5"), told);
    }

    @Test
    public void takingAwayEmptiesCellsAndRecountsThem() throws Exception {
        // decrementItem is called with 1 as its first argument, yet the lamps sit on the page
        // keyed 0, to which page gives level 1.
        Item lamps = item(6001, 2, 10);
        ItemInventory pool = pool(page(0, 3, lamps, item(5001, 3, 50), item(5001, 5, 50)));
        pool.decrementItem(1, 0, 1);
        assertEquals(1, lamps.count);
        // A second decrement takes the count from 1 to 0 and the cell becomes null, so free cells
        // rise from 0 to 1.
        pool.decrementItem(1, 0, 1);
        assertNull(at(pool, 0, 0));
        assertEquals(1, pool.countEmptySlots());

        // removeAmount(5001, 4) takes all 3 from cell 1, emptying it, and 1 from cell 2 (5 to 4);
        // countByLevel then sums the 4 left of item 5001.
        pool.removeAmount(5001, 4);
        assertNull(at(pool, 0, 1));
        assertEquals(4, at(pool, 0, 2).count);
        assertEquals(2, pool.countEmptySlots());
        assertEquals(4, pool.countByLevel(5001));
    }

    // ---- Moves --------------------------------------------------------------------------------

    private void putInWorld(String id, int inventory, int type, int slot, int item, int count) throws Exception {
        // Appends without looking at the slot, so putting into a filled slot leaves two entries,
        // of which worldCell reports the first.
        worldBag(id, inventory, type).getJSONArray("items").put(new JSONObject().put("slot", slot).put("item", item).put("count", count));
    }

    /** Fills every empty cell of the world's bag with Iron Ore. */
    private void fillWorld(String id, int inventory, int type) throws Exception {
        // Uses the bag's size field as the cell count; since it edits only the world JSON, an
        // inventory already loaded keeps its old cells until the app loads them again.
        JSONObject bag = worldBag(id, inventory, type);
        for (int slot = 0; slot < bag.getInt("size"); slot++)
            if (worldCell(id, inventory, type, slot).isEmpty())
                putInWorld(id, inventory, type, slot, 5001, 1);
    }

    private void removeFromWorld(String id, int inventory, int type, int slot) throws Exception {
        // Changes only the world the server answers from, not the app's copy, so the screen still
        // shows the item until a reply says otherwise.
        JSONArray items = worldBag(id, inventory, type).getJSONArray("items");
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).getInt("slot") == slot)
                items.remove(i);
    }

    /**
     * Pauses 300 ms, then checks whether the game recorded the request code; with expected false
     * it shows only that none arrived within that pause.
     */
    private void sent(int code, boolean expected) {
        host.settle(300);
        assertEquals(code + " sent", expected, host.game.received.contains(code));
    }

    @Test
    public void aMoveMergesWhollyOrInPartSwapsOrFailsAsTheServerSays() throws Exception {
        // Adds Healing Potion x1 in cell 3 of tab 0 before loading, beside the x5 in cell 0 and
        // the x17 in cell 2.
        putInWorld("alice", 0, 0, 3, 4001, 1);
        openInventory("alice");
        drag(3, cell(0)); // 1 + 5 fit into one stack: R1 1
        assertEquals("4001 x6", shownCell(0));
        assertEquals("", shownCell(3));
        assertEquals("4001 x6", worldCell("alice", 0, 0, 0));
        assertEquals("6/24", bagTab(0).getCnt());

        drag(0, cell(2)); // 6 + 17 > 20: the stack fills up, 3 stay
        assertEquals("4001 x3", shownCell(0));
        assertEquals("4001 x20", shownCell(2));
        assertEquals("4001 x3", worldCell("alice", 0, 0, 0));
        assertEquals("4001 x20", worldCell("alice", 0, 0, 2));

        drag(1, cell(0)); // another item: R1 2 swaps
        assertEquals("4002 x3", shownCell(0));
        assertEquals("4001 x3", shownCell(1));
        assertEquals("4002 x3", worldCell("alice", 0, 0, 0));
        assertEquals("4001 x3", worldCell("alice", 0, 0, 1));

        removeFromWorld("alice", 0, 0, 4); // gone from the world meanwhile: R1 3
        // The app still shows the item in cell 4, so the drag goes out; the failure reply brings
        // the movefail toast and leaves both cells as they were.
        drag(4, cell(3));
        toast(R.string.inventoryinfo_movefail);
        assertEquals("1003 x1", shownCell(4));
        assertEquals("", shownCell(3));
    }

    @Test
    public void aFullBagTabAFullStorageAndAnUnstorableItemShowTheirToastsAndSendNothing() throws Exception {
        // Tab 1 and the storage bag are filled in the world before loading, so the app sees both
        // full from the start.
        fillWorld("alice", 0, 1);
        fillWorld("alice", 1, 0);
        openInventory("alice");
        drag(0, bagTab(1));
        toast(R.string.inventoryinfo_bagfull);
        // The toast is reset so the next toast check sees only the one the storage drop raises.
        ShadowToast.reset();
        drag(0, host.find("inventory_rad_warehouse"));
        toast(R.string.inventoryinfo_allwarehousefull);
        // Neither refused drop sent code 405, and cell 0 still shows its 5 potions.
        sent(405, false);
        assertEquals("4001 x5", shownCell(0));
    }

    @Test
    public void anItemThatCannotBeStoredStaysAndAFullBagTakesNothingFromTheStorage() throws Exception {
        // Only tab 1 is filled, so the storage still has free cells and the Sapphire's refusal
        // comes from the item, not from room.
        fillWorld("alice", 0, 1);
        openInventory("alice");
        drag(6, host.find("inventory_rad_warehouse")); // the Sapphire
        toast(R.string.inventoryinfo_movenotitem_message);
        sent(405, false);
        // Tab 0 is filled after the inventory has loaded; the clear and reopen below make the app
        // load the bags again.
        fillWorld("alice", 0, 0);
        // The app's bags are full once it has loaded them again.
        com.drabevex.eos.common.UserDataManager.getInstance().getUserInfo().primaryPool.clearItems();
        host.back();
        host.tapText(string(R.string.menu_inventory));
        assertTrue(host.waitFor(() -> fragment() != null && "24/24".equals(bagTab(0).getCnt()), 20000));
        // From the storage, Leather Armor in cell 2 is dropped on the bag radio; with both bags
        // full it stays and no 405 goes out.
        host.tap("inventory_rad_warehouse");
        ShadowToast.reset();
        drag(2, host.find("inventory_rad_bag"));
        toast(R.string.inventoryinfo_allbagfull);
        assertEquals("2001 x1", shownCell(2));
        sent(405, false);
    }

    // ---- Amounts and failures -----------------------------------------------------------------

    @Test
    public void aSplitOfNothingShowsTheAmountErrorAndKeepsThePopupAndTooMuchIsCappedBelowTheStack() {
        // Cell 2 holds 17 potions; the amount field caps at 16, one below the stack, so at least
        // one always stays behind.
        openInventory("alice");
        tapCell(2);
        host.tap("inventory_btn_itemdivide");
        // An empty amount shows amounterror, keeps the popup open and resets the field to 1.
        host.type("itemdividepopup_edit_itemcnt", "");
        host.tap("nvpopup_btn_done");
        toast(R.string.inventoryinfo_amounterror);
        assertEquals("1", text("itemdividepopup_edit_itemcnt"));
        host.type("itemdividepopup_edit_itemcnt", "40");
        assertEquals("16", text("itemdividepopup_edit_itemcnt"));
        // An entry beyond int range still reads 16, the plus button cannot pass it, and no split
        // request 409 is sent.
        host.type("itemdividepopup_edit_itemcnt", "40000000000");
        assertEquals("16", text("itemdividepopup_edit_itemcnt"));
        host.tap("itemdividepopup_btn_pluse");
        assertEquals("16", text("itemdividepopup_edit_itemcnt"));
        sent(409, false);
    }

    @Test
    public void noEmptyCellMeansNoSplitAndNoLamp() throws Exception {
        // Both bag tabs are filled in the world before loading, so no cell is empty.
        fillWorld("alice", 0, 0);
        fillWorld("alice", 0, 1);
        openInventory("alice");
        // The split is refused before any popup with bagfull, so the amount field never appears.
        tapCell(2);
        host.tap("inventory_btn_itemdivide");
        toast(R.string.inventoryinfo_bagfull);
        assertNull(host.find("itemdividepopup_edit_itemcnt"));
        // The lamp popup still counts the 2 lamps of cell 5, but with no empty cell its open
        // button is disabled.
        tapCell(5);
        host.tap("inventory_lay_iteminfobtn");
        host.tap("inventory_btn_lampuse");
        assertEquals("2", text("lampusepopup_txt_lampcnt"));
        assertFalse(host.find("lampusepopup_btn_open").isEnabled());
    }

    @Test
    public void theLastLampDisablesTheOpenButtonAndAPetLampOpensAsOne() throws Exception {
        // Tab 1 cell 1 holds the only Pet Lamp; opening it leaves 0 lamps, empties that world cell
        // and puts 5003 x1 into tab 0 cell 3, the first empty cell there.
        openInventory("alice");
        showBag(1);
        tapCell(1);
        host.tap("inventory_lay_iteminfobtn");
        host.tap("inventory_btn_lampuse");
        assertEquals("1", text("lampusepopup_txt_lampcnt"));
        host.tap("lampusepopup_btn_open");
        assertTrue(host.waitFor(() -> shows("lampusepopup_txt_itemname", "Rough Leather"), 20000));
        assertEquals("0", text("lampusepopup_txt_lampcnt"));
        assertFalse(host.find("lampusepopup_btn_open").isEnabled());
        assertEquals("", worldCell("alice", 0, 1, 1));
        assertEquals("5003 x1", worldCell("alice", 0, 0, 3));
    }

    @Test
    public void noMoneyToMoveSendsNothingAndAnEmptySideIsDisabled() throws Exception {
        openInventory("alice");
        host.tap("inventory_rad_warehouse");
        host.tapText(string(R.string.systemui_change));
        // Confirming a deposit without typing any amount sends no code 415.
        host.tap("storagemoneypopup_btn_deposit");
        host.tap("nvpopup_btn_done");
        sent(415, false);

        host.tapText(string(R.string.systemui_change));
        host.tap("storagemoneypopup_btn_withdraw");
        host.type("warehousemoey_edit_gold", "80");
        assertEquals("50", text("warehousemoey_edit_gold")); // no more than the storage holds
        // Withdrawing all 50 gold leaves storageMoney at 0, after which the withdraw side is
        // disabled and deposit stays enabled.
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> com.drabevex.eos.common.UserDataManager.getInstance().getUserInfo().storageMoney == 0, 20000));
        host.tapText(string(R.string.systemui_change));
        assertFalse(host.find("storagemoneypopup_btn_withdraw").isEnabled());
        assertTrue(host.find("storagemoneypopup_btn_deposit").isEnabled());
    }

    @Test
    public void aDepositCappedAtTheMoneyCarriedReadsItsGroupedGoldInALocaleThatGroupsWithDots() throws Exception {
        // The default locale is set to Germany, which groups digits with a dot, and is restored in
        // finally so later tests run in the old locale.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            openInventory("alice");
            host.tap("inventory_rad_warehouse");
            host.tapText(string(R.string.systemui_change));
            host.tap("storagemoneypopup_btn_deposit");
            // 9999 gold is more than the 1,520,350 carried, so the fields cap at 1520 gold and 350
            // silver, at 1000 silver a gold.
            host.type("warehousemoey_edit_gold", "9999");
            assertEquals("1.520", text("warehousemoey_edit_gold")); // all 1,520,350 carried
            assertEquals("350", text("warehousemoey_edit_silver"));
            host.tap("nvpopup_btn_done");
            // The deposit must read 1.520 as 1520, not as 1.52: afterwards money is 0 and storage
            // holds 50,000 + 1,520,350 = 1,570,350.
            assertTrue(host.waitFor(() -> money() == 0
                    && com.drabevex.eos.common.UserDataManager.getInstance().getUserInfo().storageMoney == 1570350, 20000));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void aBagRequestStopsWaitingWhenTheConnectionDrops() throws Exception {
        toMainMenu("alice");
        // The task is built directly with a ResponseBagData403 and finishOnFail set false, and the
        // test watches only its onError callback.
        com.drabevex.eos.net.task.RequestTask task = new com.drabevex.eos.net.task.RequestTask(host.current(),
                new com.drabevex.eos.net.response.ResponseBagData403());
        task.setFinishOnFail(false);
        boolean[] failed = {false};
        task.setListener(new com.drabevex.eos.net.ResultCallback() {
            public void onError() { failed[0] = true; }
            public void onSuccess(Object value) { }
            public void onFailure(Object obj) { }
        });
        task.execute("{\"MSG\":{\"HeadCode\":0,\"Data\":{}}}"); // a request that the stand-in leaves unanswered
        assertTrue(host.waitFor(() -> host.game.received.contains(0), 20000));
        // Stopping the game once head code 0 has arrived drops the connection while the task still
        // waits; onError must follow within 10 s of the drop, half the 20 s wait.
        host.game.stop();
        long dropped = System.currentTimeMillis();
        assertTrue(host.waitFor(() -> failed[0], 20000));
        assertTrue("the wait ends with the connection, not 20 s later", System.currentTimeMillis() - dropped < 10000);
    }

    @Test
    public void aSaleTheServerRefusesAndABuyBackWithoutTheMoneyOrRoomShowTheirMessages() throws Exception {
        openInventory("alice");
        // Cell 0 is removed from the world after loading, so selling the potions the screen still
        // shows is refused and money stays 1,520,350.
        removeFromWorld("alice", 0, 0, 0);
        tapCell(0);
        host.tap("inventory_btn_itemaction");
        host.tap("nvpopup_btn_done");
        toast(R.string.storagepopup_salepopup_faile);
        assertEquals(1520350, money());

        tapCell(1);
        host.tap("inventory_btn_itemaction");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> "".equals(shownCell(1)) && money() == 1520350 + 180, 20000));
        // After the 180 silver sale, the world money is cut to 100, below the 180 buy-back price,
        // so buying back shows repur_no_money and world cell 1 stays empty.
        firstCharacter("alice").put("money", 100);
        host.tapText(string(R.string.inventoryinfo_repurchsale));
        host.tapText("Mana Potion");
        host.tap("nvpopup_btn_done");
        toast(R.string.repur_no_money);
        assertEquals("", worldCell("alice", 0, 0, 1));
        host.back();

        // Filling the bags: all cells but the one sold from in the world, then a split into it.
        firstCharacter("alice").put("money", 1000000);
        fillWorld("alice", 0, 1);
        // With slot 1 left open, tab 0 reloads at 23/24; splitting the default amount off cell 2
        // fills slot 1 with 4001 x1, leaving no empty cell for the buy-back.
        JSONObject bag = worldBag("alice", 0, 0);
        for (int slot = 0; slot < 24; slot++)
            if (slot != 1 && worldCell("alice", 0, 0, slot).isEmpty())
                putInWorld("alice", 0, 0, slot, 5001, 1);
        assertNotNull(bag);
        com.drabevex.eos.common.UserDataManager.getInstance().getUserInfo().primaryPool.clearItems();
        host.back();
        host.tapText(string(R.string.menu_inventory));
        assertTrue(host.waitFor(() -> fragment() != null && "23/24".equals(bagTab(0).getCnt()), 20000));
        tapCell(2);
        host.tap("inventory_btn_itemdivide");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> "4001 x1".equals(shownCell(1)), 20000));
        ShadowToast.reset();
        // Received codes are cleared so sent(411, false) checks only the buy-back attempt, which
        // full bags stop with allbagfull.
        host.game.received.clear();
        host.tapText(string(R.string.inventoryinfo_repurchsale));
        host.tapText("Mana Potion");
        host.tap("nvpopup_btn_done");
        toast(R.string.inventoryinfo_allbagfull);
        sent(411, false);
    }
}
