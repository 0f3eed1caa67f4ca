/*
 * Robolectric tests that drive the Options screen from the main menu through the shared host
 * harness. Each test checks the widgets and also what they change: the app preferences, the push
 * registrations the game world keeps by login id, and the notifications Robolectric records. Push
 * is faked by broadcasting the receive intent and then letting the looper settle. shownFor clears
 * every notification before it sends, so a count of one can only mean the notification from that
 * push. Whether push was agreed to at first entry depends on the flag passed to toMainMenu; the
 * one-argument form declines.
 */
package com.drabevex.eos;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.drabevex.eos.app.LoadingActivity;
import com.drabevex.eos.common.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Main menu → Options: push on and off, the chat filter, version, call centre and tips; the push path. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // lists lay out their rows as on a device
public class OptionsTest extends AppTest {
    /**
     * A new AppPreferences is built on each call, so every assertion reads the preference as it
     * stands at that moment.
     */
    private AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** The stand-in's push ids by login id. */
    private JSONObject registered() {
        // optJSONObject yields null, not an exception, when the world holds no "push" object, so
        // callers chain on it only where a registration is expected to exist.
        return host.game.world.optJSONObject("push");
    }

    /**
     * The flag is passed on to toMainMenu and decides the answer at the first-entry push prompt;
     * false leaves push off.
     */
    private void openOptions(boolean push) {
        toMainMenu("alice", push);
        host.tapText(string(R.string.menu_option));
        // Seeing the push radio group proves the Options screen is up before any test taps on it.
        assertTrue(shown("option_rg_pushset"));
    }

    private boolean checked(String id) {
        // The cast holds only for ids that name RadioButtons.
        return ((RadioButton) host.find(id)).isChecked();
    }

    private NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ShadowNotificationManager notifications() {
        // The shadow keeps a record of every notification posted, so tests can count them and read
        // their extras.
        return Shadows.shadowOf(manager());
    }

    /** Delivers a push with the extras, as Google's service does, to the receiver the manifest declares. */
    private void push(String... extras) {
        // The action and the package category make the broadcast match the push receiver, just as
        // a real delivery would.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.drabevex.eos");
        // Extras come as key, value pairs, so push("message_type", "deleted_messages", "message",
        // "x") puts two extras; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2)
            push.putExtra(extras[i], extras[i + 1]);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Settling lets the receiver, and anything it posts, run before the caller looks at
        // notifications.
        host.settle(500);
    }

