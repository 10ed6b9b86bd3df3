/*
 * Reads JSON booleans loosely: only the exact strings "0" and "false" give false, so "1", "true"
 * or even "False" give true.
 */
package rs.torlabex.move.shared.misc.gsonAdapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) {

        return !(jsonElement.getAsString().equals("0") || jsonElement.getAsString().equals("false"));

    }
}
