/*
 * Lets the logged-in user view and send two star ratings, one for service and one for time.
 * onCreate shows the stored email, then fetches getScores.php through the shared AppController
 * queue and sets both bars from the last complete record. Sending posts the two current ratings as
 * a JSON object to setScores.php on this activity's own RequestQueue and toasts the server's
 * "response" string or a connection message. Logout writes ".." to the email preference, which
 * Login treats as no session, and starts Login in a fresh task.
 */
package com.yo.jmac.isready;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class evaluate extends AppCompatActivity implements View.OnClickListener{
    private final Helper helper = new Helper(this);
    /**
     * Both URLs are fixed when the activity is constructed, from Helper.getHost plus the script
     * name.
     */
    public final String urlInsert = helper.getHost() + "setScores.php";
    public final String urlSelect = helper.getHost() + "getScores.php";
    RatingBar serviceScore, timeScore;
    Button logout, sendevaluation;
    private ProgressDialog pDialog;
    /**
     * Scores are appended on every reply and never cleared.
     */
    private List<RatesFields> ratesList = new ArrayList<>();
    RequestQueue requestQueue;
    TextView loggedclient;
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Evaluar");
        setContentView(R.layout.sliding);

        serviceScore = (RatingBar) findViewById(R.id.qualityrate);
        timeScore = (RatingBar) findViewById(R.id.timerate);
        sendevaluation = (Button) findViewById(R.id.sendevaluation);
        // This activity's own queue carries only the POST from sendevaluation; it is stopped in
        // onDestroy.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        loggedclient = (TextView) findViewById(R.id.loggedclient);
        // Shows ".." when no email is stored.
        loggedclient.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("email", ".."));
        logout = (Button) findViewById(R.id.logout);
        logout.setOnClickListener(this);
        sendevaluation.setOnClickListener(this);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // The dialog is shown before the request is queued and dismissed by either listener.
        pDialog.show();

        JsonArrayRequest scoresReq = new JsonArrayRequest(urlSelect, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // The dialog is dismissed first, so it closes even if parsing later throws.
                hidePDialog();
                for (int i = 0;i < response.length();i++){
                    try{
                        JSONObject obj = response.getJSONObject(i);
                        RatesFields rates = new RatesFields();
                        // A record lacking either key throws JSONException and is skipped; the
                        // other records are still added.
                        rates.setTimeScore(obj.getString("timescore"));
                        rates.setServiceScore(obj.getString("servicescore"));
                        ratesList.add(rates);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                // The bars show the last scores of this reply; parseFloat throws if either is
                // not numeric.
                if (ratesList.isEmpty()) return;
                RatesFields rates = ratesList.get(ratesList.size() - 1);
                serviceScore.setRating(Float.parseFloat(rates.getServiceScore()));
                timeScore.setRating(Float.parseFloat(rates.getTimeScore()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(evaluate.class.getSimpleName(), "Error: " + error.getMessage());
                hidePDialog();
            }
        });
        // The score fetch goes through the AppController queue, so stopping requestQueue in
        // onDestroy does not affect it.
        AppController.getInstance().addToRequestQueue(scoresReq);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        hidePDialog();
        // Stops this activity's queue so that it does no further work for a destroyed screen.
        requestQueue.stop();
    }

    private void hidePDialog(){
        if(pDialog != null){
            pDialog.dismiss();
            // Nulling the field makes repeated calls from the listeners and onDestroy a no-op.
            pDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.logout){
            // apply writes in the background; Login reads the same key and treats ".." as logged
            // out.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("email","..").apply();
            helper.mensaje("Cerrando Session");
            Intent intent = new Intent(this,Login.class);
            // Login replaces the whole back stack, so Back does not return to the ended session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        if(v.getId() == R.id.sendevaluation){
            // getRating returns a float, which is boxed here; 3.5 stars becomes "3.5" below and 0
            // stars becomes "0.0".
            Float service = serviceScore.getRating();
            Float time = timeScore.getRating();

            Map<String, String> parameters = new HashMap<String, String>();
            // The values are concatenated into strings, so the server receives text, not JSON
            // numbers.
            parameters.put("timescore", "" + time);
            parameters.put("servicescore", "" + service);

            // The map becomes a body such as {"timescore":"3.5","servicescore":"4.0"}.
            JSONObject jsonObject = new JSONObject(parameters);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlInsert, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                // A reply without a "response" key throws JSONException, which is
                                // only logged, so the user sees no message.
                                String res = response.getString("response");
                                helper.mensaje(res);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every Volley error, a server error status as well as no network,
                            // shows the same message.
                            helper.mensaje("No se puede conectar con isReady, verifique su conexion a internet");
                        }
                    });
            requestQueue.add(request);
        }
    }
}
