// Stand-in for Audience Network's InterstitialAd, which is not served here; ads are not rebuilt.
// With no ad network, loading reports an error and no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No ad network"));
        }
    }

    public boolean isAdLoaded() {
        // This stub always gives false and never loads an ad.
        return false;
    }

    public boolean show() {
        return false;
    }
}
