/*
 * Shows the app's settings screen. Every flag it uses lives in the private "push" preferences
 * file: "dark" picks the theme and toolbar colour in onCreate, and "status" holds the notification
 * switch, whose changes are also passed to OneSignal. Tapping the rows opens TermsActivity, shares
 * the app, or opens a dialog that posts a movie request through Retrofit and reports the outcome
 * with MessageDialog.
 */
package com.weltatec.moviflix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.MovieRequestService;
import com.weltatec.moviflix.utils.ActivityInitializer;
import com.weltatec.moviflix.utils.DimenUtils;
import com.weltatec.moviflix.utils.MessageDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.gardevel.adsdk.AdConfig;
import com.gardevel.adsdk.AdManager;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity {

    TextView contactEmail;

    private SwitchCompat notifySwitch;
    private LinearLayout termsLayout;
    private LinearLayout shareLayout;
    private ProgressBar codeProgress;
    private LinearLayout movieRequestLayout;

    /**
     * Builds a dialog from movie_request_dialog each time it is called. The dialog closes only
     * through the close button or after the network call returns, and darkTheme only affects the
     * title colour.
     */
    private void showMovieRequestDialog(boolean darkTheme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.movie_request_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // With cancel disabled, the back button and touches outside the dialog do nothing, so a
        // pending request cannot lose its dialog before a callback dismisses it.
        dialog.setCancelable(false);

        TextInputEditText name = view.findViewById(R.id.nameEditText);
        TextInputEditText email = view.findViewById(R.id.emailEditText);
        TextInputEditText movieName = view.findViewById(R.id.movieNameEditText);
        TextInputEditText message = view.findViewById(R.id.messageEditText);
        Button btnSend = view.findViewById(R.id.sendButton);
        Button btnClose = view.findViewById(R.id.closeButton);
        TextView title = view.findViewById(R.id.title);

        // In the light theme the title is tinted with the primary colour. In the dark theme it
        // keeps the layout's own colour.
        if (!darkTheme) {
            title.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        btnSend.setOnClickListener(view12 -> {

            String nameStr = name.getText().toString().trim();
            String emailStr = email.getText().toString().trim();
            String movieNameStr = movieName.getText().toString().trim();
            String messageStr = message.getText().toString().trim();

            // All four fields must be non-empty after trimming. If any is blank, for example a
            // name of only spaces, the click does nothing: no request is sent, no message is shown
            // and the dialog stays open.
            if (!nameStr.isEmpty() && !emailStr.isEmpty() && !movieNameStr.isEmpty() && !messageStr.isEmpty()) {
                MovieRequestService requestService = RetrofitClient.getRetrofitInstance().create(MovieRequestService.class);
                Call<ResponseBody> responseCall = requestService.sendMovieRequest(AdConfig.apiKey, nameStr, emailStr, movieNameStr, messageStr);
                // enqueue sends the request in the background. On Android, Retrofit delivers these
                // callbacks on the main thread, so they can show messages and dismiss the dialog
                // directly.
                responseCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Only an exact 200 counts as success, so a 201 or 204 response still
                        // shows the generic error. The dialog is dismissed in both branches.
                        if (response.code() == 200) {
                            new MessageDialog(getApplicationContext()).showSuccess("Request submitted");
                        } else {
                            new MessageDialog(getApplicationContext()).showError(getResources().getString(R.string.something_went_text));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // A network or conversion failure shows the same generic error as a
                        // non-200 reply and also closes the dialog.
                        new MessageDialog(getApplicationContext()).showError(getResources().getString(R.string.something_went_text));
                        dialog.dismiss();
                    }
                });
            }

        });
        btnClose.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInitializer.initialize(SettingsActivity.this);
        // The theme has to be chosen before super.onCreate and setContentView so the inflated
        // views use it. With no stored "dark" value, the light theme is used.
        SharedPreferences pushPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        boolean darkTheme = pushPrefs.getBoolean("dark", false);
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar colour follows the same dark flag, because the toolbar is coloured in code
        // rather than by the theme.
        if (!darkTheme)
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        else toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Logs a SELECT_CONTENT event labelled settings_activity every time onCreate runs,
        // including when the activity is recreated.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundles = new Bundle();
        bundles.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundles.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings_activity");
        bundles.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundles);

        notifySwitch = findViewById(R.id.notify_switch);
        termsLayout = findViewById(R.id.tv_term);
        shareLayout = findViewById(R.id.share_layout);
        movieRequestLayout = findViewById(R.id.movieRequestLayout);

        codeProgress = findViewById(R.id.code_progress);

        contactEmail = findViewById(R.id.txt_contact_email);
        contactEmail.setText(AdManager.tapdaqNativeAdId);

        SharedPreferences pushPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        // With no stored "status" value the switch starts on, matching a default of subscribed.
        notifySwitch.setChecked(pushPreferences.getBoolean("status", true));

        // The listener is attached after setChecked, so restoring the saved state neither rewrites
        // the preference nor calls OneSignal. Only a real toggle reaches this code.
        notifySwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            SharedPreferences.Editor pushEditor = getSharedPreferences("push", Context.MODE_PRIVATE).edit();
            pushEditor.putBoolean("status", b);
            pushEditor.apply();
            pushEditor.commit();
            // Keeps the OneSignal push subscription in step with the switch value that was just
            // saved.
            OneSignal.setSubscription(b);
        });

        termsLayout.setOnClickListener(view -> {
            Intent intent = new Intent(SettingsActivity.this, TermsActivity.class);
            startActivity(intent);
        });

        shareLayout.setOnClickListener(view -> DimenUtils.shareApp(SettingsActivity.this, ""));

        // The lambda captures the darkTheme value read at creation, so the dialog matches the
        // theme this activity was built with.
        movieRequestLayout.setOnClickListener(view -> showMovieRequestDialog(darkTheme));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, enabled above. finish returns to whichever
        // activity lies beneath rather than a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
