/*
 * Sets up two grids, one for videos and one for channels, each backed by a final list shared with
 * its adapter, then sends one search request for the q extra. On a 200 with a body, the callback
 * packs each movie, series and channel into a VideoItem and notifies both adapters. Each section
 * title shows only when its list has items. Every path, including no network and failure, ends in
 * showResult(), which hides the progress bar.
 */
package com.weltatec.moviflix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevel.adsdk.AdConfig;
import com.weltatec.moviflix.adapter.ContentAdapter;
import com.weltatec.moviflix.adapter.LiveTvAdapter;
import com.weltatec.moviflix.home.model.LiveTvChannel;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.model.home.MovieListItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.response.SearchResult;
import com.weltatec.moviflix.network.service.SearchService;
import com.weltatec.moviflix.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's results for the query in the "q" extra: movies and TV series (ContentAdapter, which
 * opens DetailsActivity once its access gate lets the click through) and live-TV channels
 * (LiveTvAdapter).
 */
public class SearchResultActivity extends AppCompatActivity {

    /**
     * The two adapters hold these lists, which are only appended to and then announced with notify
     * calls.
     */
    private final List<VideoItem> videos = new ArrayList<>();
    private final List<VideoItem> channels = new ArrayList<>();
    private ContentAdapter videoAdapter;
    private LiveTvAdapter channelAdapter;
    private ProgressBar progressBar;
    private TextView noItemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String query = getIntent().getStringExtra("q");
        ((TextView) findViewById(R.id.page_title_tv)).setText(query);
        progressBar = findViewById(R.id.item_progress_bar);
        noItemText = findViewById(R.id.tv_noitem);

        videoAdapter = new ContentAdapter(videos, this);
        // vType is movie or tvseries, and id is the video id, because the callback stores the id
        // in title.
        videoAdapter.setListener(video -> startActivity(new Intent(this, DetailsActivity.class)
                .putExtra("vType", video.getType()).putExtra("id", video.getTitle())));
        // Channels get their own adapter, and their items carry the type tv.
        channelAdapter = new LiveTvAdapter(this, channels);
        showList(R.id.recyclerView, videoAdapter);
        showList(R.id.tv_recycler_view, channelAdapter);

        // Offline, no request is sent and only the no-internet message shows.
        if (!new NetworkChecker(this).isConnected()) {
            showResult(getString(R.string.no_internet));
            return;
        }
        RetrofitClient.getRetrofitInstance().create(SearchService.class)
                .search(AdConfig.apiKey, query)
                .enqueue(new Callback<SearchResult>() {
                    @Override
                    public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                        // A non-200 status or a null body gives the same error message as a
                        // network failure.
                        if (response.code() != 200 || response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        // Filled as the other lists fill them: the id goes into the title, the
                        // name into the description and the thumbnail URL into videoId.
                        for (MovieListItem video : response.body().getVideos()) {
                            VideoItem item = new VideoItem();
                            item.setTitle(video.getVideosId());
                            item.setDescription(video.getTitle());
                            item.setVideoId(video.getThumbnailUrl());
                            // Only the string "1" marks a series, and any other value, including
                            // null, gives movie.
                            item.setType("1".equals(video.getIsTvseries()) ? "tvseries" : "movie");
                            // is_paid goes into language, the same field ItemMovieActivity fills.
                            item.setLanguage(video.getIsPaid());
                            videos.add(item);
                        }
                        for (LiveTvChannel channel : response.body().getTvChannels()) {
                            VideoItem item = new VideoItem();
                            // The channel id goes into title and its name into description,
                            // matching how videos are packed.
                            item.setTitle(channel.getLiveTvId());
                            item.setDescription(channel.getTvName());
                            item.setVideoId(channel.getThumbnailUrl());
                            // Only channels get the type tv, while videos get movie or tvseries.
                            item.setType("tv");
                            channels.add(item);
                        }
                        videoAdapter.notifyDataSetChanged();
                        channelAdapter.notifyDataSetChanged();
                        // Each section title is visible only when its own list has entries.
                        findViewById(R.id.videos_title).setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
                        findViewById(R.id.tv_title).setVisibility(channels.isEmpty() ? View.GONE : View.VISIBLE);
                        boolean none = videos.isEmpty() && channels.isEmpty();
                        // The no-result message shows only when both lists are empty.
                        showResult(none ? getString(R.string.no_search_result) : null);
                    }

                    @Override
                    public void onFailure(Call<SearchResult> call, Throwable t) {
                        showResult(getString(R.string.fetch_error));
                    }
                });
    }

    /**
     * Both grids get the same setup: three columns, nested scrolling off, then the adapter.
     */
    private void showList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    /** Hides the progress bar and shows the message, or no message when null. */
    private void showResult(String message) {
        progressBar.setVisibility(View.GONE);
        noItemText.setText(message);
        noItemText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
