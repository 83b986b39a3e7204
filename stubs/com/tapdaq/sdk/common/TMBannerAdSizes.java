// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk.common;

public class TMBannerAdSizes {
    public static final TMAdSize STANDARD = new TMAdSize(320, 50);
}
