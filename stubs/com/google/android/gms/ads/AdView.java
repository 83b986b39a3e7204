// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A banner: a plain labelled view, shown once loaded. */
public class AdView extends TextView {
    private AdListener listener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("AdMob banner");
        setBackgroundColor(Color.parseColor("#FFE082"));
        setTextColor(Color.BLACK);
    }

    /**
     * The height is used as pixels here, while the SDK measures ad sizes in dp.
     */
    public void setAdSize(AdSize size) { setMinHeight(size.height); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        MobileAds.deliver(adUnitId, () -> { if (listener != null) listener.onAdLoaded(); },
                () -> { if (listener != null) listener.onAdFailedToLoad(new LoadAdError("No ad unit id")); });
    }
}
