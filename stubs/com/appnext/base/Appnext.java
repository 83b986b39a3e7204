// Stand-in for the Appnext SDK (an ad service that cannot be had here): only the members the app calls.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    static boolean initialized;

    /**
     * Only sets a flag, unlike Appnext, whose init starts its SDK.
     */
    public static void init(Context context) { initialized = true; }
}
