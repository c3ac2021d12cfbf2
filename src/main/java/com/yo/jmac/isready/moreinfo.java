/*
 * Shows a static information screen: it sets the title and inflates its layout, with no input or
 * requests.
 */
package com.yo.jmac.isready;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class moreinfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Mas información");
        setContentView(R.layout.activity_moreinfo);
    }
}
