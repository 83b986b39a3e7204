/*
 * Robolectric test of ItemMovieActivity opened for a star (id "2", type "star") against the test
 * server. It signs in through the "login_status" preference and waits for the star's four items.
 * It then checks that clicking the series row opens DetailsActivity with vType "tvseries" and id
 * "101".
 */
package com.weltatec.moviflix;

import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemMovieActivityTest {

    @Test
    public void starItemsShowAndAFreeOneOpensDetails() throws Exception {
        StandInServer server = BrowseHost.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // signed in; the item opened is free (is_paid "0"), so the access gate lets it through
            app.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).commit();
            BrowseHost.prepare();
            // The "id", "title" and "type" extras pick which items the screen lists.
            Intent start = new Intent(app, ItemMovieActivity.class)
                    .putExtra("id", "2").putExtra("title", "Sara Cole").putExtra("type", "star");
            ItemMovieActivity activity = Robolectric.buildActivity(ItemMovieActivity.class, start).setup().get();
            // BrowseHost.list looks up the list in the activity's decor view.
            RecyclerView list = list(activity.getWindow().getDecorView());
            // Sara Cole plays in three movies and one TV series
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
            assertEquals("Night Desk", rowText(list, 3, R.id.name));

            clickRow(list, 3, R.id.lyt_parent);
            BrowseHost.assertStarted(activity, DetailsActivity.class, "vType", "tvseries", "id", "101");
        } finally {
            // Stopped in finally, so a failed wait does not leave the server running.
            server.stop();
        }
    }
}
