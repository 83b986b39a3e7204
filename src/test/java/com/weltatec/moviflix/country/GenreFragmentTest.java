package com.weltatec.moviflix.country;

import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.SearchActivity;
import com.weltatec.moviflix.TestServer;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenreFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.storeConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void genresShowAndOpenTheirItems() throws Exception {
        GenreFragment fragment = new GenreFragment();
        MainActivity activity = BrowseHost.show(fragment);
        RecyclerView list = list(fragment.getView());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("Comedy", rowText(list, 1, R.id.genre_name_tv));

        clickRow(list, 1, R.id.item_layout);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemMovieActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("Comedy", intent.getStringExtra("title"));
        assertEquals("genre", intent.getStringExtra("type"));
    }

    @Test
    public void menuOpensDrawerAndSearchOpensSearch() throws Exception {
        GenreFragment fragment = new GenreFragment();
        MainActivity activity = BrowseHost.show(fragment);
        fragment.getView().findViewById(R.id.bt_menu).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // the drawer slides open as the window draws it
        assertTrue(waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }));

        fragment.getView().findViewById(R.id.search_iv).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
