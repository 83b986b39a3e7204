/*
 * Sets up an ArrayAdapter over an empty list and, when online, fetches all scores once through
 * CricketScoreService. Each score becomes one three-line string added straight to the adapter.
 * showResult() ends every path, hiding the progress bar and showing a message only for no network,
 * a failed or empty response, or no scores.
 */
package com.weltatec.moviflix;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardevel.adsdk.AdConfig;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.model.CricketScore;
import com.weltatec.moviflix.network.service.CricketScoreService;
import com.weltatec.moviflix.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server's live cricket scores, one line block per match: the match, its score and its status. */
public class LiveCricketScroreActivity extends AppCompatActivity {

    private ArrayAdapter<String> adapter;
    private TextView noItemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_cricket_score);
        noItemText = findViewById(R.id.tv_noitem);
        // The adapter keeps its own list, and add() in the callback stores each row and refreshes
        // the ListView, so no separate notify call is needed.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.score_list)).setAdapter(adapter);

        if (!new NetworkChecker(this).isConnected()) {
            showResult(getString(R.string.no_internet));
            return;
        }
        RetrofitClient.getRetrofitInstance().create(CricketScoreService.class)
                .getScores(AdConfig.apiKey)
                .enqueue(new Callback<List<CricketScore>>() {
                    @Override
                    public void onResponse(Call<List<CricketScore>> call, Response<List<CricketScore>> response) {
                        // A non-200 status or a null body gives the same error message as a
                        // network failure.
                        if (response.code() != 200 || response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        for (CricketScore score : response.body()) {
                            // For example, a match "A v B", score "120/3" and status "Live" become
                            // three lines in one row.
                            adapter.add(score.getMatch() + "\n" + score.getScore() + "\n" + score.getStatus());
                        }
                        // isEmpty() reads the adapter's count, so an empty server list shows the
                        // no-scores text.
                        showResult(adapter.isEmpty() ? getString(R.string.no_cricket_score) : null);
                    }

                    @Override
                    public void onFailure(Call<List<CricketScore>> call, Throwable t) {
                        showResult(getString(R.string.fetch_error));
                    }
                });
    }

    /** Hides the progress bar and shows the message, or no message when null. */
    private void showResult(String message) {
        // The progress bar is looked up here instead of being kept in a field, and it is hidden on
        // success and on every error.
        findViewById(R.id.item_progress_bar).setVisibility(View.GONE);
        noItemText.setText(message);
        noItemText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
