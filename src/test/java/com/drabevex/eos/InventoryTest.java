/*
 * Drives each inventory job end to end on the screen: tab counts and cells, drag and drop within
 * and between bags and storage, splitting, selling and buying back, moving storage money, opening
 * a lamp and reading the tooltip. Each test opens Inventory, then acts through the host's taps,
 * typing and drags, and checks the cells the app shows against the character's world JSON through
 * worldCell, and money against UserDataManager. Native graphics mode gives views real sizes so
 * onScreen and the tab size checks mean something.
 */
package com.drabevex.eos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.app.RepurchaseFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each job of Inventory (main menu → Inventory) once, with Aria's bags and storage in the
 * stand-in's world: bag 1 (tab 0) holds Healing Potion x5 in cell 0, Mana Potion x3 in 1, Healing
 * Potion x17 in 2, Oak Staff in 4, Magic Lamp x2 in 5 and Sapphire in 6; bag 2 Herb x20 and a Pet
 * Lamp; the storage bag Leather Armor in cell 2 and Ruby x2 in 3, and 50 gold.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out as on the screen, for onScreen
public class InventoryTest extends InventoryAppTest {
    @Test
    public void theBagsAndTheStorageShowTheirTabsCellsAndItems() {
        openInventory("alice");
        // Tab counts are filled cells over capacity: six items in 24 cells, and Herb plus Pet Lamp
        // in 12.
        assertEquals("6/24", bagTab(0).getCnt());
        assertEquals("2/12", bagTab(1).getCnt());
        // a tab draws its count 5 dp in from its lower right corner: on its 44-dp bag icon, where it reads whole
        float icon = 44 * bagTab(0).getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++)
            assertTrue(onScreen(bagTab(i)) && bagTab(i).getWidth() <= icon && bagTab(i).getHeight() <= icon);
        assertFalse(bagTab(2).isEnabled());
        // The shown tab's foreground colour differs from the other's, and after showBag(1) the two
        // colours trade places.
        int shownLook = colour(bagTab(0).getForeground()), otherLook = colour(bagTab(1).getForeground());
        assertNotEquals(shownLook, otherLook); // the shown bag's tab stands out
        assertEquals("4001 x5", shownCell(0));
        assertEquals("Healing Potion", item(0).name);
        assertEquals("", shownCell(3));
        assertFalse(cell(3).isEnabled());
        showBag(1);
        assertEquals("5005 x20", shownCell(0));
        assertEquals(shownLook, colour(bagTab(1).getForeground()));
        assertEquals(otherLook, colour(bagTab(0).getForeground()));

