// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdImpression() {}
    public void onAdClicked() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
