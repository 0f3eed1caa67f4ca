/*
 * Drives the cash shop screens through a test host that taps, types, scrolls and waits, against a
 * simulated game whose world JSON holds Aria's shop state (soul jams, cash, slots, gifts, events,
 * bags) and whose received list records each request code the app sent. Every test starts with
 * openShop, which logs in and waits for the shop's main list, then walks one flow and checks both
 * what the screens show and what the world now holds. Helpers build on each other: toBuyScreen and
 * toCart start from an item, buyCart empties the cart, and back waits for any progress dialog to
 * close before pressing Back. Tests that change the world before opening the shop decide what the
 * app loads; changes made later only alter the server's answers, so the app's counts and the
 * world's can differ.
 */
package com.drabevex.eos;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.drabevex.eos.app.CashShopBuyFragment;
import com.drabevex.eos.app.CashShopFragment;
import com.drabevex.eos.app.CashshopItemDetailFragment;
import com.drabevex.eos.app.ItemSendFragment;
import com.drabevex.eos.app.PresentDetailFragment;
import com.drabevex.eos.app.MainMenuFragment;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.common.model.GameState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cash shop, opened from the main menu as alice's Aria, against the world's "cashshop". */
public class CashShopTest extends AppTest {
    /** Opens the shop from the main menu (its last entry), then taps each text in turn. */
    private void openShop(String... texts) {
        // Logs in as alice, which lands on the main menu.
        toMainMenu("alice");
        // The shop is the grid's last entry, so the grid is scrolled until its text can be found
        // and tapped.
        host.scroll("main_gid_menu");
        host.tapText(string(R.string.menu_cashshop));
        // The wait needs both the shop fragment and a main list of two entries, so the category
        // names tapped next are already loaded; the limit is in ms, like every waitFor here.
        assertTrue("shop", host.waitFor(() -> on(CashShopFragment.class) && DataManager.getInstance().getMainList().size() == 2, 20000));
        for (String text : texts)
            host.tapText(text);
    }

    /**
     * True when the navigator's current fragment for the host's current activity is an instance of
     * screen; most waits use it to tell which screen is in front.
     */
    private boolean on(Class<?> screen) {
        return screen.isInstance(FragmentNavigator.getInstance().getCurrentFragment(host.current()));
    }

    /** Taps the shop's tab at the position. */
    private void shopTab(int position) {
        // The tab strip's first child holds the tabs, so position indexes that inner group; the
        // tests use 0 for the item list, 3 gifts, 4 events, 5 the soul jam shop, 6 the soul jam
        // inventory and 7 the history.
        assertTrue(shown("cashshopbase_tabs"));
        ((ViewGroup) ((ViewGroup) host.find("cashshopbase_tabs")).getChildAt(0)).getChildAt(position).performClick();
        // Gives the click 300 ms to take effect before the caller looks for the tab's views.
        host.settle(300);
    }

    private int rows(String idName) {
        // Returns -1 while the list is not shown, so a wait for a count such as 0 or 3 keeps
        // waiting instead of failing on a missing view.
        return shown(idName) ? ((AdapterView<?>) host.find(idName)).getCount() : -1;
    }

    private GameState user() {
        // The app's in-memory state, which tests compare with the world's figures from shop().
        return UserDataManager.getInstance().getUserInfo();
    }

    /** A character's entry in the world's cash shop. */
    private JSONObject shop(String name) throws Exception {
        // Reads the world at cashshop.characters.<name>; tests write into this object to set what
        // the server holds or answers.
        return host.game.world.getJSONObject("cashshop").getJSONObject("characters").getJSONObject(name);
    }

    /** Whether Aria's first bag holds count of the item in the world. */
    private boolean inBag(int item, int count) throws Exception {
        // Looks only at the first bag and needs item and count to match on one entry, so a stack
        // of two differs from two stacks of one.
        for (int i = 0; i < aria().getJSONArray("bags").getJSONObject(0).getJSONArray("items").length(); i++) {
            JSONObject one = aria().getJSONArray("bags").getJSONObject(0).getJSONArray("items").getJSONObject(i);
            if (one.getInt("item") == item && one.getInt("count") == count)
                return true;
        }
        return false;
    }

