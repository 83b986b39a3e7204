/*
 * Reads the type, title and id extras, shows a three-column grid over the items list, and sends
 * one MovieApi request for that content. The callback turns each MovieListItem into a VideoItem in
 * the packed layout MovieAdapter2 reads, then notifies the adapter. showResult() ends every path,
 * hiding the progress bar and showing a message only for no network, an error or an empty list.
 * Without a connection the request is never sent.
 */
package com.weltatec.moviflix;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.adapter.MovieAdapter2;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.model.home.MovieListItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.MovieApi;
import com.weltatec.moviflix.utils.NetworkChecker;
import com.gardevel.adsdk.AdConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The movies and TV series of the genre, country or star given in the "id", "title" and "type"
 * extras. Each opens DetailsActivity through MovieAdapter2's access gate.
 */
public class ItemMovieActivity extends AppCompatActivity {

    /**
     * MovieAdapter2 holds this list, and the callback appends to it before notifying.
     */
    private List<VideoItem> items = new ArrayList<>();
    private MovieAdapter2 adapter;
    private ProgressBar progressBar;
    private TextView noItemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_movie);
        // The same type extra goes to the adapter and to the server call, so both work with one
        // content kind.
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.page_title_tv)).setText(getIntent().getStringExtra("title"));
        progressBar = findViewById(R.id.item_progress_bar);
        noItemText = findViewById(R.id.tv_noitem);

        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MovieAdapter2(this, items, type);
        list.setAdapter(adapter);

        // Offline, the request is skipped and only the no-internet message shows.
        if (!new NetworkChecker(this).isConnected()) {
            showResult(getString(R.string.no_internet));
            return;
        }
        RetrofitClient.getRetrofitInstance().create(MovieApi.class)
                .getContentBy(AdConfig.apiKey, type, getIntent().getStringExtra("id"))
                .enqueue(new Callback<List<MovieListItem>>() {
                    @Override
                    public void onResponse(Call<List<MovieListItem>> call, Response<List<MovieListItem>> response) {
                        // Any status other than 200 is handled like a network failure and reuses
                        // onFailure's message; the null throwable is never read there.
                        if (response.code() != 200) {
                            onFailure(call, null);
                            return;
                        }
                        // Filled as the grids fill it: the id goes into the title, the title into
                        // the description, the thumbnail URL into videoId and is_paid into
                        // language, which the access gate reads.
                        for (MovieListItem video : response.body()) {
                            VideoItem item = new VideoItem();
                            item.setTitle(video.getVideosId());
                            item.setDescription(video.getTitle());
                            item.setVideoId(video.getThumbnailUrl());
                            // Only the string "1" marks a TV series, and any other value,
                            // including null, gives movie, since equals is called on the literal.
                            item.setType("1".equals(video.getIsTvseries()) ? "tvseries" : "movie");
                            item.setLanguage(video.getIsPaid());
                            items.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list from the server shows the no-item message, and null hides
                        // the message.
                        showResult(items.isEmpty() ? getString(R.string.no_item_found) : null);
                    }

                    @Override
                    public void onFailure(Call<List<MovieListItem>> call, Throwable t) {
                        showResult(getString(R.string.fetch_error));
                    }
                });
    }

    /** Hides the progress bar and shows the message, or no message when null. */
    private void showResult(String message) {
        progressBar.setVisibility(View.GONE);
        noItemText.setText(message);
        noItemText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
