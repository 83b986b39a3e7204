package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {
    // placeholder: [account]
}
