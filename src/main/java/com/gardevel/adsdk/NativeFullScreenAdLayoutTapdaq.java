/*
 * The same contract as the banner-sized Tapdaq frame: init must run before bindAd. Here init
 * inflates the full native layout, and bindAd fills its body text rather than a secondary line.
 */
package com.gardevel.adsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;

/**
 * A Tapdaq native ad laid out to fill the full-screen ad dialog.
 */
public class NativeFullScreenAdLayoutTapdaq extends FrameLayout {
    public NativeFullScreenAdLayoutTapdaq(Context context) {
        super(context);
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.cust_native, this, true);
    }

    /**
     * Before init these lookups return null and setText throws.
     */
    public void bindAd(TDMediatedNativeAd ad) {
        ((TextView) findViewById(R.id.primary)).setText(ad.getTitle());
        ((TextView) findViewById(R.id.body)).setText(ad.getBody());
        ((TextView) findViewById(R.id.btn_action)).setText(ad.getCallToAction());
    }
}
