package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

public class TermsActivity extends AppCompatActivity {
    // placeholder: [settings]
}
