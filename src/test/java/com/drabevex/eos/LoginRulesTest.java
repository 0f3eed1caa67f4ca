/*
 * Drives the login form and the server and character lists through the AppTest helpers and checks
 * how the app reacts to each refusal the game server can give. Tests edit records in
 * host.game.world or an account before logging in, so the server's next answer changes. Restart
 * followed by a second login shows what happens to the saved server index and character name. The
 * PIN test relies on the failure count kept in the account record across two separate logins.
 */
package com.drabevex.eos;

import android.view.View;

import com.drabevex.eos.app.LoadingActivity;
import com.drabevex.eos.common.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules logging in rests on: login result codes, blocked servers, lost saved logins, PIN failures. */
public class LoginRulesTest extends AppTest {
    /**
     * Resets earlier toasts first, so the toast check after the tap can only match a message this
     * attempt caused. Both fields are typed again each time, so one attempt's input does not carry
     * into the next.
     */
    private void loginFails(String id, String password, int message) {
        ShadowToast.reset();
        host.type("login_ed_id", id);
        host.type("login_ed_pw", password);
        host.tap("login_btn_login");
        toast(message);
    }

    @Test
    public void eachLoginResultShowsItsMessageAndStaysOnTheForm() throws Exception {
        startToLogin();
        loginFails("alice", "", R.string.login_idempty);
        loginFails("alice", "wrong", R.string.login_loginfail);
        loginFails("nobody", "alice123", R.string.login_loginfail);
        loginFails("carol", "carol789", R.string.systemmessage_policyviolationplay_message);
        loginFails("dave", "dave000", R.string.login_overlaplogin_pc);
        // World flags change every later answer. With closed and then maintenance both on, the
        // last attempt shows that the maintenance message wins over the closed one.
        host.game.world.put("closed", true);
        loginFails("alice", "alice123", R.string.systemmessage_severincut_message);
        host.game.world.put("maintenance", true);
        loginFails("alice", "alice123", R.string.serverpage_check_message);
        // Seven refusals in a row leave the app on LoadingActivity, so none of them moved past the
        // form.
        assertTrue(host.current() instanceof LoadingActivity);
    }

    /**
     * The state label sits in the same row as the server's name. It is reached by going up from
     * the name's text view to its parent, then down to serverlist_txt_serverstate.
     */
    private View state(String server) {
        return ((View) host.findText(server).getParent()).findViewById(R.id.serverlist_txt_serverstate);
    }

    @Test
    public void aServerInTheBlockedStateShowsItAndCannotBeEntered() {
        login("alice", "alice123");
        assertTrue(host.waitFor(() -> host.findText("Cinder (") != null, 20000));
        assertTrue(onScreen(state("Cinder (")));
        assertEquals("Closed for maintenance", ((android.widget.TextView) state("Cinder (")).getText().toString());
        // Aurora's row keeps its state label hidden, so only the blocked server shows one.
        assertFalse(state("Aurora (").isShown());
        host.tapText("Cinder (");
        host.settle(500);
        // Tapping the blocked row must never make code 109 reach the server.
        assertFalse(host.game.received.contains(109));
    }

    @Test
    public void aSavedServerNowBlockedClearsTheSavedLogin() throws Exception {
        toMainMenu("alice");
        // Server 1's state is changed to 4 after alice's entry was saved, so the restart makes the
        // login try a saved server that is now blocked.
        find("servers", "id", 1).put("state", 4);
        restart();
        login("alice", "alice123");
        assertEquals(string(R.string.serverpage_check_message), text("messagdone_txt"));
        // After the popup, the saved server index reads -1, meaning the saved login was dropped.
        assertEquals(-1, new AppPreferences(host.current()).getServerIndex());
        host.tap("nvpopup_btn_done");
        assertTrue(shown("login_btn_login"));
    }

    @Test
    public void aSavedCharacterNowGoneClearsTheSavedLogin() throws Exception {
        toMainMenu("alice");
        // Renaming Aria in the world means the saved character name no longer matches any
        // character on the next automatic entry.
        aria().put("name", "Ariadne");
        restart();
        login("alice", "alice123");
        assertEquals(string(R.string.login_characterfindfaile_message), text("messagdone_txt"));
        assertEquals("", new AppPreferences(host.current()).getCharacterName());
    }

    @Test
    public void wrongPinsCountUpTheFifthGoesBackToLoginAndLocksThePin() throws Exception {
        // With 3 failures stored, one wrong PIN makes 4 of 5, and the next makes 5, the limit.
        find("accounts", "id", "bob").put("pinFailures", 3);
        login("bob", "bob456");
        host.tapText("Aurora (");
        host.tapText("Cora");
        host.pin("1111");
        // The message is formatted with 4, 5 and 1 after 3 stored failures plus one wrong try.
        assertEquals(string(R.string.login_secondpwfail_message, 4, 5, 1), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        host.pin("1111");
        assertEquals(string(R.string.login_secondpwfailover_message), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        assertTrue(shown("login_btn_login"));

        // A fresh login with the right PIN, 2580, is still refused and the count stays 5, so the
        // lock lives in the account record, not in the session.
        login("bob", "bob456");
        host.tapText("Aurora (");
        host.tapText("Cora");
        host.pin("2580");
        assertEquals(string(R.string.login_secondpwfailover_message), text("messagdone_txt"));
        assertEquals(5, find("accounts", "id", "bob").getInt("pinFailures"));
    }
}
