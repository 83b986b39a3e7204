/*
 * Splits the download records and the download folder into two lists. Each time the repository's
 * record list changes, show() puts records below 100% into the running list and turns every other
 * file in the folder into a WatchProgress row. Both adapters hold the final lists running and
 * files, so show() clears and refills those same lists and then notifies both adapters. delete()
 * removes a file and every record with its name, then runs show() again from the current records.
 */
package com.weltatec.moviflix;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.adapter.DownloadHistoryAdapter;
import com.weltatec.moviflix.adapter.FileDownloadAdapter;
import com.weltatec.moviflix.database.downlaod.DownloadRepository;
import com.weltatec.moviflix.download.DownloadTask;
import com.weltatec.moviflix.model.WatchProgress;
import com.weltatec.moviflix.models.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The downloads: those still running, from the download records, and the files finished in the
 * download folder, newest first. A click on a file plays it, a long press deletes it.
 */
public class DownloadActivity extends AppCompatActivity {

    /**
     * runningAdapter holds this list, so show() refills this same instance; a new list would leave
     * the adapter showing the old rows.
     */
    private final List<DownloadInfo> running = new ArrayList<>();
    /**
     * filesAdapter holds this list, so it is cleared and refilled the same way as running.
     */
    private final List<WatchProgress> files = new ArrayList<>();
    /**
     * The latest snapshot from the repository, replaced whole on each change and read by both
     * show() and delete(); it stays empty until the first change arrives.
     */
    private List<DownloadInfo> records = new ArrayList<>();
    private DownloadRepository repository;
    private FileDownloadAdapter runningAdapter;
    private DownloadHistoryAdapter filesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        runningAdapter = new FileDownloadAdapter(this, running);
        filesAdapter = new DownloadHistoryAdapter(this, files);
        // Long presses on finished-file rows go to delete() with that row's WatchProgress.
        filesAdapter.setOnItemLongClickListener(this::delete);
        RecyclerView runningList = findViewById(R.id.running_list);
        runningList.setLayoutManager(new LinearLayoutManager(this));
        runningList.setAdapter(runningAdapter);
        RecyclerView fileList = findViewById(R.id.file_list);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileList.setAdapter(filesAdapter);

        repository = new DownloadRepository(getApplication());
        // Each change to the repository's list replaces records and rebuilds both lists, and the
        // observer is tied to this activity's lifecycle.
        repository.getAllDownloads().observe(this, list -> {
            records = list;
            show();
        });
    }

    /** Fills both lists: records below 100% are running, and the folder's other files are finished. */
    private void show() {
        running.clear();
        Set<String> runningNames = new HashSet<>();
        for (DownloadInfo record : records) {
            // Only records below 100 count as running; a record at 100 is skipped here, so its
            // file appears among the finished files.
            if (record.getPercentage() < 100) {
                running.add(record);
                // The folder scan below skips any file whose name has a running record, so a
                // record for movie.mp4 at 40% keeps movie.mp4 out of the finished list.
                runningNames.add(record.getFileName());
            }
        }
        List<File> found = new ArrayList<>();
        for (File file : DownloadTask.getDownloadFolder(this).listFiles()) {
            if (!runningNames.contains(file.getName())) {
                found.add(file);
            }
        }
        // Comparing b to a reverses the order, so a file modified at 2000 sorts before one
        // modified at 1000.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // As DownloadHistoryAdapter reads them: title is the name, duration the size in bytes,
        // position the date and the image URL the file's address.
        files.clear();
        for (File file : found) {
            WatchProgress item = new WatchProgress();
            item.setTitle(file.getName());
            item.setDuration(file.length());
            item.setPosition(file.lastModified());
            item.setImageUrl(Uri.fromFile(file).toString());
            files.add(item);
        }
        // Both adapters refresh fully, since both lists were rebuilt rather than patched.
        runningAdapter.notifyDataSetChanged();
        filesAdapter.notifyDataSetChanged();
        findViewById(R.id.downloading_tv).setVisibility(running.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.downloaded_tv).setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty-state text shows only when both lists are empty, while each header hides on
        // its own empty list.
        findViewById(R.id.tv_noitem).setVisibility(running.isEmpty() && files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Deletes the file and its download records. */
    private void delete(WatchProgress item) {
        // The path comes back from the file URI that show() stored in imageUrl.
        new File(Uri.parse(item.getImageUrl()).getPath()).delete();
        for (DownloadInfo record : records) {
            // Every record whose file name equals the row title is deleted, so duplicate records
            // for one name all go.
            if (item.getTitle().equals(record.getFileName())) {
                repository.delete(record);
            }
        }
        // The rebuild runs now so the deleted file leaves the list, but records keeps the old
        // snapshot until the repository reports the change.
        show();
    }
}
