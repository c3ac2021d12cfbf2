/*
 * Base class of every screen test. @Before starts a new Backend and publishes its URL in the
 * isready.host property, and @After stops it, so edits to backend data never leak between tests.
 * The static helpers build activities, store or read the session email, type into and tap views,
 * read text, and assert which activity a screen started. Volley replies come from real background
 * threads, so until waits by alternating fake looper time with real sleep for a bounded number of
 * rounds.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Runs each test against a fresh backend stand-in that Helper's setting points at, and drives the
 * app's screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    /**
     * Package-private so tests can edit its data lists and stop it mid-test.
     */
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        // This has to be in place before open() builds any screen.
        System.setProperty("isready.host", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, resume and visible, so views are laid out and any requests
        // from onCreate are already queued when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void signedInAs(String email) {
        // commit() writes synchronously, so the session is stored before the next screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("email", email).commit();
    }

    static String email() {
        // ".." is returned for a missing key, and tests compare against it to mean no stored
        // session.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("email", "..");
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener immediately on the calling thread.
     */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent assertOpens(Activity screen, Class<? extends Activity> next) {
        // Each call takes the oldest started intent not yet read, so consecutive calls check
        // launches in order. If nothing was started, this fails with a NullPointerException rather
        // than an assertion message.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Volley answers on the main looper from its own threads: runs it, and the screen's frames,
     * until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds, each of 20 ms of looper time plus 20 ms of real sleep, so about 5 s
        // of wall time. Volley's threads run on the real clock, while the shadowed looper moves
        // only when it is told to.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The final check turns a timeout into an assertion failure instead of a silent return.
        assertTrue(condition.call());
    }

    static void untilToast(final String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Until the screen's "Loading..." dialog has closed, which its reply does first. */
    static void untilLoaded() throws Exception {
        // Only the most recent dialog is checked, so the screen's loading dialog must be the last
        // one shown. If no dialog exists, this throws.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
