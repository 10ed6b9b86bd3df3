/*
 * Stand-in for the DBFlow library (JitPack only, not served here): the members that the app's
 * table adapters and TvGuideHandler call, doing their work in SQLite through Android's
 * SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A field that is no column of its table. */
@Target(ElementType.FIELD)
public @interface ColumnIgnore {
}
