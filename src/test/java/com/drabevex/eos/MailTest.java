/*
 * Exercises Aria's mailbox by driving the UI, then checking the views, the mail records in
 * host.game.world, and the GameState from UserDataManager. The helpers chain together: mailbox
 * enters the world and opens the mail screen, list waits for an adapter, open selects a row and
 * waits for the detail, confirm answers the popup, and attach picks a bag slot on the compose
 * screen. Tests edit world records before a tap to change the server's answer. They count codes in
 * host.game.received to prove what was or was not requested.
 */
package com.drabevex.eos;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.view.ItemImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mailbox from the main menu: the list, reading, taking, deleting, replying and sending. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawables draw their pixels, for contrast
public class MailTest extends AppTest {
    /**
     * GameState held by UserDataManager for the logged-in character. Tests compare it with the
     * world records once replies have arrived.
     */
    private GameState user() {
        return UserDataManager.getInstance().getUserInfo();
    }

    private JSONArray inbox(String name) {
        // Mail is stored under mail, then the character's name, then inbox. optJSONObject returns
        // null for a missing key, so a wrong name fails here with a NullPointerException.
        return host.game.world.optJSONObject("mail").optJSONObject(name).optJSONArray("inbox");
    }

    /** From the start to Aria's mailbox, once its first page has loaded. */
    private ListView mailbox() {
        toMainMenu("alice");
        host.tapText(string(R.string.menu_mailbox));
        return list();
    }

    /** The mail list, once a page has loaded into it. */
    private ListView list() {
        // Waits for the adapter as well as the view, so rows are read only once data is bound to
        // the list.
        assertTrue(host.waitFor(() -> host.find("mail_ly_receivedlist") != null
                && ((ListView) host.find("mail_ly_receivedlist")).getAdapter() != null, 20000));
        return (ListView) host.find("mail_ly_receivedlist");
    }

    /** Checks the list row as the list binds it: title, sender, days left and icon. */
    private void row(ListView list, int position, String title, String sender, int days, int icon) {
        // Binds a fresh row with no recycled view, so this works for rows scrolled out of sight.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(title, ((TextView) row.findViewById(R.id.mailrecive_txt_title)).getText().toString());
        assertEquals(sender, ((TextView) row.findViewById(R.id.mailrecive_txt_sendername)).getText().toString());
        TextView day = row.findViewById(R.id.mailrecive_txt_day);
        assertEquals(string(R.string.mailbox_daycnt, days), day.getText().toString());
        // The days text must reach a contrast ratio of at least 3 against the colour of its
        // background plate.
        assertTrue(title + "'s days read on their plate", contrast(day, colour(day.getBackground())) >= 3);
        assertEquals(icon, Shadows.shadowOf(((ImageView) row.findViewById(R.id.mailrecive_img_state)).getDrawable()).getCreatedFromResId());
    }

    /** Scrolls the list to the row and taps it; waits for the mail to show. */
    private void open(ListView list, int position, String title) {
        // setSelection scrolls the row into view so that tapText can find its title.
        list.setSelection(position);
        host.tapText(title);
        // Waiting for a non-empty title as well keeps the detail from being read before its
        // contents arrive.
        assertTrue(host.waitFor(() -> host.find("maildetail_btn_delete") != null
                && !text("maildetail_txt_sendtitle").isEmpty(), 20000));
    }

    /** Taps the popup's OK (or Cancel) once it shows the message. */
    private void confirm(int message, boolean ok) {
        assertEquals(string(message), text("messagdone_txt"));
        host.tap(ok ? "nvpopup_btn_done" : "nvpopup_btn_cancel");
    }

    @Test
    public void theListShowsTheMailsByPagesWithTodaysSends() {
        ListView list = mailbox();
        // Five mails at four per page: page 1 holds 4 rows and page 2 holds 1.
        assertEquals("1 / 2", text("mail_txt_page"));
        assertEquals(string(R.string.mailbox_todaycnt, 3), text("mail_txt_todaysend"));
        assertEquals(4, list.getCount());
        row(list, 0, "Hello", "Bram", 3, R.drawable.mail_icon_normal_add);
        row(list, 1, "Lunch?", "Cora", 29, R.drawable.mail_icon_mobile_check);
        row(list, 2, "Harvest festival gift", "Event Team", 2, R.drawable.mail_icon_gm_add);
        row(list, 3, "Potions for the road", "Cora", 27, R.drawable.mail_icon_normal_add);
        host.tap("mail_btn_right");
        assertTrue(host.waitFor(() -> shows("mail_txt_page", "2 / 2"), 20000));
        assertEquals(1, list.getCount());
        row(list, 0, "Server maintenance", "GM Ilsa", 82, R.drawable.mail_icon_gm_check);
        // Right on the last page sends nothing, and Left sends one request. With the first load,
        // that makes three code 300 requests.
        host.tap("mail_btn_right"); // the last page: nothing is asked
        host.tap("mail_btn_left");
        assertTrue(host.waitFor(() -> shows("mail_txt_page", "1 / 2"), 20000));
        assertEquals(3, java.util.Collections.frequency(host.game.received, 300));
    }

