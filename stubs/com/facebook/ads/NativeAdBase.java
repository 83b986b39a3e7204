// Stand-in for Facebook Audience Network (an ad service that cannot be had here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A native ad loads when its placement id is not empty; its text comes from the placement. */
public abstract class NativeAdBase implements Ad {
    final Context context;
    final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public interface NativeLoadAdConfig {
        NativeAdListener listener();
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) { this.listener = listener; return this; }

        public NativeLoadAdConfig build() { NativeAdListener l = listener; return () -> l; }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() { return new NativeAdLoadConfigBuilder(); }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError("No placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public void downloadMedia() {
        // Only the callback is posted, and no media is fetched.
        new Handler(Looper.getMainLooper()).post(() -> listener.onMediaDownloaded(this));
    }

    @Override public boolean isAdLoaded() { return loaded; }

    public void destroy() { loaded = false; }

    public void unregisterView() {}

    /**
     * Built from the placement id, and the text getters below return fixed strings. The real SDK
     * returns values carried by the loaded ad.
     */
    public String getAdvertiserName() { return "Audience Network " + placementId; }

    public String getAdBodyText() { return "A native ad from the Audience Network stand-in"; }

    public String getAdSocialContext() { return "Sponsored content"; }

    public boolean hasCallToAction() { return true; }

    public String getAdCallToAction() { return "Learn more"; }

    public String getSponsoredTranslation() { return "Sponsored"; }
}
