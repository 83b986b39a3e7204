/*
 * Declares the insert, update, delete, clear-all and observe-all operations on stored DownloadInfo
 * records, which DownloadDao_Impl implements.
 */
package com.weltatec.moviflix.database.downlaod;

import androidx.lifecycle.LiveData;

import com.weltatec.moviflix.models.DownloadInfo;

import java.util.List;

public interface DownloadDao {

    void insert(DownloadInfo downloadInfo);

    void update(DownloadInfo downloadInfo);

    void delete(DownloadInfo downloadInfo);

    void deleteAll();

    LiveData<List<DownloadInfo>> getAllDownloads();

}
