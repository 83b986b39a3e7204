/*
 * Declares the Room database holding the continue-watching table and returns one process-wide
 * instance through a synchronized, lazily built getter.
 */
package com.weltatec.moviflix.database.continueWatching;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class ContinueWatchingDatabase extends RoomDatabase {

    public abstract ContinueWatchingDao getDao();

    private static ContinueWatchingDatabase INSTANCE;

    public static synchronized ContinueWatchingDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            // Uses the application context so that the singleton holds no activity; a version
            // change with no migration path drops and recreates the data.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),ContinueWatchingDatabase.class, "Content_Watching_DB")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
