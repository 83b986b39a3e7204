/*
 * Retrofit call that records a payment on the server. The plan, the user, the amount paid as text,
 * and the payment's details and method go as form fields. The answer stays an unparsed
 * ResponseBody.
 */
package com.weltatec.moviflix.network.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaymentService {
    @FormUrlEncoded
    @POST("save_payment")
    Call<ResponseBody> savePayment(@Header("API-KEY") String apiKey, @Field("plan_id") String planId,
                                   @Field("user_id") String userId, @Field("paid_amount") String paidAmount,
                                   @Field("payment_info") String paymentInfo, @Field("payment_method") String paymentMethod);
}
