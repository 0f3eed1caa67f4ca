/*
 * Walks the auction house as the player: the overview, browsing and searching listings, buying,
 * registering, settling and taking back own listings, and the shop sale from the bag button. Each
 * test starts from toAuction, drives the screens by tapping view ids and texts, then checks both
 * the app's user state, through me(), and the world JSON in host.game that the app changed. The
 * figures rest on the world's starting data: the player has 1520350 money and 5 auction slots, and
 * the Weapon, Sorceress category holds two listings, the dearer at 250000. Waits of up to 20
 * seconds cover replies that arrive after a tap.
 */
package com.drabevex.eos;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The auction house from the main menu, against the stand-in game server's listings. */
public class AuctionTest extends AuctionAppTest {
    /**
     * Read fresh on each call, so waits see state updated by later replies.
     */
    private GameState me() {
        return UserDataManager.getInstance().getUserInfo();
    }

    @Test
    public void theOverviewCountsTheListingsAndShowsTheBagsAndTheTaxFreeTime() throws Exception {
        // A tax-free time 50 hours ahead, just over 2 days, is shown as 2 with the day unit.
        aria().getJSONObject("auction").put("taxFreeUntil",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 50 * 3600000L)));
        toAuction();
        // The four listings split into 2 sold, 1 on sale and 1 expired; the sold ones add up to
        // 62345, shown as 62 gold and 345 silver.
        assertTrue(host.waitFor(() -> shows("auctionmain_txt_selldone", "2"), 20000));
        assertEquals("1", text("auctionmain_txt_selling"));
        assertEquals("1", text("auctionmain_txt_sellend"));
        assertEquals("62", text("auctionmain_txt_gold")); // 50000 + 12345 sold
        assertEquals("345", text("auctionmain_txt_silver"));
        // The first bag uses 8 of 36 slots, 8 / 36 = 22.2%, shown as 22% in green; the second bag
        // reads 2 of 24.
        assertEquals("22%", text("auctionmain_txt_inven1"));
        assertEquals("(8/36)", text("auctionmain_txt_inven2"));
        assertEquals(host.current().getColor(R.color.listtextgreen), ((android.widget.TextView) host.find("auctionmain_txt_inven1")).getCurrentTextColor());
        assertTrue(host.waitFor(() -> shows("auctionmain_txt_inven22", "(2/24)"), 20000));
        assertEquals(string(R.string.saleregist_calculatetaxitemtime, "2" + string(R.string.systemui_day)), text("auction_txt_free"));
    }

    @Test
    public void browsingACategoryListsThePricesSortsAndPages() throws Exception {
        // Ten more listings of item 8101 from another seller, at 300000 to 300009, bring the
        // category to 12, which pages as 10 and 2, so the label reads 1/2 and page two holds 2
        // rows.
        for (int i = 0; i < 10; i++)
            host.game.world.getJSONObject("auction").getJSONArray("listings").put(new JSONObject()
                    .put("id", 100 + i).put("seller", "Grim").put("item", 8101).put("count", 1).put("price", 300000 + i).put("state", 0).put("seconds", 600));
        toAuction();
        host.tap("auctionmain_btn_salepurchase");
        host.tapText("Weapon");
        host.tapText("Sorceress");
        AdapterView<?> list = rows("auctionbuylist_listview");
        assertTrue(host.waitFor(() -> "1/2".equals(frontText("auctionbuylist_txt_page")), 20000));
        assertEquals("27", frontText("auctionbuylist_txt_minlevel")); // Aria's level
        // Collects the texts of the title bar's buttons; two distinct texts show the name search
        // and search buttons are labelled apart.
        java.util.Set<String> words = new java.util.HashSet<>(); // the title's name search and search say which is which
        ViewGroup title = (ViewGroup) host.find("base_top");
        for (int i = 0; i < title.getChildCount(); i++)
            if (title.getChildAt(i) instanceof Button)
                words.add(((Button) title.getChildAt(i)).getText().toString());
        assertEquals(2, words.size());
        // In the default order the first row is the 250000 listing, shown as 250 gold.
        ParsedRecord first = (ParsedRecord) list.getItemAtPosition(0);
        assertEquals(Arrays.asList("화염의 검", "Cora", 250000L), Arrays.asList(first.name, first.label, first.totalPrice));
        assertEquals("Seller: Cora", frontText("r_auctionbuy_txt_buyinfo"));
        assertEquals("250", frontText("r_auctionbuy_txt_onevaluegold"));
        host.tap("auctionbuylist_btn_next");
        assertTrue(host.waitFor(() -> "2/2".equals(frontText("auctionbuylist_txt_page")), 20000));
        assertEquals(2, rows("auctionbuylist_listview").getCount());

        // Sorting by price from low to high puts the 180000 listing first and returns to page 1.
        host.tap("auctionbuylist_btn_sort");
        host.settle(300);
        ((Spinner) host.find("itemsortpopup_btn_sort1")).setSelection(1, false); // price
        ((Spinner) host.find("itemsortpopup_btn_sort2")).setSelection(1, false); // low to high
        host.settle(300);
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> "1/2".equals(frontText("auctionbuylist_txt_page")), 20000));
        assertEquals(180000L, ((ParsedRecord) rows("auctionbuylist_listview").getItemAtPosition(0)).totalPrice);
        ((Spinner) front("auctionbuylist_btn_quality")).setSelection(1, false); // good (2); these are rare (3)
        // No listing is of good quality, so the list empties and the page label still reads 1/1.
        assertTrue(host.waitFor(() -> rows("auctionbuylist_listview").getCount() == 0, 20000));
        assertEquals("1/1", frontText("auctionbuylist_txt_page"));
        // Back on the category screen, going back from the second level leaves the third disabled
        // until a second-level choice is made again.
        host.back();
        host.tap("auctioncategory_category1");
        host.tapText("Profession");
        host.tapText("Alchemy");
        host.tap("auctioncategory_category2"); // back to the second level: the third waits for a pick
        assertFalse(host.find("auctioncategory_category3").isEnabled());
        host.tapText("Alchemy");
        host.tapText("Material"); // the third level
        assertTrue(host.waitFor(() -> rows("auctionbuylist_listview").getCount() == 1, 20000));
        assertEquals("Herb", ((ParsedRecord) rows("auctionbuylist_listview").getItemAtPosition(0)).name);
        host.type("auctionbuylist_txt_minlevel", ""); // a cleared level, then the list's own name search
        host.tapText(string(R.string.saleregist_infobtn));
        host.type("auctionnamesearch_edt_name", "화염");
        assertTrue(host.waitFor(() -> host.findText("화염의 검") != null, 20000));
        // Picking a name from the list's own name search runs a new search, seen as a rise in 518,
        // and the cleared min level then shows its placeholder string instead of the player's
        // level.
        int searches = java.util.Collections.frequency(host.game.received, 518);
        host.tapText("화염의 검"); // the list searches again, from the first level
        assertTrue(host.waitFor(() -> java.util.Collections.frequency(host.game.received, 518) > searches, 20000));
        assertEquals(string(R.string.systemui_minlevel), frontText("auctionbuylist_txt_minlevel"));
    }

    @Test
    public void searchingByNameListsTheMatchingNamesThenTheirListings() {
        toAuction();
        host.tap("auctionmain_btn_salepurchase");
        host.tapText(string(R.string.saleregist_infobtn));
        host.type("auctionnamesearch_edt_name", "화염");
        // Typing two characters lists each of the three matching item names; picking one lists its
        // two listings under a Name: label.
        for (String name : new String[] {"화염의 검", "화염의 활", "화염의 반지"})
            assertTrue(name, host.waitFor(() -> host.findText(name) != null, 20000));
        host.tapText("화염의 검");
        assertTrue(host.waitFor(() -> frontText("auctionbuylist_txt_searchname").equals("Name: 화염의 검"), 20000));
        AdapterView<?> list = rows("auctionbuylist_listview");
        assertTrue(host.waitFor(() -> list.getCount() == 2, 20000));
        // The second row's level holds 8101, and the min-level field is off while the list comes
        // from a name search.
        assertEquals(8101, ((ParsedRecord) list.getItemAtPosition(1)).level);
        assertFalse(front("auctionbuylist_txt_minlevel").isEnabled());
    }

    @Test
    public void aListingOfAnotherSellerOffersBuyAndCompareOwnOnesTheButtonOfTheirState() {
        toAuction();
        host.tap("auctionmain_btn_salepurchase");
        host.tapText("Weapon");
        host.tapText("Sorceress");
        open("auctionbuylist_listview", "화염의 검", "Cora");
        assertTrue(front("auctionbuycontent_btn_purchase").isShown());
        assertFalse(front("auctionbuycontent_btn_longbutton").isShown());
        // Compare lists the item's listings cheapest first, with the sort button reading
        // ascending; one click turns it to descending and puts the 250000 listing on top.
        host.tap("auctionbuycontent_btn_compare");
        assertTrue(host.waitFor(() -> rows("auctionbuylist_listview").getCount() == 2, 20000));
        assertEquals("Grim", ((ParsedRecord) rows("auctionbuylist_listview").getItemAtPosition(0)).label); // cheaper first
        assertEquals(string(R.string.sort_valueasc), frontText("auctionbuylist_btn_sortitemvalue")); // the label tells the order
        front("auctionbuylist_btn_sortitemvalue").performClick();
        assertTrue(host.waitFor(() -> "Cora".equals(((ParsedRecord) rows("auctionbuylist_listview").getItemAtPosition(0)).label), 20000));
        assertEquals(string(R.string.sort_valuedesc), frontText("auctionbuylist_btn_sortitemvalue"));
        // The first back leaves the compare list and the second closes the listing, landing on the
        // category list, which has no sort-by-value button and still holds 2 rows.
        host.back();
        host.back(); // from the listing back to the list it was opened from
        assertTrue(host.waitFor(() -> front("auctionbuylist_listview") != null && !front("auctionbuylist_btn_sortitemvalue").isShown(), 20000));
        assertEquals(2, rows("auctionbuylist_listview").getCount());
        host.back();
        host.tap("auctioncategory_category1");
        host.tapText("Consumable");
        host.tapText("Potion");
        // An own listing shows the cancel label on the long button and neither purchase nor
        // compare.
        open("auctionbuylist_listview", "Mana Potion", "Aria");
        assertEquals(string(R.string.saleregist_salecancel), frontText("auctionbuycontent_btn_longbutton"));
        assertFalse(front("auctionbuycontent_btn_purchase").isShown());
        assertFalse(front("auctionbuycontent_btn_compare").isShown());
    }

    @Test
    public void buyingPutsTheItemInTheBagAndTakesTheMoney() throws Exception {
        toAuction();
        host.tap("auctionmain_btn_salepurchase");
        host.tapText("Weapon");
        host.tapText("Sorceress");
        open("auctionbuylist_listview", "화염의 검", "Cora");
        // The confirm popup shows 250 gold; after buying, the world money is 1520350 - 250000 =
        // 1270350, listing 1 turns to state 1 and the list keeps only the cheaper listing.
        host.tap("auctionbuycontent_btn_purchase");
        assertEquals("250", text("moneytypepopup_txt_gold"));
        host.tap("nvpopup_btn_done");
        toast(R.string.saleregist_succese);
        assertEquals(1520350 - 250000, aria().getLong("money"));
        assertTrue(host.waitFor(() -> me().money == 1520350 - 250000, 20000));
        assertEquals(1, listing(1).getInt("state"));
        assertTrue(host.waitFor(() -> front("auctionbuylist_listview") != null, 20000)); // the list, without it
        assertEquals("Grim", ((ParsedRecord) rows("auctionbuylist_listview").getItemAtPosition(0)).label);
        assertEquals(1, rows("auctionbuylist_listview").getCount());
        // Item 8101 lands both in the app's primary pool and in the world's first bag.
        assertEquals(8101, me().primaryPool.findItemByLevel(8101).level);
        assertTrue(aria().getJSONArray("bags").getJSONObject(0).getJSONArray("items").toString().contains("\"item\":8101"));
    }

    @Test
    public void registeringAnItemListsItForTheFee() throws Exception {
        toAuction();
        host.tap("auctionmain_btn_regist");
        // The fee is 3% of the full price: 5 gold 200 silver is 5200, fee 156; raising the gold to
        // 40 gives 40200 and a fee of 1206, shown as 1 gold 206 silver.
        tapSlot(4); // Oak Staff
        host.tap("inventory_btn_itemaction");
        // One of the five auction slots is free.
        assertEquals("1/5", text("autionregist_txt_usableslote"));
        assertEquals("5", text("autionregist_edit_onevalueg")); // its price
        assertEquals("156", text("autionregist_txt_commissions")); // 3% of 5200
        host.type("autionregist_edit_onevalueg", "40");
        assertEquals("1", text("autionregist_txt_commissiong"));
        assertEquals("206", text("autionregist_txt_commissions"));
        host.tap("autionregist_btn_sell");
        toast(R.string.saleregist_registok);
        // The new listing gets id 10, priced 40200 in state 0, the staff leaves the first bag and
        // only the fee is taken, 1520350 - 1206; the app then counts 5 listings.
        JSONObject listed = listing(10);
        assertEquals(Arrays.asList("Aria", 1003, 40200L, 0), Arrays.asList(listed.getString("seller"), listed.getInt("item"), listed.getLong("price"), listed.getInt("state")));
        assertEquals(1520350 - 1206, aria().getLong("money"));
        assertFalse(aria().getJSONArray("bags").getJSONObject(0).getJSONArray("items").toString().contains("\"item\":1003"));
        assertTrue(host.waitFor(() -> me().money == 1520350 - 1206 && me().listSize == 5, 20000));
    }

    @Test
    public void mySalesSettleWithTaxAndTakeBackToTheBag() throws Exception {
        toAuction();
        host.tap("auctionmain_btn_saleconditon");
        // Four of five slots are in use: 2 sold and 1 expired.
        assertTrue(host.waitFor(() -> shows("auctionsellstate_rd_all", "All (4/5)"), 20000));
        assertEquals("Sold (2)", text("auctionsellstate_rd_calculate"));
        assertEquals("Expired (1)", text("auctionsellstate_rd_expire"));
        host.tap("auctionsellstate_rd_calculate");
        // Settling one sold listing takes 5% tax: 50000 - 2500 = 47500, shown as 47 gold, and the
        // sold count drops to 1.
        open("auctionsellstate_listview", "화염의 반지", "Aria");
        assertEquals(string(R.string.saleregist_saledone), frontText("auctionbuycontent_btn_longbutton"));
        host.tap("auctionbuycontent_btn_longbutton");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> shows("moneytypepopup_txt_message", string(R.string.saleregist_calculatetax_messagee, 5, "%")), 20000));
        assertEquals("47", text("moneytypepopup_txt_gold")); // 50000 less 5%
        host.tap("nvpopup_btn_done");
        assertEquals(1520350 + 47500, aria().getLong("money"));
        assertTrue(host.waitFor(() -> shows("auctionsellstate_rd_calculate", "Sold (1)"), 20000));

        // Settling the rest: 12345 x 5% = 617.25, taken as 617, leaves 11728, shown as 728 silver.
        host.tap("auctionsellstate_rd_calculate");
        host.tap("auctionsellstate_btn_allclear");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> shows("moneytypepopup_txt_silver", "728"), 20000)); // 12345 less 617
        host.tap("nvpopup_btn_done");
        assertEquals(1520350 + 47500 + 11728, aria().getLong("money"));

        // Taking back the expired listing removes listing 8 from the world and returns its 10
        // herbs onto the stack of 20 in the second bag.
        host.tap("auctionsellstate_rd_expire");
        host.tap("auctionsellstate_btn_allclear");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> shows("auctionsellstate_rd_expire", "Expired (0)"), 20000));
        assertNull(listing(8));
        assertEquals(30, me().primaryPool.countByLevel(5005)); // 20 and the 10 taken back
        assertEquals(30, aria().getJSONArray("bags").getJSONObject(1).getJSONArray("items").getJSONObject(0).getInt("count"));

        // Cancelling the last listing on sale empties every slot and brings its 5 potions back;
        // the last four codes received are then 509, 511, 515 and 513, in that order.
        host.tap("auctionsellstate_rd_all");
        open("auctionsellstate_listview", "Mana Potion", "Aria");
        host.tap("auctionbuycontent_btn_longbutton");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> shows("auctionsellstate_rd_all", "All (0/5)"), 20000));
        assertNull(listing(5));
        assertEquals(5, me().primaryPool.countByLevel(4002));
        assertEquals(Arrays.asList(509, 511, 515, 513), host.game.received.subList(host.game.received.size() - 4, host.game.received.size()));
    }

    @Test
    public void theBagButtonOpensTheInventoryWhereAnItemSellsToTheShop() throws Exception {
        toAuction();
        host.tap("auction_btn_inven1");
        // Selling the 3 potions at 60 each to the shop pays 180, shown as silver; item 4002 leaves
        // the app's pool and the last code received is 407.
        tapSlot(1); // 3 Mana Potions at 60
        host.tap("inventory_btn_itemaction");
        assertEquals("180", text("moneytypepopup_txt_silver"));
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> me().money == 1520350 + 180 && me().primaryPool.findItemByLevel(4002) == null, 20000));
        assertEquals(1520350 + 180, aria().getLong("money"));
        assertEquals(407, (int) host.game.received.get(host.game.received.size() - 1));
    }
}
