package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

public class DownloadActivity extends AppCompatActivity {
    // placeholder: [downloads]
}
