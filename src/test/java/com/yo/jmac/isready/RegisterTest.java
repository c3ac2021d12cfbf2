/*
 * Tests the registration form. A complete, valid form toasts success, stores the email and opens
 * companies. The second test blanks each required field in turn, then checks the email format and
 * the password match. It expects the backend to refuse an already registered email, with no screen
 * started and no session stored, and checks the terms view's toast.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends Screens {

    /**
     * Sets every field to a valid value except the three given, so each case below changes only
     * what it tests.
     */
    private static void fill(register screen, String email, String pass, String confpass) {
        type(screen, R.id.name, "Luis");
        type(screen, R.id.lastname, "Pérez");
        type(screen, R.id.mail, email);
        type(screen, R.id.phone, "5598765432");
        type(screen, R.id.pass, pass);
        type(screen, R.id.confpass, confpass);
    }

    @Test
    public void registersAndOpensCompanies() throws Exception {
        register screen = open(register.class);
        fill(screen, "luis@correo.com", "luis1", "luis1");
        tap(screen, R.id.send);
        untilToast("Registro Exitoso");
        assertEquals("luis@correo.com", email());
        assertOpens(screen, companies.class);
    }

    @Test
    public void checksEachFieldAndShowsTheReplyAndTheTerms() throws Exception {
        register screen = open(register.class);
        int[] fields = {R.id.name, R.id.lastname, R.id.mail, R.id.phone, R.id.pass};
        String[] messages = {"Ingresa Nombre", "Ingresa Apellido", "Ingresa Correo", "Ingresa Telefono",
                "Ingresa Contraseña"};
        // Each round refills every field and then blanks one. fields and messages pair by index,
        // so blanking R.id.pass, the fifth field, must show the fifth message. The confirmation
        // field is never blanked here.
        for (int i = 0; i < fields.length; i++) {
            fill(screen, "luis@correo.com", "luis1", "luis1");
            type(screen, fields[i], "");
            tap(screen, R.id.send);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        fill(screen, "luis@correo", "luis1", "luis1");
        tap(screen, R.id.send);
        assertEquals("Correo Invalido", ShadowToast.getTextOfLatestToast());
        // The unusual but valid address passes the format check, so the toast must come from the
        // password comparison that follows it.
        fill(screen, "luis@Mail-2.correo.com.mx", "luis1", "luis2");
        tap(screen, R.id.send);
        assertEquals("Contraseñas Distintas", ShadowToast.getTextOfLatestToast());
        // The same mismatch with a plain address, showing the comparison does not depend on the
        // email's form.
        fill(screen, "luis@correo.com", "luis1", "luis2");
        tap(screen, R.id.send);
        assertEquals("Contraseñas Distintas", ShadowToast.getTextOfLatestToast());

        // This address passes every local check, so only the backend's reply can refuse it.
        fill(screen, "ana@correo.com", "luis1", "luis1");
        tap(screen, R.id.send);
        untilToast("El correo ya está registrado");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("..", email());

        tap(screen, R.id.terminos);
        assertEquals("Términos y condiciones disponibles en www.app-backend.example",
                ShadowToast.getTextOfLatestToast());
    }
}
