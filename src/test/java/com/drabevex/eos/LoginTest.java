/*
 * Walks a player from the login form to the main menu and out again. Each test checks both what
 * the screen shows and which message codes the game server logged in host.game.received. Tests log
 * in through AppTest helpers, tap views by id name or by visible text, and use host.waitFor with a
 * 20-second limit for screens that change asynchronously. Native graphics mode lets views be
 * measured and drawn, which onScreen, the row-height check and the keypad's pixel comparison all
 * need.
 */
package com.drabevex.eos;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevex.eos.app.CharacterListFragment;
import com.drabevex.eos.app.MainActivity;
import com.drabevex.eos.app.ServerListFragment;
import com.drabevex.eos.app.TotalInfoFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.GameUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stub.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** From the login form to the main menu and back, against the stand-in game server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out as on the screen, for onScreen
public class LoginTest extends AppTest {
    /**
     * Polls for up to 20 seconds until FragmentNavigator's current fragment for this activity is
     * an instance of the given class. Returns false if that never happens.
     */
    private boolean onScreen(MainActivity main, Class<?> fragment) {
        return host.waitFor(() -> fragment.isInstance(FragmentNavigator.getInstance().getCurrentFragment(main)), 20000);
    }

    /**
     * Reads, through Robolectric's shadow, the resource id that the view's background drawable was
     * created from, so drawables are compared by id rather than by pixels.
     */
    private int image(String idName) {
        return Shadows.shadowOf(host.find(idName).getBackground()).getCreatedFromResId();
    }

    @Test
    public void logInWithIdAndPassword() {
        startToLogin();
        host.tap("login_btn_login");
        toast(R.string.login_idempty);
        // An empty id is rejected before anything is sent, so the server has received no code at
        // all.
        assertTrue(host.game.received.isEmpty());
        MainActivity main = login("alice", "alice123");
        // The first code a login sends is 3.
        assertEquals(3, (int) host.game.received.get(0));
        assertEquals("alice", UserDataManager.getInstance().getLoginId());
        assertTrue(onScreen(main, ServerListFragment.class));
    }

    @Test
    public void theServerListShowsTheWorldsAndOpensOne() {
        MainActivity main = login("alice", "alice123");
        for (String row : new String[] {"Aurora ( Normal )", "Borealis ( Busy )", "Cinder ( Maintenance )"}) {
            assertTrue(row, host.waitFor(() -> host.findText(row) != null, 20000));
            // Each row must be on screen and at least 48 dp tall. Density converts dp to pixels,
            // for example 48 × 2.0 = 96 px at density 2.
            View r = (View) host.findText(row).getParent(); // high enough for a finger
            assertTrue(row, onScreen(r) && r.getHeight() >= 48 * r.getResources().getDisplayMetrics().density);
        }
        host.tapText("Aurora (");
        assertTrue(onScreen(main, CharacterListFragment.class));
    }

    @Test
    public void theCharacterListShowsLevelNameAndJobOrNoCharacter() {
        login("alice", "alice123");
        host.tapText("Aurora (");
        assertTrue(host.waitFor(() -> host.findText("Aria") != null, 20000));
        View row = ((ViewGroup) host.find("characterlist_list_characterlist")).getChildAt(0);
        // The level label is the localized level prefix followed directly by 27, with no space
        // between them.
        assertEquals(string(R.string.systemui_level) + "27", ((TextView) row.findViewById(R.id.r_characteritem_txt_level)).getText().toString());
        assertEquals(string(R.string.jobname_sorceress), ((TextView) row.findViewById(R.id.r_characteritem_txt_characterjob)).getText().toString());
        assertEquals(GameUtil.getJobIconRes(1, 3), Shadows.shadowOf(((ImageView) row.findViewById(R.id.r_characteritem_img_charcterimg))
                .getDrawable()).getCreatedFromResId());
        // While characters are listed, the empty-server text is absent from the layout altogether,
        // not merely hidden.
        assertNull(host.find("characterlist_txt_noncharacter"));
        host.back();
        host.tapText("Borealis (");
        // Borealis holds no character for alice, so only the empty-server text appears.
        assertEquals("There is no character on this server.", text("characterlist_txt_noncharacter"));
        assertTrue(onScreen("characterlist_txt_noncharacter"));
    }

    @Test
    public void enteringTheWorldShowsTheMainMenuWithTheBottomBar() {
        toMainMenu("alice");
        assertTrue(shown("main_gid_menu"));
        assertEquals("Aurora", text("bottomcontrol_img_servername"));
        assertEquals(R.drawable.tabbar_job_so, image("bottomcontrol_img_job"));
        // Level 27 is drawn with two digit images: the tens image shows 2 and the ones image shows
        // 7.
        assertEquals(R.drawable.tabbar_lv_num_2, image("bottomcontrol_img_lv_10"));
        assertEquals(R.drawable.tabbar_lv_num_7, image("bottomcontrol_img_lv_1"));
        for (String id : new String[] {"bottomcontrol_img_lv", "bottomcontrol_img_lv_10", "bottomcontrol_img_lv_1"})
            assertTrue(id, onScreen(id));
        ViewGroup money = (ViewGroup) host.find("bottomcontrol_ly_moneycount");
        // Money is shown split at a thousand: 1520350 appears as 1520 in the second child and 350
        // in the first, the same split that turns 2 and 500 into 2500 in the mail tests.
        assertTrue(host.waitFor(() -> ((TextView) money.getChildAt(1)).getText().toString().equals("1520")
                && ((TextView) money.getChildAt(0)).getText().toString().equals("350"), 20000));
        // Entering the world must send every one of these codes. containsAll ignores their order
        // and any extra codes.
        assertTrue(host.game.received.containsAll(java.util.Arrays.asList(117, 111, 113, 210, 122, 910, 310, 202, 400, 402)));
    }

