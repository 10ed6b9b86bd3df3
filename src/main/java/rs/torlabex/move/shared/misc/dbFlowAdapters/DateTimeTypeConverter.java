/*
 * Stores Joda DateTime values as decimal epoch-millisecond text and rebuilds them in the default
 * time zone on read.
 */
package rs.torlabex.move.shared.misc.dbFlowAdapters;

import com.raizlabs.android.dbflow.annotation.TypeConverter;

import org.joda.time.DateTime;

@TypeConverter
public class DateTimeTypeConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, DateTime> {

    @Override
    public String getDBValue(DateTime model) {
        return model == null ? null : Long.toString(model.toInstant().getMillis());
    }

    @Override
    public DateTime getModelValue(String data) {

        DateTime dateTime = null;
        try {
            // Null or non-numeric text makes parsing throw, so null is returned.
            dateTime = new DateTime(Long.parseLong(data));
        }catch (Exception e){

        }
        return dateTime;
    }

}
