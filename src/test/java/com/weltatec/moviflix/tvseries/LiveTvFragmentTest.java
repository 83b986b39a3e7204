package com.weltatec.moviflix.tvseries;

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
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.MainActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.TestServer;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveTvFragmentTest {

    @Test
    public void categoriesShowChannelsThatOpenDetails() throws Exception {
        StandInServer server = TestServer.start();
        try {
            TestServer.storeConfig(RuntimeEnvironment.getApplication());
            LiveTvFragment fragment = new LiveTvFragment();
            MainActivity activity = BrowseHost.show(fragment);
            RecyclerView list = list(fragment.getView());
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
            assertEquals("Sports", rowText(list, 1, R.id.tv_name));

            RecyclerView channels = list(list.findViewHolderForAdapterPosition(1).itemView);
            assertEquals("Football One", rowText(channels, 1, R.id.name));
            clickRow(channels, 1, R.id.lyt_parent);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("tv", intent.getStringExtra("vType"));
            assertEquals("3", intent.getStringExtra("id"));
        } finally {
            server.stop();
        }
    }
}
