package com.weltatec.moviflix.utils;

import android.app.Activity;
import android.content.Context;

import com.weltatec.moviflix.R;

/** Prepares an activity before its super.onCreate: gives it the stored light or dark theme. */
public class ActivityInitializer {
    public static void initialize(Activity activity) {
        // The flag sits in the "push" preferences under "dark". It defaults to false, so a fresh
        // install gets the light theme.
        boolean darkMode = activity.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
        // Views inflated later take the theme set here, so this has to run before setContentView.
        activity.setTheme(darkMode ? R.style.AppThemeDark : R.style.AppThemeLight);
    }
}
