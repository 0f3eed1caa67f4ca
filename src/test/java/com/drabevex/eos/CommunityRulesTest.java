/*
 * Robolectric tests of the rules that keep chat working, run while Peer objects act as other
 * characters connected next to the app. Each test edits host.game.world before or between UI steps
 * (block lists, friends, chat groups, guild), so the request the next step sends gets a different
 * reply. The test then drives the community screens through helpers from CommunityCase and
 * AppTest. Results are read from toasts, list contents, the unread badge and counts of message
 * codes in host.game.received. A zero or fixed count of a code shows that a refusal happened in
 * the app, without a request.
 */
package com.drabevex.eos;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Reward;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

import stub.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules chat rests on: refused whispers, invite checks, the 223 errors, paging, rooms, the friend limit. */
public class CommunityRulesTest extends CommunityCase {
    /**
     * Formats the expected text from the resource and argument, then polls for up to 60 s until
     * the newest toast matches. The replies come in on other threads, so a single read could miss
     * them. String.valueOf turns "no toast yet" into "null", so the comparison never throws.
     */
    private void toast(int res, Object arg) {
        String expected = string(res, arg);
        assertTrue(expected, host.waitFor(() -> expected.equals(String.valueOf(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast())), 60000));
    }

    @Test
    public void whispersToOrFromTheBlockedAndToTheGoneAreRefused() throws Exception {
        // Both block lists are set before login. Aria blocks Eve, and Cora blocks Aria.
        character("Aria").optJSONArray("blocked").put("Eve");
        character("Cora").optJSONArray("blocked").put("Aria");
        Peer cora = new Peer(host, "Cora"), eve = new Peer(host, "Eve");
        toMainMenu("alice");
        eve.chat(2, "Aria", "let me in", -1);
        // Eve's whisper to Aria is refused, and the 223 reply Eve takes carries E1 = 4.
        assertEquals(4, eve.take(223).optInt("E1"));
        // Cora's whisper still reaches Aria, because only Cora's own list holds Aria; it gives the
        // chatter row to open.
        cora.chat(2, "Aria", "hi", -1);
        community();
        openChatter("Cora");
        typeDone("chatting_edit_chatinput", "hello");
        // Aria's answer is refused, because Cora blocks her, and the toast names Cora.
        toast(R.string.charaterinfo_cutmode_message, "Cora");
        cora.close();
        typeDone("chatting_edit_chatinput", "hello?");
        // Once Cora's connection is closed, the next line brings the not-found toast, and the
        // input field goes away within 20 s.
        toast(R.string.systemmessage_usernotfind_message);
        assertTrue(host.waitFor(() -> host.find("chatting_edit_chatinput") == null, 20000));
        back();
        host.settle(5000); // the app reuses a friend list younger than 5 s
        tab(3);
        tab(2); // shown anew, the friends tab asks for the list again
        // The friends tab has to show its "(1)" count before Eve's name can be tapped.
        assertTrue(see("(1)"));
        host.tapText("Eve");
        host.tap("profilepopup_btn_whisper");
        // Aria blocks Eve, so both the whisper and the mail buttons of Eve's popup are refused
        // with the toast that names her, and the screen stays on the community.
        toast(R.string.charaterinfo_cutmode_message, "Eve");
        host.tapText("Eve");
        host.tap("profilepopup_btn_mail");
        toast(R.string.charaterinfo_cutmode_message, "Eve");
        assertTrue(shown("community_flip_infotype"));
    }

    @Test
    public void anInviteIsCheckedBeforeItIsSent() throws Exception {
        character("Aria").optJSONArray("blocked").put("Eve");
        Peer cora = new Peer(host, "Cora"), eve = new Peer(host, "Eve");
        toMainMenu("alice");
        cora.chat(2, "Aria", "hi", -1);
        community();
        openChatter("Cora");
        // Each pass opens the invite picker, which lists two names. Cora is already in the room,
        // and Eve is blocked, so the two taps give different refusals.
        for (String name : new String[] {"Cora", "Eve"}) {
            titleButton(ImageButton.class);
            assertTrue(see("(2)"));
            host.tapText(name);
            toast(name.equals("Cora") ? R.string.communityinfo_fail_nowchatting : R.string.communityinfo_fail_bannedcharacter);
        }
        cora.close();
        typeDone("chatting_edit_chatinput", "still there?");
        toast(R.string.systemmessage_usernotfind_message);
        titleButton(ImageButton.class);
        assertTrue(see("Eve"));
        host.tapText("Eve");
        // After Cora has left, even an unblocked invite from this room is refused, with the
        // not-invite toast.
        toast(R.string.systemmessage_notinvite_message);
        // No 216 message reached the server, so all three invite refusals were decided before
        // sending.
        assertEquals(0, Collections.frequency(host.game.received, 216));
    }

