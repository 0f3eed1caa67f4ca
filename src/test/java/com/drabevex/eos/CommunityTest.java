/*
 * Robolectric tests of chat and the community screens, logging in as alice (character Aria) while
 * Peer objects send and take numbered messages as other connected characters. The tests follow
 * whispers, unread counts, group rooms made by invites, guild chat, friends, the block list and
 * the player popup, checking both the screen and what each peer takes. peer.take(code) hands the
 * test the next message of that code. In a 201 message T1 holds the sender and C2 the text, and in
 * group messages G1 holds the room id. Native graphics mode gives views real bounds, so the
 * onScreen and assertLinesApart checks can measure them.
 */
package com.drabevex.eos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stub.Peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chat and the community from the main menu, with other characters connected as second devices. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out as on the screen, for onScreen
public class CommunityTest extends CommunityCase {
    @Test
    public void theChatListShowsTheGuildTheRoomsWithUnreadAndTheChatters() throws Exception {
        toMainMenu("alice");
        Peer cora = new Peer(host, "Cora");
        cora.chat(2, "Aria", "hi", -1);
        cora.chat(2, "Aria", "are you there", -1);
        // Two whispers while the community is closed leave a badge of 2.
        assertTrue(host.waitFor(() -> badge() == 2, 20000));
        ViewGroup friends = (ViewGroup) ((ViewGroup) host.find("main_bottom")).getChildAt(1); // Home, Friends, the character strip
        assertTrue(onScreen(friends.getChildAt(1)) && friends.getChildAt(1).getZ() >= friends.getChildAt(0).getZ()); // the badge over the button
        community();
        assertTrue(see("r_chatlist_txt_guildname", "Dawnguard"));
        // The room row shows the unread count 2, and the chatter row shows the last line as its
        // comment.
        assertTrue(see("r_chatroomitem_txt_chatcnt", "2"));
        assertTrue(see("r_chatlistitem_txt_comment", "are you there"));
        // The row is enabled only while its partner is connected, as openChatter also waits for.
        assertTrue(row("r_chatlistitem_txt_charctername").isEnabled());
        View list = host.find("r_chatlist_txt_guildname");
        // Climbs from the guild name up to the ChatListView, so the section layout check covers
        // the whole list.
        while (!(list instanceof com.drabevex.eos.view.ChatListView))
            list = (View) list.getParent();
        assertLinesApart(list); // each section's header reads above it
        // Cora, connected through a Peer, gets the commu_mobile state icon, which is checked by
        // the resource her drawable was created from.
        assertEquals(R.drawable.commu_mobile, org.robolectric.Shadows.shadowOf(((android.widget.ImageView)
                host.find("r_chatlistitem_btn_state")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWhisperGoesBothWaysAndCountsAsUnreadWhileTheRoomIsClosed() throws Exception {
        toMainMenu("alice");
        Peer cora = new Peer(host, "Cora");
        cora.chat(2, "Aria", "hi", -1);
        community();
        openChatter("Cora");
        // Opening the room shows the waiting line and brings the badge back to 0.
        assertTrue(host.waitFor(() -> host.findText("hi") != null && badge() == 0, 20000));
        typeDone("chatting_edit_chatinput", "hello Cora");
        // Aria's line reaches Cora as a 201 with T1 "Aria" and C2 the text, and it also shows in
        // Aria's own list.
        JSONObject line = cora.take(201);
        assertEquals("Aria", line.optString("T1"));
        assertEquals("hello Cora", line.optString("C2"));
        assertTrue(host.findText("hello Cora") != null);
        // An empty input sends nothing, so the next 201 Cora takes is "again".
        typeDone("chatting_edit_chatinput", "");
        typeDone("chatting_edit_chatinput", "again");
        assertEquals("again", cora.take(201).optString("C2"));
        cora.chat(2, "Aria", "still here", -1);
        assertTrue(host.waitFor(() -> host.findText("still here") != null, 20000));
        // A line that arrives while the room is open shows in the room without raising the badge.
        assertEquals(0, badge());
        back();
        cora.chat(2, "Aria", "bye", -1);
        // After leaving the room, a new line counts again, as 1 on the badge and on the room row.
        assertTrue(host.waitFor(() -> badge() == 1, 20000));
        assertTrue(see("r_chatroomitem_txt_chatcnt", "1"));
    }

    @Test
    public void anInviteMakesAGroupRoomThatMembersJoinAndLeave() throws Exception {
        toMainMenu("alice");
        Peer cora = new Peer(host, "Cora"), eve = new Peer(host, "Eve");
        cora.chat(2, "Aria", "hi", -1);
        community();
        openChatter("Cora");
        host.settle(5000); // the app reuses a friend list younger than 5 s, and Cora and Eve came after
        titleButton(ImageButton.class);
        assertTrue(see("r_chatlistitem_txt_charctername", "Cora"));
        // Waits up to 60 s for the picker's count to reach "(2)", both friends connected, before
        // Eve is tapped.
        assertTrue("friends connected", host.waitFor(() -> host.findText("(2)") != null, 60000));
        host.tapText("Eve");
        // Inviting Eve turns the one-to-one room into a group. Cora takes a 222 listing 2 members
        // and a 220 naming Eve, and Eve's 222 lists all 3.
        JSONObject room = cora.take(222);
        assertEquals(2, room.optJSONArray("M1").length());
        assertEquals("Eve", cora.take(220).optString("N1"));
        assertEquals(3, eve.take(222).optJSONArray("M1").length());
        assertTrue(host.waitFor(() -> host.findText("Eve") != null && host.find("chatting_list_header").isShown(), 20000));
        typeDone("chatting_edit_chatinput", "hello all");
        assertEquals("hello all", eve.take(201).optString("C2"));
        // A group line reaches both peers. Cora's copy carries the same G1 as the room's 222, so
        // the text went to that room.
        assertEquals(room.optInt("G1"), cora.take(201).optInt("G1"));
        assertTrue(host.waitFor(() -> host.findText("hello all") != null, 20000));
        // Eve leaves by sending 218 with the room's G1. Cora is told through a 221 naming Eve, and
        // Aria's room shows the leave text.
        eve.send(218, new JSONObject().put("G1", room.optInt("G1")));
        assertEquals("Eve", cora.take(221).optString("N1"));
        assertTrue(host.waitFor(() -> host.findText(string(R.string.communityinfo_leave_chatroom)) != null, 20000));
        titleButton(Button.class);
        host.tap("nvpopup_btn_done");
        // Aria leaving through the title Button and the confirm tells Cora through a 221 naming
        // Aria.
        assertEquals("Aria", cora.take(221).optString("N1"));
        assertTrue(shown("community_flip_infotype"));
    }

    @Test
    public void guildChatReachesTheConnectedMembersButNotFromTheBlocked() throws Exception {
        character("Aria").optJSONArray("blocked").put("Eve");
        toMainMenu("alice");
        Peer cora = new Peer(host, "Cora"), eve = new Peer(host, "Eve");
        community();
        assertTrue(see("r_chatlist_txt_guildname", "Dawnguard"));
        row("r_chatlist_txt_guildname").performClick();
        assertTrue(see(string(R.string.guild_chatting_title)));
        typeDone("chatting_edit_chatinput", "hello guild");
        // A guild line from Aria reaches both connected members, Eve as well, because Aria's block
        // list only filters what Aria receives.
        assertEquals("Aria", cora.take(201).optString("T1"));
        assertEquals("hello guild", eve.take(201).optString("C2"));
        // Guild lines use chat type 4 with an empty target.
        eve.chat(4, "", "from Eve", -1);
        cora.chat(4, "", "from Cora", -1);
        // Cora's line is sent after Eve's, and waiting for it gives Eve's earlier line its chance
        // to arrive before the assertNull checks that it was dropped.
        assertTrue(host.waitFor(() -> host.findText("from Cora") != null && host.findText("hello guild") != null, 20000));
        assertNull(host.findText("from Eve"));
    }

    @Test
    public void guildChatThatCameWhileTheChatWasClosedShowsWhenItOpens() throws Exception {
        toMainMenu("alice");
        Peer cora = new Peer(host, "Cora");
        cora.chat(4, "", "while away", -1);
        cora.chat(2, "Aria", "hi", -1); // after the guild line on the same connection
        // The badge counts only the whisper. Seeing it at 1 means the earlier guild line on the
        // same connection has already been handled.
        assertTrue(host.waitFor(() -> badge() == 1, 20000));
        community();
        assertTrue(see("r_chatlist_txt_guildname", "Dawnguard"));
        row("r_chatlist_txt_guildname").performClick();
        assertTrue(see("while away"));
    }

    @Test
    public void backFromTheGuildChatLeadsToTheBottomBarsCommunityThenTheMenu() {
        toMainMenu("alice");
        // Enters through the bottom bar's community entry rather than the menu item, so each back
        // steps one screen: guild chat, then the community list, then the main menu.
        host.tapText(string(R.string.downtap_community));
        assertTrue(see("r_chatlist_txt_guildname", "Dawnguard"));
        row("r_chatlist_txt_guildname").performClick();
        assertTrue(see(string(R.string.guild_chatting_title)));
        back();
        assertTrue("the community", see("r_chatlist_txt_guildname", "Dawnguard"));
        back();
        // Both checks together make sure the menu has replaced the community rather than sitting
        // under it.
        assertTrue("the menu", host.waitFor(() -> host.find("main_gid_menu") != null
                && host.find("r_chatlist_txt_guildname") == null, 20000));
    }

    @Test
    public void friendsShowTheirStateAndASearchedCharacterCanBeAdded() throws Exception {
        Peer cora = new Peer(host, "Cora");
        toMainMenu("alice");
        community();
        tab(2);
        assertTrue(see("r_chatlistitem_txt_charctername", "Cora"));
        // The count "(1)" covers only connected Cora, yet offline Eve is still listed.
        assertTrue(host.findText("(1)") != null);
        assertTrue(host.findText("Eve") != null);
        titleButton(ImageButton.class);
        typeDone("characterlist_edt_charactername", "Nobody");
        toast(R.string.communityinfo_unkownuser);
        typeDone("characterlist_edt_charactername", "Bram");
        assertTrue(see("r_chatlistitem_txt_charctername", "Bram"));
        row("r_chatlistitem_txt_charctername").performClick();
        host.tap("profilepopup_btn_friend");
        // The success toast is the added name followed by the communityinfo_addfriendok text.
        assertTrue(host.waitFor(() -> ("Bram" + string(R.string.communityinfo_addfriendok)).equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())), 60000));
        // Bram is appended at index 2, after Aria's two existing friends.
        assertEquals("Bram", character("Aria").optJSONArray("friends").optString(2));
        assertTrue(see("r_chatlistitem_txt_charctername", "Cora"));
        assertTrue(host.waitFor(() -> host.findText("Bram") != null, 20000));
    }

    @Test
    public void theBlockTabListsTheBlockedAndUnblocks() throws Exception {
        toMainMenu("alice");
        community();
        tab(3);
        // Grim is the one blocked character, so the tab's count reads "(1)".
        assertTrue(see("r_blocklistitem_txt_name", "Grim"));
        assertTrue(host.findText("(1)") != null);
        host.tapText("Grim");
        assertTrue(shows("charaterinfotext_txt_charatername", "Grim"));
        host.tap("profilepopup_btn_exit");
        // Unblocking needs the row's unlock button and then the confirm; it clears the world's
        // block list, and the count drops to "(0)".
        host.tap("r_blocklistitem_btn_unlock");
        host.tap("nvpopup_btn_done");
        assertTrue(host.waitFor(() -> string(R.string.charaterinfo_cutclearend_message, "Grim").equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())), 60000));
        assertEquals(0, character("Aria").optJSONArray("blocked").length());
        assertTrue(host.findText("(0)") != null);
    }

