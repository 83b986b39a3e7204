/*
 * Wraps the DAO for UI code: writes run on background AsyncTasks so callers never block, while
 * reads come from one LiveData obtained at construction. Each public write returns before the
 * database changes, and observers of getAllItems see the result once the task finishes and the
 * table is invalidated.
 */
package com.weltatec.moviflix.database.continueWatching;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

public class ContinueWatchingRepository {

    private ContinueWatchingDao dao;
    private LiveData<List<ContinueWatchingModel>> allItems;
    private ArrayList<ContinueWatchingModel> items = new ArrayList<>();


    /**
     * Opening the shared database and creating the LiveData here means every caller of getAllItems
     * shares one observed query.
     */
    public ContinueWatchingRepository(Application application) {
        ContinueWatchingDatabase db = ContinueWatchingDatabase.getDatabase(application);
        dao = db.getDao();
        allItems = dao.getAll();
    }

    public void insert(ContinueWatchingModel item) {
        // AsyncTask.execute runs tasks one at a time in submission order, so an insert followed by
        // an update is applied in that order.
        new InsertAsyncTask(dao).execute(item);
    }

    public void deleteAll() {
        new DeleteAllAsyncTask(dao).execute();
    }

    public LiveData<List<ContinueWatchingModel>> getAllItems() {
        return allItems;
    }

    public void update(ContinueWatchingModel item) {
        new UpdateAsyncTask(dao).execute(item);
    }

    public void delete(ContinueWatchingModel item) {
        new DeleteAsyncTask(dao).execute(item);
    }

    private static class InsertAsyncTask extends AsyncTask<ContinueWatchingModel, Void, Void> {

        private ContinueWatchingDao dao;

        private InsertAsyncTask(ContinueWatchingDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(ContinueWatchingModel... continueWatchingModels) {
            // Only the first argument is used; any extra items passed to execute are ignored.
            dao.insert(continueWatchingModels[0]);
            Log.e("123", "Inserted");
            return null;
        }
    }

    private static class UpdateAsyncTask extends AsyncTask<ContinueWatchingModel, Void, Void> {

        private ContinueWatchingDao dao;

        private UpdateAsyncTask(ContinueWatchingDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(ContinueWatchingModel... continueWatchingModels) {
            // Matches by content_id; if the item was never inserted, no row changes.
            dao.update(continueWatchingModels[0]);
            Log.e("123", "updated: " + continueWatchingModels[0].getPosition());
            return null;
        }
    }

    private static class DeleteAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private ContinueWatchingDao dao;

        private DeleteAllAsyncTask(ContinueWatchingDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Empties the table in a single statement; observers then receive an empty list.
            dao.deleteAll();
            return null;
        }
    }

    private static class DeleteAsyncTask extends AsyncTask<ContinueWatchingModel, Void, Void> {

        private ContinueWatchingDao dao;

        private DeleteAsyncTask(ContinueWatchingDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(ContinueWatchingModel... continueWatchingModels) {
            // Deletes the row whose content_id matches, whatever the other fields hold.
            dao.delete(continueWatchingModels[0]);
            return null;
        }
    }
}
