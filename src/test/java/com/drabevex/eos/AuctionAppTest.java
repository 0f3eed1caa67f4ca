package com.drabevex.eos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;

import org.json.JSONObject;

import static org.junit.Assert.assertTrue;

/** Helpers of the auction tests: Aria's world, the screen in front, rows and bag slots. */
public abstract class AuctionAppTest extends AppTest {
    /** The listing of that id in the stand-in's world, or null. */
    protected JSONObject listing(int id) {
        for (int i = 0; i < host.game.world.optJSONObject("auction").optJSONArray("listings").length(); i++)
            if (host.game.world.optJSONObject("auction").optJSONArray("listings").optJSONObject(i).optInt("id") == id)
                return host.game.world.optJSONObject("auction").optJSONArray("listings").optJSONObject(i);
        return null;
    }

    /** From the start, as Aria, to the auction overview. */
    protected void toAuction() {
        toMainMenu("alice");
        host.tapText(string(R.string.menu_saleregist));
        assertTrue(host.waitFor(() -> UserDataManager.getInstance().getUserInfo().getItems() != null, 20000)); // own listings
        host.settle(300);
    }

    /** The view with the id name on the screen in front; screens below it may still be drawn. */
    protected View front(String idName) {
        host.settle(300);
        View root = FragmentNavigator.getInstance().getCurrentFragment(host.current()).getView();
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    protected String frontText(String idName) {
        return ((TextView) front(idName)).getText().toString();
    }

    /** The records in the list of the screen in front. */
    protected AdapterView<?> rows(String listIdName) {
        AdapterView<?> list = (AdapterView<?>) front(listIdName);
        assertTrue(host.waitFor(() -> list.getAdapter() != null, 20000));
        return list;
    }

    /** Opens the row of the list in front whose item has the name, sold by the seller. */
    protected void open(String listIdName, String name, String seller) {
        AdapterView<?> list = rows(listIdName);
        for (int i = 0; i < list.getCount(); i++) {
            ParsedRecord r = (ParsedRecord) list.getItemAtPosition(i);
            if (r.name.equals(name) && r.label.equals(seller)) {
                list.performItemClick(null, i, i);
                host.settle(500);
                return;
            }
        }
        throw new AssertionError("no row " + name + " of " + seller);
    }

    /** In the inventory, taps the slot of the bag shown. */
    protected void tapSlot(int slot) {
        assertTrue(shown("inventory_gid_inven"));
        host.settle(500);
        GridView grid = (GridView) host.find("inventory_gid_inven");
        grid.performItemClick(grid.getChildAt(slot), slot, slot);
        host.settle(300);
    }
}
