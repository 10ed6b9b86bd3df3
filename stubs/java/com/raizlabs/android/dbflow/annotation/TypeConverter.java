/*
 * Stand-in for the DBFlow library (JitPack only, not served here): the members that the app's
 * table adapters and TvGuideHandler call, doing their work in SQLite through Android's
 * SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a class that converts a model type to and from a column type. */
@Target(ElementType.TYPE)
public @interface TypeConverter {
}
