/*
 * Shows a menu screen that sends the user to recover files, recover contacts or synchronize
 * contact accounts, with a full-screen interstitial ad from the Facebook ads library around each
 * move. Each time the screen resumes, it builds a fresh ad and starts loading it. A menu tap then
 * opens the chosen screen, shows the ad only if loading has finished, and closes this screen. Back
 * instead clears the whole task and starts the main screen again.
 */
package com.syvolor.recoverdeleteddata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

public class SelectContactOrFilesToRecoverActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SelectContactOrFilesToR";
    private ImageView ivRecoverContacts, ivRecoverFiles, ivSyncContacts, ivBack;
    private LinearLayout nativeAdContainer, adViewLayout;
    private Runnable runnable;
    private Handler handler = new Handler();

    List<String> stringList;
    /**
     * Replaced with a new object on every resume, and null before the first resume, which is why
     * showFBInterstitial checks for null.
     */
    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact_or_files_to_recover);
        bindView();
        stringList = new ArrayList<>();
    }


    /**
     * Makes this activity the click listener for all four image buttons, so every tap reaches
     * onClick, which tells them apart by view id.
     */
    private void bindView() {
        ivRecoverContacts = (ImageView) findViewById(R.id.ivRecoverContacts);
        ivRecoverContacts.setOnClickListener(this);

        ivRecoverFiles = (ImageView) findViewById(R.id.ivRecoverFiles);
        ivRecoverFiles.setOnClickListener(this);

        ivSyncContacts = (ImageView) findViewById(R.id.ivSyncContacts);
        ivSyncContacts.setOnClickListener(this);

        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Each menu case starts the next screen before finishing this one, and shows the ad in
            // between if it is ready; if no ad is ready, the user simply moves on without one.
            case R.id.ivRecoverFiles:
                startActivity(new Intent(this, FirstActivity.class));
                showFBInterstitial();
                this.finish();
                break;
            case R.id.ivRecoverContacts:
                startActivity(new Intent(this, DeletedContacts.class));
                showFBInterstitial();
                this.finish();
                break;
            case R.id.ivSyncContacts:
                startActivity(new Intent(this, SynchronizeAccountActivity.class));
                showFBInterstitial();
                this.finish();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad object is created on each resume, so any ad loaded earlier is dropped and a new
        // load begins; a tap made before this load completes skips the ad.
        loadFBInterstitialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The explicit finish after super.onBackPressed makes sure this screen closes before the
        // main screen is started.
        super.onBackPressed();
        finish();

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the main
        // screen starts, so Back from there does not return here.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivityIntent);
        // Drops any pending callbacks or messages on this screen's handler, so none run after the
        // screen has closed.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged; the ad then never counts as loaded, and taps
                // navigate without showing it.
                Log.d(TAG, " " + adError.getErrorMessage());
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "adloaded");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAdFB.loadAd();

    }

    private void showFBInterstitial() {
        // The ad is shown only when it exists and has finished loading; otherwise this does
        // nothing.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

}
