/*
 * Shows the list of countries in a two-column grid. onViewCreated sets up the views, the ad
 * banner, the search bar, and the scroll and refresh listeners, then calls load. load fetches the
 * countries with Retrofit and appends them to the list the adapter was built from. Loads that end
 * offline, with a response, or with a failure while the fragment is added all pass through
 * showResult. showResult stops the shimmer placeholder and the refresh spinner, and shows the
 * error layout when nothing is listed. A pull to refresh empties the list before it loads again,
 * so the countries are not appended twice.
 */
package com.weltatec.moviflix.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.adapter.CountryAdapter;
import com.weltatec.moviflix.home.model.Country;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.MovieApi;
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

/**
 * The countries, as GenreFragment shows the genres: each opens ItemMovieActivity with its items.
 */
public class CountryFragment extends Fragment {

    /**
     * Set by casting getActivity in onCreateView, so this fragment must be hosted by MainActivity
     * or the cast throws. It is used for the search bar and as the adapter's context.
     */
    private MainActivity mainActivity;
    private CountryAdapter adapter;
    /**
     * The adapter is built from this list, and the list is filled and cleared in place, never
     * reassigned.
     */
    private List<VideoItem> countries = new ArrayList<>();
    private ShimmerFrameLayout shimmerLayout;
    private CoordinatorLayout errorLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView noItemText;
    private LinearLayout searchRootLayout;
    /**
     * Pixels scrolled, since the bar last toggled, in the direction that would toggle it. It is
     * reset to 0 at each toggle.
     */
    private int scrollOffset = 0;
    /**
     * True while the search bar sits at its shown position; the bar starts shown.
     */
    private boolean searchVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.layout_country, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each ad list passes its first id.
        AdManager.getInstance(getActivity()).loadBannerWithIds(view.findViewById(R.id.adView), AdManager.admobBannerIds[0], AdManager.facebookNativeBannerIds[0]);
        errorLayout = view.findViewById(R.id.coordinator_lyt);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        refreshLayout = view.findViewById(R.id.swipe_layout);
        noItemText = view.findViewById(R.id.tv_noitem);
        searchRootLayout = view.findViewById(R.id.search_root_layout);
        mainActivity.bindSearchBar(view, R.string.country);

        RecyclerView list = view.findViewById(R.id.recyclerView);
        // Two columns per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new CountryAdapter(mainActivity, countries, "");
        list.setAdapter(adapter);
        // Hides the search bar after more than 20 px of scrolling down, shows it after 20 px up.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling that would change the bar's state counts: downward while it is
                // shown, upward while it is hidden. Example: with the bar shown, scrolls of 8, 8
                // and 6 px add up to 22, which is over 20, so the bar hides and the offset returns
                // to 0.
                if ((searchVisible && dy > 0) || (!searchVisible && dy < 0)) {
                    scrollOffset += dy;
                }
                if (Math.abs(scrollOffset) > 20) {
                    searchVisible = !searchVisible;
                    scrollOffset = 0;
                    // Hiding moves the bar up by twice its own height, and showing moves it back
                    // to 0. The move starts after 100 ms and runs for 300 ms.
                    searchRootLayout.animate().translationY(searchVisible ? 0 : -(2 * searchRootLayout.getHeight()))
                            .setStartDelay(100).setDuration(300).start();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared first, because load only appends.
                countries.clear();
                adapter.notifyDataSetChanged();
                load();
            }
        });
        // The shimmer runs until showResult stops it.
        shimmerLayout.startShimmer();
        // A view made again for the same fragment starts from an empty list.
        countries.clear();
        load();
    }

    private void load() {
        // Hides the error layout left from an earlier attempt while this one runs.
        errorLayout.setVisibility(View.GONE);
        // When offline, no request is made; the no-internet text is set and the empty state is
        // shown.
        if (!new NetworkChecker(getContext()).isConnected()) {
            noItemText.setText(getString(R.string.no_internet));
            showResult(true);
            return;
        }
        RetrofitClient.getRetrofitInstance().create(MovieApi.class).getCountries(AdConfig.apiKey)
                .enqueue(new Callback<List<Country>>() {
                    @Override
                    public void onResponse(Call<List<Country>> call, Response<List<Country>> response) {
                        // Any code other than 200 goes through onFailure with a null Throwable, so
                        // it gets the same empty state and fetch-error dialog as a network
                        // failure.
                        if (response.code() != 200) {
                            onFailure(call, null);
                            return;
                        }
                        // The country id goes into the title and the name into the description,
                        // as CountryAdapter reads them.
                        for (Country country : response.body()) {
                            VideoItem item = new VideoItem();
                            item.setTitle(country.getCountryId());
                            item.setDescription(country.getName());
                            item.setVideoId(country.getImageUrl());
                            countries.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        // A successful but empty answer still shows the error layout.
                        showResult(countries.isEmpty());
                    }

                    @Override
                    public void onFailure(Call<List<Country>> call, Throwable t) {
                        // A fragment that has left the screen has no views or resources to update.
                        if (!isAdded()) return;
                        showResult(true);
                        // Here the error is shown in a dialog, and noItemText keeps its current
                        // text.
                        new MessageDialog(getActivity()).showMessage(getString(R.string.fetch_error));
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