    @Test
    public void readingAMailShowsItAndLowersTheUnreadCount() throws Exception {
        ListView list = mailbox();
        // Three mails are unread at the start.
        assertEquals(3, user().unreadMailCount);
        open(list, 3, "Potions for the road");
        assertEquals("Cora", text("maildetail_txt_sendername"));
        assertEquals("Take these, and don't ***** at dice!", text("maildetail_txt_content"));
        long date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text("maildetail_txt_senddate")).getTime();
        // The mail is 176400000 ms (49 hours) old. The 10-minute tolerance covers the minute-only
        // date format and the time the test takes.
        assertEquals(System.currentTimeMillis() - 176400000L, date, 600000);
        assertEquals(string(R.string.mailbox_daycnt, 27), text("maildetail_txt_sendday"));
        // Gold 2 and silver 500 make 2500 in money, the amount the taking test adds.
        assertEquals("2", text("maildetail_txt_gold"));
        assertEquals("500", text("maildetail_txt_silver"));
        // The item's level field carries 4001, the same item number the world's bag and mail
        // records use.
        assertEquals(4001, ((ItemImageView) host.find("maildetail_img_item")).getItemInfo().level);
        assertEquals("Healing Potion", ((ItemImageView) host.find("maildetail_img_item")).getItemInfo().name);
        host.tap("maildetail_img_item"); // its tooltip: the type, and no equipment part
        assertEquals(string(R.string.itemtype_consumption), text("tooltip_txt_itemtype1"));
        // A consumable's tooltip has no second type line.
        assertTrue(host.find("tooltip_txt_itemtype2") == null);
        host.tap("maildetail_img_item");
        assertTrue(host.find("maildetail_btn_reply").isEnabled());
        assertEquals(2, user().unreadMailCount);
        // List row 3 is stored at inbox index 1, and row 0 at index 4, so the list runs opposite
        // to stored order.
        assertTrue(inbox("Aria").getJSONObject(1).getBoolean("read"));
        host.tap("maildetail_btn_reply"); // the reply form and Back: the mail loads again and counts once
        assertTrue(shown("mailsend_edit_recivername"));
        back();
        // Returning from the reply form loads the mail again with a second code 302, but the
        // unread count, already lowered, stays 2.
        assertTrue(host.waitFor(() -> java.util.Collections.frequency(host.game.received, 302) == 2
                && host.screens().size() == 1, 20000));
        assertEquals(2, user().unreadMailCount);

