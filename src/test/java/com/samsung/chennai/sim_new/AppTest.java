package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.samsung.chennai.sim_new.Support.SessionManager;
import com.samsung.chennai.sim_new.Support.URLConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SessionManager session() {
        return new SessionManager(app());
    }

    static HomePage openHome() {
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /** The session that enrolment leaves, with the READ_PHONE_STATE grant the user gave. */
    static void loggedInAs(String genId, String name, String token) {
        SessionManager session = session();
        session.save_UserGenID(genId);
        session.save_UserName(name);
        session.save_USER_Dept("Quality");
        session.save_FireBaseTokenID(token);
        session.loggedIn(true);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static ComponentName admin() {
        return new ComponentName(app(), DevAdminReceiver.class);
    }

    /** What the system does when the user grants the app device administrator rights. */
    static void grantAdmin() {
        shadowOf((DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin());
    }

    static void installSecureFolder() {
        PackageInfo secureFolder = new PackageInfo();
        secureFolder.packageName = "com.samsung.knox.securefolder";
        shadowOf(app().getPackageManager()).installPackage(secureFolder);
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A request to the back-end from outside the app, as another phone or the admin would make. */
    static void askBackend(String pathAndQuery) throws IOException {
        try (InputStream in = new URL(URLConstants.CloudServerIP_URL + pathAndQuery).openStream()) {
            in.readAllBytes();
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
