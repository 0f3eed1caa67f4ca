/*
 * Drives the auction screens through the app and checks each rule against the game world held in
 * host.game and the message codes it has received. Most tests change the world's JSON before or
 * after opening a screen, then tap through and expect a toast, a shown value or a count in
 * host.game.received. Counting codes with sent before and after an action shows whether a refusal
 * stayed in the app: the tests check 507 for registering, 505 for buying, 518 for searching, and
 * 515 with 513 for taking back. Amounts are shown split into gold, the thousands, and silver, the
 * rest, so 62345 reads as 62 and 345.
 */
package com.drabevex.eos;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drabevex.eos.common.UserDataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the auction jobs rest on: fee and tax, the search checks, the refusals and reply codes. */
public class AuctionRulesTest extends AuctionAppTest {
    /**
     * Counts the messages with this code received so far; tests compare against a count taken
     * earlier, because steps such as opening the list may already have sent some.
     */
    private int sent(int code) {
        return java.util.Collections.frequency(host.game.received, code);
    }

    /** Aria's money changes in the world, and the stand-in tells the app (404). */
    private void money(long money) throws Exception {
        // Sets the world's money first, pushes code 404 with key M1 on the first session, then
        // waits up to 20 seconds until the app's user info holds the same amount, so later steps
        // see both sides agree.
        aria().put("money", money);
        host.game.sessions.get(0).send(404, new JSONObject().put("M1", money));
        assertTrue(host.waitFor(() -> UserDataManager.getInstance().getUserInfo().money == money, 20000));
    }

    /** Fills every free slot of Aria's bags in the world. */
    private void fillBags() throws Exception {
        // Walks the first two bags; a slot counts as taken when the serialized items contain
        // "slot":N followed by a comma, and each free slot gets one item 5001, so no room is left
        // for a bought or returned item.
        for (int b = 0; b < 2; b++) {
            JSONObject bag = aria().getJSONArray("bags").getJSONObject(b);
            for (int slot = 0; slot < bag.getInt("size"); slot++)
                if (!bag.getJSONArray("items").toString().contains("\"slot\":" + slot + ","))
                    bag.getJSONArray("items").put(new JSONObject().put("slot", slot).put("item", 5001).put("count", 1));
        }
    }

    /**
     * Opens the Weapon, Sorceress category from the auction overview and then the other seller's
     * 250000 listing that the buy tests use.
     */
    private void toCoraListing() {
        toAuction();
        host.tap("auctionmain_btn_salepurchase");
        host.tapText("Weapon");
        host.tapText("Sorceress");
        open("auctionbuylist_listview", "화염의 검", "Cora");
    }

    /**
     * Taps purchase, confirms the popup and expects the given toast; whether a request went out is
     * left to the callers, through sent(505).
     */
    private void buy(int message) {
        host.tap("auctionbuycontent_btn_purchase");
        host.tap("nvpopup_btn_done");
        toast(message);
    }

    @Test
    public void theRegistrationFeeIsRoundedAtLeastOneAndNeedsTheMoney() throws Exception {
        toAuction();
        host.tap("auctionmain_btn_regist");
        tapSlot(0); // 5 Healing Potions
        host.tap("inventory_btn_itemaction");
        host.type("autionregist_edit_onevalueg", "0");
        host.type("autionregist_edit_onevalues", "150");
        assertEquals("23", text("autionregist_txt_commissions")); // 150 x 5 x 3% = 22.5
        host.type("autionregist_edit_onevalues", "1");
        assertEquals("1", text("autionregist_txt_commissions")); // 0.15, at least 1
        host.type("autionregist_edit_onevalues", "0");
        assertFalse(host.find("autionregist_btn_sell").isEnabled()); // no price
        host.type("autionregist_edit_onevalueg", "1");
        // Leaves 10 money against a price of 1 gold and 0 silver for each of the 5 potions.
        money(10);
        host.tap("autionregist_btn_sell");
        toast(R.string.saleregist_registfail); // a fee of 150
        host.type("autionregist_edit_onevalueg", "2");
        // At 2 gold the sell button stays off and the gold field turns red; through all of these
        // steps no 507 went out.
        assertFalse(host.find("autionregist_btn_sell").isEnabled());
        assertEquals(host.current().getColor(R.color.red), ((TextView) host.find("autionregist_edit_onevalueg")).getCurrentTextColor());
        assertEquals(0, sent(507));
    }

    @Test
    public void withoutAFreeSlotOrAtFullDurabilityNothingIsRegistered() throws Exception {
        // Auction slots drop to 4, which the existing listings fill, as the 0/4 on the
        // registration screen shows; item 3 of the first bag gets durability 10 and is refused at
        // the item action.
        aria().getJSONObject("auction").put("slots", 4);
        aria().getJSONArray("bags").getJSONObject(0).getJSONArray("items").getJSONObject(3).put("durability", 10);
        toAuction();
        host.tap("auctionmain_btn_regist");
        tapSlot(4); // the Oak Staff, worn
        host.tap("inventory_btn_itemaction");
        toast(R.string.saleregist_registfailduration);
        tapSlot(0);
        host.tap("inventory_btn_itemaction");
        assertEquals("0/4", text("autionregist_txt_usableslote"));
        host.tap("autionregist_btn_sell");
        toast(R.string.saleregist_registover);
        assertEquals(0, sent(507));
    }

