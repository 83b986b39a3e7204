// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk.adnetworks;

public class TDMediatedNativeAd {
    private final String placement;
    private boolean destroyed;

    public TDMediatedNativeAd(String placement) { this.placement = placement; }

    /**
     * Fixed text in this stub, where the Tapdaq SDK's ad gives the title that its ad network
     * served.
     */
    public String getTitle() { return destroyed ? "" : "Tapdaq native ad"; }

    public String getBody() { return destroyed ? "" : "A native ad for placement " + placement; }

    public String getCallToAction() { return "Install"; }

    public void destroy() { destroyed = true; }
}
