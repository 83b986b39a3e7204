/*
 * Robolectric tests of DetailsActivity against the test server, with configuration stored and ads
 * off. Each test opens the screen from a "vType" and "id" intent and waits until it has loaded. It
 * then checks the video URI through ShadowVideoView, the contents of the comments, episodes,
 * programs, related and download lists, and the intents started by taps. The cast session field is
 * shared by the tests that compare it by identity and by the one that connects it. tearDown
 * disconnects it and stops the server.
 */
package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.weltatec.moviflix.adapter.ContinueWatchingAdapter;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test sees the server's unmodified
     * data.
     */
    private StandInServer server;
    /**
     * Read once per test instance from CastContext's shared instance;
     * relatedItemOpensItsDetailsWithTheCastSession compares it by identity with the forwarded
     * extra.
     */
    private final CastSession session = CastContext.getSharedInstance(RuntimeEnvironment.getApplication())
            .getSessionManager().getCurrentCastSession();

    @Before
    public void setUp() throws Exception {
        // startServer also stores the configuration the splash would leave; prepare turns ads off
        // and creates Picasso's provider before any activity is built.
        server = BrowseHost.startServer();
        BrowseHost.prepare();
    }

    @After
    public void tearDown() {
        // The session is put back to disconnected so the connected test does not leave remote
        // playback on for the next one.
        session.setConnected(false);
        server.stop();
    }

    /**
     * setup drives create, start and resume. The wait then polls for up to 5 s until the title is
     * non-empty and the progress bar is GONE, and the test fails otherwise. The controller is
     * returned so a caller can drive pause and stop later.
     */
    private ActivityController<DetailsActivity> open(Intent intent) throws Exception {
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        TextView title = controller.get().findViewById(R.id.title_tv);
        assertTrue(waitFor(() -> title.getText().length() > 0
                && controller.get().findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        return controller;
    }

    private DetailsActivity open(String vType, String id) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("vType", vType).putExtra("id", id)).get();
    }

    /**
     * The shadow records the URI and playback state set on the VideoView without playing anything.
     */
    private static ShadowVideoView player(DetailsActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    /**
     * Waits up to 5 s for an adapter to be set, since the list has none until then.
     */
    private static RecyclerView list(DetailsActivity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return list;
    }

    /** Taps a MaterialRippleLayout row ("lyt_parent"), which hands its click listener to its child. */
    private static void tap(View row) {
        ((ViewGroup) row.findViewById(R.id.lyt_parent)).getChildAt(0).performClick();
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    private static void tapEpisode(RecyclerView episodes, int position) {
        // Scroll first: findViewHolderForAdapterPosition returns null for a position that has no
        // bound row.
        episodes.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        tap(episodes.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(DetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void movieShowsItsDetailsAndPlaysItsVideo() throws Exception {
        DetailsActivity activity = open("movie", "1");
        assertEquals("Desert Chase", text(activity, R.id.title_tv));
        assertEquals("Two drivers race across the desert.", text(activity, R.id.description_tv));
        // The movie starts playing on open, from its 720p file on the server.
        assertEquals(server.url("/media/desert-chase-720.mp4"), player(activity).getVideoURIString());
        assertEquals(ShadowVideoView.START, player(activity).getCurrentVideoState());
        RecyclerView comments = list(activity, R.id.comments_rv);
        // Two comments are shown; the first is checked by its text.
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("Great chase scenes.", rowText(comments, 0, R.id.comments));
    }

    @Test
    public void episodeClickPlaysThatEpisodeAndMarksItPlaying() throws Exception {
        DetailsActivity activity = open("tvseries", "101");
        RecyclerView episodes = list(activity, R.id.episodes_rv);
        assertEquals(3, episodes.getAdapter().getItemCount());
        // A series plays nothing until an episode is chosen, so no URI is set yet.
        assertNull(player(activity).getVideoURIString());
        // Tapping row 0 and then row 1 checks that the marker moves: afterwards only row 1 reads
        // "Playing" and row 0's status is GONE.
        tapEpisode(episodes, 0);
        tapEpisode(episodes, 1);
        assertEquals(server.url("/media/night-desk-s1e2.mp4"), player(activity).getVideoURIString());
        assertEquals("Off the Record", text(activity, R.id.playing_tv));
        assertEquals("Playing", rowText(episodes, 1, R.id.play_status_tv));
        assertEquals(View.GONE, episodes.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.play_status_tv).getVisibility());

        // scrolled away, the rows' holders are bound again for other episodes
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) episodes.getAdapter();
        RecyclerView.ViewHolder playing = episodes.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder other = episodes.findViewHolderForAdapterPosition(0);
        // Rebinding the holders by hand stands for recycling. The holder that showed "Playing",
        // now bound to position 2, hides its status. The other holder, bound to the playing
        // position 1, shows it. So the marker follows the position, not the holder.
        adapter.bindViewHolder(playing, 2);
        adapter.bindViewHolder(other, 1);
        assertEquals(View.GONE, playing.itemView.findViewById(R.id.play_status_tv).getVisibility());
        assertEquals(View.VISIBLE, other.itemView.findViewById(R.id.play_status_tv).getVisibility());
    }

    @Test
    public void liveTvPlaysItsStreamAndAProgramOpensAfterTheAdStep() throws Exception {
        DetailsActivity activity = open("tv", "1");
        // Live TV plays its stream on open, unlike a series.
        assertEquals(server.url("/media/news.m3u8"), player(activity).getVideoURIString());
        RecyclerView programs = list(activity, R.id.programs_rv);
        assertEquals("Evening Report", rowText(programs, 1, R.id.program_type_tv));
        // Clicking program row 1 switches the player to that program's file and its title to the
        // "playing" label.
        clickRow(programs, 1, R.id.item_layout);
        assertEquals(server.url("/media/news-evening.mp4"), player(activity).getVideoURIString());
        assertEquals("Evening Report", text(activity, R.id.playing_tv));
    }

    @Test
    public void relatedItemOpensItsDetailsWithTheCastSession() throws Exception {
        DetailsActivity activity = open("movie", "1");
        RecyclerView related = list(activity, R.id.related_rv);
        assertEquals("Rooftop Run", rowText(related, 1, R.id.name));
        // Row 1 of the related list is movie "7". assertSame requires that the session field
        // itself, not a copy, travels in the "castSession" extra.
        clickRow(related, 1, R.id.lyt_parent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("movie", next.getStringExtra("vType"));
        assertEquals("7", next.getStringExtra("id"));
        assertSame(session, next.getSerializableExtra("castSession"));
    }

    @Test
    public void leavingStoresThePositionAndTheContinueWatchingRowResumesThere() throws Exception {
        // Empties the table first, so the single stored item awaited at 345 can only come from
        // this test.
        new ContinueWatchingViewModel(RuntimeEnvironment.getApplication()).deleteAll();
        ActivityController<DetailsActivity> controller = open(new Intent(RuntimeEnvironment.getApplication(),
                DetailsActivity.class).putExtra("vType", "movie").putExtra("id", "1"));
        DetailsActivity activity = controller.get();
        // A duration of 100 000 ms and a seek to 40 000 ms give the progress of 40 checked at 347:
        // 40 000 / 100 000 × 100.
        player(activity).setDuration(100_000);
        ((VideoView) activity.findViewById(R.id.video_view)).seekTo(40_000);
        // Leaving the screen is what stores the position; nothing is stored before this.
        controller.pause().stop();

        List<ContinueWatchingModel> stored = new ArrayList<>();
        // observeForever needs no lifecycle owner. Each emission replaces the list's contents, so
        // the wait sees the latest state.
        new ContinueWatchingViewModel(RuntimeEnvironment.getApplication()).getAllItems().observeForever(items -> {
            stored.clear();
            stored.addAll(items);
        });
        assertTrue(waitFor(() -> stored.size() == 1));
        assertEquals(40_000, stored.get(0).getPosition());
        assertEquals(40f, stored.get(0).getProgress(), 0.01);

        // The adapter is created and bound by hand into a FrameLayout parent, standing in for the
        // home screen's continue-watching row.
        ContinueWatchingAdapter row = new ContinueWatchingAdapter(activity, stored);
        ContinueWatchingAdapter.ContinueWatchingViewHolder holder = row.onCreateViewHolder(new FrameLayout(activity), 0);
        row.onBindViewHolder(holder, 0);
        tap(holder.itemView);
        // The intent the row's tap started is opened as a new DetailsActivity, and it waits for
        // the same load state as every other open.
        DetailsActivity resumed = open(shadowOf(activity).getNextStartedActivity()).get();
        assertEquals("Desert Chase", text(resumed, R.id.title_tv));
        assertEquals(server.url("/media/desert-chase-720.mp4"), player(resumed).getVideoURIString());
        // The resumed player starts at the stored 40 000 ms, not at zero.
        assertEquals(40_000, ((VideoView) resumed.findViewById(R.id.video_view)).getCurrentPosition());
    }

    @Test
    public void withAConnectedCastSessionAnEpisodeGoesToTheSession() throws Exception {
        // Connected before opening, so the screen finds a connected session from the start.
        session.setConnected(true);
        DetailsActivity activity = open("tvseries", "101");
        RecyclerView episodes = list(activity, R.id.episodes_rv);
        tapEpisode(episodes, 2);
        // The episode's URL is handed to the session's remote media client as its content id.
        assertEquals(server.url("/media/night-desk-s2e1.mp4"),
                session.getRemoteMediaClient().getMediaInfo().getContentId());
        // The local player stays unset, while the row is still marked "Playing".
        assertNull(player(activity).getVideoURIString());
        assertEquals("Playing", rowText(episodes, 2, R.id.play_status_tv));
    }
}
