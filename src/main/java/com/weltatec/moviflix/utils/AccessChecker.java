package com.weltatec.moviflix.utils;

import android.content.Context;

// placeholder: [account]
/**
 * Login and subscription state. Only isLoggedIn is real: it reads the login_status flag that
 * MainActivity clears on sign-out. The rest stay closed until [account] writes them.
 */
public class AccessChecker {

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getBoolean("login_status", false);
    }

    public static String getUserId(Context context) {
        return null;
    }

    public static void refreshUserStatus(Context context) {
    }

    public static void clearUserStatus(Context context) {
    }

    public static boolean isLoginRequired(Context context) {
        return true;
    }

    public static boolean isRestricted(Context context) {
        return true;
    }

    public static boolean hasSubscription(Context context) {
        return false;
    }

    public static boolean hasRemainingQuota(Context context) {
        return false;
    }

    public static void showQuotaDialog(Context context) {
    }
}
