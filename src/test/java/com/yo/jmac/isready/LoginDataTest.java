/*
 * Tests the sign-in form. A correct email and password store the email and open companies, and
 * each bad input gets its own toast. The second test walks the checks in order: empty email,
 * malformed email, empty password, wrong password, unknown email. It then stops the backend to see
 * the connection-failure message, and finally checks that the forgot-password view opens a
 * browser.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginDataTest extends Screens {

    @Test
    public void signsInAndOpensCompanies() throws Exception {
        loginData screen = open(loginData.class);
        type(screen, R.id.login_mail, "ana@correo.com");
        type(screen, R.id.login_pass, "ana123");
        tap(screen, R.id.login);
        untilToast("Entrando");
        assertEquals("ana@correo.com", email());
        assertOpens(screen, companies.class);
    }

    @Test
    public void checksTheFormShowsRepliesAndLinksTheRecoveryPage() throws Exception {
        loginData screen = open(loginData.class);
        tap(screen, R.id.login);
        assertEquals("Ingresa Correo", ShadowToast.getTextOfLatestToast());
        // An address with no dot after the @ is expected to be rejected by the form itself, with
        // no request.
        type(screen, R.id.login_mail, "ana@correo");
        tap(screen, R.id.login);
        assertEquals("Correo Inválido", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.login_mail, "ana@correo.com");
        tap(screen, R.id.login);
        assertEquals("Ingresa Contraseña", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.login_pass, "otra");
        tap(screen, R.id.login);
        untilToast("Contraseña incorrecta");
        // A wrong password must neither open a screen nor store the email.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("..", email());
        // A mixed-case, hyphenated, multi-part domain must pass the format check, so that the
        // backend's reply, not the form, is what rejects it.
        type(screen, R.id.login_mail, "luis@Mail-2.correo.com.mx");
        tap(screen, R.id.login);
        untilToast("Correo no registrado");

        // With the backend stopped, the next request fails at connection, which is what selects
        // the no-connection toast.
        backend.stop();
        tap(screen, R.id.login);
        untilToast("No se puede conectar con isReady, verifique su conexion a internet");

        tap(screen, R.id.forgotPassword);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The recovery page is expected to open as a plain ACTION_VIEW intent, not inside the app.
        assertEquals("https://www.app-backend.example/recoveringPassword.php", browser.getDataString());
    }
}
