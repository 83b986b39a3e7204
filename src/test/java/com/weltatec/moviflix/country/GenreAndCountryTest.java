package com.weltatec.moviflix.country;

import static com.weltatec.moviflix.BrowseHost.assertStarted;
import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.show;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.SearchActivity;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenreAndCountryTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BrowseHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void genresShowAndOpenTheirItems() throws Exception {
        GenreFragment fragment = new GenreFragment();
        MainActivity activity = show(fragment);
        RecyclerView list = list(fragment.getView());
        // The server lists three genres. Index 1 is the second row, "Comedy".
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("Comedy", rowText(list, 1, R.id.genre_name_tv));
        clickRow(list, 1, R.id.item_layout);
        // A genre row passes its id, its title and the type "genre", here "2", "Comedy" and
        // "genre".
        assertStarted(activity, ItemMovieActivity.class, "id", "2", "title", "Comedy", "type", "genre");
    }

    @Test
    public void countriesShowAndOpenTheirItems() throws Exception {
        CountryFragment fragment = new CountryFragment();
        MainActivity activity = show(fragment);
        RecyclerView list = list(fragment.getView());
        // The server lists two countries, and row 1 is "United States".
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("United States", rowText(list, 1, R.id.genre_name_tv));
        // The clickable view differs from the genre row: countries use card_view and genres use
        // item_layout, and the country extras carry no title.
        clickRow(list, 1, R.id.card_view);
        assertStarted(activity, ItemMovieActivity.class, "id", "2", "type", "country");
    }

    @Test
    public void menuOpensDrawerAndSearchOpensSearch() throws Exception {
        GenreFragment fragment = new GenreFragment();
        MainActivity activity = show(fragment);
        fragment.getView().findViewById(R.id.bt_menu).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // the drawer slides open as the window draws it
        assertTrue(waitFor(() -> {
            // No frames are drawn under the test, so each round has to call computeScroll to move
            // the drawer's slide forward until it counts as open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }));
        fragment.getView().findViewById(R.id.search_iv).performClick();
        assertStarted(activity, SearchActivity.class);
    }
}
