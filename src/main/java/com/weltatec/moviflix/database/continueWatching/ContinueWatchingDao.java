/*
 * Declares the operations on saved continue-watching entries: single-row insert, update and
 * delete, clearing every row, and an observable list of all rows.
 */
package com.weltatec.moviflix.database.continueWatching;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ContinueWatchingDao {

    void insert(ContinueWatchingModel item);

    void delete(ContinueWatchingModel item);

    void update(ContinueWatchingModel item);

    void deleteAll();

    LiveData<List<ContinueWatchingModel>> getAll();

}
