// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members the app calls.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * These texts are fixed in this stub, while the SDK returns the loaded ad's own assets, which
     * may be null.
     */
    public String getHeadline() { return "AdMob native ad"; }

    public String getBody() { return "A native ad from the AdMob stand-in"; }

    public String getCallToAction() { return "Open"; }
}
