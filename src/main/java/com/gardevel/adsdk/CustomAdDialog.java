/*
 * A dialog built in onCreate from the one AdItem given at construction. Tapping install starts a
 * view intent for the advertised app. Tapping close only calls the listener, which may be set any
 * time before the tap; the dialog does not dismiss itself.
 */
package com.gardevel.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A house ad shown full screen: its banner, name and description, an install button that opens
 * the advertised app, and a close button that tells the CloseListener.
 */
public class CustomAdDialog extends Dialog {
    public interface CloseListener {
        void onClose();
    }

    private final AdItem ad;
    private CloseListener closeListener;

    public CustomAdDialog(Context context, AdItem ad) {
        // The style is passed to the Dialog constructor, so the window is themed before onCreate
        // sets the layout.
        super(context, R.style.interstitial_full_screen_theme);
        this.ad = ad;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_ad_dialog);
        ((TextView) findViewById(R.id.primary)).setText(ad.getName());
        ((TextView) findViewById(R.id.body)).setText(ad.getShortDescription());
        Glide.with(getContext()).load(ad.getBanner()).into((ImageView) findViewById(R.id.media_view));
        findViewById(R.id.btn_action).setOnClickListener(v -> {
            String target = ad.getPackageName();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(target.contains("http") ? target : "market://details?id=" + target)));
        });
        findViewById(R.id.ImgClose).setOnClickListener(v -> {
            // Without a listener, tapping close does nothing.
            if (closeListener != null) closeListener.onClose();
        });
    }
}
