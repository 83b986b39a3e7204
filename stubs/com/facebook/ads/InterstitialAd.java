// Stand-in for Facebook Audience Network (an ad service that cannot be had here): only the members the app calls.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** Loads when its placement id is not empty; shows once, as a full-screen dialog that a tap closes. */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public interface InterstitialLoadAdConfig {
        InterstitialAdListener listener();
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) { this.listener = listener; return this; }

        public InterstitialLoadAdConfig build() { InterstitialAdListener l = listener; return () -> l; }
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() { return new InterstitialAdLoadConfigBuilder(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        InterstitialAdListener listener = config.listener();
        // Success is posted with no network request. Audience Network fetches a real ad, and
        // errors such as no fill reach onError.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError("No placement id"));
            } else {
                loaded = true;
                this.listener = listener;
                listener.onAdLoaded(this);
            }
        });
    }

    @Override public boolean isAdLoaded() { return loaded; }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText("Audience Network interstitial\n\nTap to close");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#283593"));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
        dialog.show();
        // onAdClicked is never called here.
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
