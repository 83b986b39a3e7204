/*
 * Runs once the interstitial ad started by a content-row tap completes. It then either lets the
 * tap reach the adapter through notifyClick, or sends the user to login or subscription, or shows
 * the quota dialog. It reaches the adapter, its activity and the tapped video through the
 * ContentItemClickListener it was built with.
 */
package com.weltatec.moviflix.adapter;

import android.content.Intent;

import com.weltatec.moviflix.LoginActivity;
import com.weltatec.moviflix.SubscriptionActivity;
import com.weltatec.moviflix.utils.AccessChecker;
import com.gardevel.adsdk.AdManager;

class ContentAdCallback implements AdManager.AdCompleteListener{
    final ContentItemClickListener listener;

    ContentAdCallback(ContentItemClickListener listener){
        this.listener = listener;
    }

    // checks login, subscription and quota before passing the click on
    @Override
    public void onComplete() {
        // Without the restriction every tap passes. With it, login is required, and only videos
        // whose language is exactly "1" also need a subscription and then remaining quota, so any
        // other language passes as soon as the user is logged in.
        if(AccessChecker.isRestricted(listener.adapter.activity)) {
            if(AccessChecker.isLoggedIn(listener.adapter.activity)){
                if(listener.video.language.equals("1")){
                    if(AccessChecker.hasSubscription(listener.adapter.activity)){
                        if(AccessChecker.hasRemainingQuota(listener.adapter.activity)){
                            listener.adapter.notifyClick(listener.video);
                        }else {
                            AccessChecker.showQuotaDialog(listener.adapter.activity);
                        }
                    }else {
                        listener.adapter.activity.startActivity(new Intent(listener.adapter.activity, SubscriptionActivity.class));
                    }
                }else {
                    listener.adapter.notifyClick(listener.video);
                }
            }else {
                listener.adapter.activity.startActivity(new Intent(listener.adapter.activity, LoginActivity.class));
            }
        }else {
            listener.adapter.notifyClick(listener.video);
        }
    }
}
