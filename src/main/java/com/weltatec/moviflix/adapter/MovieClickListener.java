/*
 * Handles a tap on a movie row by asking AdManager for an interstitial ad; MovieAdCallback then
 * checks access and opens details for the stored video.
 */
package com.weltatec.moviflix.adapter;

import android.view.View;

import com.weltatec.moviflix.model.VideoItem;
import com.gardevel.adsdk.AdManager;

class MovieClickListener implements View.OnClickListener{
    final MovieAdapter2 adapter;
    final VideoItem video;

    MovieClickListener(MovieAdapter2 adapter, VideoItem video){
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(adapter.activity).showInterstitialAd(adapter.activity, new MovieAdCallback(this), "", AdManager.innerClickCount);
    }
}
