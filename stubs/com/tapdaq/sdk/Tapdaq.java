// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.tapdaq.sdk.ad.AdFactory;
import com.tapdaq.sdk.ad.BaseAd;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.cap.CapChecker;
import com.tapdaq.sdk.cap.ImpressionStore;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.error.AdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;
import com.tapdaq.sdk.model.config.AdDescriptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads succeed once initialised with an app id and client key. Every ad passes the project's
 * CapChecker before it shows, and each impression is recorded in its ImpressionStore. The ad units
 * (with their caps) stand for the ones the Tapdaq server would configure: none by default.
 */
public class Tapdaq {
    /** Type code of a mediated ad unit for AdFactory. */
    static final int MEDIATION_AD = 3;
    private static Tapdaq instance;
    private TapdaqConfig config = new TapdaqConfig();
    private boolean initialised;
    private final Set<String> readyInterstitials = new HashSet<>();
    private final Map<String, AdDescriptor> adUnits = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Tapdaq getInstance() {
        if (instance == null) instance = new Tapdaq();
        return instance;
    }

    public TapdaqConfig config() { return config; }

    /** Sets the ad unit (and so the caps) of a placement, as the Tapdaq server's configuration would. */
    public void putAdUnit(String placement, AdDescriptor descriptor) { adUnits.put(placement, descriptor); }

    public void initialize(Activity activity, String appId, String clientKey, TapdaqConfig config, TMInitListener listener) {
        this.config = config;
        handler.post(() -> {
            initialised = !appId.isEmpty() && !clientKey.isEmpty();
            if (initialised) listener.didInitialise();
            else listener.didFailToInitialise(new TMAdError(100, "Missing app id or client key"));
        });
    }

    public boolean isInterstitialReady(Activity activity, String placement) { return readyInterstitials.contains(placement); }

    public void loadInterstitial(Activity activity, String placement, TMAdListener listener) {
        handler.post(() -> {
            if (failedToLoad(placement, listener)) return;
            readyInterstitials.add(placement);
            listener.didLoad();
        });
    }

    public void showInterstitial(Activity activity, String placement, TMAdListener listener) {
        if (!readyInterstitials.remove(placement)) {
            listener.didFailToDisplay(new TMAdError(201, "No interstitial loaded for " + placement));
            return;
        }
        TMAdError capped = recordImpression(activity, placement);
        if (capped != null) {
            listener.didFailToDisplay(capped);
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Tapdaq interstitial\n\nTap to close");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#6A1B9A"));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            listener.didClose();
            if (config.autoReloadAds) loadInterstitial(activity, placement, new TMAdListener());
        });
        dialog.show();
        listener.didDisplay();
    }

    public void loadMediatedNativeAd(Activity activity, String placement, TMAdListener listener) {
        handler.post(() -> {
            if (failedToLoad(placement, listener)) return;
            TMAdError capped = recordImpression(activity, placement);
            if (capped != null) listener.didFailToLoad(capped);
            else listener.didLoad(new TDMediatedNativeAd(placement));
        });
    }

    boolean failedToLoad(String placement, TMAdListener listener) {
        if (!initialised || placement == null || placement.isEmpty()) {
            listener.didFailToLoad(new TMAdError(initialised ? 102 : 101, initialised ? "No placement" : "Tapdaq is not initialised"));
            return true;
        }
        return false;
    }

    /** Checks the placement's caps; when none is reached, records the impression and returns null. */
    TMAdError recordImpression(Context context, String placement) {
        AdDescriptor descriptor = adUnits.get(placement);
        if (descriptor == null) descriptor = new AdDescriptor(placement, System.currentTimeMillis(), placement, null, null, null);
        BaseAd ad = AdFactory.create(descriptor, MEDIATION_AD, placement);
        AdError error = new CapChecker().checkCaps(context, ad);
        if (error != null) return new TMAdError(error.getCode(), error.getMessage());
        new ImpressionStore(context).recordImpression(ad);
        return null;
    }
}
