package com.weltatec.moviflix.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a short message: a dialog when given an Activity, a Toast for any other context (such as
 * the application context), which can't hold a dialog.
 */
public class MessageDialog {
    private final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void showSuccess(String message) {
        // These titles are fixed English text. showMessage passes a null title, which gives a
        // dialog without a title.
        show("Success", message);
    }

    public void showError(String message) {
        show("Error", message);
    }

    public void showMessage(String message) {
        show(null, message);
    }

    private void show(String title, String message) {
        // A dialog needs an Activity window. Any other context falls back to a Toast, which shows
        // only the message and drops the title.
        if (context instanceof Activity) {
            // The appcompat AlertDialog needs the activity to use an AppCompat-derived theme.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
