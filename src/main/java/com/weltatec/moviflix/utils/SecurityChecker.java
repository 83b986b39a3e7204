package com.weltatec.moviflix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

/** The device checks of the start-up and main screens: VPN, restricted apps. */
public class SecurityChecker {
    /**
     * Package names are matched exactly. The order of this list decides which installed app is
     * reported first.
     */
    private static final String[] RESTRICTED_APPS = {
            "com.guoshi.httpcanary", "app.greyshirts.sslcapture", "com.emanuelef.remote_capture"
    };
    private final Context context;

    public SecurityChecker(Context context) {
        this.context = context;
    }

    /** True while a VPN network is connected or connecting. */
    public boolean isVpnActive() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpnInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        // A VPN that is still connecting counts too, so the check doesn't depend on when the
        // tunnel finishes setting up.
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

    /** The first installed app of the restricted list (network traffic capture tools), or null. */
    public ApplicationInfo findRestrictedApp() {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : RESTRICTED_APPS) {
            try {
                // This throws NameNotFoundException for a package that is not installed or not
                // visible to this app. The loop then tries the next name.
                return packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }

    /** True while a process of the given app is running. */
    public boolean isAppRunningInBackground(String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The process list can be null, and null counts as not running.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // This is an exact match on the process name, so a process named like
                // "package:remote" doesn't count.
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
