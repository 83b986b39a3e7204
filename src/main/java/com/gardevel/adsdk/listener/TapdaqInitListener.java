package com.gardevel.adsdk.listener;

import com.tapdaq.sdk.listeners.TMInitListener;

/**
 * Base of AdManager's Tapdaq initialisation listener.
 */
public class TapdaqInitListener extends TMInitListener {
}
