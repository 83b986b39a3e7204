/*
 * Robolectric tests of downloading. DownloadTask fetches a file from the test server into the
 * download folder and keeps a record in DownloadDatabase. DownloadActivity shows a running list
 * and a file list. DetailsActivity's download list either starts an in-app download or opens the
 * link. Records are checked by waiting on the DAO's LiveData through LiveDataWait until a
 * predicate holds. File sizes are compared with the server's byte counts. Each test that starts a
 * server stops it in a finally block, so a failed assertion does not leave it running.
 */
package com.weltatec.moviflix;

import static android.os.Looper.getMainLooper;
import static com.weltatec.moviflix.BrowseHost.clickRow;
import static com.weltatec.moviflix.BrowseHost.rowText;
import static com.weltatec.moviflix.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.database.LiveDataWait;
import com.weltatec.moviflix.database.downlaod.DownloadDatabase;
import com.weltatec.moviflix.download.DownloadTask;
import com.weltatec.moviflix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void aDownloadIsListedWhileRunningThenAsAFileThatPlays() throws Exception {
        StandInServer server = TestServer.start();
        try {
            // the server sends the file slowly until the running row has been seen
            server.getData().addProperty("file_pause_ms", 300);
            // The activity is built before the task starts, so both lists are in place to pick up
            // the running and finished states.
            DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            RecyclerView running = activity.findViewById(R.id.running_list);
            RecyclerView files = activity.findViewById(R.id.file_list);
            new DownloadTask("Deadline", server.url("/media/night-desk-s1e1.mp4"), activity,
                    DownloadDatabase.getInstance(activity)).start();

            // While the transfer is slowed, the download appears as exactly one running row.
            assertTrue(waitFor(() -> running.getAdapter().getItemCount() == 1));
            // The row name is the task's title plus ".mp4".
            assertEquals("Deadline.mp4", rowText(running, 0, R.id.file_name_tv));
            // Lifting the pause lets the transfer finish.
            server.getData().addProperty("file_pause_ms", 0);
            // On completion the row leaves the running list and the file appears in the file list;
            // both conditions are awaited together.
            assertTrue(waitFor(() -> running.getAdapter().getItemCount() == 0 && files.getAdapter().getItemCount() == 1));
            assertEquals("Deadline.mp4", rowText(files, 0, R.id.file_name_tv));
            // 393 216 bytes is 384 × 1 024, shown as "384.0 KB".
            assertEquals("Size: 384.0 KB", rowText(files, 0, R.id.file_size_tv));

            clickRow(files, 0, R.id.item_view);
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertEquals("video/*", play.getType());
            File file = new File(play.getData().getPath());
            assertEquals(new File(DownloadTask.getDownloadFolder(activity), "Deadline.mp4"), file);
            assertEquals(393216, file.length());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLongPressDeletesTheFileAndDoesNotOpenIt() throws Exception {
        // 2 048 zero bytes written before the activity is built, so the file is listed when the
        // activity is created.
        File file = new File(DownloadTask.getDownloadFolder(RuntimeEnvironment.getApplication()), "old.mp4");
        Files.write(file.toPath(), new byte[2048]);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView shown = activity.findViewById(R.id.file_list);
        assertTrue(waitFor(() -> shown.getAdapter().getItemCount() == 1));
        assertEquals("old.mp4", rowText(shown, 0, R.id.file_name_tv));

        // consumed, so the platform does not go on to click the row when the press ends
        assertTrue(shown.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        shadowOf(getMainLooper()).idle();
        // The long press removed the file and its row, and started no screen.
        assertFalse(file.exists());
        assertEquals(0, shown.getAdapter().getItemCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadLeavesNeitherFileNorRecord() throws Exception {
        StandInServer server = TestServer.start();
        try {
            DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            DownloadDatabase db = DownloadDatabase.getInstance(activity);
            // The test expects this URL to end in the "Download failed" toast.
            new DownloadTask("Lost", server.url("/media/lost.mp4"), activity, db).start();
            assertTrue(waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast())));
            // No record for "Lost.mp4" may remain, and no partial file may be left in the folder.
            LiveDataWait.await(db.downloadDao().getAllDownloads(),
                    list -> list.stream().noneMatch(record -> "Lost.mp4".equals(record.getFileName())));
            assertFalse(new File(DownloadTask.getDownloadFolder(activity), "Lost.mp4").exists());
        } finally {
            server.stop();
        }
    }

    /** Opens the details of the movie or TV series, ads off, and waits for its download list. */
    private static RecyclerView downloadList(String vType, String id) throws Exception {
        // Ads are turned off before the activity is built.
        BrowseHost.prepare();
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailsActivity.class).putExtra("vType", vType).putExtra("id", id)).setup().get();
        RecyclerView list = activity.findViewById(R.id.downloads_rv);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return list;
    }

    /** Waits until the record of the file reaches 100 and checks the file's size. */
    private static void assertDownloaded(String fileName, int size) throws Exception {
        DownloadDatabase db = DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The record reaching 100 is awaited before the size is read, so the size check sees the
        // finished file.
        LiveDataWait.await(db.downloadDao().getAllDownloads(), list -> list.stream()
                .anyMatch(record -> fileName.equals(record.getFileName()) && record.getPercentage() == 100));
        assertEquals(size, new File(DownloadTask.getDownloadFolder(RuntimeEnvironment.getApplication()), fileName).length());
    }

    @Test
    public void anInAppDownloadFromAMoviesDetailsWritesTheFileAndItsRecordReaches100() throws Exception {
        StandInServer server = BrowseHost.startServer();
        try {
            RecyclerView downloads = downloadList("movie", "1");
            // The row name is the title plus resolution; the resolution text is shown with a
            // trailing comma.
            assertEquals("Desert Chase 720p", rowText(downloads, 0, R.id.name));
            assertEquals("720p,", rowText(downloads, 0, R.id.resolution_tv));
            clickRow(downloads, 0, R.id.item_layout);
            // 524 288 bytes is 512 × 1 024; the file name is the row name plus ".mp4".
            assertDownloaded("Desert Chase 720p.mp4", 524288);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSeasonsInAppLinkDownloadsFromTheSeriesDetails() throws Exception {
        StandInServer server = BrowseHost.startServer();
        try {
            RecyclerView downloads = downloadList("tvseries", "101");
            // The series' download list has three entries; row 2 is "Front Page".
            assertEquals(3, downloads.getAdapter().getItemCount());
            assertEquals("Front Page", rowText(downloads, 2, R.id.episodeNameOfSeasonDownload));
            clickRow(downloads, 2, R.id.seasonDownloadLayout);
            assertDownloaded("Front Page.mp4", 393216);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLinkThatIsNotInAppOpensInsteadOfDownloading() throws Exception {
        StandInServer server = BrowseHost.startServer();
        try {
            RecyclerView downloads = downloadList("movie", "1");
            // Row 1 is a link that is not in-app, so its click opens the URL with ACTION_VIEW
            // instead of downloading.
            clickRow(downloads, 1, R.id.item_layout);
            Intent open = shadowOf((DetailsActivity) downloads.getContext()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(server.url("/media/desert-chase-480.mp4"), open.getDataString());
            // Gives any download that might have started half a second, so the absence checked
            // next means something.
            BrowseHost.settle();
            assertFalse(new File(DownloadTask.getDownloadFolder(downloads.getContext()), "Desert Chase 480p.mp4").exists());
        } finally {
            server.stop();
        }
    }
}
