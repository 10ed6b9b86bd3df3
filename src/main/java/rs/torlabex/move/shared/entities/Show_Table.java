/*
 * Maps the Show entity to a SQLite table named Show through DBFlow's ModelAdapter contract: it
 * declares one typed Property per column, binds Show fields into prepared insert, update and
 * delete statements or ContentValues, and reads rows back into a Show from a cursor. The two
 * DateTime fields pass through a DateTimeTypeConverter taken from the DatabaseHolder at
 * construction, so every binding and load path depends on that converter being registered for
 * DateTime. Column order is shared by ALL_COLUMN_PROPERTIES, the compiled insert query and the
 * bind positions, so adding or moving a column means changing all of them together.
 */
package rs.torlabex.move.shared.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import org.joda.time.DateTime;

import rs.torlabex.move.shared.misc.dbFlowAdapters.DateTimeTypeConverter;

public final class Show_Table extends ModelAdapter<Show> {

  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<>(Show.class, "id");

  public static final Property<String> name = new Property<>(Show.class, "name");

  public static final Property<String> description = new Property<>(Show.class, "description");

  public static final Property<String> channelId = new Property<>(Show.class, "channelId");

  public static final Property<String> ratingId = new Property<>(Show.class, "ratingId");

  /**
   * The getter does not hold a converter itself; when asked, it looks up the adapter registered
   * for the model class through FlowManager and returns that adapter's converter, so query
   * conditions on startTime compare converted String values.
   */
  public static final TypeConvertedProperty<String, DateTime> startTime = new TypeConvertedProperty<String, DateTime>(Show.class, "startTime", true, new TypeConvertedProperty.TypeConverterGetter() { 

    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Show_Table)FlowManager.getInstanceAdapter(modelClass)).dateTimeTypeConverter;
    }
  }
  );

  public static final TypeConvertedProperty<String, DateTime> endTime = new TypeConvertedProperty<String, DateTime>(Show.class, "endTime", true, new TypeConvertedProperty.TypeConverterGetter() { 

    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Show_Table)FlowManager.getInstanceAdapter(modelClass)).dateTimeTypeConverter;
    }
  }
  );

  public static final Property<Boolean> tvOnDemand = new Property<>(Show.class, "tvOnDemand");

  public static final Property<Boolean> netoworkRecording = new Property<>(Show.class, "netoworkRecording");

  public static final Property<Boolean> blackout = new Property<>(Show.class, "blackout");

  public static final Property<String> imageUrl = new Property<>(Show.class, "imageUrl");

  public static final Property<String> startOfDay = new Property<>(Show.class, "startOfDay");

  /**
   * Order matches the column list of the compiled insert statement and the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, description, channelId, ratingId, startTime, endTime, tvOnDemand, netoworkRecording, blackout, imageUrl, startOfDay};

  private final DateTimeTypeConverter dateTimeTypeConverter;

  public Show_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast fails with ClassCastException if the converter registered for DateTime is a
    // different TypeConverter class.
    dateTimeTypeConverter = (DateTimeTypeConverter)holder.getTypeConverterForClass(DateTime.class);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<Show> getModelClass() {
    return Show.class;
  }

  /**
   * Column names are first wrapped in backticks if needed, so "startTime" and "`startTime`" both
   * become "`startTime`" and return startTime; any name not listed here throws
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    final String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedName) {
      case "`id`":
        return id;

      case "`name`":
        return name;

      case "`description`":
        return description;

      case "`channelId`":
        return channelId;

      case "`ratingId`":
        return ratingId;

      case "`startTime`":
        return startTime;

      case "`endTime`":
        return endTime;

      case "`tvOnDemand`":
        return tvOnDemand;

      case "`netoworkRecording`":
        return netoworkRecording;

      case "`blackout`":
        return blackout;

      case "`imageUrl`":
        return imageUrl;

      case "`startOfDay`":
        return startOfDay;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Show model) {
    // Position 1 fills the single placeholder in the delete query's WHERE clause.
    databaseStatement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Show model, int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getDescription());
    statement.bindStringOrNull(4 + start, model.getChannelId());
    statement.bindStringOrNull(5 + start, model.getRatingId());
    // A null DateTime is bound as SQL NULL without calling the converter; otherwise the
    // converter's String form is stored in the TEXT column.
    statement.bindStringOrNull(6 + start, model.getStartTime() != null ? dateTimeTypeConverter.getDBValue((org.joda.time.DateTime)model.getStartTime()) : null);
    statement.bindStringOrNull(7 + start, model.getEndTime() != null ? dateTimeTypeConverter.getDBValue((org.joda.time.DateTime)model.getEndTime()) : null);
    // Booleans are stored as 1 or 0 in the INTEGER columns, and loadFromCursor reads them back
    // with getBoolean.
    statement.bindLong(8 + start, model.isTvOnDemand()? 1L : 0L);
    statement.bindLong(9 + start, model.isNetoworkRecording()? 1L : 0L);
    statement.bindLong(10 + start, model.isBlackout()? 1L : 0L);
    statement.bindStringOrNull(11 + start, model.getImageUrl());
    statement.bindStringOrNull(12 + start, model.getStartOfDay());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Show model) {
    // Keys carry the same backtick quoting as the table's column names; booleans become the ints 1
    // and 0 as in the prepared statement path.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`channelId`", model.getChannelId());
    values.put("`ratingId`", model.getRatingId());
    values.put("`startTime`", model.getStartTime() != null ? dateTimeTypeConverter.getDBValue((org.joda.time.DateTime)model.getStartTime()) : null);
    values.put("`endTime`", model.getEndTime() != null ? dateTimeTypeConverter.getDBValue((org.joda.time.DateTime)model.getEndTime()) : null);
    values.put("`tvOnDemand`", model.isTvOnDemand()? 1 : 0);
    values.put("`netoworkRecording`", model.isNetoworkRecording()? 1 : 0);
    values.put("`blackout`", model.isBlackout()? 1 : 0);
    values.put("`imageUrl`", model.getImageUrl());
    values.put("`startOfDay`", model.getStartOfDay());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Show model) {
    // Placeholders 1 to 12 fill the SET list in column order; placeholder 13 fills the WHERE
    // clause, so the row is matched by the model's current id.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getDescription());
    statement.bindStringOrNull(4, model.getChannelId());
    statement.bindStringOrNull(5, model.getRatingId());
    statement.bindStringOrNull(6, model.getStartTime() != null ? dateTimeTypeConverter.getDBValue((org.joda.time.DateTime)model.getStartTime()) : null);
    statement.bindStringOrNull(7, model.getEndTime() != null ? dateTimeTypeConverter.getDBValue((org.joda.time.DateTime)model.getEndTime()) : null);
    statement.bindLong(8, model.isTvOnDemand()? 1L : 0L);
    statement.bindLong(9, model.isNetoworkRecording()? 1L : 0L);
    statement.bindLong(10, model.isBlackout()? 1L : 0L);
    statement.bindStringOrNull(11, model.getImageUrl());
    statement.bindStringOrNull(12, model.getStartOfDay());
    statement.bindStringOrNull(13, model.getId());
  }

  @Override
  public final boolean exists(Show model, DatabaseWrapper wrapper) {
    // Runs a count over Show rows whose id equals the model's id, using the same clause as
    // getPrimaryConditionClause, and reports whether that query has data.
    return SQLite.selectCountOf()
    .from(Show.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Show model) {
    // The id column is the only primary key, so the clause holds a single equality on it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Show model) {
    // String columns come back as null when the column is absent from the cursor or holds NULL.
    model.setId(cursor.getStringOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setChannelId(cursor.getStringOrDefault("channelId"));
    model.setRatingId(cursor.getStringOrDefault("ratingId"));
    // getColumnIndex returns -1 when the cursor has no such column; both that case and a NULL
    // value fall to the else branch, which sets whatever the converter returns for null.
    int index_startTime = cursor.getColumnIndex("startTime");
    if(index_startTime != -1 && !cursor.isNull(index_startTime)) {
      model.setStartTime(dateTimeTypeConverter.getModelValue(cursor.getString(index_startTime)));
    } else {
      model.setStartTime(((org.joda.time.DateTime)dateTimeTypeConverter.getModelValue(null)));
    }
    int index_endTime = cursor.getColumnIndex("endTime");
    if(index_endTime != -1 && !cursor.isNull(index_endTime)) {
      model.setEndTime(dateTimeTypeConverter.getModelValue(cursor.getString(index_endTime)));
    } else {
      model.setEndTime(((org.joda.time.DateTime)dateTimeTypeConverter.getModelValue(null)));
    }
    // A missing or NULL flag column leaves the flag false rather than failing, and the same holds
    // for netoworkRecording and blackout below.
    int index_tvOnDemand = cursor.getColumnIndex("tvOnDemand");
    if(index_tvOnDemand != -1 && !cursor.isNull(index_tvOnDemand)) {
      model.setTvOnDemand(cursor.getBoolean(index_tvOnDemand));
    } else {
      model.setTvOnDemand(false);
    }
    int index_netoworkRecording = cursor.getColumnIndex("netoworkRecording");
    if(index_netoworkRecording != -1 && !cursor.isNull(index_netoworkRecording)) {
      model.setNetoworkRecording(cursor.getBoolean(index_netoworkRecording));
    } else {
      model.setNetoworkRecording(false);
    }
    int index_blackout = cursor.getColumnIndex("blackout");
    if(index_blackout != -1 && !cursor.isNull(index_blackout)) {
      model.setBlackout(cursor.getBoolean(index_blackout));
    } else {
      model.setBlackout(false);
    }
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    model.setStartOfDay(cursor.getStringOrDefault("startOfDay"));
  }

  @Override
  public final Show newInstance() {
    return new Show();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders in ALL_COLUMN_PROPERTIES order; bindToInsertStatement fills them at
    // positions 1 plus start through 12 plus start.
    return "INSERT INTO `Show`(`id`,`name`,`description`,`channelId`,`ratingId`,`startTime`,`endTime`,`tvOnDemand`,`netoworkRecording`,`blackout`,`imageUrl`,`startOfDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // DateTime values live in TEXT columns because the converter turns them into Strings, and
    // booleans in INTEGER columns as 1 or 0; IF NOT EXISTS lets the statement run again without
    // error once the table exists.
    return "CREATE TABLE IF NOT EXISTS `Show`(`id` TEXT, `name` TEXT, `description` TEXT, `channelId` TEXT, `ratingId` TEXT, `startTime` TEXT, `endTime` TEXT, `tvOnDemand` INTEGER, `netoworkRecording` INTEGER, `blackout` INTEGER, `imageUrl` TEXT, `startOfDay` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Show` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Show`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen placeholders: twelve in the SET list plus the id in the WHERE clause, filled by
    // bindToUpdateStatement.
    return "UPDATE `Show` SET `id`=?,`name`=?,`description`=?,`channelId`=?,`ratingId`=?,`startTime`=?,`endTime`=?,`tvOnDemand`=?,`netoworkRecording`=?,`blackout`=?,`imageUrl`=?,`startOfDay`=? WHERE `id`=?";
  }
}
