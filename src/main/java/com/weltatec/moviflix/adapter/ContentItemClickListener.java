/*
 * Handles a tap on a content row by asking AdManager for an interstitial ad, with an empty string
 * and AdManager.innerClickCount. The access checks for the stored video run afterwards in
 * ContentAdCallback.
 */
package com.weltatec.moviflix.adapter;

import android.view.View;

import com.weltatec.moviflix.model.VideoItem;
import com.gardevel.adsdk.AdManager;

class ContentItemClickListener implements View.OnClickListener {

    final ContentAdapter adapter;
    final VideoItem video;

    ContentItemClickListener(ContentAdapter adapter, VideoItem video){
        this.adapter = adapter;
        this.video = video;
    }
    @Override
    public void onClick(View view) {
        AdManager.getInstance(adapter.activity).showInterstitialAd(adapter.activity, new ContentAdCallback(this), "", AdManager.innerClickCount);
    }
}