    @Test
    public void thePlayerPopupWhispersOpensTheSheetAndMailsTo() throws Exception {
        Peer cora = new Peer(host, "Cora");
        toMainMenu("alice");
        community();
        tab(2);
        assertTrue(host.waitFor(() -> host.findText("(1)") != null, 60000));
        host.tapText("Cora");
        // Tapping a friend's name opens the player popup with her level, and the exit button
        // closes it.
        assertTrue(shows("charaterinfotext_txt_level", "Lv.42"));
        host.tap("profilepopup_btn_exit");
        assertNull(host.find("profilepopup_btn_exit"));
        host.tapText("Cora");
        host.tap("profilepopup_btn_character1");
        // The character button sends a 208 and opens the character sheet, and back returns to the
        // friends tab.
        assertTrue(host.waitFor(() -> host.game.received.contains(208) && shown("charaterinfo_flip_infotype"), 60000));
        back();
        host.tapText("Cora");
        host.tap("profilepopup_btn_mail");
        // The mail button opens the mail form with the receiver already filled in.
        assertEquals("Cora", text("mailsend_edit_recivername"));
        assertTrue(see("mailsend_txt_enablemailcnt", string(R.string.mailbox_todaycnt, 3))); // before the mailbox was opened
        host.type("mailsend_edit_sendtitle", "From the popup");
        host.tap("mailsend_btn_send");
        toast(R.string.mailbox_result_success);
        // The sent title ends up in Cora's inbox in the world's mail data.
        assertTrue(host.game.world.getJSONObject("mail").getJSONObject("Cora").getJSONArray("inbox").toString().contains("From the popup"));
        host.tapText("Cora");
        host.tap("profilepopup_btn_whisper");
        typeDone("chatting_edit_chatinput", "hi from the popup");
        assertEquals("hi from the popup", cora.take(201).optString("C2"));
    }
}
