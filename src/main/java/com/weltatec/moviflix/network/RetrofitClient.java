package com.weltatec.moviflix.network;

import android.os.Handler;
import android.os.Looper;

import com.weltatec.moviflix.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one Retrofit instance for the API server at {@link AppConfig#apiServerUrl}. */
public class RetrofitClient {
    /**
     * This instance lives for the whole process. When the base URL changes it is replaced, not
     * updated, so services created from the old instance keep the old server.
     */
    private static Retrofit retrofit;

    /**
     * Retrofit rejects a base URL whose path does not end in "/".
     */
    public static Retrofit getRetrofitInstance() {
        // built again when the server setting has changed
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.apiServerUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.apiServerUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers on the main thread, as Retrofit does on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
