/*
 * Stores the configuration, the active plan and the user in three SQLite tables. Each table has an
 * integer id and a data column holding the object as Gson JSON. Writers serialise the object, and
 * readers take the row with the lowest id and parse it back, returning null when the table is
 * empty. Each public method opens a database for one call and closes it with try-with-resources.
 */
package com.weltatec.moviflix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.weltatec.moviflix.network.model.User;
import com.weltatec.moviflix.network.response.ActivePlan;
import com.weltatec.moviflix.network.response.dto.ConfigResponse;

/** The app's local store: the server configuration, the active plan and the user, each kept as JSON. */
public class LocalDataStore extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "local_data.db";
    private static final String CONFIG_TABLE = "config";
    private static final String ACTIVE_PLAN_TABLE = "active_plan";
    private static final String USER_TABLE = "user";
    private final Gson gson = new Gson();

    public LocalDataStore(Context context) {
        // Version 1 is passed, and onUpgrade has no statements.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * IF NOT EXISTS lets the same statements run from onCreate and from prepareTables on an
     * existing file without error.
     */
    private void createTables(SQLiteDatabase db) {
        for (String table : new String[]{CONFIG_TABLE, ACTIVE_PLAN_TABLE, USER_TABLE}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY, data TEXT)");
        }
    }

    // each call opens the database and closes it again, so no connection is left open
    public void prepareTables() {
        try (SQLiteDatabase db = getWritableDatabase()) {
            createTables(db);
        }
    }

    public int getConfigCount() {
        try (SQLiteDatabase db = getReadableDatabase()) {
            // The row count, narrowed from long to int.
            return (int) DatabaseUtils.queryNumEntries(db, CONFIG_TABLE);
        }
    }

    public void deleteAllConfig() {
        delete(CONFIG_TABLE);
    }

    public void insertConfig(ConfigResponse config) {
        // The row's id is the config's own id. If that id is already stored, SQLiteDatabase.insert
        // adds nothing and returns -1, so an existing row is changed with updateConfig or cleared
        // first with deleteAllConfig.
        insert(CONFIG_TABLE, config.getId(), config);
    }

    public void updateConfig(ConfigResponse config, long id) {
        ContentValues values = new ContentValues();
        values.put("data", gson.toJson(config));
        try (SQLiteDatabase db = getWritableDatabase()) {
            // Rewrites only the data column of the row with this id. If no row has this id,
            // nothing changes.
            db.update(CONFIG_TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** The stored configuration, or null when none is stored. */
    public ConfigResponse getConfigurationData() {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(CONFIG_TABLE, new String[]{"data"}, null, null, null, null, "id", "1")) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), ConfigResponse.class) : null;
        }
    }

    public void deleteAllActivePlans() {
        delete(ACTIVE_PLAN_TABLE);
    }

    public void insertActivePlan(ActivePlan activePlan) {
        // Always id 1, so the table holds at most one plan; it is replaced by deleteAllActivePlans
        // and then another insert.
        insert(ACTIVE_PLAN_TABLE, 1, activePlan);
    }

    /** The stored active plan, or null when none is stored. */
    public ActivePlan getActivePlan() {
        return read(ACTIVE_PLAN_TABLE, ActivePlan.class);
    }

    public void insertUserData(User user) {
        // Clearing first frees id 1, so the new user replaces the old one instead of the insert
        // failing.
        clearUserData();
        insert(USER_TABLE, 1, user);
    }

    /** The signed-in user, or null when none is stored. */
    public User getUserData() {
        return read(USER_TABLE, User.class);
    }

    public void clearUserData() {
        delete(USER_TABLE);
    }

    /**
     * Shared reader for the single-object tables: it reads the data of the lowest-id row and
     * parses it as type.
     */
    private <T> T read(String table, Class<T> type) {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(table, new String[]{"data"}, null, null, null, null, "id", "1")) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), type) : null;
        }
    }

    private void delete(String table) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete(table, null, null);
        }
    }

    /**
     * Stores the object as JSON under the given id. The insert's result is not checked.
     */
    private void insert(String table, int id, Object row) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("data", gson.toJson(row));
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert(table, null, values);
        }
    }
}
