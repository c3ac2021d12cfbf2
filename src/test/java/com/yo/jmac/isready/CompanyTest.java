/*
 * Waits for the company screen's rating to arrive, then checks the text fields and that each
 * contact view starts the intended intent. A phone call starts only once CALL_PHONE is granted,
 * mail goes through a chooser, and the logo only toasts. The second test appends an incomplete
 * company to the backend's list and expects the screen to keep the first company's name and
 * rating.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.RatingBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CompanyTest extends Screens {

    @Test
    public void showsTheCompanyAndOpensItsContacts() throws Exception {
        company screen = open(company.class);
        RatingBar rating = (RatingBar) screen.findViewById(R.id.crating);
        // The rating is the value polled for. An exact float comparison works because 3.5 is
        // exactly representable.
        until(() -> rating.getRating() == 3.5f);
        assertEquals("Servicio Norte", text(screen, R.id.cname));
        assertEquals("Calle 5 de Mayo 200, Norte", text(screen, R.id.clocation));
        assertEquals("hola@servicionorte.com", text(screen, R.id.cmail));

        tap(screen, R.id.cphone);
        // Robolectric denies permissions until they are granted, so this first tap must start
        // nothing.
        assertNull("no call without CALL_PHONE", shadowOf(screen).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(screen, R.id.cphone);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550002222", call.getDataString());

        tap(screen, R.id.cfacebook);
        assertEquals("https://www.facebook.com/servicionorte", shadowOf(screen).getNextStartedActivity().getDataString());
        tap(screen, R.id.ctwitter);
        assertEquals("https://twitter.com/servnorte", shadowOf(screen).getNextStartedActivity().getDataString());
        tap(screen, R.id.cweb);
        assertEquals("https://www.servicionorte.com", shadowOf(screen).getNextStartedActivity().getDataString());
        tap(screen, R.id.cmail);
        // Mail is offered through a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT, so the address is read from there.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hola@servicionorte.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(screen, R.id.clogo);
        // The logo tap is expected to toast the logo's full URL, which is the backend's base URL
        // followed by logo.png, rather than open anything.
        assertEquals(backend.url() + "logo.png", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsOnlyAWholeRecord() throws Exception {
        // This record lacks most fields, and none of its values may reach the screen.
        backend.companies.put(new JSONObject().put("logo", "").put("cname", "Otra"));
        company screen = open(company.class);
        // There is no changed value to poll for here, so the test waits for the loading dialog to
        // close instead.
        untilLoaded();
        assertEquals("Servicio Norte", text(screen, R.id.cname));
        assertEquals(3.5f, ((RatingBar) screen.findViewById(R.id.crating)).getRating(), 0f);
    }
}
