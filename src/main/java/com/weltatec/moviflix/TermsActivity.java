/*
 * A static screen that runs ActivityInitializer before super.onCreate, then inflates the terms
 * layout with no further logic.
 */
package com.weltatec.moviflix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weltatec.moviflix.utils.ActivityInitializer;

/** Shows the app's terms and conditions, opened from Settings. */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }
}
