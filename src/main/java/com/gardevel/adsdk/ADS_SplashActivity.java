package com.gardevel.adsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's splash screen: loads the ad panel and lets AdManager report the outcome.
 */
public class ADS_SplashActivity extends AppCompatActivity {

    /**
     * Downloads the ad panel JSON from {@code url}, stores it where AdManager reads it (the panel as "response" in the
     * package-named preferences, its custom ads list as "Advertise_List" in "ad_pref"), then has AdManager report
     * redirect, update or success through the callback. A failed download, or an answer that is no JSON, reports a
     * reload.
     */
    public void initSplashAds(Activity activity, String url, String platform, int versionCode, SplashAdCallback callback) {
        // Volley delivers both listeners on the main thread. A failed download and an answer that
        // is not JSON both end in onReload, and nothing is saved.
        RequestQueue queue = Volley.newRequestQueue(activity);
        queue.add(new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject panel = new JSONObject(response);
                // commit writes synchronously, so both values are on disk before fetchConfig runs
                // below.
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putString("response", response).commit();
                // A panel without Advertise_List leaves the list saved earlier in ad_pref
                // unchanged.
                if (panel.has("Advertise_List")) {
                    activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit()
                            .putString("Advertise_List", panel.getJSONArray("Advertise_List").toString()).commit();
                }
            } catch (JSONException e) {
                // platform only tags the log line.
                Log.e("ads_panel_error", platform + ": " + e.getMessage());
                callback.onReload();
                return;
            }
            // This runs only after both writes. The JSON error path returns first, so the callback
            // never gets onReload together with AdManager's outcome.
            AdManager.getInstance(activity).fetchConfig(callback, versionCode);
        }, error -> {
            Log.e("ads_panel_error", platform + ": " + error.getMessage());
            callback.onReload();
        }));
    }
}
