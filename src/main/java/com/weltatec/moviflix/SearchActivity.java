/*
 * The keyboard's search action and the button both go through submit(), which trims the text and
 * passes it on as the q extra.
 */
package com.weltatec.moviflix;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/** A query field: the search key or the button opens SearchResultActivity with the query in "q". */
public class SearchActivity extends AppCompatActivity {

    private EditText queryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        queryText = findViewById(R.id.search_text);
        queryText.setOnEditorActionListener((view, actionId, event) -> {
            // Other editor actions return false, so their default handling still runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            submit();
            return true;
        });
        findViewById(R.id.search_button).setOnClickListener(view -> submit());
    }

    /** An empty query opens nothing. */
    private void submit() {
        String query = queryText.getText().toString().trim();
        if (query.isEmpty()) return;
        // Each submit starts a new results screen, and this query screen stays below it on the
        // back stack.
        startActivity(new Intent(this, SearchResultActivity.class).putExtra("q", query));
    }
}
