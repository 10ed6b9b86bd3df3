/*
 * Maps the Channel model to an SQLite table through the DBFlow ModelAdapter contract. The static
 * Property fields name the eighteen columns for queries, the SQL strings define the table and its
 * insert, update and delete statements, and the bind methods fill those statements' placeholders
 * from a Channel. Reads go the other way: loadFromCursor copies one cursor row into a Channel made
 * by newInstance. Every column list here uses the same order, id through playUrl, so positional
 * bindings stay aligned with the SQL text. Adding or reordering a column means changing the
 * fields, ALL_COLUMN_PROPERTIES, the statement strings, the bind methods, loadFromCursor and
 * getProperty together.
 */
package rs.torlabex.move.shared.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Table adapter for {@link Channel}
 */
public final class Channel_Table extends ModelAdapter<Channel> {
    /**
     * Primary Key
     */
    public static final Property<String> id = new Property<>(Channel.class, "id");

    public static final Property<String> name = new Property<>(Channel.class, "name");

    public static final Property<Integer> channelNumer = new Property<>(Channel.class, "channelNumer");

    public static final Property<Boolean> highDefinition = new Property<>(Channel.class, "highDefinition");

    public static final Property<Boolean> subscribed = new Property<>(Channel.class, "subscribed");

    public static final Property<Boolean> timeShift = new Property<>(Channel.class, "timeShift");

    public static final Property<Integer> timeShiftDuration = new Property<>(Channel.class, "timeShiftDuration");

    public static final Property<Boolean> timeShiftSubscribed = new Property<>(Channel.class, "timeShiftSubscribed");

    public static final Property<Boolean> tvOnDemand = new Property<>(Channel.class, "tvOnDemand");

    public static final Property<Boolean> tvOnDemandSubscribed = new Property<>(Channel.class, "tvOnDemandSubscribed");

    public static final Property<Boolean> favorite = new Property<>(Channel.class, "favorite");

    public static final Property<Integer> ratingId = new Property<>(Channel.class, "ratingId");

    public static final Property<Boolean> netoworkRecording = new Property<>(Channel.class, "netoworkRecording");

    public static final Property<Integer> networkRecordingDuration = new Property<>(Channel.class, "networkRecordingDuration");

    public static final Property<Boolean> netoworkRecordingSubscribed = new Property<>(Channel.class, "netoworkRecordingSubscribed");

    public static final Property<String> imageUrl = new Property<>(Channel.class, "imageUrl");

    public static final Property<String> supportedTerminals = new Property<>(Channel.class, "supportedTerminals");

    public static final Property<String> playUrl = new Property<>(Channel.class, "playUrl");