    /** Where the key's picture differs from its fill (its corner's colour), as 0s and 1s: the digit drawn on it. */
    private String ink(View key) {
        // Draws the key into a bitmap of its own size. Any pixel that differs from the top-left
        // pixel, taken as the fill, counts as ink. Keys showing the same digit give equal strings,
        // so distinct strings mean distinct pictures.
        Bitmap picture = Bitmap.createBitmap(key.getWidth(), key.getHeight(), Bitmap.Config.ARGB_8888);
        key.draw(new Canvas(picture));
        StringBuilder ink = new StringBuilder();
        for (int y = 0; y < picture.getHeight(); y++)
            for (int x = 0; x < picture.getWidth(); x++)
                ink.append(picture.getPixel(x, y) == picture.getPixel(0, 0) ? '0' : '1');
        return ink.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theKeypadShowsTenDigitsAndTheRightPinEntersAndClearsTheFailures() throws Exception {
        // Starting from 2 failures, the correct PIN must reset the stored count to 0.
        find("accounts", "id", "bob").put("pinFailures", 2);
        login("bob", "bob456");
        host.tapText("Aurora (");
        host.tapText("Cora");
        assertTrue(shown("secondpassword_btn_pw0"));
        // Sets catch duplicates: the ten keys need ten distinct background resources and ten
        // distinct drawn pictures.
        Set<String> images = new HashSet<>(), digits = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            View key = host.find("secondpassword_btn_pw" + i);
            images.add(key.getResources().getResourceEntryName(image("secondpassword_btn_pw" + i)));
            String digit = ink(key);
            // A key drawn only in its fill colour would give all 0s, meaning no digit appears on
            // it.
            assertTrue("a digit on key " + i, digit.contains("1"));
            digits.add(digit);
        }
        assertEquals(10, images.size());
        // Every background resource name must be popup_pwbtn_ followed by exactly one digit.
        assertTrue(images.toString(), images.stream().allMatch(name -> name.matches("popup_pwbtn_[0-9]")));
        assertEquals(10, digits.size());
        host.pin("2580");
        assertTrue(host.waitFor(() -> shows("bottomcontrol_img_charatername", "Cora"), 20000));
        assertEquals(0, find("accounts", "id", "bob").getInt("pinFailures"));
    }

    @Test
    public void theNextStartGoesStraightToTheSavedCharacter() throws Exception {
        toMainMenu("alice");
        restart();
        // Cleared so the sublist below holds only the codes from this second start.
        host.game.received.clear();
        login("alice", "alice123");
        assertTrue(host.waitFor(() -> shows("bottomcontrol_img_charatername", "Aria"), 20000));
        // With a saved character, login goes straight through: 3, 104, 109 and 111 are sent first,
        // with no taps on either list.
        assertEquals(java.util.Arrays.asList(3, 104, 109, 111), host.game.received.subList(0, 4));
    }

    @Test
    public void theCharacterStripOpensTheCurrentCharacterOrTheServerList() {
        MainActivity main = toMainMenu("alice");
        // The strip is the parent of the info text. Clicking it offers either the current
        // character's info or a change of character.
        View strip = (View) host.find("bottomcontrol_txt_info").getParent();
        strip.performClick();
        host.tap("charaterchange_btn_nowchara");
        assertTrue(onScreen(main, TotalInfoFragment.class));
        strip.performClick();
        host.tap("charaterchange_btn_changechara");
        assertTrue(onScreen(main, ServerListFragment.class));
        host.tapText("Aurora (");
        // Picking Bram through the server list replaces the name in the bottom bar.
        host.tapText("Bram");
        assertTrue(host.waitFor(() -> shows("bottomcontrol_img_charatername", "Bram"), 20000));
    }

    @Test
    public void logOutBackToLoginAndExit() {
        toMainMenu("alice");
        host.tapText(string(R.string.menu_logout));
        assertTrue(shown("login_btn_login"));

        login("bob", "bob456");
        assertTrue(host.waitFor(() -> host.findText("Aurora (") != null, 20000));
        // Back on the server list asks whether to log out, and OK returns to the form.
        host.back();
        assertEquals(string(R.string.systemmessage_backlogout_message), text("messagdone_txt"));
        host.tap("nvpopup_btn_done");
        assertTrue(shown("login_btn_login"));

        MainActivity main = login("alice", "alice123");
        assertTrue(host.waitFor(() -> shows("bottomcontrol_img_charatername", "Aria"), 20000));
        // Back on the main menu opens an AlertDialog, and its positive button finishes
        // MainActivity.
        host.back();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.waitFor(main::isFinishing, 20000));
    }

    @Test
    public void aLoginElsewhereSendsTheFirstBackToLogin() throws Exception {
        toMainMenu("alice");
        // A second connection sends code 3 with A1 set to the id and P1 set to the MD5 hex of the
        // password. The first session then shows the overlap toast and drops to the form.
        host.secondConnection(3, new JSONObject().put("A1", "alice").put("P1", GameUtil.md5Hex("alice123")));
        toast(R.string.login_overlaplogin_mobile);
        assertTrue(shown("login_btn_login"));
    }

    @Test
    public void leavingAndReturningTellsTheServer() {
        toMainMenu("alice");
        // The first recorded session is the one the app opened.
        GameServer.Session session = host.game.sessions.get(0);
        host.background();
        assertTrue(host.waitFor(() -> session.away, 20000));
        host.foreground();
        assertTrue(host.waitFor(() -> !session.away, 20000));
        // Going to the background and back leaves exactly two code 108 messages, while the
        // session's away flag turns on and off again.
        assertEquals(2, Collections.frequency(host.game.received, 108));
    }
}