        host.back();
        open(list(), 2, "Harvest festival gift");
        assertEquals("Event Team", text("maildetail_txt_sendername"));
        assertEquals("Thank you for playing!", text("maildetail_txt_content"));
        // Reading the event mail lowers the unread count but leaves reply disabled.
        assertFalse(host.find("maildetail_btn_reply").isEnabled());
        assertEquals(1, user().unreadMailCount);
        host.back();
        // Once read, a mail that still has attachments shows mail_icon_normal_check2.
        row(list(), 3, "Potions for the road", "Cora", 27, R.drawable.mail_icon_normal_check2);
    }

    @Test
    public void takingTheAttachmentsPutsTheItemsInABagAndTheMoneyInThePurse() throws Exception {
        open(mailbox(), 3, "Potions for the road");
        host.tap("maildetail_btn_received");
        confirm(R.string.mailbox_mailattachrecive_message, true);
        ListView list = list();
        // The 2 gold and 500 silver add 2500 to 1520350.
        assertEquals(1520350 + 2500, aria().getLong("money"));
        JSONArray items = aria().getJSONArray("bags").getJSONObject(0).getJSONArray("items");
        // The potions arrive as one new entry of 3 in slot 3 of the first bag.
        assertEquals("{\"slot\":3,\"item\":4001,\"count\":3}", items.get(items.length() - 1).toString());
        assertEquals(0, inbox("Aria").getJSONObject(1).getJSONArray("items").length());
        // The client's pool ends at 25 of item 4001 after taking 3.
        assertTrue(host.waitFor(() -> user().money == 1522850 && user().primaryPool.countByLevel(4001) == 25, 20000));
        // With its attachments taken, the icon becomes mail_icon_normal_check instead of check2.
        row(list, 3, "Potions for the road", "Cora", 27, R.drawable.mail_icon_normal_check);
    }

    @Test
    public void takingIsRefusedWhenTheBagsAreFullAndAFailedReplyIsShown() throws Exception {
        JSONArray bags = aria().getJSONArray("bags");
        // Shrinking the first bag to 7 and putting an item in slot 3, then shrinking the second
        // bag to 2, leaves no empty slot in either bag.
        JSONArray full = bags.getJSONObject(0).put("size", 7).getJSONArray("items").put(new JSONObject("{\"slot\":3,\"item\":5001,\"count\":1}"));
        full.getJSONObject(0).put("count", 20); // the potion stacks are full too
        full.getJSONObject(2).put("count", 20);
        bags.getJSONObject(1).put("size", 2);
        ListView list = mailbox();
        open(list, 3, "Potions for the road");
        host.tap("maildetail_btn_received");
        confirm(R.string.mailbox_mailattachrecive_message, true);
        toast(R.string.inventoryinfo_allbagfull);
        // The refusal comes without code 306 ever reaching the server.
        assertFalse(host.game.received.contains(306));

        host.back();
        open(list(), 0, "Hello");
        inbox("Aria").getJSONObject(4).put("money", 0); // taken meanwhile, as on the PC
        host.tap("maildetail_btn_received");
        confirm(R.string.mailbox_mailattachrecive_message, true);
        // When the server refuses, the receive button stays shown and the money is unchanged.
        toast(R.string.mailbox_mailattachrecive_faile);
        assertTrue(host.find("maildetail_btn_received").isShown());
        assertEquals(1520350, aria().getLong("money"));
    }

    @Test
    public void deletingAsksOtherwiseWhenAttachmentsRemainAndTheMailLeavesTheList() throws Exception {
        ListView list = mailbox();
        open(list, 3, "Potions for the road");
        host.tap("maildetail_btn_delete");
        // With items still attached, delete shows the attachment warning, and Cancel keeps the
        // mail.
        confirm(R.string.mailbox_attachdelmessage, false);
        host.back();
        open(list(), 1, "Lunch?");
        host.tap("maildetail_btn_delete");
        confirm(R.string.mailbox_delmessage, true);
        toast(R.string.mailbox_delete_success);
        // Deleting one of five mails leaves four, which fit on one page.
        assertTrue(host.waitFor(() -> shows("mail_txt_page", "1 / 1"), 20000));
        // With Lunch? gone, Harvest festival gift moves up to row 1.
        row(list(), 1, "Harvest festival gift", "Event Team", 2, R.drawable.mail_icon_gm_add);
        assertEquals(4, inbox("Aria").length());
        assertFalse(inbox("Aria").toString().contains("Lunch?"));
    }

    /** On the compose screen, attaches the item in the first bag's slot through the inventory picker. */
    private void attach(int slot) {
        host.tap("mailsend_img_item");
        assertTrue(shown("inventory_gid_inven"));
        // The picker must load exactly one entry into the secondary pool before a slot is chosen.
        assertTrue(host.waitFor(() -> user().secondaryPool.getItems() != null && user().secondaryPool.getItems().size() == 1, 20000));
        GridView grid = (GridView) host.find("inventory_gid_inven");
        // The placeholder layout leaves the grid no height, so the slot's view comes from its adapter.
        grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, slot);
        // The action button reads Attach, and tapping it puts the picked item on the mail.
        assertEquals("Attach", text("inventory_btn_itemaction"));
        host.tap("inventory_btn_itemaction");
    }

    @Test
    public void aReplyWithAnItemAndMoneyArrivesInTheSendersMailbox() throws Exception {
        open(mailbox(), 1, "Lunch?");
        host.tap("maildetail_btn_reply");
        // Reply fills in the sender as recipient and prefixes the title with Re:.
        assertEquals("Cora", text("mailsend_edit_recivername"));
        assertEquals("Re: Lunch?", text("mailsend_edit_sendtitle"));
        host.type("mailsend_edit_content", "Yes, at noon.");
        attach(1);
        assertEquals(4002, ((ItemImageView) host.find("mailsend_img_item")).getItemInfo().level);
        // Attaching an item leaves the typed title as it was.
        assertEquals("Re: Lunch?", text("mailsend_edit_sendtitle"));
        host.tap("mailsend_ly_money");
        // 1 gold and 250 silver make 1250 in money.
        host.type("warehousemoey_edit_gold", "1");
        host.type("warehousemoey_edit_silver", "250");
        host.tap("nvpopup_btn_done");
        assertEquals("250", text("mailsend_txt_silver"));
        host.tap("mailsend_btn_send");
        toast(R.string.mailbox_result_success);
        assertTrue(shown("maildetail_btn_reply"));
        // The stored mail holds type 2, age 0, unread, money 1250 and the item with count 3.
        assertEquals("{\"id\":1,\"type\":2,\"from\":\"Aria\",\"title\":\"Re: Lunch?\",\"text\":\"Yes, at noon.\",\"age\":0,\"read\":false,"
                + "\"money\":1250,\"items\":[{\"item\":4002,\"count\":3}]}", inbox("Cora").get(0).toString());
        assertFalse(aria().getJSONArray("bags").toString().contains("4002"));
        // Sends left drop from 3 to 2, and the money falls by exactly 1250.
        assertEquals(2, host.game.world.getJSONObject("mail").getJSONObject("Aria").getInt("sendsLeft"));
        assertTrue(host.waitFor(() -> user().money == 1520350 - 1250, 20000));
        assertEquals(0, user().primaryPool.countByLevel(4002));
        assertEquals(2, user().mailSendCount);
    }

    @Test
    public void theSendChecksRunInTheCodesOrder() throws Exception {
        // Zero sends left is reported before any recipient or title check.
        host.game.world.getJSONObject("mail").getJSONObject("Aria").put("sendsLeft", 0);
        mailbox();
        host.tap("mail_rad_write");
        host.tap("mailsend_btn_send");
        confirm(R.string.mailbox_sendlimit_message, true);
        // Restores 3 sends, then reopens compose so that its counter reads the new value.
        host.game.world.getJSONObject("mail").getJSONObject("Aria").put("sendsLeft", 3);
        host.tap("mailsend_btn_cancel");
        list();
        host.tap("mail_rad_write");
        assertEquals(string(R.string.mailbox_todaycnt, 3), text("mailsend_txt_enablemailcnt"));
        host.tap("mailsend_btn_send");
        toast(R.string.mailbox_empty_name);
        host.type("mailsend_edit_recivername", "Aria");
        host.tap("mailsend_btn_send");
        toast(R.string.cashshop_totheme_message);
        // Sending to one's own character also clears the name field.
        assertEquals("", text("mailsend_edit_recivername"));
        host.type("mailsend_edit_recivername", "Grim");
        host.tap("mailsend_btn_send");
        toast(R.string.mailbox_empty_title);
        host.type("mailsend_edit_sendtitle", "Truce?");
        host.tap("mailsend_btn_send");
        String blocked = string(R.string.charaterinfo_cutmode_message, "Grim");
        assertTrue(host.waitFor(() -> blocked.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20000));
        // The refusal for Grim comes without code 304 ever going out.
        assertFalse(host.game.received.contains(304));
    }

    @Test
    public void theReplyCodesShowTheirMessagesAndNothingIsSent() throws Exception {
        mailbox();
        host.tap("mail_rad_write");
        host.tap("mailsend_btn_pluse");
        String level = string(R.string.systemui_level) + "2"; // the guild header's level (id 2), once the guild's reply has come
        assertTrue(host.waitFor(() -> host.find("community_list_guildmemberlist") != null
                && level.equals(((TextView) host.find("community_list_guildmemberlist").findViewById(2)).getText().toString()), 20000));
        tab(2); // the picker opens on Aria's guild; Cora from her friends
        host.tapText("Cora");
        assertEquals("Cora", text("mailsend_edit_recivername"));
        host.type("mailsend_edit_sendtitle", "Hi");
        // Cora is bob's first character. Adding Aria to her blocked list makes the server answer
        // with the block code.
        JSONObject cora = firstCharacter("bob");
        cora.getJSONArray("blocked").put("Aria");
        host.tap("mailsend_btn_send");
        toast(R.string.mailbox_result_blockuser);
        cora.put("blocked", new JSONArray());
        // A box size of 0 leaves no room, which gives the postmax reply.
        host.game.world.getJSONObject("mail").put("boxSize", 0);
        host.tap("mailsend_btn_send");
        toast(R.string.mailbox_result_postmax);
        host.type("mailsend_edit_recivername", "Nobody");
        host.tap("mailsend_btn_send");
        toast(R.string.mailbox_result_nofinduser);
        // After every refusal the send button stays enabled, Cora's inbox stays empty, and
        // mailSendCount stays 3.
        assertTrue(host.find("mailsend_btn_send").isEnabled());
        assertEquals(0, inbox("Cora").length());
        assertEquals(3, user().mailSendCount);
    }
}
