// Stand-in for the OneSignal 3.x push SDK (not usable here): the builder calls the app makes at start, the
// subscription switch, and the delivery of a received push to the extender service the app's manifest registers.
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

import java.util.List;

public class OneSignal {
    static boolean subscribed = true;
    static Context appContext;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        /**
         * Neither option is read in this stub, while OneSignal applies both to whether and how
         * pushes are shown.
         */
        OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        /** Starts the SDK: the subscription switch kept on the device from the last run applies again. */
        public void init() {
            appContext = context.getApplicationContext();
            subscribed = prefs(appContext).getBoolean("subscribed", true);
        }
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
        if (appContext != null) {
            prefs(appContext).edit().putBoolean("subscribed", enable).apply();
        }
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
    }

    /**
     * A push arrives: while subscribed, the payload (title, body, bigPicture, additionalData) goes to the app's
     * service that handles the "com.onesignal.NotificationExtender" action, as the intent's "json_payload" extra.
     */
    public static void receive(Context context, JSONObject payload) {
        if (!subscribed) {
            return;
        }
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return;
        }
        intent.setClassName(context, services.get(0).serviceInfo.name);
        intent.putExtra("json_payload", payload.toString());
        context.startService(intent);
    }
}
