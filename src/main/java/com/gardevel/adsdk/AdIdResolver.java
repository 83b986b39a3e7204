package com.gardevel.adsdk;

import android.app.Activity;

/**
 * Resolves an id from the config: a value that names a string resource of the app stands for that
 * string; any other value is the id itself.
 */
public class AdIdResolver {
    public static String resolve(Activity activity, String id) {
        // An empty id skips the lookup and comes back empty. getIdentifier gives 0 when no such
        // string exists.
        int resId = id.isEmpty() ? 0 : activity.getResources().getIdentifier(id, "string", activity.getPackageName());
        return resId == 0 ? id : activity.getString(resId);
    }
}
