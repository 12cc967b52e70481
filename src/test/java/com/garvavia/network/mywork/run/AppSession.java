package com.garvavia.network.mywork.run;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part when the app runs from the start command: it starts the manifest's LAUNCHER activity, starts
 * the activities and services the app asks for, and is the phone's screen and finger through a line console:
 * dump | click ID|TEXT | type ID TEXT | back | wait MS | quit. Not a test (no *Test name): RunApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends android.app.Service>> services = new HashMap<>();
    private int toasts;
    private Application app;

    @Test
    public void run() throws Exception {
        // The phone decodes any media: tell the MediaPlayer shadow every source plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle();
        System.out.println("started " + top().getClass().getName() + " (Application " + app.getClass().getName() + ")");
        dump();
        String script = System.getProperty("app.script", "");
        boolean interactive = script.isEmpty() && !"true".equals(System.getenv("CI"))
                && System.getProperty("surefire.test.class.path") == null;
        if (interactive) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while (true) {
                System.out.print("> ");
                System.out.flush();
                if ((line = in.readLine()) == null || !command(line.trim())) break;
            }
        } else {
            for (String c : script.split(";")) {
                if (c.trim().isEmpty()) continue;
                System.out.println("> " + c.trim());
                if (!command(c.trim())) break;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).pause().stop().destroy();
    }

    private boolean command(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        try {
            switch (p[0]) {
                case "quit": return false;
                case "dump": dump(); return true;
                case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1]))); break;
                case "back": key(KeyEvent.KEYCODE_BACK); break;
                case "type": {
                    View v = find(p[1]);
                    if (v instanceof EditText) ((EditText) v).setText(p.length > 2 ? p[2] : "");
                    else System.out.println("no text field " + p[1]);
                    break;
                }
                case "click": click(line.substring(5).trim()); break;
                case "": return true;
                default: System.out.println("commands: dump | click ID|TEXT | type ID TEXT | back | wait MS | quit");
                    return true;
            }
        } catch (RuntimeException e) {
            System.out.println("app error: " + e);
            e.printStackTrace(System.out);
        }
        settle();
        return true;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("(system) " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
            System.out.println("-> " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            System.out.println("no activity " + cn.getClassName());
        }
    }

    /** Runs the main looper while the app's background work answers, starting what it asks for. */
    private void settle() throws Exception {
        ShadowApplication sa = shadowOf(app);
        long quietSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = sa.getNextStartedActivity()) != null) { start(next); busy = true; }
            while ((next = sa.getNextStartedService()) != null) { startService(next); busy = true; }
            while ((next = sa.getNextStoppedService()) != null) { stopService(next); busy = true; }
            busy |= finishDone();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 600) break;
            Thread.sleep(20);
        }
        for (int n = ShadowToast.shownToastCount(); toasts < n; toasts = n) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private boolean finishDone() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) c.pause();
            c.stop().destroy();
            stack.remove(i);
            any = true;
            System.out.println("<- " + a.getClass().getSimpleName() + " finished");
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                shadowOf(under.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                under.restart().resume();
            }
        }
        return any;
    }

    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends android.app.Service> c = services.get(name);
        if (c == null) {
            c = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, 1);
    }

    private void stopService(Intent intent) {
        ServiceController<? extends android.app.Service> c = services.remove(intent.getComponent().getClassName());
        if (c != null) c.destroy();
    }

    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> all = new ArrayList<>((List<View>) f.get(global));
        all.removeIf(v -> v.getVisibility() != View.VISIBLE || v.getWindowToken() == null && !v.isAttachedToWindow());
        return all;
    }

    private void dump() throws Exception {
        if (top() != null) System.out.println("[" + top().getClass().getSimpleName() + "]");
        for (View w : windows()) print(w, 0);
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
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
        boolean interesting = v.getId() > 0 || v instanceof TextView || v.hasOnClickListeners();
        if (interesting) System.out.println(b);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), interesting ? depth + 1 : depth);
        }
    }

    private View find(String key) throws Exception {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
            View v = id != 0 ? w.get(i).findViewById(id) : null;
            if (v != null && v.isShown()) return v;
            v = byText(w.get(i), key);
            if (v != null) return v;
        }
        return null;
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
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
    private void click(String key) throws Exception {
        View v = find(key);
        if (v == null) { System.out.println("nothing shown as " + key); return; }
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
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void key(int code) throws Exception {
        List<View> w = windows();
        View root = w.get(w.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }
}
