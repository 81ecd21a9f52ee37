// Stand-in for Google Mobile Ads (not served here): no ad network is reached; loadAd reports
// onAdLoaded later on the main thread to the listener set by then, and show displays nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener() {};

    public InterstitialAd(Context context) {}

    /**
     * The ID is ignored here, unlike the real class, whose loadAd throws if no ad unit ID was set.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    public void show() {}
}
