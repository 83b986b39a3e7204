package com.weltatec.moviflix;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.CastSession;

// placeholder: [details]
public class DetailsActivity extends AppCompatActivity {

    public static final String CALLER_TAG = "DetailsActivity";

    public CastSession getCastSession() {
        return null;
    }

    public boolean isCasting() {
        return false;
    }

    public void stopPlayer() {
    }

    public void resetPlayerView() {
    }

    public void setEpisodeInfo(String format, String quality, String url) {
    }

    public void showCastPlayback(Activity activity, View anchor, CastSession castSession) {
    }
}
