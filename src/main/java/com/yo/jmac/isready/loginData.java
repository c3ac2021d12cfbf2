/*
 * Signs a user in with email and password and opens the companies screen. A saved email in default
 * shared preferences counts as a session: onCreate and onStart both check it and jump to
 * companies. Otherwise onClick validates the two fields in order and POSTs them as JSON on a
 * Volley queue owned by this activity. On the expected reply it saves the email and moves on.
 */
package com.yo.jmac.isready;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class loginData extends AppCompatActivity implements View.OnClickListener {

    /**
     * Field initialisers run top to bottom, so this must stay above selectUrl, which reads it.
     */
    private final Helper helper = new Helper(this);
    Button login;

    EditText login_mail;
    EditText login_pass;
    RequestQueue requestQueue;
    TextView resetPass;
    private final String selectUrl = helper.getHost()+"login.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any stored value other than the default ".." counts as signed in. finish does not
        // return, so the setup below still runs for this instance.
        if (!PreferenceManager.getDefaultSharedPreferences(loginData.this).getString("email", "..").equals("..")) {
            Intent intent = new Intent(loginData.this, companies.class);
            startActivity(intent); finish();}

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_data);
        login = (Button)findViewById(R.id.login);
        login.setOnClickListener(this);
        resetPass = (TextView)findViewById(R.id.forgotPassword);
        resetPass.setOnClickListener(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        login_mail = (EditText)findViewById(R.id.login_mail);
        login_pass = (EditText)findViewById(R.id.login_pass);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so requests still waiting are not sent after the screen is
        // gone.
        requestQueue.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, for example Back from companies after a login.
        // Unlike onCreate, it does not finish this activity.
        if (!PreferenceManager.getDefaultSharedPreferences(loginData.this).getString("email", "..").equals("..")) {
            Intent intent = new Intent(loginData.this, companies.class);
            startActivity(intent);}
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==R.id.login) {
            if (TextUtils.isEmpty(login_mail.getText())) {
                helper.mensaje("Ingresa Correo"); login_mail.requestFocus();
            } else if (!login_mail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
                helper.mensaje("Correo Inválido"); login_mail.requestFocus();
            } else if (TextUtils.isEmpty(login_pass.getText())) {
                helper.mensaje("Ingresa Contraseña"); login_pass.requestFocus();
            } else {
                login_mail = (EditText) findViewById(R.id.login_mail);
                login_pass = (EditText) findViewById(R.id.login_pass);

                final String mail = login_mail.getText().toString();
                final String pass = login_pass.getText().toString();

                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("email", mail);
                parameters.put("pass", pass);

                JSONObject jsonObject = new JSONObject(parameters);

                final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, selectUrl, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a response key throws here. The catch only prints
                            // the trace, so the user sees no message.
                            String res = response.getString("response");
                            Log.d("responseresponse",res);
                            // Only the exact text Entrando counts as success. Every reply text,
                            // success or not, is passed to helper.mensaje below.
                            if (res.equals("Entrando")) {
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(loginData.this);
                                // Only the email is stored, and it is the value the session checks
                                // read.
                                preferences.edit().putString("email", mail).apply();
                                Intent intent = new Intent(loginData.this, companies.class);
                                startActivity(intent);
                            }
                            helper.mensaje(res);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley routes timeouts, error status codes and unparsable bodies here as
                        // well, so all of them get the same message.
                        helper.mensaje("No se puede conectar con isReady, verifique su conexion a internet");
                    }
                });

                requestQueue.add(request);

            }
        }

        if (v.getId() ==R.id.forgotPassword) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-backend.example/recoveringPassword.php"));
            startActivity(intent);
        }
    }

}
