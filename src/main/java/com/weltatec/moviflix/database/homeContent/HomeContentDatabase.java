/*
 * Holds one process-wide Room database, home_content_database, created lazily under a class lock,
 * plus a four-thread pool for writes.
 */
package com.weltatec.moviflix.database.homeContent;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HomeContentDatabase extends RoomDatabase {

    public abstract HomeContentDao homeContentDao();

    private static HomeContentDatabase INSTANCE;

    public static synchronized HomeContentDatabase getInstance(Context context){

        if (INSTANCE == null){
            // A schema version change with no migration drops the table and recreates it empty.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), HomeContentDatabase.class, "home_content_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }

        return INSTANCE;
    }

    /**
     * Separate from DownloadDatabase's pool; up to four tasks may run at once.
     */
    static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(4);
}
