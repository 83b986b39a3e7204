package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

// placeholder: [account]
public class SubscriptionActivity extends AppCompatActivity {
}
