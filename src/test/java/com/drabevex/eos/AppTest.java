package com.drabevex.eos;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevex.eos.app.LoadingActivity;
import com.drabevex.eos.app.MainActivity;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.UserDataManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.Host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Runs the app under Robolectric against the stand-in servers, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Host host;

    @Before
    public void startServers() throws Exception {
        host = new Host();
    }

    @After
    public void stopServers() throws Exception {
        host.stop();
    }

    protected boolean shown(String idName) {
        return host.waitFor(() -> host.find(idName) != null, 20000);
    }

    /** Presses Back once no dialog (such as a request's progress) is in front. */
    protected void back() {
        assertTrue(host.waitFor(() -> host.screens().size() == 1, 60000));
        host.back();
    }

    protected String text(String idName) {
        assertTrue(idName + " shown", shown(idName));
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** Whether the view is on screen with a non-zero size, where a user can see and tap it. */
    protected static boolean onScreen(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        return v != null && v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
    }

    /** The colour that the drawable, in its state now, draws near its top left corner. */
    protected static int colour(android.graphics.drawable.Drawable d) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(9, 9, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.drawable.Drawable copy = d.getConstantState().newDrawable().mutate();
        copy.setState(d.getState());
        copy.setBounds(0, 0, 9, 9);
        copy.draw(new android.graphics.Canvas(b));
        return b.getPixel(1, 1);
    }

    /** The contrast ratio (1 to 21) of the text's colour, drawn over back. */
    protected static double contrast(TextView text, int back) {
        int fore = text.getCurrentTextColor();
        float a = Color.alpha(fore) / 255f;
        int seen = Color.rgb(Math.round(a * Color.red(fore) + (1 - a) * Color.red(back)),
                Math.round(a * Color.green(fore) + (1 - a) * Color.green(back)), Math.round(a * Color.blue(fore) + (1 - a) * Color.blue(back)));
        double l1 = Color.luminance(seen), l2 = Color.luminance(back);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    /** Fails unless the count of a progress bar lies wholly on the bar and reads on it and on its fill. */
    protected static void assertReadsOnBar(View bar) {
        TextView count = bar.findViewById(R.id.progressbar_progress_value);
        android.graphics.Rect on = new android.graphics.Rect(), text = new android.graphics.Rect();
        bar.findViewById(R.id.progressbar_background).getGlobalVisibleRect(on);
        count.getGlobalVisibleRect(text);
        assertTrue(count.getText() + " on its bar", on.contains(text));
        for (int part : new int[] {R.id.progressbar_background, R.id.progressbar_mid})
            assertTrue(count.getText() + " reads", contrast(count, colour(bar.findViewById(part).getBackground())) >= 3);
    }

    /** Fails when a shown text view under the root cuts its text, or its text (inside its padding) overlaps another's on screen. */
    protected static void assertLinesApart(View root) {
        List<android.graphics.Rect> lines = new ArrayList<>();
        List<View> views = new ArrayList<>(List.of(root));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++)
                views.add(((ViewGroup) v).getChildAt(j));
            if (!(v instanceof TextView) || !v.isShown() || ((TextView) v).length() == 0)
                continue;
            TextView t = (TextView) v;
            int[] at = new int[2];
            t.getLocationOnScreen(at);
            android.graphics.Rect line = new android.graphics.Rect(at[0] + t.getTotalPaddingLeft(), at[1] + t.getTotalPaddingTop(),
                    at[0] + t.getWidth() - t.getTotalPaddingRight(), at[1] + t.getHeight() - t.getTotalPaddingBottom());
            assertTrue(t.getText() + " whole", t.getLayout() == null || t.getLayout().getHeight() <= line.height());
            for (android.graphics.Rect other : lines)
                assertFalse(t.getText() + " " + line + " over " + other, android.graphics.Rect.intersects(line, other));
            lines.add(line);
        }
    }

    /** Waits for the view with the id name to be on screen with a non-zero size. */
    protected boolean onScreen(String idName) {
        return host.waitFor(() -> onScreen(host.find(idName)), 20000);
    }

    /** Whether the view with the id name is shown with exactly the text. */
    protected boolean shows(String idName, String text) {
        View v = host.find(idName);
        return v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    protected String string(int res, Object... args) {
        return host.current().getString(res, args);
    }

    /** Starts the app and answers the first start's download question, up to the login form. */
    protected LoadingActivity startToLogin() {
        LoadingActivity loading = host.launch(LoadingActivity.class);
        host.tap("nvpopup_btn_done");
        assertTrue("login form", shown("login_btn_login"));
        return loading;
    }

    /** The object in the stand-in's world (a JSON array there) whose key has the value. */
    protected JSONObject find(String array, String key, Object value) {
        for (int i = 0; i < host.game.world.optJSONArray(array).length(); i++)
            if (host.game.world.optJSONArray(array).optJSONObject(i).opt(key).equals(value))
                return host.game.world.optJSONArray(array).optJSONObject(i);
        return null;
    }

    /** The first character of the account, in the stand-in's world. */
    protected JSONObject firstCharacter(String account) {
        return find("accounts", "id", account).optJSONArray("characters").optJSONObject(0);
    }

    /** Aria (alice's first character) in the stand-in's world. */
    protected JSONObject aria() {
        return firstCharacter("alice");
    }

    /** Starts the app anew, as after its process ended, up to the login form (no download this time). */
    protected void restart() throws Exception {
        host.endProcess();
        host.launch(LoadingActivity.class);
        assertTrue("login form", shown("login_btn_login"));
    }

    /** From the login form, or else from the start, logs in; returns MainActivity once it opens. */
    protected MainActivity login(String id, String password) {
        if (host.find("login_btn_login") == null)
            startToLogin();
        host.type("login_ed_id", id);
        host.type("login_ed_pw", password);
        host.tap("login_btn_login");
        assertTrue("main activity", host.waitFor(() -> host.current() instanceof MainActivity, 20000));
        return (MainActivity) host.current();
    }

    /**
     * From the start to the main menu with the account as the world holds it: logs in, taps the
     * world and the name of its first character, enters its PIN if it has one, and waits until
     * the bottom bar names the character and the bags have loaded; declines push notifications.
     */
    protected MainActivity toMainMenu(String id) {
        return toMainMenu(id, false);
    }

    /** As toMainMenu(id), answering the first entry's push question (MainActivity.startPushSetup) with push. */
    protected MainActivity toMainMenu(String id, boolean push) {
        JSONObject account = find("accounts", "id", id), character = account.optJSONArray("characters").optJSONObject(0);
        MainActivity main = login(id, account.optString("password"));
        host.tapText(find("servers", "id", character.optInt("world")).optString("name") + " (");
        host.tapText(character.optString("name"));
        if (!account.optString("pin").isEmpty())
            host.pin(account.optString("pin"));
        assertTrue("main menu", host.waitFor(() -> shows("bottomcontrol_img_charatername", character.optString("name"))
                && UserDataManager.getInstance().getUserInfo().primaryPool.getItems() != null
                && UserDataManager.getInstance().getUserInfo().primaryPool.getItems().size() == character.optJSONArray("bags").length(), 20000));
        if (host.waitFor(() -> !new AppPreferences(main).isFirstOn(), 20000) && shows("messagdone_txt", string(R.string.push_start)))
            host.tap(push ? "nvpopup_btn_done" : "nvpopup_btn_cancel");
        return main;
    }

    /** From the start to the account's first character's web profile: My character, its profile area. */
    protected void ownProfile(String account) {
        toMainMenu(account);
        host.tapText(string(R.string.menu_mycharater));
        host.tap("totalinfo_rel_profile2");
    }

    /**
     * From the own character's sheet to another's web profile: the title's search, the name and
     * Done, the card found, the popup's character button, then the sheet's profile tab.
     */
    protected void otherProfile(String name) {
        ViewGroup title = (ViewGroup) host.find("base_top");
        title.getChildAt(title.getChildCount() - 1).performClick();
        typeDone("characterlist_edt_charactername", name);
        // the search waits its turn behind the requests before it, which the app sends one at a time
        assertTrue(host.waitFor(() -> host.find("characterlist_rel_findfriend") != null, 40000));
        host.tap("characterlist_rel_findfriend");
        host.tap("profilepopup_btn_character1");
        assertTrue(host.waitFor(() -> shows("charaterinfotext_txt_charatername", name), 20000));
        ((ViewGroup) host.find("horizontalarrowradiogroup_raig_layout")).getChildAt(2).performClick();
    }

    /** Taps the tab at index on the shown tab bar (HorizontalArrowRadiogroupView). */
    protected void tab(int index) {
        assertTrue("tabs", shown("horizontalarrowradiogroup_raig_layout"));
        host.tapTab(index);
    }

    /** Taps the first button of the type that the screen added to its title bar. */
    protected void titleButton(Class<? extends View> type) {
        assertTrue("title", shown("base_top"));
        ViewGroup title = (ViewGroup) host.find("base_top");
        for (int i = 0; i < title.getChildCount(); i++)
            if (type.isInstance(title.getChildAt(i))) {
                title.getChildAt(i).performClick();
                return;
            }
        fail("no title button " + type);
    }

    /** Types text into the field and presses the keyboard's action key, as the field declares it (Host.done). */
    protected void typeDone(String idName, String text) {
        host.type(idName, text);
        host.done(idName);
    }

    /** Waits for the toast with the string. */
    protected void toast(int res, Object... args) {
        String expected = string(res, args);
        assertTrue(expected, host.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    /** Runs action, which must end the process with System.exit. */
    @SuppressWarnings("removal")
    protected static void expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            fail("no exit");
        } catch (SecurityException e) {
            // the app asked to exit
        } finally {
            System.setSecurityManager(before);
        }
    }
}
