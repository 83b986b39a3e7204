package com.weltatec.moviflix.country;

import static com.weltatec.moviflix.BrowseHost.assertStarted;
import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.show;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevel.adsdk.AdConfig;
import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.LoginActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.LoginService;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private final Context context = RuntimeEnvironment.getApplication();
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
    public void favouritesShowTheSignedInUsersItems() throws Exception {
        // signed in as the login screen leaves it
        new LocalDataStore(context).insertUserData(RetrofitClient.getRetrofitInstance().create(LoginService.class)
                .login(AdConfig.apiKey, "asha@example.com", "asha-pass").execute().body());
        // The stored user alone is not enough here: the screen also needs the login_status flag
        // set, and commit writes it at once, before the fragment reads it.
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
        FavouritesFragment fragment = new FavouritesFragment();
        MainActivity activity = show(fragment);
        RecyclerView list = list(fragment.getView());
        // The server holds two favourites for this user, and the first row shows "Iron Rain".
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Iron Rain", rowText(list, 0, R.id.name));
        clickRow(list, 1, R.id.lyt_parent);
        // Row 1 is a TV series, so its click passes vType "tvseries" and the id "102" to the
        // details screen. The expected extras follow the class as name and value pairs.
        assertStarted(activity, DetailsActivity.class, "vType", "tvseries", "id", "102");
    }

    @Test
    public void loggedOutOpensTheLoginScreen() throws Exception {
        // There is no stored user and no login flag here, which is the signed-out state.
        FavouritesFragment fragment = new FavouritesFragment();
        MainActivity activity = show(fragment);
        assertStarted(activity, LoginActivity.class);
        // Signed out, the fragment opens the login screen and leaves its list empty.
        assertEquals(0, list(fragment.getView()).getAdapter().getItemCount());
    }
}
