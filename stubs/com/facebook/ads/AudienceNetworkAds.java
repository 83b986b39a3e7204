// Stand-in for Facebook Audience Network (an ad service that cannot be had here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    /**
     * Only sets a flag, unlike Audience Network, whose initialize starts its SDK.
     */
    public static void initialize(Context context) { initialized = true; }
}
