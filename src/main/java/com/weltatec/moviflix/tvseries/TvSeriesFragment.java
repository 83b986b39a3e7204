/*
 * Shows TV series as a paged three-column grid fetched with Retrofit, with a banner ad, a title
 * and a search bar above it. Setting up the view clears the list and requests page 1. Reaching the
 * bottom of the grid requests the next page, and pull-to-refresh starts again from page 1. The
 * scroll listener, the refresh listener and the response callbacks share the loading flag, the
 * page counter and pageCall, so only the latest request can change the list. Scrolling down hides
 * the search bar, and scrolling up brings it back.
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
import com.weltatec.moviflix.network.api.VideoService;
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

public class TvSeriesFragment extends Fragment {

    /**
     * Handed to the adapter, then filled and cleared in place, with each change followed by
     * notifyDataSetChanged. Besides series, it holds the null entries that loadPage inserts
     * between groups of six.
     */
    private List<VideoItem> items = new ArrayList<>();
    private MovieAdapter adapter;
    private RecyclerView recyclerView;
    private MainActivity activity;
    private ShimmerFrameLayout shimmerLayout;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set while a page request is in flight, so reaching the bottom again does not start a
     * second request; every response and failure path clears it.
     */
    private boolean loading = false;
    // The latest page request; an answer to an earlier one, overtaken by a refresh, is dropped
    private Call<List<MovieListItem>> pageCall;
    /**
     * One-based number of the latest page requested. The scroll listener raises it before each
     * request, and the callbacks read it to decide whether an empty answer means an empty screen.
     */
    private int page = 1;
    private ProgressBar loadingBar;
    private CoordinatorLayout emptyLayout;
    private TextView noItemText;
    /**
     * Pixels scrolled since the search bar last changed state, counted only in the direction that
     * would change it. Crossing 20 either way toggles the bar.
     */
    private int scrollOffset = 0;
    private RelativeLayout adContainer;
    private LinearLayout searchRootLayout;
    private CardView searchCard;
    private ImageView menuButton;
    private TextView titleText;
    private ImageView searchButton;

    /**
     * Tracks the bar's state for the scroll listener, while searchBarHidden tracks the last
     * animation requested. The listener sets this right after each animateSearchBar call, so the
     * two move together.
     */
    private boolean searchBarShown = true;

    boolean searchBarHidden = false;

    private AppHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AdManager.getInstance(getActivity()).closeIfConnected(getActivity());
        // The cast requires MainActivity as the host; any other host throws ClassCastException
        // here.
        activity=(MainActivity)getActivity();
        return inflater.inflate(R.layout.fragment_tvseries, null);
    }


    @Override
    public void onStart() {
        super.onStart();
        // initViews finds these buttons from onViewCreated, which runs before onStart, so they
        // exist by the time these listeners are attached.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openDrawer();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openSearch();
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        titleText.setText(getResources().getString(R.string.tv_series));

        // Only in dark mode are the title, search card and icons switched to other resources;
        // otherwise the layout's own values stay.
        if(activity.darkMode) {
            titleText.setTextColor(activity.getResources().getColor(R.color.white));
            searchCard.setCardBackgroundColor(activity.getResources().getColor(R.color.black_window_light));
            menuButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_menu));
            searchButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_search_white));
        }
    }

    private void initViews(View view){

        helper = new AppHelper();

        adContainer=view.findViewById(R.id.adView);

        AdManager.getInstance(getActivity())
                .loadBannerWithIds(adContainer,AdManager.admobBannerIds[0],AdManager.facebookNativeBannerIds[0]);

        loadingBar = view.findViewById(R.id.item_progress_bar);

        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        // The shimmer runs until the first response, a failure or the offline check hides it.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_layout);
        emptyLayout = view.findViewById(R.id.coordinator_lyt);
        noItemText = view.findViewById(R.id.tv_noitem);

        searchRootLayout = view.findViewById(R.id.search_root_layout);
        searchCard = view.findViewById(R.id.search_bar);
        menuButton = view.findViewById(R.id.bt_menu);

        titleText = view.findViewById(R.id.page_title_tv);
        searchButton = view.findViewById(R.id.search_iv);


        recyclerView = view.findViewById(R.id.recyclerView);
        final GridLayoutManager layoutManager=new GridLayoutManager(getContext(),3);
        // View type 1 fills one of the three columns, and view type 0 fills the whole row. The
        // lookup reads the adapter field at layout time, which comes after the adapter is set
        // below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)){
                    case 1:
                        return 1;
                    case 0:
                        return layoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtils.dpToPx(getActivity(),0), true));

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new MovieAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once the list cannot move further down: either
                // it is at the bottom, or the content is shorter than the view.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!loading) {
                        emptyLayout.setVisibility(View.GONE);
                        // The counter moves first, so after the first page the first bottom reach
                        // requests page 2, and the callbacks see 2 in page.
                        page = page + 1;
                        loading = true;
                        loadingBar.setVisibility(View.VISIBLE);
                        loadPage(page);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with the bar shown and a dy of 8 per callback, the offset goes 8, 16,
                // 24. The next callback sees 24 > 20, hides the bar and resets the offset to 0.
                if (scrollOffset > 20 && searchBarShown) {
                    animateSearchBar(true);
                    searchBarShown = false;
                    scrollOffset = 0;

                } else if (scrollOffset < -20 && !searchBarShown) {
                    animateSearchBar(false);
                    searchBarShown = true;
                    scrollOffset = 0;
                }

                // Only movement toward the other state counts. Scrolling down while the bar is
                // hidden, or up while it is shown, leaves the offset unchanged.
                if ((searchBarShown && dy > 0) || (!searchBarShown && dy < 0)) {
                    scrollOffset += dy;
                }

            }
        });


        // A view made again for the same fragment starts from page 1 with an empty list.
        page = 1;
        items.clear();
        // Offline, no request is made, and the shimmer is replaced by the empty layout carrying
        // the no-internet text.
        if(new NetworkChecker(getContext()).isConnected()){
            // Set while the page loads, so a drag of the still-empty list asks for no next page.
            loading = true;
            loadPage(page);
        }else{
            noItemText.setText(getResources().getString(R.string.no_internet));

            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                emptyLayout.setVisibility(View.GONE);
                items.clear();
                // Clearing items and notifying the adapter empties the grid before page 1 arrives,
                // so the new first page is not appended after the old rows.
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                if(new NetworkChecker(getContext()).isConnected()){
                    loading = true;
                    loadPage(page);
                } else{
                    noItemText.setText(getResources().getString(R.string.no_internet));

                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // Offline, the refresh spinner has to be stopped here, because no callback
                    // will stop it.
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void animateSearchBar(final boolean hide) {
        // Nothing to do if the bar is already in the requested state
        if (searchBarHidden && hide || !searchBarHidden && !hide) {
            return;
        }

        searchBarHidden = hide;
        // Hiding moves the bar up by twice its height, for example -112 px for a 56 px bar;
        // showing returns it to 0. The move starts after 100 ms and lasts 300 ms.
        int moveY = hide ? -(2 * searchRootLayout.getHeight()) : 0;
        searchRootLayout.animate()
                .translationY(moveY)
                .setStartDelay(100)
                .setDuration(300)
                .start();
    }

    private void loadPage(int pageNumber) {
        // A new service is created on every call, and the request sends the ad config's API key
        // and the page number.
        VideoService apiService = RetrofitClient.getRetrofitInstance().create(VideoService.class);
        Call<List<MovieListItem>> call = apiService.getTvSeries(AdConfig.apiKey, pageNumber);
        pageCall = call;

        call.enqueue(new Callback<List<MovieListItem>>() {
            @Override
            public void onResponse(Call<List<MovieListItem>> call,
                                   Response<List<MovieListItem>> response) {
                if (call != pageCall) return;
                // Only status 200 is read as data; any other code takes the else branch below.
                if (response.code() == 200){
                    loading = false;
                    loadingBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                    // An empty first page shows the empty layout. An empty later page adds
                    // nothing, so the earlier pages stay on screen.
                    if(response.body().size() == 0 && page == 1){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // Each item in the answer becomes a VideoItem of type tvseries and is appended
                    // after the rows already shown.
                    for(int index = 0; index < response.body().size(); index++) {
                        MovieListItem videoItem = response.body().get(index);

                        VideoItem movie = new VideoItem();
                        movie.setVideoId(videoItem.getThumbnailUrl());
                        movie.setDescription(videoItem.getTitle());
                        movie.setType("tvseries");
                        movie.setThumbnail(videoItem.getRelease());
                        movie.setRelease(videoItem.getVideoQuality());
                        movie.setTitle(videoItem.getVideosId());

                        // The index restarts at 0 for every page. A page of 14 items therefore
                        // adds nulls before items 6 and 12, giving 16 entries in all, and never
                        // adds one before a page's first item.
                        if (index % 6 == 0 && index != 0) {
                            // null placeholder entry after every six items
                            items.add(null);
                        }
                        items.add(movie);
                    }
                    adapter.notifyDataSetChanged();
                }
                else {
                    // A non-200 answer ends the loading the same way a success does but adds
                    // nothing. The empty layout appears only if the request was for the first
                    // page.
                    loading = false;
                    loadingBar.setVisibility(View.GONE);

                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                    if(page == 1){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MovieListItem>> call, Throwable t) {
                // Network or conversion failures of the latest call end the loading the same way,
                // and failures of older calls are ignored.
                if (call != pageCall) return;
                loading = false;
                loadingBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

                if (page == 1){
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

        });
    }
}
