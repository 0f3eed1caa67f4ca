/*
 * Tests the My character screens with the same host and simulated world: the summary's bag figures
 * against the world's, the own sheet's stats, equipment, avatar and tooltips, achievement bars,
 * the name search, another character's sheet, and the way back from a found character's popup. The
 * class-wide native graphics mode makes onScreen and line counts follow a real layout. The last
 * two tests feed replies straight into network tasks through run, checking when a task ends with a
 * result and when with an error.
 */
package com.drabevex.eos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevex.eos.app.CharaterInfoFragment;
import com.drabevex.eos.app.InventoryFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.DetailResponse2;
import com.drabevex.eos.net.response.ItemListResponse2;
import com.drabevex.eos.net.task.ItemsLoadTask;
import com.drabevex.eos.net.task.OwnEquipmentLoadTask;
import com.drabevex.eos.net.task.NetworkTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ItemRadioView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My character: the summary, the own sheet, achievements, the search and another character's sheet. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out as on the screen, for onScreen
public class CharacterTest extends AppTest {
    /** From the main menu, My character and then its character area, up to the worn weapon. */
    private void openSheet() {
        // My character, then its character area, which opens the sheet.
        host.tapText(string(R.string.menu_mycharater));
        host.tap("totalinfo_rel_profile1");
        // The worn weapon's item appearing shows the equipment has loaded.
        assertTrue("sheet", host.waitFor(() -> item("equipment_rad_weapon") != null, 20000));
    }

    /** The item shown in the slot, or null. */
    private Item item(String slot) {
        // A missing slot view gives null; a found one must be an ItemRadioView.
        View v = host.find(slot);
        return v == null ? null : ((ItemRadioView) v).getItemInfo();
    }

    /** Taps the slot and returns the name the tooltip shows. */
    private String tooltip(String slot, String tooltip) {
        // The tooltip's id differs between the equipment and avatar pages, so the caller names it.
        host.tap(slot);
        assertTrue(tooltip, shown(tooltip));
        return ((TextView) host.find(tooltip).findViewById(R.id.tooltip_txt_itemname)).getText().toString();
    }

    /** The "done/total" text of an achievement bar. */
    private String bar(String id) {
        assertTrue(id, shown(id));
        // Also checks that the value can be read on the bar before returning its text.
        assertReadsOnBar(host.find(id));
        return ((TextView) host.find(id).findViewById(R.id.progressbar_progress_value)).getText().toString();
    }

    /** From the own sheet, the title's search button, the name and Done. */
    private void search(String name) {
        // Taps the last child of base_top only when the name field is missing, so a second search
        // reuses the open search screen.
        if (host.find("characterlist_edt_charactername") == null)
            host.tapLast("base_top");
        host.type("characterlist_edt_charactername", name);
        // Done on the field starts the search.
        host.done("characterlist_edt_charactername");
    }

    /** Searches the name and opens its sheet from the card's player popup. */
    private void openOther(String name) {
        search(name);
        // The card shows the searched name once the answer arrives.
        assertTrue(host.waitFor(() -> shows("r_chatlistitem_txt_charctername", name), 20000));
        host.tap("characterlist_rel_findfriend");
        // The card opens the player popup, whose character button opens the other sheet.
        host.tap("profilepopup_btn_character1");
        assertTrue(host.waitFor(() -> shows("charaterinfotext_txt_charatername", name), 20000));
    }

    /** Whether the Find Character screen is the one on screen, with the card of name. */
    private boolean searchShown(String name) {
        // The card must also be on screen, so a search screen hidden behind another screen does
        // not count.
        return host.waitFor(() -> shows("r_chatlistitem_txt_charctername", name) && onScreen(host.find("r_chatlistitem_txt_charctername")), 20000);
    }

    /** "filled / slots" of the bags as the world holds them. */
    private static String fill(JSONArray bags) {
        // Counts item entries, not their counts, against the sizes: two bags of size 20 holding 3
        // and 0 entries give "3 / 40".
        int filled = 0, slots = 0;
        for (int i = 0; i < bags.length(); i++) {
            filled += bags.optJSONObject(i).optJSONArray("items").length();
            slots += bags.optJSONObject(i).optInt("size");
        }
        return filled + " / " + slots;
    }