        host.tap("inventory_rad_warehouse");
        assertTrue(storageShown());
        assertEquals("2/24", bagTab(0).getCnt());
        assertEquals("Leather Armor", item(2).name);
        assertEquals("7001 x2", shownCell(3));
        // Loading the bags and the storage must have sent codes 400, 402 and 413 to the game.
        assertTrue(host.game.received.containsAll(java.util.Arrays.asList(400, 402, 413)));
    }

    @Test
    public void dragAndDropMovesWithinABagToAnotherBagAndToTheStorage() throws Exception {
        openInventory("alice");
        // A drop on an empty cell moves the whole stack, and world and screen must agree.
        drag(0, cell(3));
        assertEquals("4001 x5", worldCell("alice", 0, 0, 3));
        assertEquals("", worldCell("alice", 0, 0, 0));
        assertEquals("4001 x5", shownCell(3));
        assertEquals("", shownCell(0));

        // A drop on tab 1 puts the stack in that bag's first free cell, 2, after Herb and the Pet
        // Lamp, and tab 0 falls to 5/24.
        drag(3, bagTab(1));
        assertEquals("4001 x5", worldCell("alice", 0, 1, 2));
        assertEquals("", shownCell(3));
        assertEquals("5/24", bagTab(0).getCnt());

        // A drop on the storage radio stores the Mana Potion in storage cell 0 and switches the
        // view to the storage, now 3/24.
        drag(1, host.find("inventory_rad_warehouse"));
        assertEquals("4002 x3", worldCell("alice", 1, 0, 0));
        assertTrue(storageShown());
        assertEquals("4002 x3", shownCell(0));
        assertEquals("3/24", bagTab(0).getCnt());

        // The storage's Leather Armor goes back through the bag radio into tab 0 cell 0, emptied
        // by the first drag, and the view returns to the bags.
        drag(2, host.find("inventory_rad_bag"));
        assertEquals("2001 x1", worldCell("alice", 0, 0, 0));
        assertFalse(storageShown());
        assertEquals("2001 x1", shownCell(0));
        assertEquals("5/24", bagTab(0).getCnt());
    }

    @Test
    public void splittingAStackPutsThePartInTheFirstEmptyCell() {
        // Splitting 5 from the 17 in cell 2 leaves 12 there and puts 5 in cell 3, the first empty
        // cell, so the count rises to 7/24.
        openInventory("alice");
        tapCell(2);
        host.tap("inventory_btn_itemdivide");
        host.type("itemdividepopup_edit_itemcnt", "5");
        host.tap("nvpopup_btn_done");
        host.settle(500);
        assertEquals("4001 x12", worldCell("alice", 0, 0, 2));
        assertEquals("4001 x5", worldCell("alice", 0, 0, 3));
        assertEquals("4001 x12", shownCell(2));
        assertEquals("4001 x5", shownCell(3));
        assertEquals("7/24", bagTab(0).getCnt());
    }

    /** Selects the Mana Potions (x3, 60 silver each) and sells them. */
    private void sellManaPotions() {
        tapCell(1);
        host.tap("inventory_btn_itemaction");
        // 3 x 60 = 180 silver is below one gold of 1000, so the gold part reads 0.
        assertEquals("0", text("moneytypepopup_txt_gold"));
        assertEquals("180", text("moneytypepopup_txt_silver"));
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> money() == 1520350 + 180 && "".equals(shownCell(1)), 20000));
    }

    @Test
    public void sellingRaisesTheMoneyEmptiesTheCellAndListsTheItemForBuyingBack() throws Exception {
        openInventory("alice");
        sellManaPotions();
        // The world's money must match the app's 1,520,530 after the sale.
        assertEquals(1520350 + 180, firstCharacter("alice").getLong("money"));
        assertEquals("", worldCell("alice", 0, 0, 1));
        assertEquals("", shownCell(1));
        assertEquals("5/24", bagTab(0).getCnt());
        assertEquals("Mana Potion", UserDataManager.getInstance().getPathList().get(0).name);
        // The bottom bar shows silver in child 0 and gold in child 1: 1,520,530 reads 1520 gold
        // and 530 silver.
        ViewGroup bottom = (ViewGroup) host.find("bottomcontrol_ly_moneycount");
        assertTrue(host.waitFor(() -> ((TextView) bottom.getChildAt(1)).getText().toString().equals("1520")
                && ((TextView) bottom.getChildAt(0)).getText().toString().equals("530"), 20000));
    }

    @Test
    public void buyingBackReturnsTheItemToTheBagForItsPrice() throws Exception {
        openInventory("alice");
        sellManaPotions();
        // Buying back costs the 180 silver the sale paid, so money returns to 1,520,350, the list
        // empties and 4002 x3 returns to world cell 1.
        host.tapText(string(R.string.inventoryinfo_repurchsale));
        assertTrue(host.waitFor(() -> FragmentNavigator.getInstance().getCurrentFragment(main) instanceof RepurchaseFragment, 20000));
        host.tapText("Mana Potion");
        assertEquals("180", text("moneytypepopup_txt_silver"));
        host.tap("nvpopup_btn_done");
        ListView list = (ListView) host.find("requrchase_list_requrchaselist");
        assertTrue(host.waitFor(() -> money() == 1520350 && list.getCount() == 0, 20000));
        assertEquals("4002 x3", worldCell("alice", 0, 0, 1));
        host.back(); // the bag as drawn: the cell and the tab's count
        // Beyond the adapter's item, the cell view's own item must be the Mana Potion and tab 0
        // back at 6/24.
        assertTrue(host.waitFor(() -> fragment() != null && "4002 x3".equals(shownCell(1)) && cell(1) != null
                && cell(1).getItemInfo() != null && cell(1).getItemInfo().level == 4002 && "6/24".equals(bagTab(0).getCnt()), 20000));
    }

    @Test
    public void storageMoneyMovesBetweenTheMoneyCarriedAndTheStorage() throws Exception {
        openInventory("alice");
        host.tap("inventory_rad_warehouse");
        host.tapText(string(R.string.systemui_change));
        // 50 gold in the storage is storageMoney 50,000, at 1000 silver a gold.
        assertEquals("50", text("storagemoneypopup_txt_gold"));
        host.tap("storagemoneypopup_btn_deposit");
        // 2 gold 500 silver = 2,500 moves from money to storage: 50,000 + 2,500 = 52,500.
        host.type("warehousemoey_edit_gold", "2");
        host.type("warehousemoey_edit_silver", "500");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> money() == 1520350 - 2500
                && UserDataManager.getInstance().getUserInfo().storageMoney == 52500, 20000));
        assertEquals(52500, firstCharacter("alice").getJSONObject("storage").getLong("money"));

        host.tapText(string(R.string.systemui_change));
        assertEquals("52", text("storagemoneypopup_txt_gold"));
        host.tap("storagemoneypopup_btn_withdraw");
        // Withdrawing 10 gold = 10,000 gives money 1,520,350 - 2,500 + 10,000 = 1,520,350 + 7,500
        // and leaves storage 42,500.
        host.type("warehousemoey_edit_gold", "10");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> money() == 1520350 + 7500
                && UserDataManager.getInstance().getUserInfo().storageMoney == 42500, 20000));
        assertEquals(42500, firstCharacter("alice").getJSONObject("storage").getLong("money"));
    }

    @Test
    public void aMagicLampGivesAnItemIntoTheBag() throws Exception {
        openInventory("alice");
        tapCell(5);
        host.tap("inventory_lay_iteminfobtn");
        host.tap("inventory_btn_lampuse");
        assertEquals("2", text("lampusepopup_txt_lampcnt"));
        // Opening one of the two lamps in cell 5 leaves 6001 x1 there and puts the Silver Ring,
        // 3001, in cell 3, the first empty cell; the screen is checked after the popup closes.
        host.tap("lampusepopup_btn_open");
        assertTrue(host.waitFor(() -> shows("lampusepopup_txt_itemname", "Silver Ring"), 20000));
        assertEquals("1", text("lampusepopup_txt_lampcnt"));
        assertEquals("6001 x1", worldCell("alice", 0, 0, 5));
        assertEquals("3001 x1", worldCell("alice", 0, 0, 3));
        host.tap("lampusepopup_btn_close");
        assertTrue(host.waitFor(() -> "3001 x1".equals(shownCell(3)) && "6001 x1".equals(shownCell(5)), 20000));
    }

    @Test
    public void anItemsTooltipShowsItsDataAndButtons() {
        openInventory("alice");
        tapCell(4);
        assertEquals("Oak Staff", text("iteminfo_txt_iteminfoname"));
        // The Oak Staff can be sold but not split.
        assertTrue(host.find("inventory_btn_itemaction").isEnabled());
        assertFalse(host.find("inventory_btn_itemdivide").isEnabled());
        host.tap("inventory_lay_iteminfobtn");
        assertEquals("Oak Staff", text("tooltip_txt_itemname"));
        assertEquals(string(R.string.itemtype_weapon), text("tooltip_txt_itemtype1"));
        assertEquals(string(R.string.itemslot_weapon), text("tooltip_txt_itemtype2"));
        // The tooltip shows equip level 25 for the staff, and its price as 5 gold and 200 silver.
        assertEquals(string(R.string.itemcontent_equiplevel) + " 25", text("tooltip_txt_itemtype5"));
        assertEquals(string(R.string.itemipt_pvp), text("tooltip_txt_itemtype71"));
        assertEquals("80/80", text("tooltip_txt_durability"));
        assertEquals("5", text("tooltip_txt_gold"));
        assertEquals("200", text("tooltip_txt_sliver"));
        assertLinesApart(host.find("inventory_lin_itemcontent")); // the stats' rows too
        assertTrue(host.find("inventory_btn_auctinsearch").isEnabled());
        // A staff's tooltip has no lamp button.
        assertEquals(null, host.find("inventory_btn_lampuse"));
        View close = host.find("inventory_lin_itemcontent");
        // Tapping the content area closes the tooltip and brings the item info strip back.
        close.performClick();
        host.settle(100);
        assertEquals(null, host.find("tooltip_txt_itemname"));
        assertTrue(((TextView) host.find("iteminfo_txt_iteminfoname")).isShown());
        tapCell(2); // the Healing Potion's: its use level, then what it does, a line apart
        host.tap("inventory_lay_iteminfobtn");
        assertEquals(string(R.string.itemcontent_uselevel) + " 1", text("tooltip_txt_itemtype7"));
        assertTrue(text("tooltip_txt_itemeffect").contains("Restores 200 HP"));
        assertLinesApart(host.find("inventory_lin_itemcontent"));
    }
}
