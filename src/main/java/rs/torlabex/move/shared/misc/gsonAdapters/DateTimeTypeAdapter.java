/*
 * Converts Joda DateTime values to and from JSON strings for Gson. Reading accepts the compact
 * layout or a spaced layout with a UTC offset. Writing uses the compact layout, which has no
 * offset, so text read back is taken in the default zone.
 */
package rs.torlabex.move.shared.misc.gsonAdapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

public class DateTimeTypeAdapter implements JsonDeserializer<DateTime>,
        JsonSerializer<DateTime> {

    private static final String basicFormat = "yyyyMMddHHmmss";

    private static final DateTimeParser basicParser;

    static {
        // Built in a static block ahead of the formatter field, because static initializers run in
        // order and the formatter needs this parser.
        basicParser = DateTimeFormat.forPattern(basicFormat).getParser();
    }

    // Accepts the basic format as well as "yyyy-MM-dd HH:mm:ss UTC<offset>", optionally followed by " DST"
    private static final DateTimeFormatter dateTimeFormatter = new DateTimeFormatterBuilder()
            .append(
                    null,
                    new DateTimeParser[] {
                            basicParser,
                            new DateTimeFormatterBuilder()
                                    .appendPattern("yyyy-MM-dd HH:mm:ss")
                                    .appendLiteral(" UTC")
                                    .appendPattern("ZZ")
                                    .toParser(),
                            new DateTimeFormatterBuilder()
                                    .appendPattern("yyyy-MM-dd HH:mm:ss")
                                    .appendLiteral(" UTC")
                                    .appendPattern("ZZ")
                                    .appendLiteral(" DST")
                                    .toParser()

                    }).toFormatter();



    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Joda tries every alternative and keeps the longest match, so a trailing " DST"
            // selects the third parser, and text left unconsumed fails the parse. An offset such
            // as +02:00 fixes the instant.
            return dateTimeFormatter.parseDateTime(json.getAsString());

        } catch (Exception e) {
            throw new JsonParseException("wrong date format" + json.getAsString());
        }
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfT, JsonSerializationContext context) {

        if (src == null)
            return null;

        // The combined formatter has no printer, so the pattern is applied directly, in the
        // value's own zone.
        return new JsonPrimitive(src.toString(basicFormat));
    }


}
