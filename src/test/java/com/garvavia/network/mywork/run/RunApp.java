/*
 * Starts the stub backend unless the mywork.server property is already set, and stores its address
 * in that property. It then runs AppSession's run method through JUnit, prints every failure trace
 * and exits with 0 on success or 1 otherwise.
 */
package com.garvavia.network.mywork.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

import stubserver.StubServer;

/** The start command's main: starts the backend replacement, then the app (AppSession) under Robolectric. */
public class RunApp {
    public static void main(String[] args) {
        if (System.getProperty("mywork.server") == null) {
            // Without mywork.port the port is 0, so the address is built from the port that
            // server.port() reports.
            StubServer server = StubServer.start(Integer.getInteger("mywork.port", 0));
            System.setProperty("mywork.server", "http://127.0.0.1:" + server.port());
        }
        System.out.println("backend " + System.getProperty("mywork.server"));
        Result r = new JUnitCore().run(Request.method(AppSession.class, "run"));
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
