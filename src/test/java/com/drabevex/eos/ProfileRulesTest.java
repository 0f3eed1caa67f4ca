/*
 * Checks the profile rules beneath the screens. A character on the blocked list gets the cut-off
 * notice instead of a profile. The comment editor caps input at 140 characters and refuses a
 * banned word. ProfileManager's non-public parsers read pages from the test web server. The parser
 * test reaches parseProfile and parseFormTokens through reflection on the ProfileManager
 * singleton, so the viewState and eventValidation it stores stay in place from one call to the
 * next within the test.
 */
package com.drabevex.eos;

import com.drabevex.eos.common.ProfileManager;
import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.net.HttpUtil;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the web profile rests on: blocked characters, the comment's limits, reading the stand-in's pages. */
public class ProfileRulesTest extends AppTest {
    @Test
    public void aBlockedCharactersProfileIsNotLoaded() throws Exception {
        // Cora goes onto the blocked list held in aria() before any profile is opened, so the
        // block applies when her profile loads.
        aria().getJSONArray("blocked").put("Cora");
        ownProfile("alice");
        otherProfile("Cora");
        assertEquals(string(R.string.charaterinfo_cutinfo), text("profile_txt_profiletxt"));
        assertEquals(string(R.string.charaterinfo_cutinfo), text("profile_img_txt"));
        // Waits a second, so a late fetch of the blocked profile would already have reached the
        // server before its visit count is checked.
        host.settle(1000);
        assertEquals(40, host.web.profiles.profile("bob").getInt("visits")); // nothing of bob's was fetched
    }

    @Test
    public void theCommentKeeps140CharactersAndABannedWordIsRefused() throws Exception {
        ownProfile("alice");
        // The visit count reading 12 signals that alice's own profile has finished loading.
        assertTrue(host.waitFor(() -> shows("profile_txt_recommendcnt", "12"), 30000));
        host.tap("profile_btn_infotxtreg");
        // 150 characters are typed, and the field keeps only the first 140.
        host.type("profilecomment_edit", "x".repeat(150));
        assertEquals(140, text("profilecomment_edit").length());
        assertEquals("140/140", text("profilecomment_txt"));
        host.type("profilecomment_edit", "Selling cheat codes");
        host.tap("nvpopup_btn_done");
        toast(R.string.systemmessage_bannedwordprofile_message);
        assertTrue(shown("profilecomment_edit"));
        // The server still holds the old comment, so the refused text never replaced it.
        assertEquals("Sorceress of Aurora. Potions & runes traded.", host.web.profiles.profile("alice").getString("comment"));
    }

    /**
     * Calls a one-String-argument ProfileManager method by name on the singleton. setAccessible
     * lets a non-public method run; callers cast the returned Object themselves.
     */
    private Object parse(String method, String page) throws Exception {
        Method m = ProfileManager.class.getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        return m.invoke(ProfileManager.getInstance(), page);
    }

    /**
     * Returns the raw page text from the test web server's /mobile_profile/ path, as the parsers
     * receive it.
     */
    private String page(String path) throws Exception {
        return HttpUtil.fetchString(host.web.url("/mobile_profile/" + path));
    }

    @Test
    public void parseProfileAndParseFormTokensReadTheStandInsPages() throws Exception {
        // Meta carries the profile as id in value, comment in name, public flag in enabled, last
        // photo date in hint and visit count in order.
        Meta alice = (Meta) parse("parseProfile", page("ViewProfileNI.aspx?ID=alice&IsMine=1"));
        assertEquals("alice", alice.value);
        assertEquals("Sorceress of Aurora. Potions & runes traded.", alice.name); // "&amp;" read as text
        assertTrue(alice.enabled);
        assertEquals("2024.03.05", alice.hint); // "2024-03-05 18:30:00"
        assertEquals(12, alice.order); // the owner's look is no visit
        // Making bob's profile non-public before the fetch shows that the page's public flag
        // reaches enabled.
        host.web.profiles.profile("bob").put("public", false);
        Meta bob = (Meta) parse("parseProfile", page("ViewProfileNI.aspx?ID=bob"));
        assertFalse(bob.enabled);
        // bob's stored count was 40, and this fetch by another viewer adds one.
        assertEquals(41, bob.order);
        Meta carol = (Meta) parse("parseProfile", page("ViewProfileNI.aspx?ID=carol")); // none yet: an empty one
        assertEquals("", carol.name);
        assertNull(carol.hint); // no last update leaves it unset
        // carol starts from no visits, so this fetch is the single one counted.
        assertEquals(1, carol.order);

        String form = page("setprofile.aspx?ID=alice");
        parse("parseFormTokens", form);
        ProfileManager manager = ProfileManager.getInstance();
        for (String[] token : new String[][] {{"__VIEWSTATE", manager.viewState}, {"__EVENTVALIDATION", manager.eventValidation}}) {
            // Pulls the value attribute that follows the hidden field's name in the HTML. A
            // missing or empty value fails the find below.
            Matcher m = Pattern.compile("name=\"" + token[0] + "\" value=\"([^\"]+)\"").matcher(form);
            assertTrue(m.find());
            assertEquals(m.group(1), token[1]);
        }
        // Saves the parsed tokens, so the next call can be shown to leave them untouched.
        String[] kept = {manager.viewState, manager.eventValidation};
        parse("parseFormTokens", page("ViewProfileNI.aspx?ID=alice")); // a page without them keeps them
        assertEquals(kept[0], manager.viewState);
        assertEquals(kept[1], manager.eventValidation);
    }
}
