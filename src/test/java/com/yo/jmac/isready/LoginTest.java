package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class LoginTest extends Screens {

    @Test
    public void playsTheVideoOpensSignInAndRegisterAndIndexesItsView() {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.getSupportActionBar().isShowing());
        assertEquals(2131099648, R.raw.background);
        assertEquals("android.resource://com.yo.jmac.isready/2131099648",
                shadowOf((VideoView) login.findViewById(R.id.videoView)).getVideoURIString());

        tap(login, R.id.button);
        assertOpens(login, loginData.class);
        tap(login, R.id.button2);
        assertOpens(login, register.class);

        controller.pause().stop();
        assertEquals(2, ShadowLog.getLogsForTag("AppIndex").size());
        assertTrue(ShadowLog.getLogsForTag("AppIndex").get(0).msg.startsWith("start"));
        assertTrue(ShadowLog.getLogsForTag("AppIndex").get(1).msg.contains("Login Page"));
    }

    @Test
    public void storedSessionGoesOnToCompanies() {
        signedInAs("ana@correo.com");
        for (Class<? extends Activity> screen : Arrays.asList(Login.class, loginData.class, register.class)) {
            assertOpens(open(screen), companies.class);
        }
        assertTrue(open(Login.class).isFinishing());
    }
}
