/*
 * Retrofit calls for subscriptions: the user's active plan, the plans on sale, and the user's past
 * and current subscriptions, each with the API key as a header.
 */
package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.network.model.PackageItem;
import com.weltatec.moviflix.network.model.Subscription;
import com.weltatec.moviflix.network.response.ActivePlan;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SubscriptionService {
    /**
     * AccessChecker.refreshUserStatus stores this answer on a 200 and clears its stored plan on a
     * 404.
     */
    @GET("active_plan")
    Call<ActivePlan> getActiveSubscription(@Header("API-KEY") String apiKey, @Query("user_id") String userId);

    @GET("packages")
    Call<List<PackageItem>> getPackages(@Header("API-KEY") String apiKey);

    @GET("subscriptions")
    Call<List<Subscription>> getSubscriptions(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
