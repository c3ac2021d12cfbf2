/*
 * Shows a progress bar that fills over a six-second countdown and then opens Login. It finishes
 * itself so that Back does not come back to the splash. A CountDownTimer ticking each second
 * drives the bar through establecer_progreso, which turns the remaining milliseconds into elapsed
 * whole seconds.
 */
package com.yo.jmac.isready;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

public class SplashScreen extends Activity {

    public static final int milisegundos = 6000;
    public static final int delay = 2;
    public static final int segundos = 6;
    private ProgressBar pbprogreso;
    private static final long Splash_Screen_Delay = 100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        pbprogreso = (ProgressBar) findViewById(R.id.pbprogreso);
        // The maximum is segundos, six steps, to match the six seconds of milisegundos counted in
        // one-second ticks.
        pbprogreso.setMax(segundos);

        empezarAnimacion(); // funcion empezar la animacion

    }

    public void empezarAnimacion(){
        new CountDownTimer(milisegundos, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                pbprogreso.setProgress(establecer_progreso(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Login is started first and the splash is then finished, so it leaves the back
                // stack.
                Intent nuevoform = new Intent(SplashScreen.this, Login.class);
                startActivity(nuevoform);
                finish();
            }
        }.start();
    }

    public int establecer_progreso(long miliseconds){
        // Integer division drops the partial second. With 3500 ms left, 3500 / 1000 = 3 and the
        // bar shows 6 - 3 = 3; with 5999 ms left it shows 6 - 5 = 1.
        return (int)(segundos - (miliseconds / 1000));
    }

    public int maximo_progreso(){
        return 4;
    }
}
