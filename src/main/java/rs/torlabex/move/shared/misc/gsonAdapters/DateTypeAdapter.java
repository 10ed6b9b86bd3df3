package rs.torlabex.move.shared.misc.gsonAdapters;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTypeAdapter implements JsonDeserializer<Date> {
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The one formatter is shared by every thread that reads a response, so it parses one
        // date at a time.
        synchronized (simpleDateFormat) {
            try {
                // Parsed in the device default zone, so the same string gives different instants
                // on devices in different zones.
                return simpleDateFormat.parse(json.getAsString());
            } catch (ParseException e) {
                throw new JsonParseException("wrong date format" + json.getAsString());
            }
        }
    }
}
