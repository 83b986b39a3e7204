/*
 * Robolectric tests of the movie, TV-series, live-TV, genre and country list screens, run against
 * a local server that is started before each test and stopped after it. Each test shows a fragment
 * through BrowseHost and waits for its RecyclerView adapter to reach an expected count. It then
 * scrolls, refreshes or clicks the list and checks rows, visibility or the intent that was
 * started. The server's data is a mutable JSON object, so a test can edit it before or after a
 * screen loads to shape what the next request returns. showMovies sets the shared list field, and
 * the tests that call it then read that field.
 */
package com.weltatec.moviflix.tvseries;

import static com.weltatec.moviflix.BrowseHost.assertStarted;
import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.show;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.country.CountryFragment;
import com.weltatec.moviflix.country.GenreFragment;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridsAndLiveTvTest {

    private StandInServer server;
    /**
     * JUnit builds a new test-class instance for each test method, so every test gets a fresh
     * fragment here, which is never shown before that test runs.
     */
    private MoviesFragment movies = new MoviesFragment();
    /**
     * Assigned only by showMovies; tests that show other screens take their own list instead.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = BrowseHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the movie grid and waits for its first page: 7 movies and the ad row before the 7th. */
    private MainActivity showMovies() throws Exception {
        MainActivity activity = show(movies);
        list = list(movies.getView());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 8));
        return activity;
    }

    @Test
    public void moviesLoadTheNextPageAtTheBottomUntilAnEmptyPage() throws Exception {
        showMovies();
        // With 7 movies and the ad before the 7th, positions 0 to 5 are movies, 6 is the ad row
        // and 7 is the seventh movie, so index 6 checks the ad row's view type.
        assertEquals(0, list.getAdapter().getItemViewType(6));
        // A scroll far larger than the list reaches its bottom, where the next page is requested;
        // one more movie raises the count from 8 to 9, so it lands at index 8.
        list.smoothScrollBy(0, 10000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 9));
        assertEquals("Paper Crowns", rowText(list, 8, R.id.name));
        // A second scroll to the bottom asks for one more page. After settle the count still reads
        // 9, which shows that an empty page adds no rows.
        list.smoothScrollBy(0, 10000);
        BrowseHost.settle();
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void tvSeriesShowPageByPage() throws Exception {
        // Set before the fragment loads, so the first request already sees a page size of 3; the
        // first page fills positions 0 to 2 and one scroll brings the fourth series to index 3.
        server.getData().addProperty("page_size", 3);
        TvSeriesFragment fragment = new TvSeriesFragment();
        show(fragment);
        RecyclerView series = list(fragment.getView());
        assertTrue(waitFor(() -> series.getAdapter().getItemCount() == 3));
        assertEquals("Night Desk", rowText(series, 0, R.id.name));
        series.smoothScrollBy(0, 10000);
        assertTrue(waitFor(() -> series.getAdapter().getItemCount() == 4));
        assertEquals("The Archive", rowText(series, 3, R.id.name));
    }

    @Test
    public void refreshReloadsTheFirstPage() throws Exception {
        showMovies();
        // The title changes only after the first page is shown, so reading it at row 0 proves the
        // refresh fetched again. The count staying at 8 shows the refresh replaced the first page
        // rather than appending it.
        server.getData().getAsJsonArray("movies").get(0).getAsJsonObject().addProperty("title", "Desert Chase II");
        BrowseHost.refresh(movies.getView());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 8
                && rowText(list, 0, R.id.name).equals("Desert Chase II")));
    }

    @Test
    public void emptyAnswerShowsTheEmptyLayout() throws Exception {
        // With an empty movies array, the very first answer has nothing to show, and
        // coordinator_lyt is the layout expected to appear.
        server.getData().add("movies", new JsonArray());
        show(movies);
        View empty = movies.getView().findViewById(R.id.coordinator_lyt);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void movieOpensDetails() throws Exception {
        MainActivity activity = showMovies();
        clickRow(list, 1, R.id.lyt_parent);
        // Row 1 is the second movie, whose id in the server data is expected to be 2.
        assertStarted(activity, DetailsActivity.class, "vType", "movie", "id", "2");
    }

    @Test
    public void searchBarHidesOnScrollDownAndShowsOnScrollUp() throws Exception {
        showMovies();
        View searchBar = movies.getView().findViewById(R.id.search_root_layout);
        // Each direction takes a 30-pixel step and then a 1-pixel step, giving the list two
        // separate scroll events. A hidden bar has a negative translationY, and a shown bar is
        // back at 0.
        list.scrollBy(0, 30);
        list.scrollBy(0, 1);
        assertTrue(waitFor(() -> searchBar.getTranslationY() < 0));
        list.scrollBy(0, -30);
        list.scrollBy(0, -1);
        assertTrue(waitFor(() -> searchBar.getTranslationY() == 0));
    }

    @Test
    public void liveTvCategoriesShowChannelsThatOpenDetails() throws Exception {
        LiveTvFragment fragment = new LiveTvFragment();
        MainActivity activity = show(fragment);
        RecyclerView categories = list(fragment.getView());
        assertTrue(waitFor(() -> categories.getAdapter().getItemCount() == 2));
        assertEquals("Sports", rowText(categories, 1, R.id.tv_name));
        // Row 1 of the category list holds its own RecyclerView of channels, which the same list
        // helper finds inside that row's item view.
        RecyclerView channels = list(categories.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Football One", rowText(channels, 1, R.id.name));
        clickRow(channels, 1, R.id.lyt_parent);
        assertStarted(activity, DetailsActivity.class, "vType", "tv", "id", "3");
    }

    @Test
    public void aListShownAgainHoldsEachItemOnce() throws Exception {
        // All five screens go through the same detach and attach cycle. A screen that reloads into
        // the rows it kept would show a larger count afterwards and fail.
        Fragment[] lists = {new GenreFragment(), new CountryFragment(), movies, new TvSeriesFragment(), new LiveTvFragment()};
        for (Fragment fragment : lists) {
            MainActivity activity = show(fragment);
            assertTrue(waitFor(() -> list(fragment.getView()).getAdapter().getItemCount() > 0));
            int count = list(fragment.getView()).getAdapter().getItemCount();
            // its view goes and comes back while the fragment stays, as on a return from a back stack
            activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            // Lets any reload started by the new view finish before the recount.
            BrowseHost.settle();
            assertEquals(count, list(fragment.getView()).getAdapter().getItemCount());
        }
    }

    @Test
    public void aListLeftBeforeItsRequestFailsStaysQuiet() throws Exception {
        // With the server down, each screen's first request fails.
        server.stop();
        Fragment[] lists = {new GenreFragment(), new CountryFragment(), new LiveTvFragment()};
        for (Fragment fragment : lists) {
            MainActivity activity = show(fragment);
            // the user moves on before the failure arrives
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new Fragment()).commitNow();
            // The failure is delivered here, after the fragment has left; the test fails if
            // handling it throws on the detached fragment.
            BrowseHost.settle();
            assertFalse(fragment.isAdded());
        }
    }

    @Test
    public void offlineListsShowNoInternetAndLoadNothing() throws Exception {
        // Robolectric's shadow then reports no active network to code that asks
        // ConnectivityManager.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Fragment[] lists = {new GenreFragment(), new CountryFragment(), movies, new TvSeriesFragment(),
                new LiveTvFragment()};
        for (Fragment fragment : lists) {
            show(fragment);
            View root = fragment.getView();
            // the server is up and holds items of every list: none may arrive
            BrowseHost.settle();
            // A count of 0 after settle means no items were loaded, even though the server holds
            // data for every list, and the empty layout carries the no_internet text.
            assertEquals(0, list(root).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, root.findViewById(R.id.coordinator_lyt).getVisibility());
            assertEquals(fragment.getString(R.string.no_internet),
                    ((TextView) root.findViewById(R.id.tv_noitem)).getText().toString());
        }
    }
}
