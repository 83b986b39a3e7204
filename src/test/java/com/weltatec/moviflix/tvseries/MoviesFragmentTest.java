package com.weltatec.moviflix.tvseries;

import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.TestServer;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest {

    private StandInServer server;
    private MoviesFragment fragment = new MoviesFragment();
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.storeConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the grid and waits for its first page: 7 movies and the ad row before the 7th. */
    private MainActivity showFirstPage() throws Exception {
        MainActivity activity = BrowseHost.show(fragment);
        list = list(fragment.getView());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 8));
        return activity;
    }

    @Test
    public void nextPageLoadsAtTheBottomUntilAnEmptyPage() throws Exception {
        showFirstPage();
        assertEquals(0, list.getAdapter().getItemViewType(6));
        list.smoothScrollBy(0, 10000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 9));
        assertEquals("Paper Crowns", rowText(list, 8, R.id.name));

        list.smoothScrollBy(0, 10000);
        assertFalse(waitFor(() -> list.getAdapter().getItemCount() != 9));
    }

    @Test
    public void refreshReloadsTheFirstPage() throws Exception {
        showFirstPage();
        server.getData().getAsJsonArray("movies").get(0).getAsJsonObject().addProperty("title", "Desert Chase II");
        BrowseHost.refresh(fragment.getView());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 8
                && rowText(list, 0, R.id.name).equals("Desert Chase II")));
    }

    @Test
    public void emptyAnswerShowsTheEmptyLayout() throws Exception {
        server.getData().add("movies", new JsonArray());
        BrowseHost.show(fragment);
        View empty = fragment.getView().findViewById(R.id.coordinator_lyt);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void movieOpensDetails() throws Exception {
        MainActivity activity = showFirstPage();
        clickRow(list, 1, R.id.lyt_parent);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("movie", intent.getStringExtra("vType"));
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void searchBarHidesOnScrollDownAndShowsOnScrollUp() throws Exception {
        showFirstPage();
        View searchBar = fragment.getView().findViewById(R.id.search_root_layout);
        list.scrollBy(0, 30);
        list.scrollBy(0, 1);
        assertTrue(waitFor(() -> searchBar.getTranslationY() < 0));
        list.scrollBy(0, -30);
        list.scrollBy(0, -1);
        assertTrue(waitFor(() -> searchBar.getTranslationY() == 0));
    }
}
