/*
 * Fills two ListViews, companies and service orders, each from its own JSON array request on the
 * shared Volley queue. onCreate binds each list to an adapter over this activity's own ArrayList,
 * shows a progress dialog and queues both requests. Each reply parses its array into the matching
 * list and then notifies its adapter. The loading counter is the only state the two requests
 * share: whichever callback, success or error, brings it to zero closes the dialog. Row taps
 * ignore which row was chosen.
 */
package com.yo.jmac.isready;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen after sign-in: the shop's companies and the client's service orders. A company opens
 * company, an order opens service.
 */
public class companies extends AppCompatActivity {
    private static final String TAG = companies.class.getSimpleName();
    private final Helper helper = new Helper(this);
    /**
     * Field initializers run in declaration order, so helper exists before these are built. The
     * script name is appended to the host directly, so the host has to end with a path separator.
     */
    private final String companiesUrl = helper.getHost() + "getcompanies.php";
    private final String servicesUrl = helper.getHost() + "getservices.php";
    private ProgressDialog pDialog;
    /**
     * Counts the requests still outstanding. Volley delivers both callbacks on the main thread, so
     * a plain int is enough. Example: companies succeeds (2 to 1), then orders fails (1 to 0), and
     * that failure closes the dialog.
     */
    private int loading = 2;
    /**
     * These lists belong to the activity and are handed to the adapters by reference, so the reply
     * handlers below append to them directly.
     */
    private List<CompaniesFields> companiesdata = new ArrayList<CompaniesFields>();
    private List<ServicesFields> servicesdata = new ArrayList<ServicesFields>();
    private ListaAdapterCompanies companiesAdapter;
    private ListaAdapterInService servicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companies);
        ListView companiesView = (ListView) findViewById(R.id.companiesview);
        ListView servicesView = (ListView) findViewById(R.id.servicesview);
        companiesAdapter = new ListaAdapterCompanies(this, companiesdata);
        servicesAdapter = new ListaAdapterInService(this, servicesdata);
        companiesView.setAdapter(companiesAdapter);
        servicesView.setAdapter(servicesAdapter);
        companiesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position and id are ignored, so every company row opens the same company screen
                // and passes it no extras.
                startActivity(new Intent(companies.this, company.class));
            }
        });
        servicesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Likewise, every order row opens service with a bare intent.
                startActivity(new Intent(companies.this, service.class));
            }
        });

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        load(companiesUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each element is parsed on its own. An element missing cname or thumbnailurl
                // throws, is logged and skipped, and the rest still load. An empty array leaves
                // the list empty.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        CompaniesFields companiesfields = new CompaniesFields();
                        companiesfields.setCname(obj.getString("cname"));
                        companiesfields.setThumbnailurl(obj.getString("thumbnailurl"));
                        companiesdata.add(companiesfields);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter reads companiesdata only when it redraws, so without this call the
                // new rows would not show.
                companiesAdapter.notifyDataSetChanged();
            }
        });
        // Same pattern for orders: an element is kept only if logo, folio and progress are all
        // present.
        load(servicesUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        ServicesFields servicesfields = new ServicesFields();
                        servicesfields.setLogo(obj.getString("logo"));
                        servicesfields.setFolio(obj.getString("folio"));
                        servicesfields.setProgress(obj.getString("progress"));
                        servicesdata.add(servicesfields);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                servicesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Queues one list request on the shared queue; the dialog closes when the last list answers or
     * fails.
     */
    private void load(String url, final Response.Listener<JSONArray> listener) {
        // The wrapper does the shared bookkeeping first (log, decrement, maybe close the dialog)
        // and only then passes the array to the caller's parser. So the dialog can close just
        // before the last list's rows are added.
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                if (--loading == 0) {
                    hidePDialog();
                }
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // A failed request also counts as finished, so one list failing still closes the
                // dialog. That list is only logged and stays empty.
                if (--loading == 0) {
                    hidePDialog();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity if it is destroyed
        // while a request is still out.
        hidePDialog();
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            // Setting the field to null makes repeat calls harmless: once the last callback or
            // onDestroy has closed the dialog, later calls do nothing.
            pDialog = null;
        }
    }
}
