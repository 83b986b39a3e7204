/*
 * Retrofit call posting a user's movie request as four form fields, with the API key as a header;
 * the answer stays a raw ResponseBody, so no model is parsed.
 */
package com.weltatec.moviflix.network.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MovieRequestService {
    @FormUrlEncoded
    @POST("movie_request")
    Call<ResponseBody> sendMovieRequest(@Header("API-KEY") String apiKey, @Field("name") String name,
                                        @Field("email") String email, @Field("movie_name") String movieName,
                                        @Field("message") String message);
}