    /**
     * The order matches the table definition and the insert statement. getAllColumnProperties
     * hands out this same array instance, so every caller shares it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, name, channelNumer, highDefinition, subscribed,
            timeShift, timeShiftDuration, timeShiftSubscribed, tvOnDemand, tvOnDemandSubscribed, favorite, ratingId,
            netoworkRecording, networkRecordingDuration, netoworkRecordingSubscribed, imageUrl, supportedTerminals,
            playUrl};

    @Override
    public final Class<Channel> getModelClass() {
        return Channel.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned already quoted with backticks, the same form the SQL strings below
        // use.
        return "`Channel`";
    }

    /**
     * Fills the 18 placeholders of getCompiledStatementQuery in column order, with start shifting
     * every index. With start 0, id goes to placeholder 1 and playUrl to 18; a nonzero start
     * places these values after others in a larger statement. Booleans become 1 or 0 because the
     * columns are INTEGER, and string columns use bindStringOrNull so a null getter result is
     * stored as SQL NULL.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Channel model, int start) {
        statement.bindStringOrNull(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getName());
        statement.bindLong(3 + start, model.getChannelNumer());
        statement.bindLong(4 + start, model.isHighDefinition() ? 1L : 0L);
        statement.bindLong(5 + start, model.isSubscribed() ? 1L : 0L);
        statement.bindLong(6 + start, model.isTimeShift() ? 1L : 0L);
        statement.bindLong(7 + start, model.getTimeShiftDuration());
        statement.bindLong(8 + start, model.isTimeShiftSubscribed() ? 1L : 0L);
        statement.bindLong(9 + start, model.isTvOnDemand() ? 1L : 0L);
        statement.bindLong(10 + start, model.isTvOnDemandSubscribed() ? 1L : 0L);
        statement.bindLong(11 + start, model.isFavorite() ? 1L : 0L);
        statement.bindLong(12 + start, model.getRatingId());
        statement.bindLong(13 + start, model.isNetoworkRecording() ? 1L : 0L);
        statement.bindLong(14 + start, model.getNetworkRecordingDuration());
        statement.bindLong(15 + start, model.isNetoworkRecordingSubscribed() ? 1L : 0L);
        statement.bindStringOrNull(16 + start, model.getImageUrl());
        statement.bindStringOrNull(17 + start, model.getSupportedTerminals());
        statement.bindStringOrNull(18 + start, model.getPlayUrl());
    }

    /**
     * Binds the same 18 values as the insert at fixed positions 1 to 18 for the SET list, then
     * binds id again for the WHERE clause of getUpdateStatementQuery. The row matched is the one
     * whose stored id equals the model's id, so SET id writes the same value back.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Channel model) {
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindLong(3, model.getChannelNumer());
        statement.bindLong(4, model.isHighDefinition() ? 1L : 0L);
        statement.bindLong(5, model.isSubscribed() ? 1L : 0L);
        statement.bindLong(6, model.isTimeShift() ? 1L : 0L);
        statement.bindLong(7, model.getTimeShiftDuration());
        statement.bindLong(8, model.isTimeShiftSubscribed() ? 1L : 0L);
        statement.bindLong(9, model.isTvOnDemand() ? 1L : 0L);
        statement.bindLong(10, model.isTvOnDemandSubscribed() ? 1L : 0L);
        statement.bindLong(11, model.isFavorite() ? 1L : 0L);
        statement.bindLong(12, model.getRatingId());
        statement.bindLong(13, model.isNetoworkRecording() ? 1L : 0L);
        statement.bindLong(14, model.getNetworkRecordingDuration());
        statement.bindLong(15, model.isNetoworkRecordingSubscribed() ? 1L : 0L);
        statement.bindStringOrNull(16, model.getImageUrl());
        statement.bindStringOrNull(17, model.getSupportedTerminals());
        statement.bindStringOrNull(18, model.getPlayUrl());
        // Placeholder 19 is the WHERE `id`=? key; without it the update's condition would be left
        // unbound.
        statement.bindStringOrNull(19, model.getId());
    }

    /**
     * Only the id is bound, because it is the single placeholder of getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Channel model) {
        statement.bindStringOrNull(1, model.getId());
    }

    /**
     * Builds the same row as ContentValues. Keys carry backticks to match the quoted column names,
     * and booleans are stored as 1 or 0, as in the statement binding.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Channel model) {
        values.put("`id`", model.getId());
        values.put("`name`", model.getName());
        values.put("`channelNumer`", model.getChannelNumer());
        values.put("`highDefinition`", model.isHighDefinition() ? 1 : 0);
        values.put("`subscribed`", model.isSubscribed() ? 1 : 0);
        values.put("`timeShift`", model.isTimeShift() ? 1 : 0);
        values.put("`timeShiftDuration`", model.getTimeShiftDuration());
        values.put("`timeShiftSubscribed`", model.isTimeShiftSubscribed() ? 1 : 0);
        values.put("`tvOnDemand`", model.isTvOnDemand() ? 1 : 0);
        values.put("`tvOnDemandSubscribed`", model.isTvOnDemandSubscribed() ? 1 : 0);
        values.put("`favorite`", model.isFavorite() ? 1 : 0);
        values.put("`ratingId`", model.getRatingId());
        values.put("`netoworkRecording`", model.isNetoworkRecording() ? 1 : 0);
        values.put("`networkRecordingDuration`", model.getNetworkRecordingDuration());
        values.put("`netoworkRecordingSubscribed`", model.isNetoworkRecordingSubscribed() ? 1 : 0);
        values.put("`imageUrl`", model.getImageUrl());
        values.put("`supportedTerminals`", model.getSupportedTerminals());
        values.put("`playUrl`", model.getPlayUrl());
    }

    /**
     * Counts rows whose id equals the model's id, using getPrimaryConditionClause, and reports
     * whether that count query found data. A model whose id is not stored yet gives false.
     */
    @Override
    public final boolean exists(Channel model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(Channel.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    /**
     * The primary key is the id column alone, so the clause is a single equality; exists depends
     * on it.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Channel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Copies one cursor row into model. Strings and ints use the cursor's OrDefault getters, which
     * fall back to a default when a column is absent or NULL. Each boolean column is looked up by
     * index and set to false when it is missing or NULL, so a partial projection still sets every
     * flag. For example, a query that selects only id and name leaves all flags false.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Channel model) {
        model.setId(cursor.getStringOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setChannelNumer(cursor.getIntOrDefault("channelNumer"));
        int index_highDefinition = cursor.getColumnIndex("highDefinition");
        // Both checks are needed: getColumnIndex gives -1 for a column the query did not select,
        // and isNull guards against a stored NULL.
        if (index_highDefinition != -1 && !cursor.isNull(index_highDefinition)) {
            model.setHighDefinition(cursor.getBoolean(index_highDefinition));
        } else {
            model.setHighDefinition(false);
        }
        int index_subscribed = cursor.getColumnIndex("subscribed");
        if (index_subscribed != -1 && !cursor.isNull(index_subscribed)) {
            model.setSubscribed(cursor.getBoolean(index_subscribed));
        } else {
            model.setSubscribed(false);
        }
        int index_timeShift = cursor.getColumnIndex("timeShift");
        if (index_timeShift != -1 && !cursor.isNull(index_timeShift)) {
            model.setTimeShift(cursor.getBoolean(index_timeShift));
        } else {
            model.setTimeShift(false);
        }
        model.setTimeShiftDuration(cursor.getIntOrDefault("timeShiftDuration"));
        int index_timeShiftSubscribed = cursor.getColumnIndex("timeShiftSubscribed");
        if (index_timeShiftSubscribed != -1 && !cursor.isNull(index_timeShiftSubscribed)) {
            model.setTimeShiftSubscribed(cursor.getBoolean(index_timeShiftSubscribed));
        } else {
            model.setTimeShiftSubscribed(false);
        }
        int index_tvOnDemand = cursor.getColumnIndex("tvOnDemand");
        if (index_tvOnDemand != -1 && !cursor.isNull(index_tvOnDemand)) {
            model.setTvOnDemand(cursor.getBoolean(index_tvOnDemand));
        } else {
            model.setTvOnDemand(false);
        }
        int index_tvOnDemandSubscribed = cursor.getColumnIndex("tvOnDemandSubscribed");
        if (index_tvOnDemandSubscribed != -1 && !cursor.isNull(index_tvOnDemandSubscribed)) {
            model.setTvOnDemandSubscribed(cursor.getBoolean(index_tvOnDemandSubscribed));
        } else {
            model.setTvOnDemandSubscribed(false);
        }
        int index_favorite = cursor.getColumnIndex("favorite");
        if (index_favorite != -1 && !cursor.isNull(index_favorite)) {
            model.setFavorite(cursor.getBoolean(index_favorite));
        } else {
            model.setFavorite(false);
        }
        model.setRatingId(cursor.getIntOrDefault("ratingId"));
        int index_netoworkRecording = cursor.getColumnIndex("netoworkRecording");
        if (index_netoworkRecording != -1 && !cursor.isNull(index_netoworkRecording)) {
            model.setNetoworkRecording(cursor.getBoolean(index_netoworkRecording));
        } else {
            model.setNetoworkRecording(false);
        }
        model.setNetworkRecordingDuration(cursor.getIntOrDefault("networkRecordingDuration"));
        int index_netoworkRecordingSubscribed = cursor.getColumnIndex("netoworkRecordingSubscribed");
        if (index_netoworkRecordingSubscribed != -1 && !cursor.isNull(index_netoworkRecordingSubscribed)) {
            model.setNetoworkRecordingSubscribed(cursor.getBoolean(index_netoworkRecordingSubscribed));
        } else {
            model.setNetoworkRecordingSubscribed(false);
        }
        model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
        model.setSupportedTerminals(cursor.getStringOrDefault("supportedTerminals"));
        model.setPlayUrl(cursor.getStringOrDefault("playUrl"));
    }

    @Override
    public final Channel newInstance() {
        return new Channel();
    }

    /**
     * Resolves a column name to its Property. quoteIfNeeded wraps a bare name in backticks, so
     * both "favorite" and "`favorite`" reach the same case. Any other name, including a column of
     * another table, throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String column) {
        String columnName = QueryBuilder.quoteIfNeeded(column);

        switch (columnName) {
            case "`id`":
                return id;

            case "`name`":
                return name;

            case "`channelNumer`":
                return channelNumer;

            case "`highDefinition`":
                return highDefinition;

            case "`subscribed`":
                return subscribed;

            case "`timeShift`":
                return timeShift;

            case "`timeShiftDuration`":
                return timeShiftDuration;

            case "`timeShiftSubscribed`":
                return timeShiftSubscribed;

            case "`tvOnDemand`":
                return tvOnDemand;

            case "`tvOnDemandSubscribed`":
                return tvOnDemandSubscribed;

            case "`favorite`":
                return favorite;

            case "`ratingId`":
                return ratingId;

            case "`netoworkRecording`":
                return netoworkRecording;

            case "`networkRecordingDuration`":
                return networkRecordingDuration;

            case "`netoworkRecordingSubscribed`":
                return netoworkRecordingSubscribed;

            case "`imageUrl`":
                return imageUrl;

            case "`supportedTerminals`":
                return supportedTerminals;

            case "`playUrl`":
                return playUrl;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Creates the table only when it is absent, so running this on an existing database leaves the
     * old schema as it is. id is the primary key, so a plain insert of an id that is already
     * stored fails the key constraint.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Channel`(`id` TEXT, `name` TEXT, `channelNumer` INTEGER, `highDefinition` INTEGER, `subscribed` INTEGER, `timeShift` INTEGER, `timeShiftDuration` INTEGER, `timeShiftSubscribed` INTEGER, `tvOnDemand` INTEGER, `tvOnDemandSubscribed` INTEGER, `favorite` INTEGER, `ratingId` INTEGER, `netoworkRecording` INTEGER, `networkRecordingDuration` INTEGER, `netoworkRecordingSubscribed` INTEGER, `imageUrl` TEXT, `supportedTerminals` TEXT, `playUrl` TEXT, PRIMARY KEY(`id`))";
    }

    /**
     * The base class receives the database definition this adapter belongs to.
     */
    public Channel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * A positional insert whose 18 placeholders bindToInsertStatement fills in this exact column
     * order.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Channel`(`id`,`name`,`channelNumer`,`highDefinition`,`subscribed`,`timeShift`,`timeShiftDuration`,`timeShiftSubscribed`,`tvOnDemand`,`tvOnDemandSubscribed`,`favorite`,`ratingId`,`netoworkRecording`,`networkRecordingDuration`,`netoworkRecordingSubscribed`,`imageUrl`,`supportedTerminals`,`playUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Channel` SET `id`=?,`name`=?,`channelNumer`=?,`highDefinition`=?,`subscribed`=?,`timeShift`=?,`timeShiftDuration`=?,`timeShiftSubscribed`=?,`tvOnDemand`=?,`tvOnDemandSubscribed`=?,`favorite`=?,`ratingId`=?,`netoworkRecording`=?,`networkRecordingDuration`=?,`netoworkRecordingSubscribed`=?,`imageUrl`=?,`supportedTerminals`=?,`playUrl`=? WHERE `id`=?";
    }

    /**
     * The single placeholder is filled by bindToDeleteStatement with the model's id.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Channel` WHERE `id`=?";
    }
}