    @Test
    public void theSummaryShowsTheCharacterItsBagsAndItsEntries() {
        // Read from the world before login, so both figures come from the data the app is given.
        JSONObject aria = aria();
        toMainMenu("alice");
        host.tapText(string(R.string.menu_mycharater));
        String storage = fill(aria.optJSONObject("storage").optJSONArray("bags"));
        // The storage text appearing shows the summary has loaded.
        assertTrue(host.waitFor(() -> shows("totalinfo_txt_inven21", storage), 20000));
        assertEquals(fill(aria.optJSONArray("bags")), text("totalinfo_txt_inven11"));
        assertTrue(onScreen("totalinfo_txt_recommend"));
        // The text fits on one line beside the photo.
        assertEquals(1, ((TextView) host.find("totalinfo_txt_recommend")).getLineCount()); // one line beside the photo
        assertEquals("Lv.27", text("charaterinfotext_txt_level"));
        assertEquals("Aria", text("charaterinfotext_txt_charatername"));
        // The shown drawable must come from the resource GameUtil gives for 2 and 3.
        assertEquals(GameUtil.getJobIconRes(2, 3),
                Shadows.shadowOf(((ImageView) host.find("totalinfo_img_charater")).getDrawable()).getCreatedFromResId());
        // Both request codes were sent while loading the summary.
        assertTrue(host.game.received.containsAll(java.util.Arrays.asList(413, 503)));
        host.tap("totalinfo_btn_inven1");
        // The bag button opens the inventory; Back returns to the summary.
        assertTrue(host.waitFor(() -> FragmentNavigator.getInstance().getCurrentFragment(host.current()) instanceof InventoryFragment, 20000));
        host.back();
        host.tap("totalinfo_rel_profile1");
        // The character area opens the sheet, ready once the weapon is shown.
        assertTrue(host.waitFor(() -> FragmentNavigator.getInstance().getCurrentFragment(host.current()) instanceof CharaterInfoFragment
                && item("equipment_rad_weapon") != null, 20000));
    }

    @Test
    public void theOwnSheetShowsStatsEquipmentAvatarAndTooltips() {
        toMainMenu("alice");
        // Checks the top of the sheet, then the combat tab, the slots, the extra info and the
        // avatar page.
        openSheet();
        for (String id : new String[] {"horizontalarrowradiogroup_raig_layout", "charaterdetilinfo_text_state_hp", "equipment_rad_weapon"})
            assertTrue(id, onScreen(id));
        // HP, CP and satiety read as current/maximum or percent.
        assertEquals("820/1000", text("charaterdetilinfo_text_state_hp"));
        assertEquals(1, ((TextView) host.find("charaterdetilinfo_rad_attribute")).getLineCount()); // "Element" whole
        assertEquals("300/450", text("charaterdetilinfo_text_state_cp"));
        assertEquals("75%", text("charaterdetilinfo_text_state_satiety"));
        // The ability total with its parts in brackets.
        assertEquals("182(12+30)", text("charaterinfo_abil_total"));
        host.tap("charaterdetilinfo_rad_combat");
        // parts 0 (10), 1, 3, 5 (6 each), 7, 9 (2 each) lower the first rate; the PvP chest (6) the second
        assertEquals("48%", text("charaterdetilinfo_text_combat_pvp"));
        assertEquals("74%", text("charaterdetilinfo_text_combat_pve"));
        // Slots show their items; the belt slot is empty.
        assertEquals("Iron Helm", item("equipment_rad_helmet").name);
        assertEquals("Jade Necklace", item("equipment_rad_neck").name);
        assertEquals("Leather Boots", item("equipment_rad_boot").name);
        assertNull(item("equipment_rad_belt"));
        assertEquals("Oak Staff", tooltip("equipment_rad_weapon", "equipment_lin_tooltip"));
        // The tooltip's second type line names the weapon slot.
        assertEquals(string(R.string.itemslot_weapon), text("tooltip_txt_itemtype2"));
        host.find("equipment_lin_tooltip").findViewById(R.id.tooltip_lin_content).performClick();
        assertNull(host.find("equipment_lin_tooltip")); // a tap on it closes it
        host.scroll("equipment_btn_infotype"); // below the slots
        assertTrue(onScreen("equipment_btn_infotype"));
        host.tap("equipment_btn_infotype");
        // The extra info shows 2/5.
        assertEquals("2/5", text("characterinfo_state_infdungeon"));
        host.tapText(string(R.string.charaterinfo_avarta));
        assertTrue(onScreen("avatarinfo_equip_corsage1"));
        // The avatar page shows its corsage and the costume's tooltip.
        assertEquals("Rose Corsage", item("avatarinfo_equip_corsage1").name);
        assertEquals("Festival Costume", tooltip("avatarinfo_equip_costume", "avatar_lin_tooltip"));
        // 115 was sent once across all these tabs.
        assertEquals(1, Collections.frequency(host.game.received, 115));
    }

