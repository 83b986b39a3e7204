package com.weltatec.moviflix.download;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.database.downlaod.DownloadDao;
import com.weltatec.moviflix.database.downlaod.DownloadDatabase;
import com.weltatec.moviflix.models.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on its own thread into the app's download folder, keeping its record in the
 * download_table at the percentage reached. A failed download leaves neither file nor record.
 */
public class DownloadTask extends Thread {

    private final String name;
    private final String url;
    private final Activity activity;
    private final DownloadDatabase downloadDb;

    public DownloadTask(String name, String url, Activity activity, DownloadDatabase downloadDb) {
        this.name = name;
        this.url = url;
        this.activity = activity;
        this.downloadDb = downloadDb;
    }

    /** The folder the downloads are saved in, which the download screen lists. */
    public static File getDownloadFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Override
    public void start() {
        // start runs on the calling thread, so this toast shows directly. run later shows its
        // toast through runOnUiThread.
        Toast.makeText(activity, R.string.download_started, Toast.LENGTH_SHORT).show();
        super.start();
    }

    @Override
    public void run() {
        // The file is named after the item, with the extension of the link's file.
        String last = Uri.parse(url).getLastPathSegment();
        // The extension keeps its dot: "movie.mp4" gives ".mp4". With no dot in the last segment,
        // the file has no extension.
        String extension = last != null && last.contains(".") ? last.substring(last.lastIndexOf('.')) : "";
        // Characters not allowed in file names become "_", so "A/B: C" becomes "A_B_ C".
        File file = new File(getDownloadFolder(activity), name.replaceAll("[\\\\/:*?\"<>|]", "_") + extension);
        // The start time in milliseconds serves as the record id, for the insert, updates and
        // delete.
        long id = System.currentTimeMillis();
        // Written from this thread, one after another, so the records keep the order of progress.
        DownloadDao dao = downloadDb.downloadDao();
        dao.insert(new DownloadInfo(id, file.getName(), 0));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length. Progress then stays at 0 until the final
            // 100.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                int percentage = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    // A record is written only when the whole percentage grows, so there are at
                    // most about 100 updates. For example, 5,000,000 of 20,000,000 bytes gives 25.
                    if (total > 0 && done * 100 / total > percentage) {
                        percentage = (int) (done * 100 / total);
                        dao.update(new DownloadInfo(id, file.getName(), percentage));
                    }
                }
            }
            // Reached only once the whole stream has been copied and both streams are closed.
            dao.update(new DownloadInfo(id, file.getName(), 100));
        } catch (IOException e) {
            // Removes the partial file and the record made at the start. Only IOException is
            // caught here.
            file.delete();
            dao.delete(new DownloadInfo(id, file.getName(), 0));
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_SHORT).show());
        }
    }
}
