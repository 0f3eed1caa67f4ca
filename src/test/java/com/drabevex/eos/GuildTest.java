/*
 * Robolectric tests of the guild screen against the first guild of the world JSON, mostly entering
 * as bob, whose character Cora is its master. openGuild waits for the guild name and the "2 / 5"
 * member count before any tab is used. inRow, rowText and state find a list row by its visible
 * text and read one child view of that row by id. Tests change guild() fields (members, rights,
 * disbanded, notice) before an opening or between steps to drive what the screen gets.
 * host.game.received shows when a code was never sent.
 */
package com.drabevex.eos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Main menu → Guild: info, members, notice, skills and war, against the stand-in's guild Dawnguard. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // lists lay out their rows as on a device
public class GuildTest extends AppTest {
    private JSONObject guild() throws Exception {
        // The first entry of the world's "guilds" array, which the tests read and change in place.
        return host.game.world.getJSONArray("guilds").getJSONObject(0);
    }

    /** Enters with bob's Cora, the guild's master, and opens the guild screen; waits for its info and members. */
    private void openGuild() {
        // Logs in only when the main menu is not already shown, so a test can back out, change the
        // world and open the guild screen again.
        if (host.find("main_gid_menu") == null)
            toMainMenu("bob");
        host.tapText(string(R.string.menu_guild));
        assertTrue(host.waitFor(() -> shows("guildinfo_txt_guidlname", "Dawnguard")
                && shows("guildinfo_txt_guildmembercnt", "2 / 5"), 20000)); // on the app / members
    }

