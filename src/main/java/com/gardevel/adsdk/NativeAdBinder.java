/*
 * Puts one network's native ad into a container. Each bind method builds a view, fills its text
 * from the ad and passes it to show, which replaces whatever the container held, so rebinding
 * swaps the ad instead of stacking views. The AdMob and native-banner paths only set text. The
 * Audience Network native path also wraps its view in a NativeAdLayout, adds the ad options view
 * and registers the clickable views with the ad. All inflation uses the context given at
 * construction.
 */
package com.gardevel.adsdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a loaded AdMob or Audience Network native ad into a container, in the same layouts as the
 * house ads (Audience Network natives in their own layout).
 */
public class NativeAdBinder {
    private final Context context;

    public NativeAdBinder(Context context) {
        this.context = context;
    }

    public void bindAdmobNative(com.google.android.gms.ads.nativead.NativeAd ad, ViewGroup container) {
        // attachToRoot is false, so the container only lends layout params here; show adds the
        // view after clearing the old ones.
        View view = LayoutInflater.from(context).inflate(R.layout.cust_native, container, false);
        ((TextView) view.findViewById(R.id.primary)).setText(ad.getHeadline());
        ((TextView) view.findViewById(R.id.body)).setText(ad.getBody());
        ((TextView) view.findViewById(R.id.btn_action)).setText(ad.getCallToAction());
        show(view, container);
    }

    public void bindFacebookNative(com.facebook.ads.NativeAd ad, ViewGroup container) {
        // The inflated LinearLayout lives inside this wrapper, and the wrapper, not the
        // LinearLayout, is what goes into the container.
        NativeAdLayout layout = new NativeAdLayout(context);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.in_fb_netive_add_cusom, layout, false);
        layout.addView(adView);
        ((LinearLayout) adView.findViewById(R.id.ad_choices_container)).addView(new AdOptionsView(context, ad, layout), 0);
        TextView title = adView.findViewById(R.id.native_ad_title);
        title.setText(ad.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(ad.getAdBodyText());
        ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(ad.getAdSocialContext());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(ad.getSponsoredTranslation());
        TextView callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(ad.getAdCallToAction());
        // Only the title and the call-to-action button are passed as clickable; the other views
        // are left out of this list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        // Runs after every text is set; the ad gets its media and icon views from the same
        // inflated layout.
        ad.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.native_ad_media),
                (MediaView) adView.findViewById(R.id.native_ad_icon), clickableViews);
        show(layout, container);
    }

    public void bindFacebookNativeBanner(NativeBannerAd ad, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.cust_native_banner, container, false);
        ((TextView) view.findViewById(R.id.primary)).setText(ad.getAdvertiserName());
        ((TextView) view.findViewById(R.id.secondary)).setText(ad.getAdBodyText());
        ((TextView) view.findViewById(R.id.btn_action)).setText(ad.getAdCallToAction());
        show(view, container);
    }

    private void show(View view, ViewGroup container) {
        // Clearing first keeps the container to the single newest ad view.
        container.removeAllViews();
        container.addView(view);
    }
}
