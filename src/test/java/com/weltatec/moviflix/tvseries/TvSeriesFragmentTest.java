package com.weltatec.moviflix.tvseries;

import static com.weltatec.moviflix.BrowseHost.list;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.BrowseHost;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.TestServer;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvSeriesFragmentTest {

    @Test
    public void seriesShowPageByPage() throws Exception {
        StandInServer server = TestServer.start();
        try {
            TestServer.storeConfig(RuntimeEnvironment.getApplication());
            server.getData().addProperty("page_size", 3);
            TvSeriesFragment fragment = new TvSeriesFragment();
            BrowseHost.show(fragment);
            RecyclerView list = list(fragment.getView());
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
            assertEquals("Night Desk", rowText(list, 0, R.id.name));

            list.smoothScrollBy(0, 10000);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
            assertEquals("The Archive", rowText(list, 3, R.id.name));
        } finally {
            server.stop();
        }
    }
}
