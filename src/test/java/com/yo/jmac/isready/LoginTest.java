/*
 * Tests the Login screen. With no session it hides the action bar, plays the raw background video,
 * and opens loginData and register from its two buttons. It also reports its view to the app
 * indexing API when it starts and again when it stops. With a stored session, Login is expected to
 * finish and start companies exactly once, and loginData and register also go straight to
 * companies.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class LoginTest extends Screens {

    @Test
    public void playsTheVideoOpensSignInAndRegisterAndIndexesItsView() {
        // Login is built through its own controller, not open(), so the test can pause and stop it
        // later.
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        // Runs posted work first, including the indexing client's connect, which AppIndex posts to
        // this looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.getSupportActionBar().isShowing());
        assertEquals("android.resource://com.yo.jmac.isready/" + R.raw.background,
                shadowOf((VideoView) login.findViewById(R.id.videoView)).getVideoURIString());

        tap(login, R.id.button);
        assertOpens(login, loginData.class);
        tap(login, R.id.button2);
        assertOpens(login, register.class);

        // Pausing and stopping should end the indexing view. The AppIndex log tag then holds
        // exactly two entries: the start, then an end whose Action text carries the page title.
        controller.pause().stop();
        assertEquals(2, ShadowLog.getLogsForTag("AppIndex").size());
        assertTrue(ShadowLog.getLogsForTag("AppIndex").get(0).msg.startsWith("start"));
        assertTrue(ShadowLog.getLogsForTag("AppIndex").get(1).msg.contains("Login Page"));
    }

    @Test
    public void storedSessionGoesOnToCompaniesOnce() {
        signedInAs("ana@correo.com");
        Application app = RuntimeEnvironment.getApplication();
        // Going through the instrumentation runs Login's redirect inside its own creation. The
        // activity returned must already be finishing.
        assertTrue(InstrumentationRegistry.getInstrumentation().startActivitySync(new Intent(app, Login.class)).isFinishing());
        int opened = 0;
        // Drains every intent started from the application and counts those that name companies. A
        // count of exactly one shows the redirect did not run again on a later lifecycle step.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened += companies.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, opened);
        // loginData and register follow the same rule: a stored session sends them straight to
        // companies.
        for (Class<? extends Activity> screen : Arrays.asList(loginData.class, register.class)) {
            assertOpens(open(screen), companies.class);
        }
    }
}
