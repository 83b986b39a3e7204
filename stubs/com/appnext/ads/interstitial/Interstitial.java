// Stand-in for the Appnext SDK (an ad service that cannot be had here): only the members the app calls.
package com.appnext.ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;

/** Loads when its placement id is not empty; shows once, as a full-screen dialog that a tap closes. */
public class Interstitial {
    private final Context context;
    private final String placementId;
    private final InterstitialConfig config;
    private boolean loaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
        this.context = context;
        this.placementId = placementId;
        this.config = config;
    }

    public void loadAd() {
        // No request is made: a placement id alone marks the ad loaded on the next main-looper
        // turn. The Appnext SDK instead fetches an ad over the network, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (onAdError != null) onAdError.adError("No placement id");
            } else {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public void showAd() {
        if (!loaded) {
            if (onAdError != null) onAdError.adError("Ad not ready");
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(config.backButtonCanClose);
        TextView view = new TextView(context);
        view.setText("Appnext interstitial\n\nTap to close");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#2E7D32"));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> { if (onAdClosed != null) onAdClosed.onAdClosed(); });
        dialog.show();
        if (onAdOpened != null) onAdOpened.adOpened();
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) { onAdOpened = callback; }

    /**
     * The stub never calls the clicked callback.
     */
    public void setOnAdClickedCallback(OnAdClicked callback) { onAdClicked = callback; }

    public void setOnAdClosedCallback(OnAdClosed callback) { onAdClosed = callback; }

    public void setOnAdErrorCallback(OnAdError callback) { onAdError = callback; }
}
