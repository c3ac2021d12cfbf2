/*
 * Opens the companies screen with a session already stored and waits until the second row of each
 * list has its thumbnail drawn. Images are requested only when rows bind, so that is the latest
 * point to wait for. It then checks a company name, an order's folio and progress, and that
 * tapping a row in each list opens company or service.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;

public class CompaniesTest extends Screens {

    /** A row on screen whose thumbnail the image loader has filled from the stand-in. */
    private static boolean shown(ListView list, int position) {
        // getChildAt counts visible children, not adapter positions. The two match here only
        // because the list starts at the top. A missing row and an image not yet loaded both read
        // as false.
        View row = list.getChildAt(position);
        return row != null && ((NetworkImageView) row.findViewById(R.id.thumbnails)).getDrawable() != null;
    }

    @Test
    public void listsCompaniesAndOrdersAndOpensEach() throws Exception {
        signedInAs("ana@correo.com");
        companies screen = open(companies.class);
        ListView companiesView = (ListView) screen.findViewById(R.id.companiesview);
        ListView servicesView = (ListView) screen.findViewById(R.id.servicesview);
        until(() -> shown(companiesView, 1) && shown(servicesView, 1));

        View company = companiesView.getChildAt(1);
        assertEquals("Servicio Norte", ((TextView) company.findViewById(R.id.cname)).getText().toString());
        View order = servicesView.getChildAt(0);
        assertEquals("A-1001", ((TextView) order.findViewById(R.id.folio)).getText().toString());
        assertEquals("En reparación", ((TextView) order.findViewById(R.id.progress)).getText().toString());

        // performItemClick calls the list's OnItemClickListener directly with the given position
        // and id.
        companiesView.performItemClick(company, 1, 1);
        assertOpens(screen, company.class);
        servicesView.performItemClick(order, 0, 0);
        assertOpens(screen, service.class);
    }
}
