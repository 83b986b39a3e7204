/*
 * Lists the signed-in user's favourites in a three-column grid and reuses the country screen's
 * layout. onViewCreated sets up the views and the refresh listener, then calls load. load checks
 * the login first, then the network, and only then asks the server, using the stored user id. Each
 * early exit, and each callback that runs while the fragment is added, ends in showResult. The
 * answer's items are converted to VideoItem and appended to the list the adapter was built from,
 * so a refresh clears that list before loading again.
 */
package com.weltatec.moviflix.country;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltatec.moviflix.LoginActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.adapter.MovieAdapter;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.model.home.MovieListItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.HomeService;
import com.weltatec.moviflix.utils.AccessChecker;
import com.weltatec.moviflix.utils.NetworkChecker;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gardevel.adsdk.AdConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's favourites from the server, each opening DetailsActivity. Logged out, the
 * login screen opens, as it does for other content that needs a signed-in user.
 */
public class FavouritesFragment extends Fragment {

    private MainActivity mainActivity;
    private MovieAdapter adapter;
    /**
     * Filled and cleared in place, never reassigned, because the adapter was built from this list.
     */
    private List<VideoItem> videos = new ArrayList<>();
    private ShimmerFrameLayout shimmerLayout;
    private CoordinatorLayout errorLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView noItemText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        // The country screen's layout is reused; onViewCreated looks up its ids.
        return inflater.inflate(R.layout.layout_country, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.coordinator_lyt);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        noItemText = view.findViewById(R.id.tv_noitem);
        mainActivity.bindSearchBar(view, R.string.favourites);

        RecyclerView list = view.findViewById(R.id.recyclerView);
        // Three columns per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MovieAdapter(mainActivity, videos);
        list.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                videos.clear();
                adapter.notifyDataSetChanged();
                load();
            }
        });
        // The shimmer runs until showResult stops it.
        shimmerLayout.startShimmer();
        // A view made again for the same fragment starts from an empty list.
        videos.clear();
        load();
    }

    private void load() {
        // Hides the error layout left from an earlier attempt while this one runs.
        errorLayout.setVisibility(View.GONE);
        // Checked before the network, so a logged-out user sees the login message. Because load
        // runs on each new view and on each refresh, the login screen opens again each time while
        // the user is logged out.
        if (!AccessChecker.isLoggedIn(mainActivity)) {
            noItemText.setText(getString(R.string.login_for_favourites));
            showResult(true);
            startActivity(new Intent(mainActivity, LoginActivity.class));
            return;
        }
        if (!new NetworkChecker(getContext()).isConnected()) {
            noItemText.setText(getString(R.string.no_internet));
            showResult(true);
            return;
        }
        // The request carries the API key and the signed-in user's id.
        RetrofitClient.getRetrofitInstance().create(HomeService.class)
                .getFavourites(AdConfig.apiKey, AccessChecker.getUserId(mainActivity))
                .enqueue(new Callback<List<MovieListItem>>() {
                    @Override
                    public void onResponse(Call<List<MovieListItem>> call, Response<List<MovieListItem>> response) {
                        // A late answer is dropped once the fragment is detached, since getString
                        // needs an attached fragment.
                        if (!isAdded()) return;
                        // A non-200 code or a missing body is handled as a failure.
                        if (response.code() != 200 || response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        // Filled as the movie list fills VideoItem: the id in the title, the name
                        // in the description and the thumbnail URL in videoId.
                        for (MovieListItem movie : response.body()) {
                            VideoItem video = new VideoItem();
                            video.setTitle(movie.getVideosId());
                            video.setDescription(movie.getTitle());
                            video.setVideoId(movie.getThumbnailUrl());
                            // Only the string "1" marks a TV series. Any other value, null
                            // included, becomes "movie".
                            video.setType("1".equals(movie.getIsTvseries()) ? "tvseries" : "movie");
                            videos.add(video);
                        }
                        adapter.notifyDataSetChanged();
                        // Replaces any message left from an earlier attempt, so an empty answer
                        // reads as "no item found".
                        noItemText.setText(getString(R.string.no_item_found));
                        showResult(videos.isEmpty());
                    }

                    @Override
                    public void onFailure(Call<List<MovieListItem>> call, Throwable t) {
                        // A failure sets the fetch-error text in place; no dialog is shown.
                        if (isAdded()) {
                            noItemText.setText(getString(R.string.fetch_error));
                            showResult(true);
                        }
                    }
                });
    }

    /**
     * Ends the loading state for every outcome. The error layout is shown only when empty is true.
     */
    private void showResult(boolean empty) {
        refreshLayout.setRefreshing(false);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
