package com.weltatec.moviflix.tvseries;

import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.TestServer;
import com.weltatec.moviflix.country.CountryFragment;
import com.weltatec.moviflix.country.GenreFragment;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineListsTest {

    @Test
    public void offlineListsShowNoInternetAndLoadNothing() throws Exception {
        StandInServer server = TestServer.start();
        try {
            TestServer.storeConfig(RuntimeEnvironment.getApplication());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                    .setActiveNetworkInfo(null);
            Fragment[] lists = {new GenreFragment(), new CountryFragment(), new MoviesFragment(),
                    new TvSeriesFragment(), new LiveTvFragment()};
            for (Fragment fragment : lists) {
                BrowseHost.show(fragment);
                View root = fragment.getView();
                // the server is up and holds items of every list: none may arrive
                assertFalse(waitFor(() -> list(root).getAdapter().getItemCount() > 0));
                assertEquals(View.VISIBLE, root.findViewById(R.id.coordinator_lyt).getVisibility());
                assertEquals(fragment.getString(R.string.no_internet),
                        ((TextView) root.findViewById(R.id.tv_noitem)).getText().toString());
            }
        } finally {
            server.stop();
        }
    }
}
