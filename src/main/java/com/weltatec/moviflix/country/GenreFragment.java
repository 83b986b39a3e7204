/*
 * Shows a two-column grid of genres fetched from the MovieApi genre endpoint. A shimmer
 * placeholder runs while loading, an error layout covers empty, failed or offline results, and
 * pull-to-refresh loads the list again. onViewCreated finds the views, applies dark colours, wires
 * the adapter and scroll listener, clears the movies list and starts the first load; onStart then
 * attaches the menu and search click handlers to views found there. loadMovies turns each Genre
 * into a VideoItem, appends it to movies and notifies the adapter, so every caller empties the
 * list before loading. A scroll listener slides the search bar out of view on a downward scroll
 * and back on an upward one.
 */
package com.weltatec.moviflix.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.adapter.GenreAdapter;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.home.model.Genre;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.MovieApi;
import com.weltatec.moviflix.utils.AppHelper;
import com.weltatec.moviflix.utils.MessageDialog;
import com.weltatec.moviflix.utils.NetworkChecker;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gardevel.adsdk.AdConfig;
import com.gardevel.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenreFragment extends Fragment {


    private GenreAdapter adapter;
    /**
     * Backing list for the grid. It is given to the adapter once and refilled in place by
     * loadMovies, so it is cleared rather than replaced.
     */
    private List<VideoItem> movies = new ArrayList<>();
    ShimmerFrameLayout shimmerLayout;
    private CardView searchBar;
    private ImageView menuButton;
    private TextView titleText;
    private ImageView searchButton;
    private AppHelper scrollState;
    private RecyclerView movieList;
    private MainActivity mainActivity;
    private CoordinatorLayout errorLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView noItemText;
    private RelativeLayout adContainer;
    /**
     * Scroll distance gathered since the last show or hide, counted only in the direction that
     * would flip searchVisible, and reset to 0 on each flip.
     */
    private int scrollOffset = 0;
    /**
     * Whether the scroll listener last chose to show the bar; kept next to searchHidden, which
     * animateSearchBar owns.
     */
    private boolean searchVisible = true;

    private LinearLayout searchRootLayout;
    /**
     * Animated state of the search bar; starts false because the bar begins in place.
     */
    boolean searchHidden = false;

    private void animateSearchBar(final boolean hide) {
        // Skips the animation when the bar is already in the requested state, so repeated calls do
        // not restart it.
        if (searchHidden != hide) {
            searchHidden = hide;
            // Hiding moves the bar up by twice its own height, so a 56-pixel bar goes to -112;
            // showing returns it to 0.
            int moveY = hide ? -(2 * searchRootLayout.getHeight()) : 0;
            searchRootLayout.animate().translationY(moveY).setStartDelay(100).setDuration(300).start();
        }
    }

    private void loadMovies() {
        MovieApi movieApi = RetrofitClient.getRetrofitInstance().create(MovieApi.class);

        // The request needs the API key from AdConfig; enqueue runs it in the background and
        // Retrofit delivers the callbacks below on the main thread.
        final Call<List<Genre>> response = movieApi.getGenres(AdConfig.apiKey);
        response.enqueue(new Callback<List<Genre>>() {
            @Override
            public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                // A fragment that has left the screen has no views or resources to update.
                if (!isAdded()) return;
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // takes the error branch with a dialog.
                if (response.code() == 200) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);

                    refreshLayout.setRefreshing(false);
                    // An empty body shows the error layout; a non-empty one hides any error left
                    // from an earlier attempt.
                    if (response.body().size() == 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        errorLayout.setVisibility(View.GONE);
                    }

                    // Each Genre is mapped into a VideoItem: the genre id goes in title, the name
                    // in description and the image URL in videoId.
                    for (int i = 0; i < response.body().size(); i++) {
                        Genre item = response.body().get(i);

                        VideoItem videoItem = new VideoItem();
                        videoItem.setTitle(item.getGenreId());
                        videoItem.setDescription(item.getName());
                        videoItem.setVideoId(item.getImageUrl());

                        // Items are appended, not swapped in, so callers must clear movies first
                        // or the grid shows duplicates.
                        movies.add(videoItem);
                    }

                    // One full refresh after the loop covers every appended item.
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setRefreshing(false);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);

                    MessageDialog messageDialog = new MessageDialog(getActivity());
                    messageDialog.showMessage(getString(R.string.fetch_error));
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Genre>> call, Throwable t) {
                // A network or conversion failure ends the same way as a non-200 reply, after the
                // same attach check.
                if (!isAdded()) return;
                refreshLayout.setRefreshing(false);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.showMessage(getString(R.string.fetch_error));
                errorLayout.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Kept for the drawer, search, dark mode and adapter context; the cast fails with
        // ClassCastException under any other host activity.
        mainActivity = (MainActivity) getActivity();

        View root = inflater.inflate(R.layout.layout_country, container, false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs after onViewCreated has found menuButton and searchButton, so they are set
        // here. Each start sets the listeners again, replacing the previous ones.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openDrawer();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openSearch();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.genre));
        adContainer = view.findViewById(R.id.adView);
        // Loads a banner into adView using the first entry of each banner id array.
        AdManager.getInstance(getActivity()).loadBannerWithIds(adContainer,AdManager.admobBannerIds[0],AdManager.facebookNativeBannerIds[0]);


        errorLayout = view.findViewById(R.id.coordinator_lyt);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        movieList = view.findViewById(R.id.recyclerView);
        noItemText = view.findViewById(R.id.tv_noitem);
        searchRootLayout = view.findViewById(R.id.search_root_layout);

        searchBar = view.findViewById(R.id.search_bar);
        menuButton = view.findViewById(R.id.bt_menu);
        titleText = view.findViewById(R.id.page_title_tv);
        searchButton = view.findViewById(R.id.search_iv);


        titleText.setText(getContext().getResources().getString(R.string.genre));
        // Dark mode changes the title colour, search card background and both icons; light mode
        // keeps the layout's defaults.
        if (mainActivity.darkMode) {
            titleText.setTextColor(mainActivity.getResources().getColor(R.color.white));
            searchBar.setCardBackgroundColor(
                    mainActivity.getResources().getColor(R.color.black_window_light));
            menuButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_menu));
            searchButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_search_white));
        }

        // Two items per row; fixed size tells RecyclerView that item changes do not alter its own
        // size.
        movieList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        movieList.setHasFixedSize(true);
        movieList.setNestedScrollingEnabled(false);
        // The adapter gets the same movies list object that loadMovies fills later.
        adapter = new GenreAdapter(mainActivity, movies, "genre", "");
        movieList.setAdapter(adapter);

        // Hide the search bar after scrolling down a bit, show it again after scrolling up
        movieList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The offset is checked before this event's dy is added. With dy of 8 per event
                // while visible, the offset reaches 24 on the third event and the bar hides on the
                // fourth; passing -20 while hidden shows it again the same way.
                if (scrollOffset > 20 && searchVisible) {
                    animateSearchBar(true);
                    searchVisible = false;
                    scrollOffset = 0;
                } else if (scrollOffset < -20 && !searchVisible) {
                    animateSearchBar(false);
                    searchVisible = true;
                    scrollOffset = 0;
                }

                // Only movement that could flip the state is summed, down while visible and up
                // while hidden; the other direction leaves the offset as it is.
                if ((searchVisible && dy > 0) || (!searchVisible && dy < 0)) {
                    scrollOffset += dy;
                }

            }
        });

        scrollState = new AppHelper();

        // The shimmer runs until a load ends, fails or is skipped for lack of a connection.
        shimmerLayout.startShimmer();

        // A view made again for the same fragment starts from an empty list.
        movies.clear();
        NetworkChecker networkChecker = new NetworkChecker(getContext());
        // Without a connection no request is made: the no-internet text is set, the placeholder
        // stops and the error layout shows.
        if (networkChecker.isConnected()) {
            loadMovies();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the grid before reloading so the next response is not appended to the
                // old items.
                errorLayout.setVisibility(View.GONE);
                movieList.removeAllViews();
                movies.clear();
                adapter.notifyDataSetChanged();
                NetworkChecker networkChecker = new NetworkChecker(getContext());
                if (networkChecker.isConnected()) {
                    loadMovies();
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // Only the offline path ends the refresh spinner here; the online path ends it
                    // in the loadMovies callbacks.
                    refreshLayout.setRefreshing(false);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