    @Test
    public void achievementsShowThePointsAndTheBarsPerCategory() {
        toMainMenu("alice");
        openSheet();
        host.tapText(string(R.string.charaterinfo_achieve));
        // The score of 100 appearing shows the achievements have loaded.
        assertTrue(host.waitFor(() -> shows("achievementinfo_ach_score_value", "100"), 20000));
        assertTrue(onScreen("achievementinfo_progress_1"));
        // Each bar reads done/total for its category.
        assertEquals("5/12", bar("achievementinfo_progress_1"));
        assertEquals("2/2", bar("achievementinfo_progress_2"));
        assertEquals("0/1", bar("achievementinfo_progress_4"));
        assertEquals("1/1", bar("achievementinfo_progress_pvp"));
        assertEquals("1/2", bar("achievementinfo_progress_6"));
    }

    @Test
    public void searchingANameShowsItsCardOrThatNoOneHasIt() {
        toMainMenu("alice");
        openSheet();
        // An unknown name gives a toast and no card or placeholder text.
        search("Nobody");
        toast(R.string.communityinfo_unkownuser);
        // The field still shows its hint after the failed search.
        assertEquals("Character name", ((TextView) host.find("characterlist_edt_charactername")).getHint().toString());
        assertNull(host.find("characterlist_txt_noncharacter"));
        assertNull(host.find("characterlist_rel_findfriend"));
        search("Cora");
        assertTrue(host.waitFor(() -> shows("r_chatlistitem_txt_charctername", "Cora"), 20000));
        // The card shows the level with its prefix and the job name.
        assertEquals(string(R.string.systemui_level) + "42", text("r_chatlistitem_txt_level"));
        assertEquals(string(R.string.jobname_archer), text("r_chatlistitem_txt_characterjob"));
    }

    @Test
    public void anotherCharacterShowsItsStatsEquipmentAndAvatar() {
        toMainMenu("alice");
        openSheet();
        // Searches Cora and opens her sheet.
        openOther("Cora");
        assertEquals("Lv.42", text("charaterinfotext_txt_level"));
        // Her HP shows as 1500/1500.
        assertEquals("1500/1500", text("charaterdetilinfo_text_state_hp"));
        assertTrue(onScreen("charaterdetilinfo_text_state_hp") && onScreen("horizontalarrowradiogroup_raig_layout"));
        assertEquals("Long Bow", tooltip("equipment_rad_weapon", "equipment_lin_tooltip"));
        assertEquals("Leather Boots", item("equipment_rad_boot").name);
        // No extra info button on another character's sheet.
        assertNull(host.find("equipment_btn_infotype"));
        host.tapText(string(R.string.charaterinfo_avarta));
        assertEquals("Festival Costume", item("avatarinfo_equip_costume").name);
        // The achievements tab is disabled for another character.
        assertFalse(host.findText(string(R.string.charaterinfo_achieve)).isEnabled());
        ViewGroup tabs = (ViewGroup) host.find("horizontalarrowradiogroup_raig_layout"); // Profile and Achievements: both unchecked, one disabled
        // The disabled tab's background differs in colour from the enabled one.
        assertNotEquals(colour(tabs.getChildAt(2).getBackground()), colour(tabs.getChildAt(3).getBackground()));
        // base_top holds a single child on this sheet.
        assertEquals(1, ((ViewGroup) host.find("base_top")).getChildCount());
    }

    @Test
    public void theFoundCharactersPopupLeadsBackToTheSearch() throws Exception {
        toMainMenu("alice");
        openSheet();
        // Each of three ways back must land on the search screen with Cora's card.
        openOther("Cora");
        back();
        assertTrue("from the sheet", searchShown("Cora"));
        host.tap("characterlist_rel_findfriend");
        // Whisper opens the chat with its input field.
        host.tap("profilepopup_btn_whisper");
        assertTrue(shown("chatting_edit_chatinput"));
        back();
        assertTrue("from the chat", searchShown("Cora"));
        host.tap("characterlist_rel_findfriend");
        host.tap("profilepopup_btn_mail");
        // Mail opens the send screen with three mails left for today.
        assertTrue(host.waitFor(() -> shows("mailsend_txt_enablemailcnt", string(R.string.mailbox_todaycnt, 3)), 20000));
        host.type("mailsend_edit_sendtitle", "From the search");
        host.tap("mailsend_btn_send");
        // After a successful send the app returns to the search.
        toast(R.string.mailbox_result_success);
        assertTrue("after Send", searchShown("Cora"));
        back();
        // A final Back closes the search: the own sheet, with the name field gone and the weapon
        // slot on screen.
        assertTrue("the own sheet", host.waitFor(() -> shows("charaterinfotext_txt_charatername", "Aria")
                && host.find("characterlist_edt_charactername") == null && onScreen("equipment_rad_weapon"), 20000));
    }

