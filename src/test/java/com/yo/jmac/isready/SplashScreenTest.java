/*
 * Checks that the launcher entry is SplashScreen and that it runs on simulated time. Its six-step
 * bar is full at 5.5 s with nothing started yet, and by 6.5 s it has started Login and is
 * finishing.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashScreenTest extends Screens {

    @Test
    public void launcherFillsTheBarForSixSecondsThenOpensLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.yo.jmac.isready");
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        ProgressBar bar = (ProgressBar) splash.findViewById(R.id.pbprogreso);
        assertEquals(6, bar.getMax());

        // The looper clock has not been advanced yet, so at most one step may have passed right
        // after setup.
        assertTrue(bar.getProgress() < 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(6, bar.getProgress());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertOpens(splash, Login.class);
        assertTrue(splash.isFinishing());
    }
}
