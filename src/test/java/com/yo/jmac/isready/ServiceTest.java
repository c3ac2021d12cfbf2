/*
 * Tests the service order screen. It must fill every field from the backend's order, open evaluate
 * and moreinfo from its buttons, keep showing a complete record when an incomplete one is added,
 * and leave the fields blank when the orders list is empty.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceTest extends Screens {

    @Test
    public void showsTheOrderAndOpensEvaluateAndMoreInfo() throws Exception {
        service screen = open(service.class);
        // Waits for the folio, then checks fields and values pairwise by index. For example, the
        // eighth field, R.id.progress, must read Listo.
        until(() -> text(screen, R.id.folio).equals("A-1002"));
        int[] fields = {R.id.folio, R.id.client, R.id.device, R.id.arrivedon, R.id.deliveryon, R.id.service,
                R.id.cost, R.id.progress, R.id.replaces, R.id.acadapter, R.id.attendant, R.id.arrivedobs, R.id.state};
        String[] values = {"A-1002", "Ana López", "Teléfono", "2026-12-03", "2026-12-05", "Cambio de batería",
                "600", "Listo", "Batería", "No", "Marta", "No carga", "Terminado"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], text(screen, fields[i]));
        }

        tap(screen, R.id.evaluate);
        assertOpens(screen, evaluate.class);
        tap(screen, R.id.moreinfo);
        // The intent service started is passed to the moreinfo build, so the new screen gets the
        // same extras.
        moreinfo more = Robolectric.buildActivity(moreinfo.class, assertOpens(screen, moreinfo.class)).setup().get();
        assertEquals("Mas información", more.getTitle().toString());
    }

    @Test
    public void showsOnlyAWholeRecordOfItsOwnReply() throws Exception {
        // An order with only a folio must not replace the complete record on screen.
        backend.orders.put(new JSONObject().put("folio", "A-1003"));
        service screen = open(service.class);
        untilLoaded();
        assertEquals("A-1002", text(screen, R.id.folio));
        assertEquals("Terminado", text(screen, R.id.state));

        // Removing from the back keeps each index valid after the one before it is removed.
        backend.orders.remove(2);
        backend.orders.remove(1);
        backend.orders.remove(0);
        service empty = open(service.class);
        untilLoaded();
        // With no orders, the folio keeps its empty text.
        assertEquals("", text(empty, R.id.folio));
    }
}
