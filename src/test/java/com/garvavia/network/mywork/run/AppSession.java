package com.garvavia.network.mywork.run;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's console (RunApp runs it; no *Test name): starts the app from its LAUNCHER and is the phone's
 * screen and finger: dump (the screen now) | click ID|TEXT | longclick ID|TEXT | type ID TEXT | enter ID | swipe ID DIR |
 * back | wait MS (real time too) | launch (open the app again, keeping its data) | quit, or the -Dapp.script list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        phone.echo = true;
        phone.launch();
        System.out.println("started " + phone.top().getClass().getName() + " (Application " + phone.app.getClass().getName() + ")");
        System.out.print(phone.dump());
        String script = System.getProperty("app.script", "");
        if (script.isEmpty() && !"true".equals(System.getenv("CI")) && System.getProperty("surefire.test.class.path") == null) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; ; ) {
                System.out.print("> ");
                System.out.flush();
                if ((line = in.readLine()) == null || !command(phone, line.trim())) break;
            }
        } else {
            for (String c : script.split(";")) {
                if (c.trim().isEmpty()) continue;
                System.out.println("> " + c.trim());
                if (!command(phone, c.trim())) break;
            }
        }
        phone.close();
    }

    private static boolean command(Phone phone, String line) {
        String[] p = line.split("\\s+", 3);
        try {
            switch (p[0]) {
                case "quit": return false;
                case "dump": System.out.print(phone.settle().dump()); break;
                case "wait": waitReal(phone, Long.parseLong(p[1])); break;
                case "back": phone.back(); break;
                case "type": phone.type(p[1], p.length > 2 ? p[2] : ""); break;
                case "enter": phone.enter(p[1]); break;
                case "swipe": phone.swipe(p[1], p.length > 2 ? p[2] : "down"); break;
                case "click": phone.click(line.substring(5).trim()); break;
                case "longclick": phone.longClick(line.substring(9).trim()); break;
                case "launch": phone.launch(); System.out.print(phone.dump()); break;
                case "": break;
                default: System.out.println("commands: dump | click ID|TEXT | longclick ID|TEXT | type ID TEXT | enter ID | swipe ID left|right|up|down | back | wait MS | launch | quit");
            }
        } catch (InterruptedException e) {
            return false;
        } catch (AssertionError | RuntimeException e) {
            System.out.println(e instanceof AssertionError ? e.getMessage() : "app error: " + e);
            if (!(e instanceof AssertionError)) e.printStackTrace(System.out);
        }
        return true;
    }

    /**
     * The console's wait: MS of real time pass, as on a phone (the app's java.util.Timer ticks in real seconds), and the
     * app's clock moves on with them, running what falls due.
     */
    private static void waitReal(Phone phone, long ms) throws InterruptedException {
        long start = System.currentTimeMillis(), done = 0;
        while (done < ms) {
            Thread.sleep(Math.min(50, ms - done));
            long now = Math.min(ms, System.currentTimeMillis() - start);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - done));
            done = now;
        }
        phone.settle();
    }
}
