/*
 * Checks the two fields locally, then sends email, password and the API key through LoginService.
 * While the request runs, the progress bar shows and the button is disabled, and both callbacks
 * undo that first. A 200 with a body stores the user in LocalDataStore, sets the login_status flag
 * in the login_status preferences and replaces this screen with MainActivity. Any other response
 * or a transport error shows an error dialog and keeps the user here.
 */
package com.weltatec.moviflix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevel.adsdk.AdConfig;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.model.User;
import com.weltatec.moviflix.network.service.LoginService;
import com.weltatec.moviflix.utils.ActivityInitializer;
import com.weltatec.moviflix.utils.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sign-in with email and password against the server; success stores the user and opens Main. */
public class LoginActivity extends AppCompatActivity {
    private EditText emailField;
    private EditText passwordField;
    private Button signInButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ActivityInitializer runs before super.onCreate, ahead of any view setup.
        ActivityInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        signInButton = findViewById(R.id.signin);
        progressBar = findViewById(R.id.progress_bar);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the email is trimmed; the password is sent exactly as typed, so its spaces
                // count.
                String email = emailField.getText().toString().trim();
                String password = passwordField.getText().toString();
                // When either field is empty, a dialog shows and no request is sent.
                if (email.isEmpty() || password.isEmpty()) {
                    new MessageDialog(LoginActivity.this).showError(getString(R.string.fill_email_password));
                } else {
                    login(email, password);
                }
            }
        });
    }

    private void login(String email, String password) {
        progressBar.setVisibility(View.VISIBLE);
        // With the button disabled, a second tap cannot send a duplicate request while this one is
        // pending.
        signInButton.setEnabled(false);
        LoginService service = RetrofitClient.getRetrofitInstance().create(LoginService.class);
        service.login(AdConfig.apiKey, email, password).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                progressBar.setVisibility(View.GONE);
                signInButton.setEnabled(true);
                // A 200 with a null body counts as a failed login, the same as any other status.
                if (response.code() == 200 && response.body() != null) {
                    new LocalDataStore(LoginActivity.this).insertUserData(response.body());
                    SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("login_status", true);
                    // apply() writes in the background, and the flag is set before MainActivity
                    // starts.
                    editor.apply();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finish() removes the login screen, so Back from MainActivity does not return
                    // to it.
                    finish();
                } else {
                    new MessageDialog(LoginActivity.this).showError(getString(R.string.login_failed));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                signInButton.setEnabled(true);
                new MessageDialog(LoginActivity.this).showError(getString(R.string.something_went_wrong));
            }
        });
    }
}
