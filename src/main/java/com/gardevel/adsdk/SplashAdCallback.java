package com.gardevel.adsdk;

import org.json.JSONObject;

/**
 * The outcome of loading the saved ad/app config at start-up.
 */
public interface SplashAdCallback {
    /**
     * Sent when the panel download fails or the panel is not JSON.
     */
    void onReload();

    void onRedirect(String newPackageName);

    void onUpdate(String newPackageName);

    void onExtraData(JSONObject extraData);

    void onSuccess();
}
