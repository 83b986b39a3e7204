// Stand-in for the Appnext SDK (an ad service that cannot be had here): only the members the app calls.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
