/*
 * Shows movies in a three-column grid that loads further pages on demand. Each page comes from
 * MovieService and is turned into VideoItem entries, which are appended to the movies list that
 * MovieAdapter reads. initViews starts page 1, the scroll listener asks for page + 1 when the list
 * cannot scroll further down and no load is running, and pull-to-refresh restarts at page 1. The
 * loading flag and pageCall together keep a single live page request: loading blocks new pages,
 * and a callback from any call that is no longer pageCall is ignored. The same scroll listener
 * also slides the search bar away and back.
 */
package com.weltatec.moviflix.tvseries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.adapter.MovieAdapter;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.model.home.MovieListItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.MovieService;
import com.weltatec.moviflix.utils.AppHelper;
import com.weltatec.moviflix.utils.DimenUtils;
import com.weltatec.moviflix.utils.GridSpacingItemDecoration;
import com.weltatec.moviflix.utils.NetworkChecker;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gardevel.adsdk.AdConfig;
import com.gardevel.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesFragment extends Fragment {

    /**
     * Loading placeholder, started in initViews and stopped by every page callback and by each
     * offline path.
     */
    private ShimmerFrameLayout shimmerContainer;
    private MainActivity mainActivity;
    private MovieAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeLayout;
    private CoordinatorLayout coordinatorLayout;
    private TextView noItemText;
    /**
     * Shared in place with the adapter; pages are appended in order, with null entries mixed in by
     * loadMovies.
     */
    private List<VideoItem> movies = new ArrayList<>();
    private RelativeLayout adView;
    private String category = null;
    /**
     * True from the moment a page is requested until its callback runs, so onScrollStateChanged
     * asks for no further page in the meantime.
     */
    private boolean loading = false;
    // The latest page request; an answer to an earlier one, overtaken by a refresh, is dropped
    private Call<List<MovieListItem>> pageCall;
    /**
     * Last page requested, counting from 1; it is raised before the request goes out, and the
     * callbacks read it to tell the first page from later ones.
     */
    private int page = 1;
    private int offset = 0;
    private AppHelper helper;
    private LinearLayout searchRootLayout;
    private CardView searchBar;
    private ImageView menuButton;
    private ImageView searchButton;
    private TextView pageTitle;

    /**
     * Pixels scrolled in the direction that would flip the search bar; set back to 0 on each flip.
     */
    private int scrollDelta = 0;

    /**
     * The scroll listener's own view of whether the bar is shown, kept apart from searchBarHidden,
     * which toggleSearchBar tests.
     */
    private boolean menuVisible = true;

    /**
     * Hiding slides searchRootLayout up by twice its height, and showing slides it back to 0,
     * after a 100 ms delay over 300 ms. A call that asks for the current state does nothing.
     */
    private void toggleSearchBar(boolean hide) {

        if ((searchBarHidden && hide) || (!searchBarHidden && !hide)) return;

        searchBarHidden = hide;

        int translation = hide ? -(searchRootLayout.getHeight() * 2) : 0;

        searchRootLayout.animate()
                .translationY(translation)
                .setStartDelay(100)
                .setDuration(300)
                .start();
    }

    boolean searchBarHidden = false;

    /**
     * Fetches one page; the callbacks check the field page, not this parameter, when deciding
     * whether this was the first page.
     */
    private void loadMovies(int page) {
        MovieService service = RetrofitClient.getRetrofitInstance().create(MovieService.class);
        Call<List<MovieListItem>> call = service.getMovies(AdConfig.apiKey, page);
        pageCall = call;
        call.enqueue(new Callback<List<MovieListItem>>() {
            @Override
            public void onResponse(Call<List<MovieListItem>> call, Response<List<MovieListItem>> response) {
                if (call != pageCall) return;
                // On 200 the loading state ends; only an empty first page shows the empty view,
                // while an empty later page simply adds nothing.
                if (response.code() == 200) {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    if (response.body().size() == 0 && MoviesFragment.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }
                    // Each item becomes a VideoItem whose type is "tvseries" when getIsTvseries()
                    // equals "1" and "movie" otherwise.
                    for (int i = 0; i < response.body().size(); i++) {
                        MovieListItem item = response.body().get(i);
                        VideoItem video = new VideoItem();
                        video.setVideoId(item.getThumbnailUrl());
                        video.setDescription(item.getTitle());
                        video.setRelease(item.getVideoQuality());
                        video.setType("movie");
                        video.setThumbnail(item.getRelease());
                        if (item.getIsTvseries().equals("1")) {
                            video.setType("tvseries");
                        } else {
                            video.setType("movie");
                        }
                        // A null entry goes in before every sixth item after the first, counted
                        // within this page only: a page of 13 items gets nulls before items 6 and
                        // 12 (counting from 0), which makes 15 entries in all.
                        if (i % 6 == 0 && i != 0) {
                            movies.add(null);
                        }
                        video.setTitle(item.getVideosId());
                        movies.add(video);
                    }
                    // A single full notify after the loop covers every entry added in bulk.
                    adapter.notifyDataSetChanged();
                } else {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    if (MoviesFragment.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A failure ends loading the same way, showing the empty view only when page is 1.
            @Override
            public void onFailure(Call<List<MovieListItem>> call, Throwable t) {
                if (call != pageCall) return;
                loading = false;
                progressBar.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (MoviesFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews(View view) {

        helper = new AppHelper();
        adView = (RelativeLayout) view.findViewById(R.id.adView);
        AdManager.getInstance(getActivity()).loadBannerWithIds(adView, AdManager.admobBannerIds[0], AdManager.facebookNativeBannerIds[0]);

        progressBar = (ProgressBar) view.findViewById(R.id.item_progress_bar);
        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);
        noItemText = (TextView) view.findViewById(R.id.tv_noitem);
        searchRootLayout = view.findViewById(R.id.search_root_layout);
        searchBar = view.findViewById(R.id.search_bar);
        menuButton = view.findViewById(R.id.bt_menu);
        pageTitle = view.findViewById(R.id.page_title_tv);
        searchButton = view.findViewById(R.id.search_iv);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Three columns; the span lookup asks the adapter for each position's view type, so type 1
        // fills one cell and type 0 fills the row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return 1;
                    case 0:
                        return layoutManager.getSpanCount();    // view type 0 takes the full row
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Spacing decoration for the same 3 columns, with 0 dp gaps.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtils.dpToPx(getActivity(), 0), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MovieAdapter(getActivity(), movies);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) returning false means the bottom is reached, or the list
                // is too short to scroll; a next page is requested whenever the scroll state
                // changes there.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading) {
                        // Hides any empty view and raises page before the call, so the request and
                        // the callback checks both see the new number.
                        coordinatorLayout.setVisibility(View.GONE);
                        page++;
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadMovies(page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The threshold test runs before this callback's dy is added, so the bar flips on
                // the callback after the delta passes 20 in either direction; movement against the
                // current direction is not counted.
                if (scrollDelta > 20 && menuVisible) {
                    toggleSearchBar(true);
                    menuVisible = false;
                    scrollDelta = 0;
                } else if (scrollDelta < -20 && !menuVisible) {
                    toggleSearchBar(false);
                    menuVisible = true;
                    scrollDelta = 0;
                }

                if ((menuVisible && dy > 0) || (!menuVisible && dy < 0)) {
                    scrollDelta += dy;
                }
            }
        });
        // A view made again for the same fragment starts from page 1 with an empty list.
        page = 1;
        movies.clear();
        // With no connection, no request is made, and the no-internet text appears in the empty
        // view.
        if (new NetworkChecker(getContext()).isConnected()) {
            // Set while the page loads, so a drag of the still-empty list asks for no next page.
            loading = true;
            loadMovies(page);
        } else {
            noItemText.setText(getResources().getString(R.string.no_internet));
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
        // Restarts paging: page goes back to 1 and the list is emptied before the new request, and
        // loading is set so that the scroll listener waits. A page still in flight is then dropped
        // by its own callback, because pageCall now refers to the new call.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                page = 1;
                movies.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(getContext()).isConnected()) {
                    loading = true;
                    loadMovies(page);
                } else {
                    noItemText.setText(getResources().getString(R.string.no_internet));
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows an interstitial each time the view is created, saves the host as MainActivity and
     * inflates the grid layout without a parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdManager.getInstance(getActivity()).showInterstitial(getActivity(), AdManager.admobInterstitialIds[0], AdManager.facebookInterstitialIds[0]);
        mainActivity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_movies, null);
    }

    /**
     * The buttons were bound in initViews, which onViewCreated runs before the lifecycle reaches
     * onStart; each start replaces the listeners.
     */
    @Override
    public void onStart() {
        super.onStart();

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openDrawer();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.openSearch();
            }
        });
    }

    /**
     * The title and dark-mode colours are applied after initViews because that method binds those
     * views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        pageTitle.setText(getResources().getString(R.string.movie));
        // Dark mode only swaps in white title text, a dark search card and light icons; the light
        // look comes from the layout.
        if (mainActivity.darkMode) {
            pageTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
            searchBar.setCardBackgroundColor(mainActivity.getResources().getColor(R.color.black_window_light));
            menuButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_menu));
            searchButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_search_white));
        }
    }
}
