// Stand-in for Google Mobile Ads (not served here): the events an ad reports, each empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
}
