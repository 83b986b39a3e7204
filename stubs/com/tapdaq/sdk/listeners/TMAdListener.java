// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;

public class TMAdListener {
    public void didLoad() {}
    public void didLoad(TDMediatedNativeAd ad) {}
    public void didFailToLoad(TMAdError error) {}
    public void didDisplay() {}
    public void didFailToDisplay(TMAdError error) {}
    public void didFailToRefresh(TMAdError error) {}
    public void didClose() {}
}
