/*
 * Fills the home tab's rows from HomeData. onViewCreated binds every row, subscribes to the
 * continue-watching list and to the home cache, then starts load. load only asks the server and
 * inserts the answer into the cache; the cache's LiveData then calls show, which rebuilds every
 * adapter from that data. The shown flag, set by show, stops showError from covering content
 * already on screen, whether that content came from the cache or from the server.
 */
package com.weltatec.moviflix.tvseries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.adapter.ContinueWatchingAdapter;
import com.weltatec.moviflix.adapter.CountryAdapter;
import com.weltatec.moviflix.adapter.GenreAdapter;
import com.weltatec.moviflix.adapter.GenreCategoryAdapter;
import com.weltatec.moviflix.adapter.HomeCardAdapter;
import com.weltatec.moviflix.adapter.LiveTvHomeAdapter;
import com.weltatec.moviflix.adapter.StarAdapter;
import com.weltatec.moviflix.database.continueWatching.ContinueWatchingModel;
import com.weltatec.moviflix.database.continueWatching.ContinueWatchingViewModel;
import com.weltatec.moviflix.database.homeContent.HomeContentViewModel;
import com.weltatec.moviflix.home.model.Country;
import com.weltatec.moviflix.home.model.Genre;
import com.weltatec.moviflix.home.model.GenreSection;
import com.weltatec.moviflix.home.model.HomeData;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.model.VideoSection;
import com.weltatec.moviflix.model.home.MovieListItem;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.HomeService;
import com.weltatec.moviflix.utils.NetworkChecker;
import com.gardevel.adsdk.AdConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first tab of the home screen: the home content from the server, kept in the home cache so
 * the stored content shows when the server can't be reached, and the continue-watching row.
 */
public class HomeTabFragment extends Fragment {

    /**
     * The host, cast in onCreateView and passed to every adapter. The fragment needs a
     * MainActivity host, or the cast throws.
     */
    private MainActivity mainActivity;
    private HomeContentViewModel homeViewModel;
    /**
     * Set by the first show and never cleared in this fragment, so any later network error stays
     * hidden while content is on screen.
     */
    private boolean shown = false;
    private TextView noItemText;
    private RecyclerView sliderList, countryList, genreList, tvList, movieList, tvSeriesList, featureList, starList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_home_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noItemText = view.findViewById(R.id.tv_noitem);
        mainActivity.bindSearchBar(view, R.string.home);

        sliderList = row(view, R.id.slider_list);
        countryList = row(view, R.id.country_list);
        genreList = row(view, R.id.genre_list);
        tvList = row(view, R.id.tv_list);
        movieList = row(view, R.id.movie_list);
        tvSeriesList = row(view, R.id.tvseries_list);
        starList = row(view, R.id.star_list);
        featureList = view.findViewById(R.id.feature_list);
        featureList.setLayoutManager(new LinearLayoutManager(getContext()));
        featureList.setNestedScrollingEnabled(false);

        final View continueLayout = view.findViewById(R.id.continue_watching_layout);
        final RecyclerView continueList = row(view, R.id.continue_watching_list);
        // The continue-watching row follows its own LiveData, separate from the home content, and
        // is tied to the view's lifecycle so that updates stop once the view is destroyed.
        new ViewModelProvider(this).get(ContinueWatchingViewModel.class).getAllItems()
                .observe(getViewLifecycleOwner(), new Observer<List<ContinueWatchingModel>>() {
                    @Override
                    public void onChanged(List<ContinueWatchingModel> items) {
                        // An empty list hides the whole block, and one item or more shows it; the
                        // adapter is replaced on every change.
                        continueLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                        continueList.setAdapter(new ContinueWatchingAdapter(mainActivity, items));
                    }
                });