    // The rules the jobs rest on.

    @Test
    public void pointsAndBarsCountKnownAchievementsAndOnlyTheOwnJobs() throws Exception {
        // The world's list of achievement ids Aria has done.
        JSONArray done = host.game.world.getJSONObject("characterInfo").getJSONObject("Aria").getJSONArray("achievements");
        done.put(5).put(99); // category 4 counts in the total only; an id the table lacks counts nowhere
        toMainMenu("alice");
        openSheet();
        host.tapText(string(R.string.charaterinfo_achieve));
        // Adding 5 raises the score from 100 to 105; 99 adds nothing.
        assertTrue(host.waitFor(() -> shows("achievementinfo_ach_score_value", "105"), 20000));
        // The first bar goes from 5/12 to 6/12.
        assertEquals("6/12", bar("achievementinfo_progress_1"));
        // Leaving for the character tab and coming back asks for nothing new.
        host.tapText(string(R.string.charaterinfo_charater));
        host.tapText(string(R.string.charaterinfo_achieve));
        assertEquals(1, Collections.frequency(host.game.received, 120)); // asked once per character
    }

    /** Runs the task over the replies, as if they had come, and returns what it ended with (null: failed). */
    private Object run(NetworkTask task, String... replies) throws Exception {
        // end[0] stays null until the task ends; onError stores the task itself, so an error can
        // be told apart from a result.
        Object[] end = new Object[1];
        // onFailure does nothing, so a task ending that way leaves end[0] null and the wait fails
        // after 20000 ms.
        task.setListener(new ResultCallback() {
            public void onError() {
                end[0] = task;
            }

            public void onSuccess(Object value) {
                end[0] = value;
            }

            public void onFailure(Object value) {
            }
        });
        // Every reply is wrapped as {"MSG": reply} and given to onMessage before execute, as if it
        // had already arrived.
        for (String reply : replies)
            task.onMessage(new JSONObject("{\"MSG\":" + reply + "}"));
        task.execute();
        assertTrue(host.waitFor(() -> end[0] != null, 20000));
        // The task as sentinel becomes null; otherwise the task's result.
        return end[0] == task ? null : end[0];
    }

    @Test
    public void theItemWaitsEndWithThePartThatCompletesTheTotal() throws Exception {
        toMainMenu("alice");
        // T1 says 3 items in total, but this part brings only 2.
        String a = "{\"HeadCode\":116,\"Data\":{\"T1\":3,\"I1\":[{\"S4\":0},{\"S4\":1}]}}";
        // Two of three items never complete the total, so the task ends in an error.
        assertNull(run(new OwnEquipmentLoadTask(host.current()), a));
        ItemListResponse2 own = (ItemListResponse2) run(new OwnEquipmentLoadTask(host.current()), a,
                "{\"HeadCode\":116,\"Data\":{\"T1\":3,\"I1\":[{\"S4\":5}]}}");
        // A second part with one more item makes 2 + 1 = 3, and the result holds all three.
        assertEquals(3, own.getItems().size());

        String sheet = "{\"HeadCode\":209,\"Data\":{\"C1\":{\"N1\":\"Cora\"}}}";
        // Part P1 0 of a total of 2, with one item.
        String part = "{\"HeadCode\":224,\"Data\":{\"T1\":2,\"P1\":0,\"E1\":[{\"S4\":0,\"F1\":true}]}}";
        // A part given before the sheet ends in an error.
        assertNull(run(new ItemsLoadTask(host.current()), part, sheet)); // the sheet comes first
        // The sheet, then parts 0 and 1, complete the total and give the other character's
        // details.
        GameState other = ((DetailResponse2) run(new ItemsLoadTask(host.current()), sheet, part,
                "{\"HeadCode\":224,\"Data\":{\"T1\":2,\"P1\":1,\"E1\":[{\"S4\":1}]}}")).getDetails();
        assertEquals(70, other.dodgeRate); // the PvP weapon lowers the one rate by 10, the helmet the other by 6
        assertEquals(74, other.critRate);
        other = ((DetailResponse2) run(new ItemsLoadTask(host.current()), sheet,
                "{\"HeadCode\":224,\"Data\":{\"T1\":0,\"P1\":0}}")).getDetails();
        assertEquals(100, other.dodgeRate); // a rate no part lowers is full
        assertEquals(100, other.critRate);
    }
}