    /** Fills every free slot of Aria's bags in the world. */
    private void fillBags() throws Exception {
        // Replaces every bag's items with one entry per slot, from 0 to size-1, so no slot is
        // free; called before openShop so the app loads full bags.
        for (int b = 0; b < aria().getJSONArray("bags").length(); b++) {
            JSONObject bag = aria().getJSONArray("bags").getJSONObject(b);
            JSONArray items = new JSONArray();
            for (int slot = 0; slot < bag.getInt("size"); slot++)
                items.put(new JSONObject().put("slot", slot).put("item", 5005).put("count", 1));
            bag.put("items", items);
        }
    }

    /** Waits for the gift or event detail's message. */
    private void message(String text) {
        // The message appearing proves the detail screen has loaded its gift or event.
        assertTrue(text, host.waitFor(() -> shows("cashshoppresentdetail_edit_message", text), 20000));
    }

    /** Whether a request's progress dialog is up. */
    private boolean busy() {
        // Any shown ProgressDialog that is still showing counts as a request under way.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Presses Back once no request is under way, and waits for the screen. */
    private void back(Class<?> to) {
        // The page's request holds the screen while its dialog is up, so Back is pressed only once
        // the dialog is gone.
        assertTrue(host.waitFor(() -> !busy(), 20000));
        host.back();
        // Each call names the screen Back should reach, so a chain of calls checks the whole way
        // back.
        assertTrue(host.waitFor(() -> on(to), 20000));
    }

    /** The request was sent and its answer ended the wait well before the app's 10 s time-out. */
    private void answered(int code) {
        // The 5000 ms limit fails any answer that only arrives through the time-out, and the toast
        // check rules out the receive-error message.
        assertTrue(host.waitFor(() -> host.game.received.contains(code) && !busy(), 5000));
        assertFalse(string(R.string.login_reciveerror).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From an item's detail, the buy button and its question, to the buy screen. */
    private void toBuyScreen() {
        // The buy button opens a question popup; confirming it opens the buy screen.
        host.tap("cashshopitem_btn_buy");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> on(CashShopBuyFragment.class), 20000));
    }

    /** From the shop's list, puts the item at the option (0 first) into the cart. */
    private void toCart(String name, int option) {
        // Starts from tab 0 so it also works when called from the cart page after an earlier item.
        shopTab(0);
        host.tapText(name);
        ((Spinner) host.find("cashshopitem_ly_iteminfo").findViewById(R.id.r_cashshop_option)).setSelection(option);
        // Lets the spinner's selection reach the screen before the item goes into the cart.
        host.settle(300);
        host.tap("cashshopitem_btn_tocart");
        // Confirming the cart message leaves the app on the cart page, where buyCart counts the
        // rows.
        host.tap("nvpopup_btn_done");
    }

    /** Buys the cart of so many entries and waits for the cart page, emptied. */
    private void buyCart(int entries) {
        // Waits for exactly entries rows, so a cart still holding earlier entries makes the wait
        // fail.
        assertTrue(host.waitFor(() -> rows("cashshopcart_list") == entries, 20000));
        // Cart buy, the buy info's buy, then the confirm popup; the done message is read before it
        // is dismissed.
        host.tap("cashshopcart_btn_buy");
        host.tap("cashshopbuyinfo_btn_buy");
        host.tap("nvpopup_btn_done");
        assertEquals(string(R.string.cashshop_signend_message), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        // The cart counts as emptied when its list view has no child views.
        assertTrue(host.waitFor(() -> on(CashShopFragment.class) && ((ViewGroup) host.find("cashshopcart_list")).getChildCount() == 0, 20000));
    }

    /** The cells of the first bag that Inventory shows, as "item x count". */
    private List<String> bagCells() {
        // A missing bag view or grid gives an empty list rather than an exception.
        View bag = host.find("inventory_ly_bag");
        AdapterView<?> grid = bag == null ? null : (AdapterView<?>) bag.findViewById(R.id.inventory_gid_inven);
        List<String> cells = new ArrayList<>();
        // Empty cells come back null and are skipped; each filled cell becomes its Item's level
        // and count, e.g. "8301 x5".
        for (int i = 0; grid != null && i < grid.getCount(); i++)
            if (grid.getItemAtPosition(i) != null)
                cells.add(((Item) grid.getItemAtPosition(i)).level + " x" + ((Item) grid.getItemAtPosition(i)).count);
        // Duplicates stay in the list, so callers can count two separate "8301 x1" stacks.
        return cells;
    }

    /** On the send screen: types the recipient and message, sends, and answers the recipient check. */
    private void send(String name, String message) {
        // Only fills both fields and taps send; callers tap the check popup themselves, and tests
        // expecting a refusal read a toast instead.
        host.type("cashshopchock_edit_recivername", name);
        host.type("cashshopchock_edit_message", message);
        host.tap("cashshopchock_btn_send");
    }

    @Test
    public void browseTheCategoriesPageByPageAndTheHomePage() {
        // Opens category Consumables, then its sub-category Potions.
        openShop("Consumables", "Potions");
        // The first page has three rows.
        assertTrue(host.waitFor(() -> rows("cashshopcatgory_list") == 3, 20000)); // 3 a page
        host.scroll("cashshopcatgory_list");
        // Scrolling to the end asks for page 2, which adds one row.
        assertTrue(host.waitFor(() -> rows("cashshopcatgory_list") == 4, 20000)); // page 2 as the list ends
        // One 702 request per page: two pages, two requests.
        assertEquals(2, Collections.frequency(host.game.received, 702));
        assertEquals("Consumables>Potions", text("cashshopcategory_category"));
        host.back(); // up to the sub-categories, then to the categories
        host.back();
        host.tapText("Equipment");
        host.tapText("Armor");
        // The Armor list has a single row, and its item's name must be shown.
        assertTrue(host.waitFor(() -> host.findText("Guardian Mail") != null && rows("cashshopcatgory_list") == 1, 20000));
        host.back();
        host.back();
        host.tapText("New&Hot");
        host.tapText("전체"); // all: the 701 page, then 702 (0, 0, 2)
        assertTrue(host.waitFor(() -> rows("cashshopcatgory_list") == 3, 20000));
        host.scroll("cashshopcatgory_list");
        // Scrolling the all list adds a second page of three rows, six in total.
        assertTrue(host.waitFor(() -> rows("cashshopcatgory_list") == 6, 20000));
        // Both request codes must have been sent on the way through New&Hot.
        assertTrue(host.game.received.containsAll(java.util.Arrays.asList(700, 732)));
        assertEquals(2, DataManager.getInstance().getSelectedList().size()); // the home page's new and hot items
    }

    @Test
    public void theShopShowsItsPagesAgainWhenOpenedAgain() {
        // The first opening comes from openShop; the loop makes the second and third.
        openShop();
        // Each round goes home, reopens the shop and checks the categories and the gift tab, so
        // pages must load on every opening, not only the first.
        for (int opening = 2; opening <= 3; opening++) {
            assertTrue(host.waitFor(() -> !busy(), 20000)); // the page's request holds the screen
            host.tapText(string(R.string.downtap_home));
            assertTrue(host.waitFor(() -> on(MainMenuFragment.class), 20000));
            host.scroll("main_gid_menu");
            host.tapText(string(R.string.menu_cashshop));
            assertTrue("categories " + opening, host.waitFor(() -> on(CashShopFragment.class) && host.findText("Consumables") != null, 20000));
            shopTab(3);
            // The gift dated 2024.05.02 being listed shows the gift tab's page was fetched again.
            assertTrue("gifts " + opening, host.waitFor(() -> host.findText("2024.05.02") != null, 20000));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out as on the screen, for assertLinesApart
    public void anItemsOptionGoesIntoTheCartAndOutAgain() {
        // Opens the Phoenix Feather item from Consumables > Potions.
        openShop("Consumables", "Potions", "Phoenix Feather");
        assertEquals(string(R.string.itemtype_consumption), text("tooltip_txt_itemtype1")); // its type, no equipment part
        assertNull(host.find("tooltip_txt_itemtype2"));
        assertLinesApart(host.find("cashshopitem_view_itemcontent")); // its type and what it does, a line apart
        Spinner options = (Spinner) host.find("cashshopitem_ly_iteminfo").findViewById(R.id.r_cashshop_option);
        // Spinner position 1 is the second option, priced at 120 soul jams.
        assertEquals("5 feathers / 120" + string(R.string.cashshop_optionsouljamuse), options.getItemAtPosition(1));
        options.setSelection(1);
        // Gives the selection 300 ms to settle before adding to the cart.
        host.settle(300);
        host.tap("cashshopitem_btn_tocart");
        assertEquals(string(R.string.cashshop_itemfilling_message), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        // After the cart message the app shows the cart page with its one entry.
        assertTrue(host.waitFor(() -> rows("cashshopcart_list") == 1, 20000)); // the cart page
        // The cart entry is a Deck; choosing spinner position 1 stored the chosen Card with index
        // 2.
        Deck deck = (Deck) user().getBasket().get(0);
        assertEquals(2, ((Card) deck.choices.get(deck.index)).index);
        ((ViewGroup) host.find("cashshopcart_list")).getChildAt(0).findViewById(R.id.r_cashshop_del).performClick();
        // Deleting the row empties both the list and the user's basket.
        assertTrue(host.waitFor(() -> rows("cashshopcart_list") == 0, 20000));
        assertTrue(user().getBasket().isEmpty());
    }

    @Test
    public void buyingWithSoulJamsSpendsThemAndFillsABag() throws Exception {
        // Buys one Phoenix Feather directly, without the cart.
        openShop("Consumables", "Potions", "Phoenix Feather");
        toBuyScreen();
        // The buy screen shows a price of 30.
        assertEquals("30", text("cashshopbuyinfo_btn_needsouljam"));
        host.tap("cashshopbuyinfo_btn_buy");
        host.tap("nvpopup_btn_done");
        // 500 - 30 = 470, first in the app's state and then in the world.
        assertTrue(host.waitFor(() -> user().soulJams == 470, 20000));
        assertEquals(470, shop("Aria").getInt("soulJams"));
        // The bought feather lands in the first bag as item 8301, one of it.
        assertTrue(inBag(8301, 1));
        assertEquals(string(R.string.cashshop_signend_message), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        // Dismissing the done message returns to the shop.
        assertTrue(host.waitFor(() -> on(CashShopFragment.class), 20000));
    }

    @Test
    public void aCartOfOneAndOfThreeEntriesIsBoughtIntoTheBag() throws Exception {
        // Two rounds: a cart of one, then a cart of three.
        openShop("Consumables", "Potions");
        toCart("Phoenix Feather", 0);
        buyCart(1);
        toCart("Phoenix Feather", 0);
        // A different option of the same item makes a new cart entry rather than counting the
        // first one up.
        toCart("Phoenix Feather", 1); // 5 feathers
        toCart("Elixir", 0);
        buyCart(3);
        // 500 - 30 - 30 - 120 - 50 = 270: one feather in the first cart, then a feather, five
        // feathers and an elixir in the second.
        assertEquals(500 - 30 - 30 - 120 - 50, shop("Aria").getInt("soulJams"));
        assertTrue(user().getBasket().isEmpty());
        back(MainMenuFragment.class);
        host.tapText(string(R.string.menu_inventory));
        // The two single feathers are separate stacks, beside one stack of five and one elixir,
        // 8304.
        assertTrue(host.waitFor(() -> Collections.frequency(bagCells(), "8301 x1") == 2
                && bagCells().containsAll(Arrays.asList("8301 x5", "8304 x1")), 20000));
    }

    @Test
    public void aPresentAndAWishReachTheOtherCharactersGiftBox() throws Exception {
        // Buys the Dragon Blade as a present for Cora.
        openShop("Equipment", "Weapons", "Dragon Blade");
        toBuyScreen();
        host.tap("cashshopbuyinfo_btn_present");
        send("Cora", "Enjoy");
        // The check popup names the recipient before anything is sent.
        assertEquals("Cora", text("charactercheck_txt_charatername"));
        host.tap("nvpopup_btn_done");
        // 500 - 300 = 200 is the Dragon Blade's price, as the app counts it.
        assertTrue(host.waitFor(() -> user().soulJams == 300, 20000));
        assertEquals("Cora" + string(R.string.cashshop_itempresent_user), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        // The present is Cora's first gift, from Aria, with the message and product 8302.
        JSONObject gift = shop("Cora").getJSONArray("gifts").getJSONObject(0);
        assertEquals("Aria", gift.getString("from"));
        assertEquals("Enjoy", gift.getString("message"));
        assertEquals(8302, gift.getJSONArray("items").getJSONObject(0).getInt("product"));
        assertTrue(host.waitFor(() -> on(CashShopFragment.class), 20000));

        // Second half: a wish for the same item, sent to Cora.
        host.tapText("Dragon Blade");
        host.tap("cashshopitem_btn_choking");
        host.tap("nvpopup_btn_done");
        send("Cora", "Please?");
        host.tap("nvpopup_btn_done");
        assertEquals("Cora was asked for a gift.", text("messagdone_txt"));
        // The wish is Cora's second gift, with type 1.
        JSONObject wish = shop("Cora").getJSONArray("gifts").getJSONObject(1);
        assertEquals(1, wish.getInt("type"));
        assertEquals("Please?", wish.getString("message"));
        assertEquals(300, shop("Aria").getInt("soulJams")); // a wish costs nothing
        // The wish's 720 request came after the present's 718.
        assertTrue(host.game.received.indexOf(720) > host.game.received.indexOf(718));
    }

    @Test
    public void theGiftAndEventBoxesOpenReceiveAndDelete() throws Exception {
        // Gift tab (3), then events (4): opening, receiving and deleting in each.
        openShop();
        shopTab(3);
        // The gift box starts with two entries.
        assertTrue(host.waitFor(() -> DataManager.getInstance().getHistoryList().size() == 2, 20000));
        host.tapText("2024.05.02"); // Cora's gift of two elixirs
        message("Happy birthday!");
        host.tap("cashshoppresentdetail_btn_all");
        // Receiving everything takes the two elixirs into the first bag and marks the world's gift
        // as opened.
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> on(CashShopFragment.class), 20000));
        assertTrue(shop("Aria").getJSONArray("gifts").getJSONObject(0).getBoolean("opened"));
        assertTrue(inBag(8304, 2));
        host.tapText("2024.05.02");
        message("Happy birthday!");
        // Deleting the received gift leaves one entry, whose world id is 2.
        host.tap("cashshoppresentdetail_btn_del");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> DataManager.getInstance().getHistoryList().size() == 1, 20000));
        assertEquals(2, shop("Aria").getJSONArray("gifts").getJSONObject(0).getInt("id"));

        host.tapText("2024.05.03"); // Cora's wish: the buy screen, then the present to her
        host.tap("cashshoppresentdetail_btn_all");
        // Receiving a wish opens the buy screen instead of taking items.
        assertTrue(host.waitFor(() -> on(CashShopBuyFragment.class), 20000));
        host.tap("cashshopbuyinfo_btn_present");
        assertTrue(host.waitFor(() -> on(ItemSendFragment.class), 20000));
        // The present's recipient field is prefilled with Cora.
        assertEquals("Cora", text("cashshopchock_edit_recivername"));
        // Goes back the way it came: buy screen, gift detail, then the shop.
        back(CashShopBuyFragment.class);
        back(PresentDetailFragment.class);
        back(CashShopFragment.class);

        // Events tab: receiving the Launch Event gives three of item 8305.
        shopTab(4);
        host.tapText("Launch Event");
        message("Thanks for playing!");
        host.tap("cashshoppresentdetail_btn_all");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> on(CashShopFragment.class), 20000));
        assertTrue(inBag(8305, 3));
        host.tapText("Launch Event");
        message("Thanks for playing!");
        host.tap("cashshoppresentdetail_btn_del");
        host.tap("nvpopup_btn_done");
        // Deleting the event empties the app's reward list and the world's events.
        assertTrue(host.waitFor(() -> DataManager.getInstance().getRewardList().isEmpty(), 20000));
        assertEquals(0, shop("Aria").getJSONArray("events").length());
    }

    @Test
    public void aSoulJamPackageIsBoughtWithCashThenUsed() throws Exception {
        openShop();
        shopTab(5);
        // The cash balance before the purchase.
        assertEquals("6,000", text("cashshopsoulshop_txt_hancoincnt"));
        // 6,000 - 1,000 leaves 5,000 cash, and the package takes a second slot in the world.
        host.tap("r_cashshopsouljam_buy"); // 100 soul jams for 1,000
        host.tap("nvpopup_btn_done");
        toast(R.string.cashshop_souljamsail_message);
        assertEquals("5,000", text("cashshopsoulshop_txt_hancoincnt"));
        assertEquals(2, shop("Aria").getJSONArray("slots").length());
        shopTab(6);
        AdapterView<?> grid = (AdapterView<?>) host.find("cashshopsouljaminven_gridvew");
        // Waits until grid position 1 holds the package just bought.
        assertTrue(host.waitFor(() -> grid.getItemAtPosition(1) != null, 20000));
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        host.tap("nvpopup_btn_done");
        // Using it adds its 100 soul jams to the 500, giving 600 in the app and in the world.
        toast(R.string.cashshop_souljamuseokclear_message);
        assertEquals(600, user().soulJams);
        assertEquals(600, shop("Aria").getInt("soulJams"));
        // The used package's cell empties and the world is back to one slot.
        assertNull(grid.getItemAtPosition(1));
        assertEquals(1, shop("Aria").getJSONArray("slots").length());
    }

    @Test
    public void theHistoryPagesThroughPurchasesAndUses() {
        // History tab (7), first purchases and then uses, each paged like the category lists.
        openShop();
        shopTab(7);
        assertTrue(host.waitFor(() -> rows("cashshophistory_buylist") == 3, 20000));
        host.scroll("cashshophistory_buylist");
        // Three rows on the first page, one more after scrolling to the end.
        assertTrue(host.waitFor(() -> rows("cashshophistory_buylist") == 4, 20000));
        assertEquals("A pouch of 100 soul jams", ((android.widget.TextView) host.find("r_cashshophistory_name")).getText().toString());
        host.tap("cashshophistory_useinfo");
        // The use list pages the same way: three, then four.
        assertTrue(host.waitFor(() -> rows("cashshophistory_uselist") == 3, 20000));
        host.scroll("cashshophistory_uselist");
        assertTrue(host.waitFor(() -> rows("cashshophistory_uselist") == 4, 20000));
        assertTrue(host.findText(string(R.string.cashshop_usergift, "Cora")) != null);
        assertTrue(host.findText("x2 for 80 soul jams") != null); // the two Speed Tonics of 40 given to Cora
    }

    @Test
    public void theCartHoldsTenEntriesAndCountsTheSameOptionUp() {
        // The first tap adds one feather at its first option; the second adds the same option
        // again.
        openShop("Consumables", "Potions", "Phoenix Feather");
        host.tap("cashshopitem_btn_tocart");
        host.tap("nvpopup_btn_done");
        shopTab(0);
        host.tapText("Phoenix Feather");
        host.tap("cashshopitem_btn_tocart");
        host.tap("nvpopup_btn_done");
        assertEquals(1, user().getBasket().size());
        // The same option counts the single entry up to 2 instead of adding a second entry.
        assertEquals(2, ((Deck) user().getBasket().get(0)).count);
        // Copies get groupId values 1 to 9 so each counts as a separate entry, making ten in the
        // basket.
        for (int i = 1; i < 10; i++) { // nine more products in the cart
            Deck other = ((Deck) user().getBasket().get(0)).duplicate();
            other.groupId = i;
            user().getBasket().add(other);
        }
        host.tapText("Elixir");
        host.tap("cashshopitem_btn_tocart");
        // An eleventh entry is refused with the full-cart message, and the basket stays at ten.
        assertEquals(string(R.string.cashshop_shoppingbasketend_message), text("messagdone_txt"));
        assertEquals(10, user().getBasket().size());
    }

    @Test
    public void buyingAndUsingAreRefusedBeforeSendingWithoutRoomOrBalance() throws Exception {
        // Both set before openShop, so the app loads full bags and only 500 cash.
        fillBags();
        // 500 cash is less than the package's 1,000.
        shop("Aria").put("cash", 500);
        openShop("Consumables", "Potions", "Phoenix Feather");
        toBuyScreen();
        host.tap("cashshopbuyinfo_btn_buy");
        // With no free slot the buy is refused by a toast on the buy screen.
        toast(R.string.inventoryinfo_allbagfull);
        back(CashshopItemDetailFragment.class);
        back(CashShopFragment.class);
        shopTab(5);
        host.tap("r_cashshopsouljam_buy");
        // The package purchase is refused for lack of cash.
        toast(R.string.cashshop_cashslack_message);
        shopTab(6);
        AdapterView<?> grid = (AdapterView<?>) host.find("cashshopsouljaminven_gridvew");
        // Using the package at position 0 is refused for lack of bag room.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.tap("nvpopup_btn_done");
        toast(R.string.cashshop_souljamusenospace_message);
        shopTab(3);
        host.tapText("2024.05.02");
        message("Happy birthday!");
        host.tap("cashshoppresentdetail_btn_all");
        // Receiving a gift is refused with the full-bag message.
        assertEquals(string(R.string.inventoryinfo_allbagfull), text("messagdone_txt"));
        // None of the four request codes was sent: each refusal happened in the app.
        assertFalse(host.game.received.contains(708) || host.game.received.contains(706) || host.game.received.contains(730)
                || host.game.received.contains(736));
    }

    @Test
    public void tooFewSoulJamsOrFullSlotsRefuseBeforeSending() throws Exception {
        // 20 soul jams are fewer than the feather's 30; slots 2 to 15 join the existing one,
        // fifteen in all.
        shop("Aria").put("soulJams", 20);
        for (int i = 2; i <= 15; i++)
            shop("Aria").getJSONArray("slots").put(new JSONObject().put("id", i).put("package", 1));
        openShop("Consumables", "Potions", "Phoenix Feather");
        toBuyScreen();
        // Both buy and present are disabled on the buy screen.
        assertFalse(host.find("cashshopbuyinfo_btn_buy").isEnabled());
        assertFalse(host.find("cashshopbuyinfo_btn_present").isEnabled());
        back(CashshopItemDetailFragment.class);
        back(CashShopFragment.class);
        shopTab(5);
        host.tap("r_cashshopsouljam_buy");
        // The package purchase is refused by a toast, and 706 is never sent.
        toast(R.string.cashshop_souljamlack_message);
        assertFalse(host.game.received.contains(706));
    }

    @Test
    public void theRecipientIsCheckedBeforeSending() throws Exception {
        // Four recipients, each refused in a different way.
        openShop("Equipment", "Weapons", "Dragon Blade");
        toBuyScreen();
        host.tap("cashshopbuyinfo_btn_present");
        send("", "hi");
        // An empty name is refused with its toast.
        toast(R.string.mailbox_empty_name);
        send("Cora", "no cheat codes");
        // A banned word in the message is refused with its toast.
        toast(R.string.systemmessage_bannedwordgift_message);
        send("Grim", "hi"); // on Aria's block list
        assertTrue(host.waitFor(() -> string(R.string.charaterinfo_cutmode_message, "Grim").equals(ShadowToast.getTextOfLatestToast()), 20000));
        send("Nobody", "hi");
        toast(R.string.communityinfo_unkownuser);
        // Across the four attempts 204 was sent only once, and the present's 718 never.
        assertEquals(1, Collections.frequency(host.game.received, 204));
        assertFalse(host.game.received.contains(718));
    }

    @Test
    public void theServersRefusalsShowTheirMessagesAnd729ReachesTheWaitingRequest() throws Exception {
        // The world's figures are changed after the app has loaded its own, so the app sends and
        // the server refuses.
        openShop("Equipment", "Weapons", "Dragon Blade");
        shop("Aria").put("soulJams", 10); // the app still counts 500
        toBuyScreen();
        host.tap("cashshopbuyinfo_btn_buy");
        host.tap("nvpopup_btn_done");
        toast(R.string.cashshop_souljamuseshortage_message); // 729 R1 -10003
        // Restores the balance so the next refusal comes from sending to oneself.
        shop("Aria").put("soulJams", 500);
        host.tap("cashshopbuyinfo_btn_present");
        send("Aria", "to me");
        host.tap("nvpopup_btn_done");
        toast(R.string.cashshop_metomegift_message); // 729 R1 -10006
        // Back from the send screen through the buy screen and item detail to the shop.
        back(CashShopBuyFragment.class);
        back(CashshopItemDetailFragment.class);
        back(CashShopFragment.class);

        shop("Aria").put("cash", 0); // the app still counts 6,000: 729 A1 0 answers the package's 706
        shopTab(5);
        host.tap("r_cashshopsouljam_buy");
        host.tap("nvpopup_btn_done");
        // The package request must be answered, not timed out.
        answered(706);
        // Still 14 empty slot entries: the refused package took no slot.
        assertEquals(14, Collections.frequency(DataManager.getInstance().getSlotList(), null));
        // The cash shown is unchanged.
        assertEquals("6,000", text("cashshopsoulshop_txt_hancoincnt"));

        shopTab(3);
        host.tapText("2024.05.02");
        message("Happy birthday!");
        shop("Aria").getJSONArray("gifts").getJSONObject(0).put("opened", true); // taken elsewhere: 729 A1 4 answers 736
        // Counted before receiving, so a refused receive must leave the free slot count as it was.
        int before = user().primaryPool.countEmptySlots();
        host.tap("cashshoppresentdetail_btn_all");
        host.tap("nvpopup_btn_done");
        answered(736);
        assertEquals(before, user().primaryPool.countEmptySlots());
        // The receive button stays, so the gift can be tried again.
        assertTrue(shown("cashshoppresentdetail_btn_all"));
    }

    @Test
    public void theNextLoginAfterTheShopStartsClean() {
        // Opens the shop, goes back to the main menu, logs out and logs in again.
        openShop();
        back(MainMenuFragment.class);
        host.scroll("main_gid_menu");
        host.tapText(string(R.string.menu_logout));
        assertTrue(shown("login_btn_login"));
        login("alice", "alice123"); // the kept server and character: straight to the main menu
        // Waits for the main menu with Aria's name shown.
        assertTrue(host.waitFor(() -> shows("bottomcontrol_img_charatername", "Aria") && on(MainMenuFragment.class), 20000));
        // nothing of the last session was left to send: no slot-2 notice (108) on the way out, no timed-out request
        assertFalse(host.game.received.contains(108) || ShadowToast.showedToast(string(R.string.login_reciveerror)));
    }
}
