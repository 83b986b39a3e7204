package com.weltatec.moviflix.utils;

import android.content.Context;

import com.gardevel.adsdk.AdConfig;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.model.User;
import com.weltatec.moviflix.network.response.ActivePlan;
import com.weltatec.moviflix.network.response.dto.ConfigResponse;
import com.weltatec.moviflix.network.service.SubscriptionService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login and subscription state: the login_status flag, the signed-in user and the active plan
 * kept in LocalDataStore, and the configuration's mandatory login.
 */
public class AccessChecker {

    public static boolean isLoggedIn(Context context) {
        // The preferences file and the key are both named "login_status". A value that was never
        // written reads as false.
        return context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", false);
    }

    /** The signed-in user's id, or null when no user is stored. */
    public static String getUserId(Context context) {
        User user = new LocalDataStore(context).getUserData();
        return user == null ? null : user.getUserId();
    }

    /** Fetches the user's active plan from the server and stores it; a user with none keeps none. */
    public static void refreshUserStatus(Context context) {
        // The application context is used because the callback can arrive after the calling
        // activity is gone.
        final LocalDataStore store = new LocalDataStore(context.getApplicationContext());
        // A null user id leaves user_id out of the request, because Retrofit drops null query
        // values.
        RetrofitClient.getRetrofitInstance().create(SubscriptionService.class)
                .getActiveSubscription(AdConfig.apiKey, getUserId(context)).enqueue(new Callback<ActivePlan>() {
                    @Override
                    public void onResponse(Call<ActivePlan> call, Response<ActivePlan> response) {
                        // Any answer other than a 200 with a body or a 404, and any failure,
                        // leaves the stored plan unchanged.
                        if (response.code() == 200 && response.body() != null) {
                            // The old plans are deleted before the insert so they do not remain
                            // beside the new one.
                            store.deleteAllActivePlans();
                            store.insertActivePlan(response.body());
                        } else if (response.code() == 404) {
                            store.deleteAllActivePlans();
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivePlan> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    public static void clearUserStatus(Context context) {
        new LocalDataStore(context).deleteAllActivePlans();
    }

    /** The configuration's mandatory login. */
    public static boolean isLoginRequired(Context context) {
        ConfigResponse config = new LocalDataStore(context).getConfigurationData();
        // With no stored configuration, or no app settings in it, login is not required.
        return config != null && config.getAppConfig() != null && config.getAppConfig().isMandatoryLogin();
    }

    /** Content is restricted to signed-in users when the configuration makes login mandatory. */
    public static boolean isRestricted(Context context) {
        return isLoginRequired(context);
    }

    /** An active plan whose end date (yyyy-MM-dd) has not passed. */
    public static boolean hasSubscription(Context context) {
        ActivePlan plan = new LocalDataStore(context).getActivePlan();
        if (plan == null || plan.getEndDate() == null) {
            return false;
        }
        // dates written yyyy-MM-dd sort as text in date order
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // An end date equal to today still counts. Today's date is taken in the device's time
        // zone.
        return plan.getEndDate().compareTo(today) >= 0;
    }

    /** The active plan still allows videos. */
    public static boolean hasRemainingQuota(Context context) {
        ActivePlan plan = new LocalDataStore(context).getActivePlan();
        // A quota of 0, or no stored plan at all, means no videos are left.
        return plan != null && plan.getQuota() > 0;
    }

    public static void showQuotaDialog(Context context) {
        new MessageDialog(context).showError(context.getString(R.string.quota_used_up));
    }
}
