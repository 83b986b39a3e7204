package com.weltatec.moviflix.download;

import android.app.Activity;

import com.weltatec.moviflix.database.downlaod.DownloadDb;

// placeholder: [downloads]
public class DownloadTask {

    public DownloadTask(String name, String url, Activity activity, DownloadDb downloadDb) {
    }

    public void start() {
    }
}