    /** The view with the id in the list row that shows text. */
    private View inRow(String text, int id) {
        // Waits up to 20 s for the text, then climbs to the view whose parent is the AdapterView,
        // which is the row itself. findViewById then searches just that row, so the same id in
        // other rows is never picked. The text has to sit inside a list row.
        assertTrue(text, host.waitFor(() -> host.findText(text) != null, 20000));
        View v = host.findText(text);
        while (!(v.getParent() instanceof AdapterView))
            v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Its text, or for an image whether it is shown. */
    private String rowText(String text, int id) {
        View v = inRow(text, id);
        // Images report isShown as "true" or "false", which is how the skill dim overlay is read.
        return v instanceof TextView ? ((TextView) v).getText().toString() : String.valueOf(v.isShown());
    }

    private int state(String name) {
        // The drawable resource that the state icon of the named row was created from.
        return Shadows.shadowOf(((ImageView) inRow(name, R.id.r_chatlistitem_btn_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withoutAGuildTheMenuSaysSoAndStays() throws Exception {
        // Guild 0 leaves Aria without a guild. The menu then only shows a toast, stays put and
        // never sends a 600.
        aria().put("guild", 0);
        toMainMenu("alice");
        host.tapText(string(R.string.menu_guild));
        toast(R.string.guild_listguildnone);
        assertTrue(shown("main_gid_menu"));
        assertFalse(host.game.received.contains(600));
    }

    @Test
    public void theInfoTabShowsTheGuildAndADisbandedGuildLeaves() throws Exception {
        openGuild();
        assertEquals("Lv.2", text("guildinfo_txt_guidllevel"));
        assertEquals("40.0%", text("guildinfo_txt_guidlexp")); // 2000 of level 3's 5000 in GuildLevel.json
        assertEquals("Cora", text("guildinfo_txt_guidlboss"));
        assertEquals("War on Friday at nine.", text("guildinfo_txt_noticecontent"));
        assertEquals("2024/05/03\n by Elka", text("guildinfo_txt_noticeby"));
        assertEquals(R.drawable.guildmark_03, Shadows.shadowOf(((ImageView) host.find("guildinfo_img_guildmark"))
                .getDrawable()).getCreatedFromResId());
        // Back on the menu, marking the guild disbanded makes the next opening show the disband
        // message. Confirming it returns to the menu.
        host.back();
        guild().put("disbanded", true);
        host.tapText(string(R.string.menu_guild));
        assertEquals(string(R.string.guild_disband_messagee), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        assertTrue(shown("main_gid_menu"));
    }

    @Test
    public void theMembersTabListsGradeAndStateAndOpensThePlayerPopup() {
        openGuild();
        host.tapText(string(R.string.guild_list));
        // A connected member's comment shows the systemui_loginset text, while an offline one
        // shows the time since the last login.
        assertEquals(string(R.string.systemui_loginset), rowText("Elka", R.id.r_chatlistitem_txt_comment));
        assertEquals("Last login: 2 h ago", rowText("Grim", R.id.r_chatlistitem_txt_comment));
        assertEquals("Lv.30", rowText("Grim", R.id.r_chatlistitem_txt_level));
        // The text "Lv.42" finds Cora's row by her level.
        assertEquals(R.drawable.commu_mobile, state("Lv.42")); // Cora // on the app
        assertEquals(R.drawable.commu_on, state("Elka"));
        assertEquals(R.drawable.commu_off, state("Grim"));
        host.tapText("Elka");
        assertEquals("Elka", text("charaterinfotext_txt_charatername"));
        assertEquals("Dawnguard", text("charaterinfotext_txt_guildname"));
    }

    @Test
    public void theMasterSavesANoticeThatShowsOnTheInfoTab() throws Exception {
        openGuild();
        host.tap("guildinfo_btn_commentedit");
        host.type("profilecomment_edit", "Meet at the gate.");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> shows("guildinfo_txt_noticecontent", "Meet at the gate."), 20000));
        // The notice author becomes the editing master, and the new text is written to the guild's
        // "notice".
        assertTrue(text("guildinfo_txt_noticeby").endsWith(" by Cora"));
        assertEquals("Meet at the gate.", guild().getString("notice"));
    }

    @Test
    public void theSkillsTabDimsWhatTheGuildLevelHasNotUnlockedAndOpensASkill() {
        openGuild();
        host.tapText(string(R.string.guild_skill));
        assertEquals("Lv.1", rowText("Guild Attack", R.id.r_guildskillitem_txt_level));
        // At guild level 2 Guild Defense is undimmed and Guild Speed is dimmed.
        assertEquals("false", rowText("Guild Defense", R.id.r_guildskillitem_img_skillimg_dim));
        assertEquals("true", rowText("Guild Speed", R.id.r_guildskillitem_img_skillimg_dim));
        host.tapText("Guild Defense");
        assertEquals("Lv.2", text("guildskillinfo_txt_skilllevel"));
        assertEquals("Raises the defense of guild members.", text("guildskillinfo_txt_skillinfo"));
        host.tap("guildskillinfo_btn_cancel");
        assertNull(host.find("guildskillinfo_txt_skillname"));
    }

    @Test
    public void theWarTabShowsStateRankingPointsAndEnemies() {
        openGuild();
        host.tapText(string(R.string.guild_warinfo));
        assertEquals(string(R.string.guild_statewar), text("guildwarinfo_txt_warstate"));
        // The war state text and its checked radio button come from the same guild war state.
        assertTrue(((RadioButton) host.find("guildwarinfo_rad_guidstatewar")).isChecked());
        assertEquals("3 / 12", text("guildwarinfo_txt_guidlranking"));
        assertEquals("1,250 P", text("guildwarinfo_txt_guidpoint"));
        assertEquals(string(R.string.grade_friendgradelist) + " 2/10", text("guildwarinfo_txt_warsend"));
        assertEquals("Lv.3", rowText("Nightfall", R.id.guildwarinfo_txt_wartitle_level));
        assertEquals("4", rowText("Nightfall", R.id.guildwarinfo_txt_wartitle_death));
        assertEquals("5", rowText("Ironclad", R.id.guildwarinfo_txt_wartitle_rank));
    }

    @Test
    public void theNoticeRulesGradeLengthAndBannedWords() throws Exception {
        // Member 0 is demoted to grade 1, and rights index 1 holds grade 1's flags.
        guild().getJSONArray("members").getJSONObject(0).put("grade", 1);
        guild().getJSONArray("rights").put(1, 32); // grade 1 without the right (bit 64)
        openGuild();
        assertNull(host.find("guildinfo_btn_commentedit"));
        host.back();
        // 96 is 64 + 32, so grade 1 now has bit 64 and the edit button shows.
        guild().getJSONArray("rights").put(1, 96); // with it
        openGuild();
        host.tap("guildinfo_btn_commentedit");
        // 130 characters are typed, but the field keeps only 120, and the counter reads "120/120".
        host.type("profilecomment_edit", "x".repeat(130));
        assertEquals(120, text("profilecomment_edit").length());
        assertEquals("120/120", text("profilecomment_txt"));
        host.type("profilecomment_edit", "no cheat here");
        host.tap("nvpopup_btn_done");
        // A notice containing a banned word is refused in the app. The popup stays open, and no
        // 606 is sent.
        toast(R.string.systemmessage_guildnotice_message);
        assertTrue(shown("profilecomment_edit"));
        assertFalse(host.game.received.contains(606));
        // The right is taken away only in the world, after the button has been shown. The app
        // still sends the notice, the refusal brings the failure toast, and the old notice stays
        // on the info tab.
        guild().getJSONArray("rights").put(1, 32); // the server refuses a grade without the right
        host.type("profilecomment_edit", "Fair words.");
        host.tap("nvpopup_btn_done");
        toast(R.string.guild_guildnotice_faile);
        assertEquals("War on Friday at nine.", text("guildinfo_txt_noticecontent"));
    }
}