    @Test
    public void settlingAllInTheTaxFreeTimePaysInFull() throws Exception {
        // The tax-free time ends one hour from now, written in the yyyy-MM-dd HH:mm:ss form the
        // world keeps, so settling all shows 0% tax and adds the full 62345 to 1520350.
        aria().getJSONObject("auction").put("taxFreeUntil",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000L)));
        toAuction();
        assertTrue(host.waitFor(() -> shows("auctionmain_txt_gold", "62"), 20000));
        host.tap("auctionmain_btn_allcalculate");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> shows("moneytypepopup_txt_message", string(R.string.saleregist_calculatetax_messagee, 0, "%")), 20000));
        assertEquals("345", text("moneytypepopup_txt_silver"));
        assertEquals(1520350 + 62345, aria().getLong("money"));
        host.tap("nvpopup_btn_done");
        // Once settled, the sold count reads 0 and the settle-all button is disabled.
        assertTrue(host.waitFor(() -> shows("auctionmain_txt_selldone", "0") && !host.find("auctionmain_btn_allcalculate").isEnabled(), 20000));
    }

    @Test
    public void aMinimumLevelAboveTheMaximumIsRefusedUnsent() {
        toAuction();
        host.tap("auctionmain_btn_salepurchase");
        host.tapText("Weapon");
        host.tapText("Sorceress");
        // Waiting for both rows makes sure the first search has come back before the baseline
        // count of 518 is taken; min 50 above max 40, confirmed with the done action, must toast
        // the level error and send no further 518.
        assertTrue(host.waitFor(() -> rows("auctionbuylist_listview").getCount() == 2, 20000));
        int searches = sent(518);
        ((TextView) front("auctionbuylist_txt_minlevel")).setText("50");
        ((TextView) front("auctionbuylist_txt_maxlevel")).setText("40");
        ((TextView) front("auctionbuylist_txt_maxlevel")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        toast(R.string.saleregist_levelerror);
        assertEquals(searches, sent(518));
    }

    @Test
    public void theNameSearchRefusesOneCharacterTooManyHitsAndNoMatch() {
        toAuction();
        host.tap("auctionmain_btn_salepurchase");
        host.tapText(string(R.string.saleregist_infobtn));
        // Each typed text pairs with the toast at the same index: a single character asks for
        // more, a text with too many hits is refused, and one with no match reports no item.
        int[] messages = {R.string.saleregist_textwant_message, R.string.saleregist_overtext_message, R.string.saleregist_infobtn_noitem};
        String[] typed = {"화", "수정", "없는"}; // 51 items are named "수정 조각"
        for (int i = 0; i < typed.length; i++) {
            host.type("auctionnamesearch_edt_name", typed[i]);
            ((TextView) host.find("auctionnamesearch_edt_name")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            toast(messages[i]);
        }
        // Typing letters alone brings up no suggestion, and none of these four texts sends a 518.
        host.type("auctionnamesearch_edt_name", "Fire");
        assertTrue(host.findText("화염의 검") == null); // Latin letters are not looked up
        assertEquals(0, sent(518));
    }

    @Test
    public void aBuyWithoutTheMoneyOrARoomInTheBagsIsRefusedUnsent() throws Exception {
        // With 200000 against the 250000 price the first tap is refused before any popup; after
        // money(300000) the confirm goes ahead but the filled bags refuse it, and 505 is never
        // sent.
        aria().put("money", 200000);
        fillBags();
        toCoraListing();
        host.tap("auctionbuycontent_btn_purchase");
        toast(R.string.saleregist_moneydeficit);
        money(300000);
        buy(R.string.inventoryinfo_allbagfull);
        assertEquals(0, sent(505));
    }

    @Test
    public void eachRefusalOfABuyShowsItsMessage() throws Exception {
        // The listing is opened first and changed in the world afterwards, so the app still offers
        // it while each buy reaches the server and comes back refused: state 1 as sold, stopped as
        // halted, state 2 as ended, 1000 money as too little, and id 99 as not found.
        toCoraListing();
        listing(1).put("state", 1);
        buy(R.string.saleregist_selled);
        listing(1).put("state", 0).put("stopped", true);
        buy(R.string.saleregist_sellstop);
        listing(1).put("stopped", false).put("state", 2);
        buy(R.string.saleregist_dateend);
        listing(1).put("state", 0);
        aria().put("money", 1000);
        buy(R.string.saleregist_moneydeficit);
        listing(1).put("id", 99);
        buy(R.string.saleregist_nonebuy);
        // All five attempts went out as 505 and none of them took money.
        assertEquals(5, sent(505));
        assertEquals(1000, aria().getLong("money"));
    }

    @Test
    public void takingBackIntoFullBagsIsRefusedUnsent() throws Exception {
        // With both bags full and the herb stack at 45, the overview shows 100% in red, and taking
        // back the expired listing fails both through take-all and through the single listing's
        // button.
        fillBags();
        aria().getJSONArray("bags").getJSONObject(1).getJSONArray("items").getJSONObject(0).put("count", 45); // 10 more Herbs won't stack
        toAuction();
        assertTrue(host.waitFor(() -> shows("auctionmain_txt_inven1", "100%"), 20000));
        assertEquals(host.current().getColor(R.color.red), ((TextView) host.find("auctionmain_txt_inven1")).getCurrentTextColor());
        host.tap("auctionmain_btn_saleconditon");
        assertTrue(host.waitFor(() -> shows("auctionsellstate_rd_expire", "Expired (1)"), 20000));
        host.tap("auctionsellstate_rd_expire");
        host.tap("auctionsellstate_btn_allclear");
        host.tap("nvpopup_btn_done");
        toast(R.string.inventoryinfo_allbagfull);
        // Clears the toasts shown so far, so the next toast check can only pass on a new one.
        ShadowToast.reset();
        open("auctionsellstate_listview", "Herb", "Aria");
        host.tap("auctionbuycontent_btn_longbutton");
        host.tap("nvpopup_btn_done");
        toast(R.string.inventoryinfo_allbagfull);
        // Neither take-all nor the single take-back sent 515 or 513.
        assertEquals(0, sent(515) + sent(513));
    }
}
