package com.weltatec.moviflix;

import static com.weltatec.moviflix.BrowseHost.assertStarted;
import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = BrowseHost.startServer();
        BrowseHost.prepare();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The result screen for the query, once the server's answer has arrived. */
    private SearchResultActivity results(String query) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("q", query);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, start).setup().get();
        // The assertTrue turns a timeout into a failure here, instead of a later and misleading
        // empty-list failure.
        assertTrue(waitFor(() -> activity.findViewById(R.id.item_progress_bar).getVisibility() == View.GONE));
        return activity;
    }

    @Test
    public void queryShowsMatchingVideosAndChannelsOnly() throws Exception {
        // "or" in any case: the series "Border Patrol" and the channel "World News 24", nothing else
        SearchResultActivity activity = results("oR");
        RecyclerView videos = activity.findViewById(R.id.recyclerView);
        RecyclerView channels = activity.findViewById(R.id.tv_recycler_view);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("Border Patrol", rowText(videos, 0, R.id.name));
        assertEquals(1, channels.getAdapter().getItemCount());
        assertEquals("World News 24", rowText(channels, 0, R.id.name));
        // When there are matches, the no-result message stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_noitem).getVisibility());
    }

    @Test
    public void resultsOpenDetails() throws Exception {
        SearchResultActivity activity = results("or");
        clickRow(activity.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        // A video row and a channel row open the same details screen; they are told apart by the
        // vType extra and carry their own id.
        assertStarted(activity, DetailsActivity.class, "vType", "tvseries", "id", "102");
        clickRow(activity.findViewById(R.id.tv_recycler_view), 0, R.id.lyt_parent);
        assertStarted(activity, DetailsActivity.class, "vType", "tv", "id", "1");
    }

    @Test
    public void noMatchShowsTheMessage() throws Exception {
        SearchResultActivity activity = results("zzz");
        TextView message = activity.findViewById(R.id.tv_noitem);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.no_search_result), message.getText().toString());
        // No match also leaves the video list with no rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void emptyQueryOpensNothingAndAQueryOpensTheResults() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = activity.findViewById(R.id.search_text);
        // A query made only of spaces counts as empty, so clicking search must start nothing.
        query.setText("  ");
        activity.findViewById(R.id.search_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The trailing space is trimmed before the query is passed on, so the results screen
        // receives "Night".
        query.setText("Night ");
        activity.findViewById(R.id.search_button).performClick();
        assertStarted(activity, SearchResultActivity.class, "q", "Night");
    }

    @Test
    public void cricketScreenShowsTheServersScores() throws Exception {
        Activity activity = Robolectric.buildActivity(LiveCricketScroreActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.score_list);
        JsonObject first = server.getData().getAsJsonArray("cricket_scores").get(0).getAsJsonObject();
        int count = server.getData().getAsJsonArray("cricket_scores").size();
        // The check waits until the list holds one row per score on the server.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == count));
        String shown = (String) list.getAdapter().getItem(0);
        // Each row is a single string, which must contain the match, score and status of the first
        // score.
        for (String field : new String[]{"match", "score", "status"}) {
            assertTrue(shown, shown.contains(first.get(field).getAsString()));
        }
    }
}
