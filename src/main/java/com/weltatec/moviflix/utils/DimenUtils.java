package com.weltatec.moviflix.utils;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.weltatec.moviflix.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unit conversions and formatting for the screens, and the share action.
 */
public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. 5 dp at density 2.625 is 13.125, which gives 13 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Sends the text, followed by the app's share text and link, through the system chooser.
     */
    public static void shareApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is joined straight to the share text with no separator. share_text is formatted
        // with the app name and the package name.
        intent.putExtra(Intent.EXTRA_TEXT, text + context.getString(R.string.share_text,
                context.getString(R.string.app_name), context.getPackageName()));
        // A null title leaves the chooser with the system's default title.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Size in bytes as B, KB, MB or GB with one decimal.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            // Anything under 1024 is printed as a whole number of bytes, e.g. 1023 gives "1023 B".
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the last unit is reached. 1536 gives
        // "1.5 KB". Values beyond that stay in TB, e.g. 2^50 bytes gives "1024.0 TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator on every device.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * Date of a time in milliseconds, in the device's medium date format.
     */
    public static String formatDate(long time) {
        // Uses the device's default locale and time zone. The time counts milliseconds since the
        // epoch.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }
}
