/*
 * Shows one company's contact card. onCreate sends a Volley JSON-array GET to getcompanydata.php
 * through the shared AppController queue while a progress dialog is up. Each complete record
 * becomes a CompanyFields, and the last one is copied into shown and into the views. onClick reads
 * shown to start a phone call, open a Facebook, Twitter or web page, or offer a mail chooser.
 * Until the reply arrives, shown is the empty initial record, whose fields are null.
 */
package com.yo.jmac.isready;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class company extends AppCompatActivity implements View.OnClickListener{
    /**
     * Built during field initialisation with the activity as its context; Helper only stores that
     * context, so this is usable before onCreate.
     */
    private final Helper helper = new Helper(this);
    private final String TAG = company.class.getSimpleName();
    /**
     * Read once when the activity is constructed: getHost returns the "isready.host" system
     * property if it is set, otherwise the default base. The script name is appended directly to
     * that base.
     */
    private final String url = helper.getHost() + "getcompanydata.php";
    private ProgressDialog pDialog;
    /**
     * Records are added on every reply and never cleared for the life of this activity.
     */
    private List<CompanyFields> companydata = new ArrayList<CompanyFields>();
    /**
     * Starts as an empty record, so a click before data arrives uses null fields; the phone, for
     * example, becomes "tel:null".
     */
    private CompanyFields shown = new CompanyFields();
    private WebView clogo;
    private TextView cname, clocation, cphone, cfacebook, ctwitter, cmail, cweb;
    private RatingBar crating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Compañias");
        setContentView(R.layout.activity_company);
        // Immersive flags are set after setContentView, on the window's decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide nav bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Bars shown by a swipe hide again on their own
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        clogo = (WebView) findViewById(R.id.clogo);
        cname = (TextView) findViewById(R.id.cname);
        clocation = (TextView) findViewById(R.id.clocation);
        cphone = (TextView) findViewById(R.id.cphone);
        cfacebook = (TextView) findViewById(R.id.cfacebook);
        cmail = (TextView) findViewById(R.id.cmail);
        cweb = (TextView) findViewById(R.id.cweb);
        ctwitter = (TextView) findViewById(R.id.ctwitter);
        crating = (RatingBar) findViewById(R.id.crating);
        cphone.setOnClickListener(this);
        cfacebook.setOnClickListener(this);
        cmail.setOnClickListener(this);
        cweb.setOnClickListener(this);
        ctwitter.setOnClickListener(this);
        clogo.setOnClickListener(this);
        // With a WebViewClient set, pages loaded from the logo URL stay inside this WebView
        // instead of going to an external browser.
        clogo.setWebViewClient(new WebViewClient());

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // The dialog is shown before the request is queued and is dismissed by whichever listener
        // fires.
        pDialog.show();

        JsonArrayRequest companyReq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.d(TAG, response.toString());
                // The dialog is dismissed before parsing, so it closes even if a later step
                // throws.
                hidePDialog();
                for(int i=0;i<response.length();i++){
                    // A record missing any key is not added to the list.
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        CompanyFields companyfields = new CompanyFields();
                        companyfields.setLogo(obj.getString("logo"));
                        companyfields.setCname(obj.getString("cname"));
                        companyfields.setLocation(obj.getString("location"));
                        companyfields.setPhone(obj.getString("phone"));
                        companyfields.setFacebook(obj.getString("facebook"));
                        companyfields.setTwitter(obj.getString("twitter"));
                        companyfields.setMail(obj.getString("mail"));
                        companyfields.setWeb(obj.getString("web"));
                        companyfields.setRate(obj.getString("rate"));

                        companydata.add(companyfields);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The last whole record of this reply is shown; an empty array leaves the views
                // as they are.
                if (companydata.isEmpty()) return;
                // Taking the last element means that, when the server sends several companies, the
                // final complete one wins.
                shown = companydata.get(companydata.size() - 1);
                // The logo is loaded as a web page from its URL.
                clogo.loadUrl(shown.getLogo());
                cname.setText(shown.getCname());
                clocation.setText(shown.getLocation());
                cphone.setText(shown.getPhone());
                cfacebook.setText(shown.getFacebook());
                ctwitter.setText(shown.getTwitter());
                cmail.setText(shown.getMail());
                cweb.setText(shown.getWeb());
                // parseFloat throws an unchecked exception for a non-numeric rate, and the
                // JSONException handler above does not catch it.
                crating.setRating(Float.parseFloat(shown.getRate()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                hidePDialog();
            }
        });
        // Volley sends the request in the background and delivers either listener on the main
        // thread, so the views can be touched there.
        AppController.getInstance().addToRequestQueue(companyReq);
    }

    @Override public void onDestroy(){
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity when it is
        // destroyed before a reply.
        hidePDialog();
    }

    /**
     * Nulling the field after dismissal makes a second call a no-op, so the listeners and
     * onDestroy can each call this safely.
     */
    private void hidePDialog(){
        if(pDialog != null){
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.clogo){
            // Shows the logo URL as a toast.
            Toast.makeText(this, shown.getLogo(), Toast.LENGTH_SHORT).show();
        }

        if(v.getId() == R.id.cphone){
            try {
                // Without the CALL_PHONE grant the click does nothing; no permission request is
                // made here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // ACTION_CALL dials the number directly, and any exception from starting the call
                // is only logged.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shown.getPhone())));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(v.getId() == R.id.cfacebook){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + shown.getFacebook()));
            startActivity(intent);
        }
        if(v.getId() == R.id.ctwitter){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + shown.getTwitter()));
            startActivity(intent);
        }
        if(v.getId() == R.id.cmail){
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            // EXTRA_EMAIL expects a String array, here with the single company address.
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{shown.getMail()});
            emailIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Contacto desde IsReady");
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Contacto Desde isReady");

            try {
                // A chooser lets the user pick a mail app; when none can handle the intent, a
                // toast says so instead.
                startActivity(Intent.createChooser(emailIntent, "Abriendo Mail"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(company.this, "Sin Clientes de Correo.", Toast.LENGTH_SHORT).show();
            }
        }
        if(v.getId() == R.id.cweb){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www." + shown.getWeb()));
            startActivity(intent);
        }
    }
}
