package com.garvavia.network.mywork.run;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.network.mywork.audioservice.MediaPlayService;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the start command and the tests: the backend replacement, starting the activities
 * and services the app asks for, and the phone's screen and finger (dump, find, click, type, back, wait).
 */
public class Phone {

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final StringBuilder log = new StringBuilder();
    private int toasts = ShadowToast.shownToastCount();
    public boolean echo;

    public Phone() {
        if (System.getProperty("mywork.server") == null) {
            System.setProperty("mywork.server", "http://127.0.0.1:" + StubServer.start(0).port());
        }
        server("/dev/reset");
        System.setProperty("robolectric.bindRealServices", "true"); // bindService reaches the app's own service's onBind
        // The phone decodes any media: tell the MediaPlayer shadow every source plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The phone's shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetEarlierDatabase();
        endEarlierPlayers();
    }

    /** Player services of earlier phones (earlier tests). */
    private static final List<MediaPlayService> earlierPlayers = new ArrayList<>();

    /**
     * A fresh install is a new process: the progress threads of an earlier test's player service (they run while its
     * isPause is true) end with it, and send no more progress to this phone's screens.
     */
    private static void endEarlierPlayers() {
        try {
            Field f = MediaPlayService.class.getDeclaredField("isPause");
            f.setAccessible(true);
            for (MediaPlayService s : earlierPlayers) f.setBoolean(s, false);
            earlierPlayers.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test is a fresh install with its own data directory, but the app's database singleton (a static) outlives
     * the test: one still open on an earlier test's directory is let go, so the app opens this phone's own database.
     */
    private void forgetEarlierDatabase() {
        try {
            Field f = DatabaseHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            DatabaseHelper db = (DatabaseHelper) f.get(null);
            if (db != null && !app.getDatabasePath("mywork.db").getPath().equals(db.getReadableDatabase().getPath())) {
                db.close();
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answer of a backend route, e.g. server("/dev/lastcode?phone=138..."). */
    public static String server(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mywork.server") + pathAndQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the manifest's LAUNCHER activity, as the phone's home screen does. Opened a second time, the screens and
     * services of the earlier run end first, as when the user left the app; its data stays.
     */
    public Phone launch() {
        close();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return this;
    }

    /** The system recreates the top screen, as after a rotation: its fragments come back through their no-argument constructors. */
    public Phone recreate() {
        stack.get(stack.size() - 1).recreate();
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void start(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            say("(system) " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            say("-> " + cls.getSimpleName());
            c.setup();
        } catch (ClassNotFoundException e) {
            say("no activity " + cn.getClassName());
        }
    }

    /** Runs the main looper while the app's background work answers, starting what it asks for. */
    public Phone settle() {
        ShadowApplication sa = shadowOf(app);
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 8000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing is drawn here, so a running scroll (a pager turning) advances frame by frame as drawing would.
            boolean scrolling = false;
            for (View w : windows()) scrolling |= computeScroll(w);
            if (scrolling) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            busy |= scrolling;
            Intent next;
            while ((next = sa.getNextStartedActivity()) != null) { start(next); busy = true; }
            while ((next = sa.getNextStartedService()) != null) { startService(next); busy = true; }
            while ((next = sa.getNextStoppedService()) != null) { stopService(next); busy = true; }
            busy |= finishDone();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 400) break;
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        for (List<Toast> shown = sa.getShownToasts(); toasts < shown.size(); toasts++) say("toast: " + words(shown.get(toasts)));
        return this;
    }

    /** The words a toast shows: its text, or the texts in its own view (e.g. the points toast's "+5 积分"). */
    private static String words(Toast toast) {
        try {
            Field f = ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            Object text = f.get(shadowOf(toast));
            if (text != null) return text.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder b = new StringBuilder();
        if (toast.getView() != null) texts(toast.getView(), b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(b.length() > 0 ? " " : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    private static boolean computeScroll(View v) {
        int x = v.getScrollX(), y = v.getScrollY();
        v.computeScroll();
        boolean moved = x != v.getScrollX() || y != v.getScrollY();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) moved |= computeScroll(g.getChildAt(i));
        }
        return moved;
    }

    private boolean finishDone() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            IBinder[] tokens = windowTokens(a);
            if (wasTop) c.pause();
            c.stop().destroy();
            closeWindows(tokens);
            stack.remove(i);
            any = true;
            say("<- " + a.getClass().getSimpleName() + " finished");
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                shadowOf(under.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                under.restart().resume();
            }
        }
        return any;
    }

    /** The tokens of the activity's own window and of the dialogs and popups it opened. */
    private static IBinder[] windowTokens(Activity a) {
        return new IBinder[]{a.getWindow().getDecorView().getWindowToken(), a.getWindow().getAttributes().token};
    }

    /** As the phone does when an activity is destroyed: the dialogs and popups it left open are closed too. */
    private static void closeWindows(IBinder[] tokens) {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            for (IBinder t : tokens) {
                if (t != null) g.getMethod("closeAll", IBinder.class, String.class, String.class).invoke(global, t, null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        try {
            if (c == null) {
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, c);
                if (c.get() instanceof MediaPlayService) earlierPlayers.add((MediaPlayService) c.get());
            }
        } catch (ClassNotFoundException e) {
            say("no service " + name);
            return;
        }
        c.withIntent(intent).startCommand(0, 1);
    }

    private void stopService(Intent intent) {
        ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
        if (c != null) c.destroy();
    }

    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            IBinder[] tokens = windowTokens(stack.get(i).get());
            stack.get(i).pause().stop().destroy();
            closeWindows(tokens);
        }
        for (ServiceController<? extends Service> c : services.values()) c.destroy();
        stack.clear();
        services.clear();
    }

    private void say(String line) {
        log.append(line).append('\n');
        if (echo) System.out.println(line);
    }

    /** What happened since the last call: activities started and finished, toasts. */
    public String events() {
        String s = log.toString();
        log.setLength(0);
        return s;
    }

    /** Lets app time pass (countdowns, delayed steps). */
    public Phone waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return settle();
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) f.get(global));
            all.removeIf(v -> v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow());
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen shows, window by window: views with ids and texts. */
    public String dump() {
        StringBuilder b = new StringBuilder();
        if (top() != null) b.append('[').append(top().getClass().getSimpleName()).append("]\n");
        for (View w : windows()) print(w, 0, b);
        return b.toString();
    }

    /** A page of a pager that is scrolled out of sight. */
    private static boolean offPage(View v) {
        if (!(v.getParent() instanceof android.support.v4.view.ViewPager)) return false;
        View pager = (View) v.getParent();
        int left = v.getLeft() - pager.getScrollX();
        return left >= pager.getWidth() || left + v.getWidth() <= 0;
    }

    private void print(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || offPage(v)) return;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < depth; i++) b.append("  ");
        b.append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try { b.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) b.append(" \"").append(t.toString().replace('\n', ' ')).append('"');
            else if (v instanceof EditText && ((EditText) v).getHint() != null) b.append(" hint \"").append(((EditText) v).getHint()).append('"');
        }
        if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        boolean shown = v.getId() > 0 || v instanceof TextView || v.hasOnClickListeners();
        if (shown) out.append(b).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), shown ? depth + 1 : depth, out);
        }
    }

    /** The shown view with this id name or this text, topmost window first; null when none. */
    public View find(String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = id != 0 ? byId(w.get(i), id) : null;
            if (v != null) return v;
            v = byText(w.get(i), key);
            if (v != null) return v;
        }
        return null;
    }

    private static View byId(View v, int id) {
        if (!v.isShown() || offPage(v)) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byId(g.getChildAt(i), id);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (!v.isShown() || offPage(v)) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A tap: the view's own click listener, else the list row it sits in, else a touch at its centre. */
    public Phone click(String key) {
        View v = find(key);
        if (v == null) throw new AssertionError("nothing shown as " + key + "\n" + dump());
        tap(v);
        return settle();
    }

    private static void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners() || c instanceof CompoundButton) { c.performClick(); return; }
            ViewParent parent = c.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        v.getGlobalVisibleRect(shown); // the finger lands on the part of the view on the screen
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350)); // so that a next tap is not a double tap
    }

    /** A long press: the list row's long-press listener the view sits in, else the view's own. */
    public Phone longClick(String key) {
        View v = find(key);
        if (v == null) throw new AssertionError("nothing shown as " + key + "\n" + dump());
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView && ((AdapterView<?>) c.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.getOnItemLongClickListener().onItemLongClick(list, c, pos, list.getItemIdAtPosition(pos));
                return settle();
            }
            if (c.isLongClickable() && c.performLongClick()) return settle();
        }
        throw new AssertionError("nothing to long-press at " + key);
    }

    /** A finger drag across the view: left/right pages a pager, down pulls to refresh, up scrolls on / loads more. */
    public Phone swipe(String key, String direction) {
        View v = find(key);
        if (v == null) throw new AssertionError("nothing shown as " + key + "\n" + dump());
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float w = v.getWidth(), h = v.getHeight();
        float x0 = xy[0] + w / 2, y0 = xy[1] + h / 2, dx = 0, dy = 0;
        switch (direction) {
            case "left": x0 = xy[0] + w * 0.9f; dx = -w * 0.8f; break;
            case "right": x0 = xy[0] + w * 0.1f; dx = w * 0.8f; break;
            case "up": y0 = xy[1] + h * 0.9f; dy = -h * 0.8f; break;
            default: y0 = xy[1] + h * 0.1f; dy = h * 0.8f; break;
        }
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + dx * i / 10, y0 + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x0 + dx, y0 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return settle();
    }

    public Phone type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new AssertionError("no text field " + id + "\n" + dump());
        ((EditText) v).setText(text);
        return settle();
    }

    /** The Enter key pressed in the text field ID. */
    public Phone enter(String id) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new AssertionError("no text field " + id + "\n" + dump());
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return settle();
    }

    public Phone back() {
        List<View> w = windows();
        View root = w.get(w.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** True when some shown view's text contains this. */
    public boolean shows(String text) {
        return dump().contains(text);
    }
}
