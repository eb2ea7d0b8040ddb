/*
 * Fetches the storage volume list through VolumsFetcher on create and starts a SearchMotor with
 * it; back presses do nothing.
 */
package com.syvolor.recoverdeleteddata;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class FirstActivity extends Activity {
    ArrayList<String> volums;
    SearchMotor myMotor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        volums = VolumsFetcher.getStorageVolums(this);

        // A null result skips the search, while an empty list still starts it.
        if(volums != null) {
            myMotor = new SearchMotor(volums, this, getApplicationContext());
            myMotor.execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen.
    }

}
