package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.PicassoProvider;
import com.weltatec.moviflix.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shows a list screen in MainActivity, as its drawer does, for the browse tests (ads off). */
public final class BrowseHost {

    private BrowseHost() {
    }

    /** The stand-in server with its configuration stored, as the splash leaves it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.storeConfig(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Ads off, and Picasso's provider created: the test host does not create the manifest's providers. */
    public static void prepare() {
        AdManager.adShowStatus = 0;
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static MainActivity show(Fragment fragment) {
        prepare();
        // setup() runs the activity through create, start and resume before the fragment is
        // swapped in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitNow();
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s. A timeout returns false rather than throwing, so
        // callers assert the result.
        for (int i = 0; i < 250; i++) {
            // Virtual time runs the looper's due work. The real sleep below lets background
            // threads post their answers.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper for half a second, time enough for a local answer to arrive. */
    public static void settle() throws InterruptedException {
        // 25 rounds of 20 ms.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    public static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** The text of the view with the given id in the list's row at the given position. */
    public static String rowText(RecyclerView list, int position, int id) {
        // Scroll first so the row is laid out. Otherwise findViewHolderForAdapterPosition gives
        // null and the next line throws.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Checks the screen that the activity started last, and its extras (name, value, ...). */
    public static void assertStarted(Activity activity, Class<?> screen, String... extras) {
        // Each call takes the intent off the queue. If nothing was started it is null, and the
        // next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras come in name/value pairs. An odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /** Pulls to refresh: runs the listener the layout calls at the end of the gesture. */
    public static void refresh(View root) throws Exception {
        // Reads the layout's private field by name, so this breaks if the library renames it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipe_layout))).onRefresh();
    }

    /** Clicks the view with the given id in the list's row at the given position. */
    public static void clickRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Runs the work the click posted.
        shadowOf(getMainLooper()).idle();
    }
}
