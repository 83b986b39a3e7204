package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

public class SearchActivity extends AppCompatActivity {
    // placeholder: [search]
}
