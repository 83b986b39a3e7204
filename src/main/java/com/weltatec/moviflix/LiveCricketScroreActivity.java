package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

public class LiveCricketScroreActivity extends AppCompatActivity {
    // placeholder: [search]
}
