/*
 * Home screen that inflates activity_main and routes taps on btnStart to onClick, which opens
 * SelectContactOrFilesToRecoverActivity without finishing this one.
 */
package com.syvolor.recoverdeleteddata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Home screen; its one control opens the choice screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindView();
    }

    private void bindView() {
        btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener can serve several controls by switching on the view id; ids other than
        // btnStart do nothing.
        switch (v.getId()) {
            case R.id.btnStart:
                startActivity(new Intent(this, SelectContactOrFilesToRecoverActivity.class));
                break;
        }
    }
}
