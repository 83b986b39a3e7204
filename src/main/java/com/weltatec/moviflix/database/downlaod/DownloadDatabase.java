/*
 * Holds one process-wide Room database file, Download_DB, created lazily under a class lock, plus
 * a four-thread pool for writes.
 */
package com.weltatec.moviflix.database.downlaod;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DownloadDatabase extends RoomDatabase {

    public abstract DownloadDao downloadDao();

    private static DownloadDatabase instance;

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            // A schema version change with no migration drops and recreates the tables, losing
            // stored downloads.
            instance = Room.databaseBuilder(context.getApplicationContext(), DownloadDatabase.class, "Download_DB")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /**
     * Up to four queued tasks may run at once.
     */
    static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(4);
}
