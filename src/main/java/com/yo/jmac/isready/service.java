/*
 * Loads service records from the backend and shows one of them in a fixed set of text views.
 * onCreate binds the views and two buttons, shows a progress dialog and queues a GET for a JSON
 * array. The response listener hides the dialog, turns each complete element into a ServiceFields
 * kept in servicedata and copies the last one into the views. The error listener only logs and
 * hides the dialog. hidePDialog is shared by both listeners and onDestroy, and the buttons open
 * the evaluate and more-info screens.
 */
package com.yo.jmac.isready;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class service extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = service.class.getSimpleName();
    private final Helper helper = new Helper(this);
    private final String url = helper.getHost()+"getservicedata.php";
    /**
     * Shown while the request is in flight. It is set to null once dismissed, so later hidePDialog
     * calls do nothing.
     */
    private ProgressDialog pDialog;
    /**
     * Filled by the response listener. It starts empty for each activity instance, and only
     * complete records are added.
     */
    private List<ServiceFields> servicedata = new ArrayList<ServiceFields>();
    private Button evaluate, moreinfo;
    private TextView folio, client, device, arrivedon, deliveryon, progress, service, cost, replaces, arrivedobs, acadapter, attendant, state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Servicio");
        setContentView(R.layout.activity_service);
        folio = (TextView)findViewById(R.id.folio);
        client = (TextView)findViewById(R.id.client);
        device = (TextView)findViewById(R.id.device);
        arrivedon = (TextView)findViewById(R.id.arrivedon);
        deliveryon = (TextView)findViewById(R.id.deliveryon);
        service = (TextView)findViewById(R.id.service);
        cost = (TextView)findViewById(R.id.cost);
        progress = (TextView)findViewById(R.id.progress);
        replaces = (TextView)findViewById(R.id.replaces);
        acadapter = (TextView)findViewById(R.id.acadapter);
        attendant = (TextView)findViewById(R.id.attendant);
        arrivedobs = (TextView)findViewById(R.id.arrivedobs);
        state = (TextView)findViewById(R.id.state);
        evaluate = (Button)findViewById(R.id.evaluate);
        evaluate.setOnClickListener(this);
        moreinfo = (Button)findViewById(R.id.moreinfo);
        moreinfo.setOnClickListener(this);

        // Shown before the request is queued, and both listeners hide it whether or not any record
        // arrives.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // The constructor with only a URL and listeners issues a GET with no body. The reply must
        // be a JSON array, or the error listener runs.
        JsonArrayRequest serviceReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // Hidden before parsing, so the dialog also goes away when the array is
                        // empty or every element fails.
                        hidePDialog();
                        // An element missing any key throws on that getString and is skipped, and
                        // its partly filled ServiceFields is never added. An empty array adds
                        // nothing, and then the views keep their layout text.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                ServiceFields servicefields = new ServiceFields();
                                servicefields.setFolio(obj.getString("folio"));
                                servicefields.setNclient(obj.getString("nclient"));
                                servicefields.setDevice(obj.getString("device"));
                                servicefields.setArrivedon(obj.getString("arrivedon"));
                                servicefields.setDeliveryon(obj.getString("deliveryon"));
                                servicefields.setService(obj.getString("service"));
                                servicefields.setCost(obj.getString("cost"));
                                servicefields.setProgress(obj.getString("progress"));
                                servicefields.setReplaces(obj.getString("replaces"));
                                servicefields.setAcadapter(obj.getString("acadapter"));
                                servicefields.setAttendant(obj.getString("attendant"));
                                servicefields.setArrivedobs(obj.getString("arrivedobs"));
                                servicefields.setState(obj.getString("state"));
                                servicedata.add(servicefields);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Guards the get below, which would throw IndexOutOfBoundsException on an
                        // empty list.
                        if (servicedata.isEmpty()) return;
                        // The last whole record of this reply is shown.
                        ServiceFields shown = servicedata.get(servicedata.size() - 1);
                        // Example: with three elements where the third lacks state, two records
                        // are kept and the second element's values fill the views.
                        folio.setText(shown.getFolio());
                        client.setText(shown.getNclient());
                        device.setText(shown.getDevice());
                        arrivedon.setText(shown.getArrivedon());
                        deliveryon.setText(shown.getDeliveryon());
                        service.setText(shown.getService());
                        cost.setText(shown.getCost());
                        progress.setText(shown.getProgress());
                        replaces.setText(shown.getReplaces());
                        acadapter.setText(shown.getAcadapter());
                        attendant.setText(shown.getAttendant());
                        arrivedobs.setText(shown.getArrivedobs());
                        state.setText(shown.getState());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a debug log is written and the dialog hidden. The views stay as
                // laid out and no message is shown.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();
            }
        });
        // Queued through AppController.getInstance() rather than a queue owned by this activity,
        // so onDestroy stops no queue here.
        AppController.getInstance().addToRequestQueue(serviceReq);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers leaving before any reply arrives. After a reply, pDialog is already null and this
        // does nothing.
        hidePDialog();
    }
    /**
     * The null check and reset let the listeners and onDestroy each call this, in any order, with
     * at most one dismiss.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the evaluate screen with no extras, so it receives nothing about the record shown
        // here.
        if (v.getId() ==R.id.evaluate) {
            Intent intent = new Intent(this, evaluate.class);
            startActivity(intent);
        }
        // Opens the static more-info screen, also with no extras.
        if (v.getId() ==R.id.moreinfo) {
            startActivity(new Intent(this, moreinfo.class));
        }
    }
}
