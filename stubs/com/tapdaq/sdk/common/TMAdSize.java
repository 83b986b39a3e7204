// Stand-in for the Tapdaq SDK public API (an ad service that cannot be had here): only the members the app calls.
package com.tapdaq.sdk.common;

public class TMAdSize {
    public final int width, height;

    public TMAdSize(int width, int height) { this.width = width; this.height = height; }
}
