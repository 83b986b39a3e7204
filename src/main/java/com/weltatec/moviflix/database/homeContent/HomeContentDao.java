/*
 * Declares storing a HomeData snapshot and observing the stored one.
 */
package com.weltatec.moviflix.database.homeContent;

import androidx.lifecycle.LiveData;

import com.weltatec.moviflix.home.model.HomeData;

public interface HomeContentDao {
    void insert(HomeData data);

    LiveData<HomeData> getHomeContent();
}
