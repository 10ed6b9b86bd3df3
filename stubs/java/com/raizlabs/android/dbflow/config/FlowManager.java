/*
 * Stand-in for the DBFlow library (JitPack only, not served here): the members that the app's
 * table adapters and TvGuideHandler call, doing their work in SQLite through Android's
 * SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** Finds the database and the adapter of a table among those the app's holder registers. */
public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static void init(Context appContext, DatabaseHolder databaseHolder) {
        context = appContext.getApplicationContext();
        holder = databaseHolder;
    }

    static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseDefinition database : holder.getDatabases()) {
            if (database.getModelAdapter(table) != null) {
                return database;
            }
        }
        // DBFlow throws InvalidDBConfiguration here, not IllegalArgumentException.
        throw new IllegalArgumentException("no database holds " + table.getName() + "; call FlowManager.init first");
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapter(table);
    }

    public static ModelAdapter getInstanceAdapter(Class<?> modelClass) {
        return getModelAdapter(modelClass);
    }
}