        // The rows show what the cache holds: the stored content first, then each new answer
        // of the server once it is stored.
        homeViewModel = new ViewModelProvider(this).get(HomeContentViewModel.class);
        homeViewModel.getContent().observe(getViewLifecycleOwner(), new Observer<HomeData>() {
            @Override
            public void onChanged(HomeData data) {
                // A null value is skipped, so the rows and the shown flag stay as they were.
                if (data != null) {
                    show(data);
                }
            }
        });
        // Runs after both observers are attached. If the cache has already delivered content, a
        // failure from load leaves that content on screen.
        load();
    }

    /**
     * Binds a sideways row; show sets its adapter later.
     */
    private RecyclerView row(View view, int id) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        return list;
    }

    private void load() {
        // With no connection no request is made. The message appears only while nothing is shown,
        // and the cache observer can still fill the rows.
        if (!new NetworkChecker(getContext()).isConnected()) {
            showError(R.string.no_internet);
            return;
        }
        // Both callbacks run on the main thread, because RetrofitClient posts them to the main
        // looper, so they can change views directly.
        RetrofitClient.getRetrofitInstance().create(HomeService.class).getHomeContent(AdConfig.apiKey)
                .enqueue(new Callback<HomeData>() {
                    @Override
                    public void onResponse(Call<HomeData> call, Response<HomeData> response) {
                        // Any code other than 200, or an empty body, goes the failure path. The
                        // null throwable is never read, because onFailure only shows the error.
                        if (response.code() != 200 || response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        HomeData data = response.body();
                        // The stored data carries the HTTP code, which after the check above is
                        // always 200.
                        data.setStatusCode(response.code());
                        // Nothing is drawn here; the rows change only when the cache's LiveData
                        // passes this data to show.
                        homeViewModel.insert(data);
                    }

                    @Override
                    public void onFailure(Call<HomeData> call, Throwable t) {
                        showError(R.string.fetch_error);
                    }
                });
    }

    /** The message shows only while no content, stored or new, is shown. */
    private void showError(int message) {
        // isAdded guards getString, which throws once the fragment is detached, as it may be when
        // an answer arrives late.
        if (!shown && isAdded()) {
            noItemText.setText(getString(message));
            noItemText.setVisibility(View.VISIBLE);
        }
    }

    private void show(HomeData data) {
        // Every adapter is rebuilt from scratch, so each new cache value replaces all rows rather
        // than merging into them.
        shown = true;
        noItemText.setVisibility(View.GONE);
        // A missing slider gives an empty row, because videos treats null like an empty list.
        sliderList.setAdapter(new HomeCardAdapter(mainActivity, videos(data.getSlider() == null ? null : data.getSlider().getSlide())));

        // Countries and genres carry the id in the title and the name in the description, as
        // CountryAdapter and GenreAdapter read them.
        List<VideoItem> countries = new ArrayList<>();
        for (Country country : orEmpty(data.getAllCountry())) {
            countries.add(item(country.getCountryId(), country.getName(), country.getImageUrl()));
        }
        countryList.setAdapter(new CountryAdapter(mainActivity, countries, "home"));
        List<VideoItem> genres = new ArrayList<>();
        for (Genre genre : orEmpty(data.getAllGenre())) {
            genres.add(item(genre.getGenreId(), genre.getName(), genre.getImageUrl()));
        }
        genreList.setAdapter(new GenreAdapter(mainActivity, genres, "genre", "home"));

        tvList.setAdapter(new LiveTvHomeAdapter(mainActivity, orEmpty(data.getFeaturedTvChannel())));
        movieList.setAdapter(new HomeCardAdapter(mainActivity, videos(data.getLatestMovies())));
        tvSeriesList.setAdapter(new HomeCardAdapter(mainActivity, videos(data.getLatestTvseries())));

        // A section's heading is its sectionId and the genre id its title, as GenreCategoryAdapter
        // reads them.
        List<VideoSection> sections = new ArrayList<>();
        // A missing section list yields no sections, and the feature list then gets an empty
        // adapter.
        for (GenreSection genreSection : orEmpty(data.getFeaturesGenreAndMovie())) {
            VideoSection section = new VideoSection();
            section.setTitle(genreSection.getGenreId());
            section.setSectionId(genreSection.getName());
            section.setVideos(videos(genreSection.getVideos()));
            sections.add(section);
        }
        featureList.setAdapter(new GenreCategoryAdapter(mainActivity, sections));
        starList.setAdapter(new StarAdapter(mainActivity, orEmpty(data.getPopularStars())));
    }

    /**
     * Returns the given list itself rather than a copy, or a fresh empty list for null, so every
     * loop and adapter here gets a non-null list.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Fills the three fields that every row here shares: the id in title, the name in description
     * and the image URL in videoId. videos adds more fields afterwards.
     */
    private static VideoItem item(String id, String name, String imageUrl) {
        VideoItem item = new VideoItem();
        item.setTitle(id);
        item.setDescription(name);
        item.setVideoId(imageUrl);
        return item;
    }

    /** Movies and TV series as the movie list fills VideoItem: the id in the title, the quality in release. */
    private static List<VideoItem> videos(List<? extends MovieListItem> list) {
        List<VideoItem> videos = new ArrayList<>();
        for (MovieListItem movie : orEmpty(list)) {
            VideoItem video = item(movie.getVideosId(), movie.getTitle(), movie.getThumbnailUrl());
            video.setRelease(movie.getVideoQuality());
            video.setThumbnail(movie.getRelease());
            // Only the exact text "1" marks a series: "1" gives "tvseries", while "0", "true" or
            // null give "movie". Calling equals on the literal means a null flag needs no check.
            video.setType("1".equals(movie.getIsTvseries()) ? "tvseries" : "movie");
            videos.add(video);
        }
        return videos;
    }
}