    /** The text of the notification shown after a push with the message. */
    private String shownFor(String message) {
        // Clearing first is what makes size() == 1 below point to this push's notification and not
        // an earlier one.
        manager().cancelAll();
        push("message", message);
        assertTrue(host.waitFor(() -> notifications().size() == 1, 20000));
        // EXTRA_TEXT is a CharSequence; toString turns it into a String so it compares equal to
        // the expected one.
        return notifications().getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void agreeingAtTheFirstEntryRegistersSendsTheIdAndTurnsPushOn() throws Exception {
        // true agrees at the first prompt, which starts registration; the later checks need that
        // registration to have finished.
        toMainMenu("alice", true);
        assertTrue(host.waitFor(() -> prefs().isPushState(), 20000));
        assertFalse(prefs().getPushId().isEmpty());
        // The id the app stores must be the same one the world recorded for alice, which shows the
        // id was sent to the server.
        assertEquals(prefs().getPushId(), registered().getString("alice"));
        host.tapText(string(R.string.menu_option));
        assertTrue(checked("option_rb_pushset_on"));
    }

    @Test
    public void theSwitchSendsAndStoresThePushState() throws Exception {
        // Push is off because the entry prompt was declined, so the off radio starts checked.
        openOptions(false);
        assertTrue(checked("option_rb_pushset_off"));
        host.tap("option_rb_pushset_on");
        assertTrue(host.waitFor(() -> prefs().isPushState(), 20000));
        // Switching on sends the registration again, so alice reappears in the world's push
        // object.
        assertTrue(registered().has("alice"));
        host.tap("option_rb_pushset_off");
        assertFalse(prefs().isPushState()); // at once: 804 has no answer
        // Off is confirmed only once code 804 has reached the game host and alice's entry has been
        // removed.
        assertTrue(host.waitFor(() -> host.game.received.contains(804) && !registered().has("alice"), 20000));
    }

    @Test
    public void aPushShowsItsNotificationWhichOpensTheApp() throws Exception {
        toMainMenu("alice", true);
        assertTrue(host.waitFor(() -> prefs().isPushState(), 20000));
        // The message is cut at its first comma, so "War at nine, be there" shows as "War at
        // nine".
        assertEquals("War at nine", shownFor("War at nine, be there"));
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals(string(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // send() fires the notification's PendingIntent, and that should bring up LoadingActivity.
        shown.contentIntent.send(); // a tap on it
        assertTrue(host.waitFor(() -> host.current() instanceof LoadingActivity, 20000));
    }

    @Test
    public void theChatFilterRadiosReadAndWriteThePreference() {
        openOptions(false);
        // The radios with the autologin ids drive the chat filter preference.
        assertTrue(checked("option_rb_autologin_on")); // on until set otherwise
        host.tap("option_rb_autologin_off");
        assertFalse(prefs().isChatFilterState());
        // Leaving the screen and opening it again shows the radios are set from the stored
        // preference, not from view state that survived.
        host.back();
        host.tapText(string(R.string.menu_option));
        assertTrue(checked("option_rb_autologin_off"));
        host.tap("option_rb_autologin_on");
        assertTrue(prefs().isChatFilterState());
    }

    @Test
    public void theVersionShowsAndTheCallCentreOpensTheDialer() {
        openOptions(false);
        assertEquals("v 1.0.0", text("option_txt_appver"));
        assertEquals(string(R.string.center_call), text("option_txt_call"));
        host.tap("option_txt_call");
        // host.outside collects intents that leave the app; the dial intent is the most recent
        // one.
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the same string the call centre text shows.
        assertEquals("tel:" + string(R.string.center_call), dial.getDataString());
    }

    /** Swipes the tip's page by dx pixels within 40 ms. */
    private void fling(float dx) {
        View page = ((ViewFlipper) host.find("tipcontent_ly_flipper")).getCurrentView();
        // uptimeMillis is the clock MotionEvent times are measured against.
        long t = SystemClock.uptimeMillis();
        // Three events at t, t+20 and t+40 ms with x at 300, 300+dx/2 and 300+dx and y fixed at
        // 200; for dx = -200 the finger moves 300 → 200 → 100.
        for (int i = 0; i < 3; i++)
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 300 + dx * i / 2, 200, 0));
    }

    @Test
    public void theTipsListTheirTitlesAndATipFlipsItsPages() {
        openOptions(false);
        host.tap("option_btn_tip");
        // Titles come from the resource array, so the test follows whatever the array holds.
        String[] titles = host.current().getResources().getStringArray(R.array.arryst_tip_titles);
        assertTrue(host.waitFor(() -> host.findText(titles[0]) != null, 20000));
        // The title text's grandparent is the ListView; getCount covers every title, including
        // rows scrolled off screen.
        assertEquals(titles.length, ((ListView) host.findText(titles[0]).getParent().getParent()).getCount());
        host.tapText(titles[2]);
        assertEquals(titles[2], text("tipcontent_txt_title"));
        // The third tip has four pages, and it opens on the first.
        assertEquals("1/4", text("tipcontent_txt_page"));
        // On the first page the left arrow is disabled; further back the arrow and the fling both
        // return to page 1.
        assertFalse(host.find("tipcontent_btn_arrowl").isEnabled());
        host.tap("tipcontent_btn_arrowr");
        assertEquals("2/4", text("tipcontent_txt_page"));
        fling(-200); // right to left: the next page
        assertEquals("3/4", text("tipcontent_txt_page"));
        fling(200);
        assertEquals("2/4", text("tipcontent_txt_page"));
        host.tap("tipcontent_btn_arrowl");
        assertEquals("1/4", text("tipcontent_txt_page"));
    }

    @Test
    public void pushRulesAskOnceShowOnlyWhileOnAndCutTheText() throws Exception {
        toMainMenu("alice"); // declined: registered with Google, but push stays off
        assertFalse(prefs().getPushId().isEmpty());
        push("message", "Hello, there");
        // A push that arrives while push is off shows no notification.
        assertEquals(0, notifications().size());
        restart();
        login("alice", "alice123");
        assertTrue(host.waitFor(() -> shows("bottomcontrol_img_charatername", "Aria"), 20000));
        host.settle(2000);
        // After a restart and a fresh login the push prompt does not come back.
        assertNull(host.find("messagdone_txt")); // asked only once
        // Code 802 was never sent, because push was declined.
        assertFalse(host.game.received.contains(802));
        // Push is turned on straight through the preferences rather than the screen.
        prefs().setPushState(true);
        assertEquals("Hello", shownFor("Hello, there")); // the text after "message=", cut at the first comma
        manager().cancelAll();
        // A push typed deleted_messages shows nothing even while push is on.
        push("message_type", "deleted_messages", "message", "x");
        assertEquals(0, notifications().size());
    }
}
