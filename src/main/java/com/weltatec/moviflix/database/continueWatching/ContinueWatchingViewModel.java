/*
 * Exposes continue-watching data to screens through a lifecycle-scoped view model. It forwards
 * each write to the repository and caches its LiveData, so observers reuse one query across
 * configuration changes.
 */
package com.weltatec.moviflix.database.continueWatching;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class ContinueWatchingViewModel extends AndroidViewModel {

    private ContinueWatchingRepository repository;

    private LiveData<List<ContinueWatchingModel>> allItems;

    public ContinueWatchingViewModel(Application application) {
        super(application);
        repository = new ContinueWatchingRepository(application);
        // Cached once, so repeated getAllItems calls return the same LiveData instead of starting
        // another query.
        allItems = repository.getAllItems();
    }

    public void insert(ContinueWatchingModel item) {
        repository.insert(item);
    }

    public void deleteAll() {
        repository.deleteAll();
    }

    public LiveData<List<ContinueWatchingModel>> getAllItems() {
        return allItems;
    }

    public void update(ContinueWatchingModel item) {
        repository.update(item);
    }

    public void delete(ContinueWatchingModel item) {
        repository.delete(item);
    }
}
