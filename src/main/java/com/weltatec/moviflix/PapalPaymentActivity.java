/*
 * Shows the payment status passed in the "state" intent extra under a toolbar titled "Finishing
 * Payment". The screen is themed from the "dark" flag in the "push" preferences, and the finish
 * button closes it.
 */
package com.weltatec.moviflix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class PapalPaymentActivity extends AppCompatActivity {
    private TextView statusText;
    private Toolbar toolbar;
    private Button finishButton;
    private RelativeLayout mainLayout;
    private boolean darkMode;

    private void bindViews() {
        statusText = (TextView) findViewById(R.id.status_tv);
        finishButton = (Button) findViewById(R.id.finish_paymentBt);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the layout inflates
        // in the chosen theme.
        SharedPreferences prefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        darkMode = prefs.getBoolean("dark", false);
        if (darkMode) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_papal_payment);

        // When the extra is absent this is null, and that null is what the status text gets.
        String status = getIntent().getStringExtra("state");

        bindViews();

        if (darkMode) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
            finishButton.setBackground(getResources().getDrawable(R.drawable.btn_rounded_dark));
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Finishing Payment");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        statusText.setText(status);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is set again on every start. Pressing the button closes only this screen.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
