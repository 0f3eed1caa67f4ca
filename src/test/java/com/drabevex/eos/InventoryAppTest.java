package com.drabevex.eos;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.drabevex.eos.app.InventoryFragment;
import com.drabevex.eos.app.MainActivity;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.view.BagRadioView;
import com.drabevex.eos.view.InventoryView;
import com.drabevex.eos.view.ItemImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The inventory as the main menu opens it, against the stand-ins: grid cells, bag tabs, drag and
 * drop, and the world's bags, storage and money.
 */
public abstract class InventoryAppTest extends AppTest {
    protected MainActivity main;

    /** Logs in with the account's first character and opens Inventory from the main menu. */
    protected InventoryFragment openInventory(String id) {
        main = toMainMenu(id);
        host.tapText(string(R.string.menu_inventory));
        assertTrue("inventory", host.waitFor(() -> fragment() != null && grid() != null && grid().getChildCount() > 0, 20000));
        host.settle(300);
        return fragment();
    }

    protected InventoryFragment fragment() {
        Object f = FragmentNavigator.getInstance().getCurrentFragment(main);
        return f instanceof InventoryFragment ? (InventoryFragment) f : null;
    }

    /** The inventory shown: the bags or the storage. */
    protected InventoryView inventory() {
        View v = host.find(storageShown() ? "inventory_ly_storage" : "inventory_ly_bag");
        return (InventoryView) v;
    }

    protected boolean storageShown() {
        return host.find("inventory_ly_storage") != null;
    }

    /** The grid of the inventory shown. */
    protected GridView grid() {
        InventoryView shown = inventory();
        return shown == null ? null : (GridView) shown.findViewById(R.id.inventory_gid_inven);
    }

    protected ItemImageView cell(int position) {
        GridView g = grid();
        return (ItemImageView) g.getChildAt(position - g.getFirstVisiblePosition());
    }

    /** The item the cell shows, or null when it is empty. */
    protected Item item(int position) {
        return (Item) grid().getItemAtPosition(position);
    }

    /** Taps the cell as a finger does. */
    protected void tapCell(int position) {
        host.tapCell(position);
        host.settle(100);
    }

    /** The tab of the n-th bag (0 first) of the inventory shown. */
    protected BagRadioView bagTab(int n) {
        return (BagRadioView) ((RadioGroup) inventory().findViewById(R.id.inventory_lay_invenbag)).getChildAt(n);
    }

    protected void showBag(int n) {
        bagTab(n).performClick();
        host.settle(100);
    }

    /**
     * Long-presses the cell, moves the finger over the target (a cell, a bag tab or the other
     * inventory's tab) and lifts it there; then waits for what the server answers.
     */
    protected void drag(int position, View target) {
        host.drag(position, target);
        host.settle(500);
    }

    /** The world's bag of inventory 0 (bags) or 1 (storage) on tab type. */
    protected JSONObject worldBag(String id, int inventory, int type) {
        JSONObject c = firstCharacter(id);
        JSONArray bags = inventory == 0 ? c.optJSONArray("bags") : c.optJSONObject("storage").optJSONArray("bags");
        for (int i = 0; i < bags.length(); i++)
            if (bags.optJSONObject(i).optInt("type") == type)
                return bags.optJSONObject(i);
        return null;
    }

    /** "item x count" of the world's cell, or "" when it is empty. */
    protected String worldCell(String id, int inventory, int type, int slot) {
        JSONArray items = worldBag(id, inventory, type).optJSONArray("items");
        for (int i = 0; i < items.length(); i++)
            if (items.optJSONObject(i).optInt("slot") == slot)
                return items.optJSONObject(i).optInt("item") + " x" + items.optJSONObject(i).optInt("count");
        return "";
    }

    /** "item x count" of the cell shown, or "". */
    protected String shownCell(int position) {
        Item item = item(position);
        return item == null ? "" : item.level + " x" + item.count;
    }

    protected long money() {
        return UserDataManager.getInstance().getUserInfo().money;
    }

    protected void waitForRequest(int code) {
        assertTrue("request " + code, host.waitFor(() -> host.game.received.contains(code), 20000));
        assertNotNull(fragment());
    }
}
