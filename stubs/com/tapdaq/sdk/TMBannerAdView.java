// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMAdSize;
import com.tapdaq.sdk.listeners.TMAdListener;

/** A banner: a plain labelled view, filled once loaded. */
public class TMBannerAdView extends TextView {
    public TMBannerAdView(Context context) { super(context); }

    public void load(Activity activity, TMAdSize size, TMAdListener listener) {
        String placement = "banner";
        new Handler(Looper.getMainLooper()).post(() -> {
            Tapdaq tapdaq = Tapdaq.getInstance();
            if (tapdaq.failedToLoad(placement, listener)) return;
            TMAdError capped = tapdaq.recordImpression(activity, placement);
            if (capped != null) {
                listener.didFailToLoad(capped);
                return;
            }
            setMinHeight(size.height);
            setText("Tapdaq banner");
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.parseColor("#6A1B9A"));
            listener.didLoad();
        });
    }
}
