/*
 * Builds the DAO from the shared database and fetches the observable home content once, so every
 * getContent call returns that same LiveData.
 */
package com.weltatec.moviflix.database.homeContent;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.weltatec.moviflix.home.model.HomeData;

public class HomeContentRepository {

    private HomeContentDao dao;
    private LiveData<HomeData> content;

    public HomeContentRepository(Application application) {
        HomeContentDatabase database = HomeContentDatabase.getInstance(application);
        dao = database.homeContentDao();
        content = dao.getHomeContent();
    }

    private void insertSync(HomeData home) {
        dao.insert(home);
    }

    public LiveData<HomeData> getContent() {
        return content;
    }
    public void insert(HomeData homeData) {
        // Queued on the shared write executor, so this returns before the row is written;
        // observers of getContent see the new data once the write lands.
        HomeContentDatabase.databaseWriteExecutor.execute(() -> insertSync(homeData));
    }
}
