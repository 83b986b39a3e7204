/*
 * Retrofit login call: the email and password are posted as form fields, the API key goes as a
 * header, and the answer maps to User.
 */
package com.weltatec.moviflix.network.service;

import com.weltatec.moviflix.network.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginService {
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Header("API-KEY") String apiKey, @Field("email") String email, @Field("password") String password);
}
