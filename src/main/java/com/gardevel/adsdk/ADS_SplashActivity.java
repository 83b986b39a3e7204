package com.gardevel.adsdk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's splash screen: loads the ad config at start-up and reports through the callback. */
public class ADS_SplashActivity extends AppCompatActivity {

    public void initSplashAds(Activity activity, String url, String platform, int versionCode, SplashAdCallback callback) {
        // placeholder: [start]
    }
}
