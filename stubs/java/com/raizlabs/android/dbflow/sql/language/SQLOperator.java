/*
 * Stand-in for the DBFlow library (JitPack only, not served here): the members that the app's
 * table adapters and TvGuideHandler call, doing their work in SQLite through Android's
 * SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition of a WHERE clause; its values go to args, bound as parameters. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
