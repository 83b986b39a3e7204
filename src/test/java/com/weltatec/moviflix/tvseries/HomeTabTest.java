/*
 * Robolectric tests of the home screen, the first tab that MainActivity shows, run against a local
 * server started before each test. showHome builds a fresh MainActivity and looks through two
 * fragment managers to reach the tab's root view. Tests then wait for the row adapters to fill and
 * check counts, text, decoded images, content shown with the server down, and the intent each row
 * starts on a tap. count gives -1 for a list that has no adapter yet, which keeps it apart from an
 * empty list. The continue-watching test writes to the app database and clears it in finally.
 */
package com.weltatec.moviflix.tvseries;

import static android.os.Looper.getMainLooper;
import static com.weltatec.moviflix.BrowseHost.assertStarted;
import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.database.continueWatching.ContinueWatchingModel;
import com.weltatec.moviflix.database.continueWatching.ContinueWatchingViewModel;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private StandInServer server;
    /**
     * Set by each showHome call; tests read the intents it started through Robolectric's shadow.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BrowseHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** MainActivity opens on the home screen, whose first tab is this one. */
    private View showHome() {
        BrowseHost.prepare();
        // Robolectric's setup() takes the activity through create, start and resume and makes it
        // visible, so the home fragments exist when the lookup below runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The outer container holds the home fragment, and that fragment's child manager holds the
        // tab in a container with the same id, so the lookup is done twice.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private static int count(View root, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** A tap on a card: its ripple layout hands the click to the view inside it. */
    private static void clickCard(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and the idle that runs the layout must come first. The last idle runs work the
        // click posted before the caller checks intents.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertRows(View root) {
        int[] lists = {R.id.slider_list, R.id.country_list, R.id.genre_list, R.id.tv_list, R.id.movie_list, R.id.tvseries_list, R.id.feature_list};
        // Expected counts pair with lists by index, for example genre_list 3 and movie_list 5.
        // star_list is left out because tests change its count.
        int[] counts = {2, 2, 3, 2, 5, 4, 2};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(counts[i], count(root, lists[i]));
        }
        assertEquals("Rooftop Run", rowText(root.findViewById(R.id.slider_list), 0, R.id.name));
        assertEquals("The Archive", rowText(root.findViewById(R.id.tvseries_list), 0, R.id.name));
        assertEquals("Drama", rowText(root.findViewById(R.id.feature_list), 1, R.id.tv_name));
        // Gone shows that the screen did not fall back to its no-item message.
        assertEquals(View.GONE, root.findViewById(R.id.tv_noitem).getVisibility());
    }

    @Test
    public void homeShowsEachRowFromTheServer() throws Exception {
        // The server data holds 4 stars, so removing index 3 leaves the 3 that the wait below
        // expects, proving the row follows the server rather than a fixed count.
        server.getData().getAsJsonArray("stars").remove(3);
        View root = showHome();
        assertTrue(waitFor(() -> count(root, R.id.star_list) == 3));
        assertRows(root);
        // the poster the data names arrives in place of the placeholder
        RecyclerView movies = root.findViewById(R.id.movie_list);
        // The drawable becomes a BitmapDrawable only once an image has been decoded into the first
        // movie card.
        assertTrue(waitFor(() -> ((ImageView) movies.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void serverDownShowsTheStoredContent() throws Exception {
        View first = showHome();
        assertTrue(waitFor(() -> count(first, R.id.star_list) == 4));
        server.stop();
        // The second MainActivity is built after the server stops. It must still show 4 stars and
        // every row from what the first, server-backed load left behind.
        View root = showHome();
        assertTrue(waitFor(() -> count(root, R.id.star_list) == 4));
        assertRows(root);
    }

    @Test
    public void aChannelTappedWhileItsListUpdatesOpensNothing() throws Exception {
        View root = showHome();
        assertTrue(waitFor(() -> count(root, R.id.tv_list) == 2));
        RecyclerView channels = root.findViewById(R.id.tv_list);
        channels.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // The card view is taken while its holder still has a position.
        View card = channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyt_parent);
        // until the next layout the row has no adapter position
        channels.getAdapter().notifyDataSetChanged();
        // No idle runs between the notify and the click, so the click arrives while the position
        // is unknown; the test expects no activity to start.
        card.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        ContinueWatchingViewModel watching = new ContinueWatchingViewModel(RuntimeEnvironment.getApplication());
        // Clearing before the insert leaves exactly one entry, which the wait below expects. The
        // finally block clears again so other tests start empty whatever the outcome.
        watching.deleteAll();
        ContinueWatchingModel entry = new ContinueWatchingModel();
        entry.setContentId("5");
        entry.setStreamUrl("http://127.0.0.1/media/5.mp4");
        entry.setPosition(4200);
        watching.insert(entry);
        try {
            View root = showHome();
            // Both rows must be filled: the stars come from the server, and the single entry comes
            // from the database.
            assertTrue(waitFor(() -> count(root, R.id.star_list) == 4 && count(root, R.id.continue_watching_list) == 1));
            clickCard(root.findViewById(R.id.movie_list), 1);
            assertStarted(activity, DetailsActivity.class, "vType", "movie", "id", "4");
            clickRow(root.findViewById(R.id.genre_list), 1, R.id.item_layout);
            assertStarted(activity, ItemMovieActivity.class, "id", "2", "title", "Comedy", "type", "genre");
            clickRow(root.findViewById(R.id.country_list), 1, R.id.card_view);
            assertStarted(activity, ItemMovieActivity.class, "id", "2", "title", "United States", "type", "country");
            clickRow(root.findViewById(R.id.star_list), 0, R.id.star_card_view);
            assertStarted(activity, ItemMovieActivity.class, "id", "1", "title", "Arjun Mehta", "type", "star");
            clickRow(root.findViewById(R.id.tv_list), 1, R.id.lyt_parent);
            assertStarted(activity, DetailsActivity.class, "vType", "tv", "id", "2");
            clickCard(root.findViewById(R.id.continue_watching_list), 0);
            // peekNextStartedActivity leaves the intent in Robolectric's queue, unlike
            // getNextStartedActivity, so assertStarted below can still check it. resume keeps it
            // for the long and boolean extras.
            Intent resume = shadowOf(activity).peekNextStartedActivity();
            assertStarted(activity, DetailsActivity.class, "content_id", "5", "stream_url", "http://127.0.0.1/media/5.mp4");
            // The position is read as a long and must equal the 4200 stored in the entry above.
            assertEquals(4200, resume.getLongExtra("position", 0));
            assertTrue(resume.getBooleanExtra("continue_watching_bool", false));
        } finally {
            watching.deleteAll();
        }
    }
}
