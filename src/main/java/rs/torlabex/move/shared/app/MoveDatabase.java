/*
 * Defines the local database "move" at schema version 1 and registers its show and channel table
 * adapters.
 */
package rs.torlabex.move.shared.app;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import rs.torlabex.move.shared.entities.Channel_Table;
import rs.torlabex.move.shared.entities.Show_Table;

/**
 * The app's database: the TV guide's shows, and channels.
 */
public class MoveDatabase extends DatabaseDefinition {
    public MoveDatabase(DatabaseHolder holder) {
        // Show_Table is built with the holder, whose DateTime converter MoveDatabaseHolder
        // registers before it creates this database.
        addModelAdapter(new Show_Table(holder, this));
        addModelAdapter(new Channel_Table(this));
    }

    @Override
    public String getDatabaseName() {
        return "move";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
