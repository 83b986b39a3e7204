package com.weltatec.moviflix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** The device checks of the start-up and main screens: VPN, restricted apps. */
public class SecurityChecker {
    private final Context context;

    public SecurityChecker(Context context) {
        this.context = context;
    }

    /** True while a VPN network is connected or connecting. */
    public boolean isVpnActive() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpnInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return vpnInfo != null && vpnInfo.isConnectedOrConnecting();
    }

    /** A dialog that can't be cancelled; its OK closes the app. */
    public void showVpnWarning(Activity activity, String title, String message) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> activity.finishAffinity())
                .show();
    }

    public ApplicationInfo findRestrictedApp() {
        // placeholder: [start]
        return null;
    }

    public boolean isAppRunningInBackground(String packageName) {
        // placeholder: [start]
        return false;
    }
}
