package com.gardevel.adsdk.listener;

import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Base of AdManager's Tapdaq banner listeners.
 */
public class TapdaqBannerListener extends TMAdListener {
}
