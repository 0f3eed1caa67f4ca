/*
 * The host's part, as Android would do it, for the start command and the tests under Robolectric:
 * starts the stand-in servers on free loopback ports and points the app's version check at them,
 * launches the activities and services the app starts, runs the main looper while the app's
 * background work goes on, delivers taps, typed text and Back to the views on screen, sends the app
 * to the background and back, and draws the screen into a PNG.
 */
package stub;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Host {
    public static final File STUBS = new File(System.getProperty("user.dir"), "stubs");

    public final WebServer web;
    public final GameServer game;
    /** Activities the host has started, the newest last. */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Intents for other apps that the app started (no component of its own), e.g. the dialer. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<java.net.Socket> others = new ArrayList<>();
    private java.util.concurrent.ExecutorService tasks;

    public Host() throws Exception {
        this(new File(STUBS, "world.json"));
    }

    public Host(File world) throws Exception {
        resetApp();
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // 2 GB free, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // selections reach listeners after layout, with their view
        newTasks();
        game = new GameServer(world, 0);
        web = new WebServer(new File(STUBS, "web"), 0, game.port());
        System.setProperty("eos.versionUrl", web.url("/mobile/EOSAppVersion.json"));
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // selections reported on layout, as Android does
    }

    /**
     * Drops the app's singletons, which outlive one run of the app in this JVM, as a new process
     * would: the socket is closed and each manager is made anew on its next use.
     */
    public static void resetApp() throws Exception {
        Object socket = field("com.drabevex.eos.net.SocketClient", "instance").get(null);
        if (socket != null)
            socket.getClass().getMethod("disconnect").invoke(socket);
        for (String name : new String[] {"net.SocketClient", "net.task.ChatManager", "common.PatchManager",
                "common.UserDataManager", "common.GameDataManager", "common.FragmentNavigator",
                "common.DataManager", "common.ProfileManager", "common.ThumbnailLoader", "util.KeyboardManager"})
            field("com.drabevex.eos." + name, "instance").set(null, null);
    }

    /**
     * AsyncTasks run one at a time as on Android, on an executor of this process only, so that
     * work left over from an earlier one can't hold up this one.
     */
    private void newTasks() {
        if (tasks != null)
            tasks.shutdownNow();
        tasks = java.util.concurrent.Executors.newSingleThreadExecutor();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Ends the app's process, as Android may: its activities and background work are gone. */
    public void endProcess() throws Exception {
        activities.clear();
        newTasks();
        resetApp();
    }

    private static java.lang.reflect.Field field(String className, String name) throws Exception {
        java.lang.reflect.Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public void stop() throws Exception {
        tasks.shutdownNow();
        for (java.net.Socket s : others)
            s.close();
        web.stop();
        game.stop();
    }

    public <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, null);
    }

    public <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** The activity in front: the newest one that is not finishing. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing())
                return a;
        }
        return null;
    }

    /**
     * Runs the main looper, waiting for background work, until cond holds; starts each activity
     * that the app asks for on the way. False when it doesn't hold within timeoutMillis.
     */
    public boolean waitFor(BooleanSupplier cond, long timeoutMillis) {
        // Three times the time given: on a busy machine one of the app's own waits for a reply
        // (10-20 s) can hold its queue of background tasks before the awaited one runs.
        long end = System.currentTimeMillis() + 3 * timeoutMillis;
        while (true) {
            idle();
            if (cond.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper until nothing has happened on it for quietMillis. */
    public void settle(long quietMillis) {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            if (idle())
                quietSince = System.currentTimeMillis();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Runs what is due on the main looper, starts the activities asked for and destroys those that
     * finished, as Android does; true if any ran.
     */
    private boolean idle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        boolean ran = !looper.isIdle();
        looper.idleFor(java.time.Duration.ofMillis(20)); // the app's clock goes on as the host waits
        Intent next = activities.isEmpty() ? null : Shadows.shadowOf(activities.get(0).get()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            try {
                launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ran = true;
        } else if (next != null)
            outside.add(next);
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            try { // as Android does: creates the service and hands it the intent
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ran = true;
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing() && !c.get().isDestroyed() && current() != null) {
                c.pause().stop().destroy();
                ran = true;
            }
        }
        return ran;
    }

    /** The roots of what is on screen: the front activity's window, then each dialog shown. */
    public List<View> screens() {
        List<View> roots = new ArrayList<>();
        Activity front = current();
        if (front != null)
            roots.add(front.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing())
                roots.add(d.getWindow().getDecorView());
        return roots;
    }

    /** The shown view with the resource id name, in the topmost window that has one, or null. */
    public View find(String idName) {
        List<View> roots = screens();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            View v = id == 0 ? null : first(root, id);
            if (v != null)
                return v;
        }
        return null;
    }

    private static View first(View v, int id) {
        if (v.getId() == id && shown(v))
            return v;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = first(((ViewGroup) v).getChildAt(k), id);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Whether the view shows and no screen (fragment) pushed over its own in main_content hides it. */
    private static boolean shown(View v) {
        if (!v.isShown())
            return false;
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup p = (ViewGroup) c.getParent();
            if (p.getId() != p.getResources().getIdentifier("main_content", "id", p.getContext().getPackageName()))
                continue;
            for (int k = p.indexOfChild(c) + 1; k < p.getChildCount(); k++)
                if (p.getChildAt(k).getVisibility() == View.VISIBLE)
                    return false;
        }
        return true;
    }

    /** Waits for the view to show, then taps it. */
    public void tap(String idName) {
        if (!waitFor(() -> find(idName) != null, 20000))
            throw new IllegalStateException("not on screen: " + idName);
        find(idName).performClick();
        idle();
    }

    /** The shown text view, topmost window first, whose text starts with text, or null. */
    public TextView findText(String text) {
        List<View> roots = screens();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>(List.of(roots.get(i)));
            for (int j = 0; j < views.size(); j++) {
                View v = views.get(j);
                if (v instanceof TextView && shown(v) && ((TextView) v).getText().toString().startsWith(text))
                    return (TextView) v;
                for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++)
                    views.add(((ViewGroup) v).getChildAt(k));
            }
        }
        return null;
    }

    /** Waits for the text to show, then taps it, or else the list row that holds it. */
    public void tapText(String text) {
        if (!waitFor(() -> findText(text) != null, 20000))
            throw new IllegalStateException("not on screen: " + text);
        View v = findText(text);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
            v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int row = list.getPositionForView(v);
            list.performItemClick(v, row, list.getItemIdAtPosition(row));
        } else
            v.performClick();
        idle();
    }

    /** On the second-password keypad, whose keys are shuffled, taps the key showing each digit, then OK. */
    public void pin(String digits) {
        if (!waitFor(() -> find("secondpassword_btn_pw0") != null, 20000))
            throw new IllegalStateException("no keypad on screen");
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < 10; i++) {
                View key = find("secondpassword_btn_pw" + i);
                if (Shadows.shadowOf(key.getBackground()).getCreatedFromResId() == key.getResources()
                        .getIdentifier("popup_pwbtn_" + digit, "drawable", key.getContext().getPackageName())) {
                    key.performClick();
                    break;
                }
            }
        }
        tap("nvpopup_btn_done");
    }

    /** The item grid shown (a GridView), in the topmost window that has one, or null. */
    public android.widget.GridView grid() {
        List<View> roots = screens();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>(List.of(roots.get(i)));
            for (int j = 0; j < views.size(); j++) {
                View v = views.get(j);
                if (v instanceof android.widget.GridView && shown(v))
                    return (android.widget.GridView) v;
                for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++)
                    views.add(((ViewGroup) v).getChildAt(k));
            }
        }
        return null;
    }

    /** The view of the grid's cell at position (counted from the grid's first), once it shows. */
    public View cell(int position) {
        if (!waitFor(() -> grid() != null && grid().getCount() > position, 20000))
            throw new IllegalStateException("no grid cell " + position + " on screen");
        android.widget.GridView g = grid();
        return g.getChildAt(position - g.getFirstVisiblePosition());
    }

    /** Taps the grid's cell at position, as a finger does. */
    public void tapCell(int position) {
        View v = cell(position);
        android.widget.GridView g = grid();
        g.performItemClick(v, position, g.getItemIdAtPosition(position));
        idle();
    }

    /**
     * Long-presses the grid's cell at position, moves the finger over the target view (another
     * cell, a tab...) and lifts it there.
     */
    public void drag(int position, View target) {
        View from = cell(position);
        android.widget.GridView g = grid();
        g.getOnItemLongClickListener().onItemLongClick(g, from, position, g.getItemIdAtPosition(position));
        int[] at = new int[2], grid = new int[2];
        target.getLocationInWindow(at);
        g.getLocationInWindow(grid);
        float x = at[0] - grid[0] + target.getWidth() / 2f, y = at[1] - grid[1] + target.getHeight() / 2f;
        for (int action : new int[] {android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            g.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /**
     * Scrolls the shown list or grid with the resource id name to its end, or the scroll view
     * that holds another view until that view is in sight, as a user's swipe does.
     */
    public void scroll(String idName) {
        if (!waitFor(() -> find(idName) != null, 20000))
            throw new IllegalStateException("not on screen: " + idName);
        View v = find(idName);
        if (v instanceof AdapterView)
            ((AdapterView<?>) v).setSelection(((AdapterView<?>) v).getCount() - 1);
        else
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
    }

    /** Presses Back: on the topmost dialog shown, or else on the front activity. */
    public void back() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            top = d.isShowing() ? d : top;
        if (top != null)
            top.onBackPressed();
        else
            current().onBackPressed();
        idle();
    }

    /** Sends the front activity to the background, as the home key does. */
    public void background() {
        controller(current()).pause().stop();
        idle();
    }

    /** Brings the activity sent to the background back to the front. */
    public void foreground() {
        controller(current()).restart().resume();
        idle();
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : activities)
            if (c.get() == activity)
                return c;
        return null;
    }

    /**
     * Waits for the front activity to start another, outside the app, for a result with the action
     * (the gallery's pick, the crop), then answers as that one would: RESULT_OK with data.
     */
    public void answer(String action, Intent data) {
        org.robolectric.shadows.ShadowActivity front = Shadows.shadowOf(current());
        if (!waitFor(() -> front.peekNextStartedActivityForResult() != null
                && action.equals(front.peekNextStartedActivityForResult().intent.getAction()), 20000))
            throw new IllegalStateException("not started: " + action);
        front.receiveResult(front.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Opens another connection to the game server, as a second device would, and sends it a message. */
    public void secondConnection(int code, Object data) throws Exception {
        java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), game.port());
        socket.getOutputStream().write(GameServer.frame(code, data));
        others.add(socket);
    }

    /** Waits for the text field to show, then types text into it. */
    public void type(String idName, String text) {
        if (!waitFor(() -> find(idName) != null, 20000))
            throw new IllegalStateException("not on screen: " + idName);
        ((TextView) find(idName)).setText(text);
        idle();
    }

    /**
     * Waits for the text field to show, then presses its keyboard's action key (Done, Search...),
     * sending the action that the keyboard reads from the field, as its imeOptions declare.
     */
    public void done(String idName) {
        if (!waitFor(() -> find(idName) != null, 20000))
            throw new IllegalStateException("not on screen: " + idName);
        android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
        find(idName).onCreateInputConnection(info);
        ((TextView) find(idName)).onEditorAction(info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        idle();
    }

    /** Waits for the view to show, then taps the last view in it (a title bar's added button). */
    public void tapLast(String idName) {
        if (!waitFor(() -> find(idName) != null, 20000))
            throw new IllegalStateException("not on screen: " + idName);
        ViewGroup group = (ViewGroup) find(idName);
        group.getChildAt(group.getChildCount() - 1).performClick();
        idle();
    }

    /** Taps the shown view that ends furthest right in the group with the id name. */
    public void tapRight(String idName) {
        if (!waitFor(() -> find(idName) != null, 20000))
            throw new IllegalStateException("not on screen: " + idName);
        ViewGroup group = (ViewGroup) find(idName);
        View right = null;
        for (int i = 0; i < group.getChildCount(); i++)
            if (shown(group.getChildAt(i)) && (right == null || group.getChildAt(i).getRight() > right.getRight()))
                right = group.getChildAt(i);
        right.performClick();
        idle();
    }

    /** Taps tab n (0 first) of the screen's row of tabs once it shows. */
    public void tapTab(int n) {
        if (!waitFor(() -> find("horizontalarrowradiogroup_raig_layout") != null, 20000))
            throw new IllegalStateException("not on screen: tabs");
        ((ViewGroup) find("horizontalarrowradiogroup_raig_layout")).getChildAt(n).performClick();
    }

    /** Draws the screen, dialogs over the activity, into a PNG file. */
    public File shot(File file) throws Exception {
        List<View> roots = screens();
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View v : roots) {
            v.jumpDrawablesToCurrentState(); // state changes (a radio's check) as they end, which Robolectric doesn't animate to
            int save = canvas.save();
            canvas.translate((base.getWidth() - v.getWidth()) / 2f, (base.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
