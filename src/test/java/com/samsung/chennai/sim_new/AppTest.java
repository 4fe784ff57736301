package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import server.BackendServer;

/**
 * Base of the app's tests: one back-end stand-in on a free loopback port for the whole run, with
 * the app's server setting pointed at it before URLConstants is first loaded.
 */
public abstract class AppTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(0, Paths.get("stubs/server/employees.csv"));
            System.setProperty("CloudServerIP_URL", "http://127.0.0.1:" + backend.port() + "/");
        }
    }

    /** Idles the main looper, where Volley answers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Whether the back-end has received a request whose line contains each of the parts. */
    static boolean backendGot(String... parts) {
        for (String line : backend.requests) {
            boolean all = true;
            for (String part : parts) all &= line.contains(part);
            if (all) return true;
        }
        return false;
    }
}
