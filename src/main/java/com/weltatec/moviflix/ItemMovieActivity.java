package com.weltatec.moviflix;

import androidx.appcompat.app.AppCompatActivity;

// placeholder: [browse]
public class ItemMovieActivity extends AppCompatActivity {
}
