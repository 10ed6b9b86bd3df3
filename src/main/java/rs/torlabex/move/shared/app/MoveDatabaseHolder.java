package rs.torlabex.move.shared.app;

import com.raizlabs.android.dbflow.config.DatabaseHolder;

import org.joda.time.DateTime;

import rs.torlabex.move.shared.misc.dbFlowAdapters.DateTimeTypeConverter;

/**
 * Registers the app's database and the converter its tables use.
 */
public class MoveDatabaseHolder extends DatabaseHolder {
    public MoveDatabaseHolder() {
        // The converter is registered before the database, whose tables are built with this holder
        // and need it for DateTime columns.
        putTypeConverter(DateTime.class, new DateTimeTypeConverter());
        putDatabase(new MoveDatabase(this));
    }
}
