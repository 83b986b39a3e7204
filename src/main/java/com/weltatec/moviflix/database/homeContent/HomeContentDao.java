package com.weltatec.moviflix.database.homeContent;

import androidx.lifecycle.LiveData;

import com.weltatec.moviflix.models.home_content.HomeContent;

/**
 * Access to the single-table home content cache.
 */
public interface HomeContentDao {
    void insert(HomeContent data);

    /**
     * Emits again whenever home_content_table changes.
     */
    LiveData<HomeContent> getHomeContent();
}