    @Test
    public void aRoomRefusesItsMembersAndTheErrorPushesShowTheirMessages() throws Exception {
        Peer cora = new Peer(host, "Cora");
        toMainMenu("alice");
        // Cora pushes a 216 carrying G1 0, I1 "Aria" and I2 true. The app answers with the
        // group-chat invite toast and lists a room whose count text is built from 2 and the
        // systemui_total string.
        cora.send(216, new JSONObject().put("G1", 0).put("I1", "Aria").put("I2", true));
        toast(R.string.communityinfo_groupchttinginvite);
        community();
        assertTrue(see("r_chatroomitem_txt_count", "[2 " + string(R.string.systemui_total) + "]"));
        row("r_chatroomitem_txt_count").performClick();
        assertTrue(shown("chatting_list_header"));
        titleButton(ImageButton.class);
        assertTrue(see("(1)"));
        host.tapText("Cora");
        // Cora is already a member of this room, so inviting her is refused.
        toast(R.string.communityinfo_fail_nowchatting);
        // With group "1" rewritten to hold only Cora, Aria's next room line comes back with the
        // not-in-group error toast.
        host.game.world.getJSONObject("chatGroups").put("1", new JSONArray().put("Cora"));
        typeDone("chatting_edit_chatinput", "anyone?");
        toast(R.string.systemmessage_notgroupchating_message);
        back();
        assertTrue(see("r_chatlist_txt_guildname", "Dawnguard"));
        row("r_chatlist_txt_guildname").performClick();
        // Clearing Aria's guild after the guild chat is opened makes the next guild line come back
        // with the not-guild-member error.
        character("Aria").put("guild", 0);
        typeDone("chatting_edit_chatinput", "guild?");
        toast(R.string.systemmessage_notguildmember_message);
    }

    @Test
    public void olderLinesPageInAndLeavingAOneToOneRoomDeletesIt() throws Exception {
        Peer cora = new Peer(host, "Cora");
        toMainMenu("alice");
        // 25 whispers arrive before the community is opened, and the badge counts each of them.
        for (int i = 1; i <= 25; i++)
            cora.chat(2, "Aria", "line " + i, -1);
        assertTrue(host.waitFor(() -> badge() == 25, 20000));
        community();
        assertTrue(see("r_chatroomitem_txt_chatcnt", "25"));
        openChatter("Cora");
        ListView lines = (ListView) host.find("chatting_list_chatlist");
        assertTrue(host.waitFor(() -> lines.getCount() == 20 && badge() == 0, 20000));
        assertEquals("line 6", ((com.drabevex.eos.net.response.AccountResponse) lines.getItemAtPosition(0)).code);
        for (int i = 0; i < 6 && lines.getCount() == 20; i++)
            drag(lines);
        assertEquals(25, lines.getCount());
        assertEquals("line 1", ((com.drabevex.eos.net.response.AccountResponse) lines.getItemAtPosition(0)).code);
        back();
        tab(2);
        assertTrue(see("(1)"));
        host.tapText("Cora");
        host.tap("profilepopup_btn_whisper");
        assertTrue(shown("chatting_list_chatlist"));
        ListView again = (ListView) host.find("chatting_list_chatlist");
        // Reopened from the popup, the room starts again from its newest 20 lines.
        assertEquals(20, again.getCount());
        assertEquals("line 6", ((com.drabevex.eos.net.response.AccountResponse) again.getItemAtPosition(0)).code);
        titleButton(Button.class);
        host.tap("nvpopup_btn_done");
        tab(0);
        // Leaving through the title Button and confirming removes the one-to-one room, so the chat
        // tab loses both its unread count and the chatter row.
        assertTrue(host.waitFor(() -> host.find("r_chatroomitem_txt_chatcnt") == null && host.find("r_chatlistitem_txt_charctername") == null, 20000));
    }

    /** Drags the list down by a finger, as to see its top. */
    private void drag(ListView list) {
        // Presses at y 50, moves in 20 px steps from 60 to 400, each stamped t + y ms, and lifts
        // at 400 after 500 ms. The result is a slow downward drag of 350 px. The 300 ms settle
        // lets the list load the older page.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 400; y += 20)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        host.settle(300);
    }

    @Test
    public void chatStillArrivesOnTheConnectionOfTheNextEntry() throws Exception {
        toMainMenu("alice");
        // Logs out and logs back in. A whisper from a Peer made afterwards must still raise the
        // badge, so chat has to reach the app on the new connection.
        host.tapText(string(R.string.menu_logout));
        assertTrue(shown("login_btn_login"));
        login("alice", "alice123");
        assertTrue(host.waitFor(() -> shows("bottomcontrol_img_charatername", "Aria"), 20000));
        new Peer(host, "Cora").chat(2, "Aria", "welcome back", -1);
        assertTrue(host.waitFor(() -> badge() == 1, 20000));
    }

    @Test
    public void addingAFriendIsRefusedForAFriendAnUnknownOrAFullList() throws Exception {
        toMainMenu("alice");
        community();
        titleButton(ImageButton.class);
        typeDone("characterlist_edt_charactername", "Bram");
        assertTrue(see("r_chatlistitem_txt_charctername", "Bram"));
        // Bram is put in Aria's friends only after the search, so the add tap gets the
        // already-added toast.
        character("Aria").optJSONArray("friends").put("Bram");
        row("r_chatlistitem_txt_charctername").performClick();
        host.tap("profilepopup_btn_friend");
        toast(R.string.communityinfo_addedfriend);
        // Renaming Bram in the world makes the searched name unknown to the next add.
        character("Bram").put("name", "Bran");
        row("r_chatlistitem_txt_charctername").performClick();
        host.tap("profilepopup_btn_friend");
        toast(R.string.communityinfo_unkownuser);
        // Pads the app's list from getServerList with Reward entries named FriendN until it holds
        // 100 entries.
        while (UserDataManager.getInstance().getServerList().size() < 100) {
            Reward friend = new Reward();
            friend.name = "Friend" + UserDataManager.getInstance().getServerList().size();
            UserDataManager.getInstance().getServerList().add(friend);
        }
        row("r_chatlistitem_txt_charctername").performClick();
        host.tap("profilepopup_btn_friend");
        toast(R.string.communityinfo_cutover);
        // Three add taps give exactly two 206 requests, so the full-list refusal is made in the
        // app without a request.
        assertEquals(2, Collections.frequency(host.game.received, 206));
    }
}
