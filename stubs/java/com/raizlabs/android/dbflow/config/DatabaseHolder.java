/*
 * Stand-in for the DBFlow library (JitPack only, not served here): the members that the app's
 * table adapters and TvGuideHandler call, doing their work in SQLite through Android's
 * SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds an app's databases and the type converters their tables use. */
public abstract class DatabaseHolder {
    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final List<DatabaseDefinition> databases = new ArrayList<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    protected void putTypeConverter(Class<?> clazz, TypeConverter converter) {
        typeConverters.put(clazz, converter);
    }

    protected void putDatabase(DatabaseDefinition database) {
        databases.add(database);
    }

    List<DatabaseDefinition> getDatabases() {
        return databases;
    }
}
