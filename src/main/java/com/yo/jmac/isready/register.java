/*
 * Creates an account from the form fields and, on success, signs the user in and opens the
 * companies screen. As on the login screen, a saved email in default shared preferences skips
 * straight to companies from onCreate or onStart. onClick checks the fields top to bottom and
 * stops at the first problem, showing a message and focusing that field. It then POSTs the values
 * as JSON through this activity's Volley queue, and a reply of Registro Exitoso stores the email
 * as the session.
 */
package com.yo.jmac.isready;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

public class register extends AppCompatActivity implements View.OnClickListener {

    private final Helper helper = new Helper(this);
    /**
     * Read during field initialisation, so helper on the line above must stay declared first.
     */
    private final String insertUrl = helper.getHost()+"addclient.php";
    RequestQueue requestQueue;
    EditText name;
    EditText lastname;
    EditText mail;
    EditText phone;
    EditText pass;
    EditText confpass;
    Button   send;
    TextView terminos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any stored value other than the default ".." counts as signed in. finish does not
        // return, so the rest of onCreate still runs.
        if (!PreferenceManager.getDefaultSharedPreferences(register.this).getString("email", "..").equals("..")) {
            Intent intent = new Intent(register.this, companies.class);
            startActivity(intent); finish();}

        super.onCreate(savedInstanceState);
        setTitle("Registro");
        setContentView(R.layout.activity_register);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        name      = (EditText)findViewById(R.id.name);
        lastname  = (EditText)findViewById(R.id.lastname);
        mail      = (EditText)findViewById(R.id.mail);
        phone     = (EditText)findViewById(R.id.phone);
        pass      = (EditText)findViewById(R.id.pass);
        confpass = (EditText)findViewById(R.id.confpass);
        send      = (Button)findViewById(R.id.send);
        send.setOnClickListener(this);
        terminos = (TextView)findViewById(R.id.terminos);
        terminos.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity's own queue, so a registration still waiting is not sent after the
        // screen is gone.
        requestQueue.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each return to this screen, such as Back from companies after registering. It
        // does not finish this activity.
        if (!PreferenceManager.getDefaultSharedPreferences(register.this).getString("email", "..").equals("..")) {
            Intent intent = new Intent(register.this, companies.class);
            startActivity(intent);}
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==R.id.send) {
            if (TextUtils.isEmpty(name.getText())) {
                helper.mensaje("Ingresa Nombre"); name.requestFocus();
            } else if (TextUtils.isEmpty(lastname.getText())) {
                helper.mensaje("Ingresa Apellido"); lastname.requestFocus();
            } else if (TextUtils.isEmpty(mail.getText())) {
                helper.mensaje("Ingresa Correo"); mail.requestFocus();
            } else if (!mail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
                helper.mensaje("Correo Invalido"); mail.requestFocus();
            } else if (TextUtils.isEmpty(phone.getText())) {
                // Phone is only checked for emptiness, so any text, digits or not, is sent as
                // typed.
                helper.mensaje("Ingresa Telefono"); phone.requestFocus();
            } else if (TextUtils.isEmpty(pass.getText())) {
                helper.mensaje("Ingresa Contraseña"); pass.requestFocus();
            } else if (pass.getText().toString().equals(confpass.getText().toString()) ) {
                EditText   etname = (EditText) findViewById(R.id.name);
                EditText   etlastname = (EditText) findViewById(R.id.lastname);
                EditText   etmail = (EditText) findViewById(R.id.mail);
                EditText   etphone = (EditText) findViewById(R.id.phone);
                EditText   etpass = (EditText) findViewById(R.id.pass);
                // These final locals shadow the EditText fields of the same names, so mail inside
                // the callbacks below is this String, not the view.
                final String name = etname.getText().toString();
                final String lastname = etlastname.getText().toString();
                final String mail = etmail.getText().toString();
                final String phone = etphone.getText().toString();
                final String pass = etpass.getText().toString();

                // Keys fname, lname, email, phone and pass form the JSON body. The confirmation is
                // not included.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("fname", name);
                parameters.put("lname", lastname);
                parameters.put("email", mail);
                parameters.put("phone", phone);
                parameters.put("pass", pass);

                JSONObject jsonObject = new JSONObject(parameters);

                final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, insertUrl, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String res = response.getString("response");
                            // Only this exact text counts as success. Any other reply is just
                            // shown through helper.mensaje, with nothing stored.
                            if (res.equals("Registro Exitoso")){
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(register.this);
                                preferences.edit().putString("email", mail).apply();
                                Intent intent = new Intent(register.this, companies.class);
                                startActivity(intent);
                            }
                            helper.mensaje(res);
                        } catch (JSONException e) {
                            // Reached when the reply has no response key, and nothing is shown to
                            // the user.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout, an error status or a body that is
                        // not JSON, ends here with one fixed message.
                        helper.mensaje("No se puede conectar con isReady, verifique su conexion a internet");
                    }
                });

                requestQueue.add(request);
            } else {
                helper.mensaje("Contraseñas Distintas"); confpass.requestFocus();
            }
        }
        if (v.getId() ==R.id.terminos) {
            helper.mensaje("Términos y condiciones disponibles en www.app-backend.example");
        }
    }

}
