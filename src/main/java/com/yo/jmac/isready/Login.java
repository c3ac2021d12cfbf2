/*
 * Shows the sign-in and sign-up screen over a full-screen background video taken from a raw
 * resource. When the "email" preference holds anything other than "..", both onCreate and onStart
 * send the user straight to companies. onStart connects a GoogleApiClient and starts an App
 * Indexing view Action. onStop ends the same Action and then disconnects. The two buttons open
 * loginData or register on top of this activity.
 */
package com.yo.jmac.isready;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class Login extends AppCompatActivity implements View.OnClickListener {
    private GoogleApiClient client;
    /**
     * Playback offset in milliseconds that the video seeks to once it is prepared.
     */
    private int position = 0;
    private VideoView myVideoView;
    private int control = 0;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "email" preference holds ".." when nobody is logged in, and logout in evaluate
        // writes ".." back; any other value counts as a stored session. Finishing here skips
        // onStart, so companies is opened once.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getString("email", "..").equals("..")){
                Intent intent = new Intent(this, companies.class);
                startActivity(intent);
                finish();
        }
        // The system UI flags and the hidden action bar are applied before the layout is set.
        fullscreen();
        super.onCreate(savedInstanceState);
        setTitle("Logo");
        setContentView(R.layout.activity_login);
        Button signin = (Button) findViewById(R.id.button);
        Button signon = (Button) findViewById(R.id.button2);

        // Built here but connected only in onStart, which runs after onCreate.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        signin.setOnClickListener(this);
        signon.setOnClickListener(this);

        myVideoView = (VideoView) findViewById(R.id.videoView);

        try{
            // An android.resource URI made of the package name and the numeric id of the raw
            // resource lets VideoView play the bundled file; a failure is logged and the screen
            // still loads without video.
            myVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.background));
        }catch(Exception e){
            Log.e("Error en el video", e.getMessage());
            e.printStackTrace();
        }

        myVideoView.requestFocus();

        // Seeking and starting wait for onPrepared, because the media must be prepared before
        // either has effect.
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeks to the stored position, then plays when that position is 0 and otherwise
                // holds the frame paused.
                myVideoView.seekTo(position);
                if(position == 0){
                    myVideoView.start();
                } else {
                    myVideoView.pause();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void fullscreen(){
        // getSupportActionBar is dereferenced directly, so the activity theme has to provide an
        // action bar.
        getSupportActionBar().hide();
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide nav bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Bars shown by a swipe hide again on their own
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onStart() {
        // Same session check as in onCreate, for a Login that is started again; it also finishes
        // Login so Back does not return here.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getString("email", "..").equals("..")){
            Intent intent = new Intent(Login.this, companies.class);
            startActivity(intent);
            finish();
        }
        fullscreen();
        // Portrait is requested again on every start, not only at creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onStart();
        // The client is connected before the App Indexing start call that uses it.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Login Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.yo.jmac.isready/http/host/path")
        );
        // Starts the App Indexing view for this page; onStop ends it with an Action built from the
        // same title and URIs.
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        // The end call goes out before disconnect, because it needs the client while it is still
        // connected.
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Login Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.yo.jmac.isready/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    @Override
    public void onClick(View v) {
        // Login is not finished here, so Back from loginData or register returns to it, and
        // onStart then checks the session again.
        if(v.getId() == R.id.button){
            control = 1;
            Intent intent = new Intent(this, loginData.class);
            startActivity(intent);
        }

        if(v.getId() == R.id.button2){
            control = 1;
            Intent intent = new Intent(this, register.class);
            startActivity(intent);
        }
    }
}
