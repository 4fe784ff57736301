package com.samsung.chennai.sim_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.samsung.chennai.sim_new.Support.SessionManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppTest {

    private long created;

    private SplashScreen open() {
        ShadowChoreographer.setPaused(true);
        created = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** The activity the splash opens once three seconds have passed since it was created. */
    private Intent nextAfterThreeSeconds(SplashScreen splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2990 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void titleFadesInThenTermsOpenOnFirstRun() {
        SplashScreen splash = open();
        assertEquals(0f, splash.tv_title_splashscreen.getAlpha(), 0.01f);
        for (int frame = 0; frame < 75; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(1f, splash.tv_title_splashscreen.getAlpha(), 0.01f);
        Intent next = nextAfterThreeSeconds(splash);
        assertEquals(TermsConditions.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homePageOpensWhenLoggedIn() {
        new SessionManager(RuntimeEnvironment.getApplication()).loggedIn(true);
        SplashScreen splash = open();
        assertEquals(HomePage.class.getName(), nextAfterThreeSeconds(splash).getComponent().getClassName());
    }
}
