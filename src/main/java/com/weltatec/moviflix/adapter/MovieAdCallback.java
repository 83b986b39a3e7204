/*
 * Runs once the interstitial ad started by a movie-row tap completes. It then either opens the
 * details screen through MovieAdapter2.openDetails or sends the user to login, subscription or the
 * quota dialog. It reaches the adapter, its activity and the video through the MovieClickListener
 * it was built with.
 */
package com.weltatec.moviflix.adapter;

import android.content.Intent;

import com.weltatec.moviflix.LoginActivity;
import com.weltatec.moviflix.SubscriptionActivity;
import com.weltatec.moviflix.utils.AccessChecker;
import com.gardevel.adsdk.AdManager;

class MovieAdCallback implements AdManager.AdCompleteListener{
    final MovieClickListener listener;

    MovieAdCallback(MovieClickListener listener){
        this.listener = listener;
    }

    // checks login, subscription and quota before opening the details screen
    @Override
    public void onComplete() {
        // Without the restriction every video opens. With it, login is required, and only videos
        // whose language is exactly "1" also need a subscription and then remaining quota, checked
        // in that order.
        if(AccessChecker.isRestricted(listener.adapter.activity)) {
            if(AccessChecker.isLoggedIn(listener.adapter.activity)){
                if(listener.video.language.equals("1")){
                    if(AccessChecker.hasSubscription(listener.adapter.activity)){
                        if(AccessChecker.hasRemainingQuota(listener.adapter.activity)){
                            listener.adapter.openDetails(listener.video);
                        }else {
                            AccessChecker.showQuotaDialog(listener.adapter.activity);
                        }
                    }else {
                        listener.adapter.activity.startActivity(new Intent(listener.adapter.activity, SubscriptionActivity.class));
                    }
                }else {
                    listener.adapter.openDetails(listener.video);
                }
            }else {
                listener.adapter.activity.startActivity(new Intent(listener.adapter.activity, LoginActivity.class));
            }
        }else {
            listener.adapter.openDetails(listener.video);
        }
    }
}
