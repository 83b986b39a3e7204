/*
 * Gives UI-facing code one entry point to stored downloads. The constructor fetches the shared
 * database, its DAO and the observable list once, so getAllDownloads returns the same LiveData to
 * every caller. Each public write is handed to DownloadDatabase's four-thread pool and returns at
 * once, with no result or completion signal; the private Sync helpers run the DAO call on that
 * pool thread.
 */
package com.weltatec.moviflix.database.downlaod;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.weltatec.moviflix.models.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadRepository {

    private DownloadDao downloadDao;

    private LiveData<List<DownloadInfo>> allDownloads;

    private ArrayList<DownloadInfo> downloads = new ArrayList<>();

    public DownloadRepository(Application application){
        DownloadDatabase downloadDatabase = DownloadDatabase.getInstance(application);
        downloadDao = downloadDatabase.downloadDao();
        allDownloads = downloadDao.getAllDownloads();
    }


    private void deleteSync(DownloadInfo downloadInfo) {
        downloadDao.delete(downloadInfo);
    }

    private void deleteAllSync() {
        downloadDao.deleteAll();
    }

    private void insertSync(DownloadInfo downloadInfo) {
        downloadDao.insert(downloadInfo);
    }

    private void updateSync(DownloadInfo downloadInfo) {
        downloadDao.update(downloadInfo);
    }

    public void delete(DownloadInfo downloadInfo) {
        // Writes queued back to back may run on different threads, so a delete queued after an
        // insert is not guaranteed to run after it.
        DownloadDatabase.databaseWriteExecutor.execute(() -> deleteSync(downloadInfo));
    }

    public void deleteAll() {
        DownloadDatabase.databaseWriteExecutor.execute(() -> deleteAllSync());
    }

    public LiveData<List<DownloadInfo>> getAllDownloads() {
        return allDownloads;
    }

    public void insert(DownloadInfo downloadInfo) {
        DownloadDatabase.databaseWriteExecutor.execute(() -> insertSync(downloadInfo));
    }

    public void update(DownloadInfo downloadInfo) {
        DownloadDatabase.databaseWriteExecutor.execute(() -> updateSync(downloadInfo));
    }
}
