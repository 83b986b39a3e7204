package com.weltatec.moviflix.database.continueWatching;

import android.content.Context;

import androidx.room.p0;
import androidx.room.q0;

public abstract class ContinueWatchingDatabase extends q0 {

    public abstract ContinueWatchingDao getDao();

    private static ContinueWatchingDatabase INSTANCE;

    public static synchronized ContinueWatchingDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            // One instance per process, built on the application context so an Activity passed in
            // is not held for the life of the singleton.
            INSTANCE = p0.a(context.getApplicationContext(),ContinueWatchingDatabase.class, "Content_Watching_DB")
                    .e()
                    .d();
        }
        return INSTANCE;
    }
}
