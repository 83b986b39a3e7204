package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

public class SearchResultActivity extends AppCompatActivity {
    // placeholder: [search]
}
