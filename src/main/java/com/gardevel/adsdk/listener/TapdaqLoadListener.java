package com.gardevel.adsdk.listener;

import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Base of AdManager's Tapdaq load listeners.
 */
public class TapdaqLoadListener extends TMAdListener {
}
