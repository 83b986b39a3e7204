package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.network.response.ActivePlan;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SubscriptionService {
    @GET("active_plan")
    Call<ActivePlan> getActiveSubscription(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
