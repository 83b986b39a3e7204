/*
 * A frame for a Tapdaq native ad. init inflates the banner row into this frame, and only after
 * that can bindAd find the primary, secondary and button views it fills.
 */
package com.gardevel.adsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;

/**
 * A Tapdaq native ad in a banner-sized row.
 */
public class NativeAdLayoutTapdaq extends FrameLayout {
    public NativeAdLayoutTapdaq(Context context) {
        super(context);
    }

    public void init() {
        // attachToRoot true makes the row this frame's child; a second init call adds a second
        // row.
        LayoutInflater.from(getContext()).inflate(R.layout.cust_native_banner, this, true);
    }

    public void bindAd(TDMediatedNativeAd ad) {
        ((TextView) findViewById(R.id.primary)).setText(ad.getTitle());
        ((TextView) findViewById(R.id.secondary)).setText(ad.getBody());
        ((TextView) findViewById(R.id.btn_action)).setText(ad.getCallToAction());
    }
}
