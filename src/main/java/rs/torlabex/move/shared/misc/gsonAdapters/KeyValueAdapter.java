/*
 * Maps a Java string map to and from a JSON array of objects with "key" and "value" members for
 * Gson. Example: [{"key":"a","value":"1"}] becomes {a=1}, and writing that map gives the same
 * array back.
 */
package rs.torlabex.move.shared.misc.gsonAdapters;

import android.annotation.SuppressLint;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class KeyValueAdapter implements JsonDeserializer<Map<String, String>>, JsonSerializer<Map<String, String>> {
    @Override
    @SuppressLint("SimpleDateFormat")
    public Map<String, String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Map<String, String> map = new HashMap<>();
        JsonArray jarray = json.getAsJsonArray();
        for (JsonElement elem : jarray) {
            JsonObject obj = elem.getAsJsonObject();
            // A duplicate key keeps the later value; an element lacking either member fails, since
            // get returns null.
            map.put(obj.get("key").getAsString(), obj.get("value").getAsString());
        }
        return map;
    }

    @Override
    public JsonElement serialize(Map<String, String> src, Type typeOfT, JsonSerializationContext context) {
        JsonArray jArray = new JsonArray();
        // Array order follows the map's key iteration order, and a null map value is written as
        // JSON null.
        for (String key : src.keySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("key", key);
            json.addProperty("value", src.get(key));
            jArray.add(json);
        }
        return jArray;
    }
}
