package com.weltatec.moviflix.country;

import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.TestServer;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryFragmentTest {

    @Test
    public void countriesShowAndOpenTheirItems() throws Exception {
        StandInServer server = TestServer.start();
        try {
            TestServer.storeConfig(RuntimeEnvironment.getApplication());
            CountryFragment fragment = new CountryFragment();
            MainActivity activity = BrowseHost.show(fragment);
            RecyclerView list = list(fragment.getView());
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
            assertEquals("United States", rowText(list, 1, R.id.genre_name_tv));

            clickRow(list, 1, R.id.card_view);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ItemMovieActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("2", intent.getStringExtra("id"));
            assertEquals("country", intent.getStringExtra("type"));
        } finally {
            server.stop();
        }
    }
}
