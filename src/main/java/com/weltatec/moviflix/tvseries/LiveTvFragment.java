/*
 * Shows the live TV channel list in a vertical RecyclerView. The list is loaded in one request
 * through LiveTvService into the shared channels list that LiveTvCategoryAdapter reads.
 * onViewCreated runs initViews, which binds the views, loads a banner, wires the scroll and
 * refresh listeners, and then starts the first load or shows the no-internet message. onStart then
 * attaches the menu and search clicks, so it depends on initViews having run. Each load replaces
 * channelsCall, and its callbacks act only while that call is still the latest and the fragment is
 * added; scrolling slides the search bar away and back.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.adapter.LiveTvCategoryAdapter;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.model.LiveChannel;
import com.weltatec.moviflix.network.service.LiveTvService;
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

public class LiveTvFragment extends Fragment {

    /**
     * Loading placeholder; started in initViews and stopped and hidden by every outcome of a load,
     * by the offline path in initViews and by an offline refresh.
     */
    private ShimmerFrameLayout shimmerContainer;
    private MainActivity mainActivity;
    private LiveTvCategoryAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Holds the empty or error message shown in noItemText; made visible when a load returns no
     * channels, fails or finds no connection, and hidden again when a refresh starts.
     */
    private CoordinatorLayout coordinatorLayout;
    private TextView noItemText;
    /**
     * Same list instance handed to the adapter, so it is changed in place with clear and addAll
     * and then announced with notifyDataSetChanged; assigning a new list would leave the adapter
     * reading the old one.
     */
    private List<LiveChannel> channels = new ArrayList<>();
    // The latest channel request; an answer to an earlier one, overtaken by a refresh, is dropped
    private Call<List<LiveChannel>> channelsCall;
    private RelativeLayout adView;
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
     * The scroll listener's own view of whether the bar is shown, kept alongside searchBarHidden,
     * which is the flag toggleSearchBar itself tests.
     */
    private boolean searchBarVisible = true;

    /**
     * Hiding moves searchRootLayout up by twice its height, and showing moves it back to 0, after
     * a 100 ms delay over 300 ms; for example, a 56 px bar ends at -112 px. The method returns at
     * once when the bar is already in the asked state, so repeated calls start no new animation.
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
     * Requests every channel with the API key from AdConfig and runs the call in the background;
     * on Android, Retrofit delivers the callbacks on the main thread, so they may touch views.
     * Storing the call in channelsCall before enqueueing makes any earlier call stale.
     */
    private void loadLiveChannels() {
        LiveTvService service = RetrofitClient.getRetrofitInstance().create(LiveTvService.class);
        Call<List<LiveChannel>> call = service.getLiveChannels(AdConfig.apiKey);
        channelsCall = call;
        call.enqueue(new Callback<List<LiveChannel>>() {
            @Override
            public void onResponse(Call<List<LiveChannel>> call, Response<List<LiveChannel>> response) {
                // A fragment that has left the screen has no views or resources to update.
                if (!isAdded() || call != channelsCall) return;
                swipeLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                // Only HTTP 200 counts as success; the answer is appended, so callers must clear
                // channels first, as initViews and onRefresh do.
                if (response.code() == 200) {
                    channels.addAll(response.body());
                    // An empty answer shows the empty view instead of refreshing the adapter.
                    if (channels.size() == 0) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other status ends the loading state, shows the error text in the empty
                    // view and also opens a MessageDialog over mainActivity.
                    swipeLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    noItemText.setText(getResources().getString(R.string.something_went_text));
                    new MessageDialog(mainActivity).showMessage("Something went wrong...");
                }
            }

            // Network or conversion failures end the loading state and show the error text, with
            // no dialog.
            @Override
            public void onFailure(Call<List<LiveChannel>> call, Throwable t) {
                if (!isAdded() || call != channelsCall) return;
                swipeLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
                noItemText.setText(getResources().getString(R.string.something_went_text));
                t.printStackTrace();
            }
        });
    }

    /**
     * Must run before onStart and before the title and dark-mode code in onViewCreated, since it
     * binds every view field that they use.
     */
    private void initViews(View view) {
        adView = (RelativeLayout) view.findViewById(R.id.adView);
        AdManager.getInstance(getActivity()).loadBannerWithIds(adView, "", AdManager.facebookNativeBannerIds[0]);
        helper = new AppHelper();
        shimmerContainer = view.findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();

        progressBar = (ProgressBar) view.findViewById(R.id.item_progress_bar);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_lyt);
        noItemText = (TextView) view.findViewById(R.id.tv_noitem);
        searchRootLayout = view.findViewById(R.id.search_root_layout);
        searchBar = view.findViewById(R.id.search_bar);
        menuButton = view.findViewById(R.id.bt_menu);
        pageTitle = view.findViewById(R.id.page_title_tv);
        searchButton = view.findViewById(R.id.search_iv);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Lays out one row per channel entry in a vertical list; setHasFixedSize tells the
        // RecyclerView that adapter changes do not resize it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new LiveTvCategoryAdapter(mainActivity, channels);
        recyclerView.setAdapter(adapter);
        // The flip test runs before this callback's dy is added, so the bar moves on the callback
        // after the threshold is passed: with dy 15 then 10, the delta reaches 25 on the second
        // call and the bar hides on the third. Movement against the current direction is ignored,
        // not subtracted.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Swipe up
                if (scrollDelta > 20 && searchBarVisible) {
                    toggleSearchBar(true);
                    searchBarVisible = false;
                    scrollDelta = 0;
                }
                // Swipe down
                else if (scrollDelta < -20 && !searchBarVisible) {
                    toggleSearchBar(false);
                    searchBarVisible = true;
                    scrollDelta = 0;
                }
                // Accumulate only if direction is aligned
                if ((searchBarVisible && dy > 0) || (!searchBarVisible && dy < 0)) {
                    scrollDelta += dy;
                }
            }
        });

        // A view made again for the same fragment starts from an empty list.
        channels.clear();
        // With no connection, no request is made; the shimmer is stopped and the no-internet text
        // appears in the empty view.
        if (new NetworkChecker(mainActivity).isConnected()) {
            loadLiveChannels();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        // Clears the list and notifies the adapter before reloading, so the screen is empty while
        // the new request runs. Offline, the refresh spinner is stopped here because no callback
        // will run to stop it.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                channels.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
                if (new NetworkChecker(mainActivity).isConnected()) {
                    loadLiveChannels();
                } else {
                    noItemText.setText(getString(R.string.no_internet));
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only saves the host activity as MainActivity, whose darkMode, openDrawer and openSearch this
     * fragment uses, and inflates the layout without a parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainActivity = (MainActivity) getActivity();

        return inflater.inflate(R.layout.fragment_livetv, null);
    }

    /**
     * Buttons bound in initViews get their clicks here; the fragment lifecycle runs onViewCreated
     * before onStart, so the buttons are already set. Each later start simply replaces the
     * listeners.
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
     * Shows an interstitial each time the view is created, then builds the screen. The title and
     * colours are applied after initViews because that method binds those views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdManager.getInstance(getActivity()).showInterstitial(getActivity(), AdManager.admobInterstitialIds[0], AdManager.facebookInterstitialIds[0]);
        initViews(view);
        pageTitle.setText(getResources().getString(R.string.live_tv));
        // Dark mode only swaps in white title text, a dark search card and light icons; the light
        // look comes from the layout itself.
        if (mainActivity.darkMode) {
            pageTitle.setTextColor(mainActivity.getResources().getColor(R.color.white));
            searchBar.setCardBackgroundColor(mainActivity.getResources().getColor(R.color.black_window_light));
            menuButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_menu));
            searchButton.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.ic_search_white));
        }
    }
}
