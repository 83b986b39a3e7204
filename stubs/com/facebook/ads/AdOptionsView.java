// Stand-in for Facebook Audience Network (an ad service that cannot be had here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        // A text label, unlike Audience Network's AdChoices icon.
        TextView label = new TextView(context);
        label.setText("AdChoices");
        addView(label);
    }
}
