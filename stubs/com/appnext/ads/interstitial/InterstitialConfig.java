// Stand-in for the Appnext SDK (an ad service that cannot be had here): only the members the app calls.
package com.appnext.ads.interstitial;

public class InterstitialConfig {
    public Boolean backButtonCanClose = Boolean.FALSE;
    public String creativeType = "managed";
    public String orientation = "automatic";
}
