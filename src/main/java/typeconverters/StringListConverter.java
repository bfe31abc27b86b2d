/*
 * Room uses these converters to store a List<String> column as a JSON array and read it back, with
 * null mapping to null both ways; for example, the list of "a" and "b" becomes ["a","b"].
 */
package typeconverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of strings as JSON.
 */
public class StringListConverter {

    @TypeConverter
    public static String fromList(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    @TypeConverter
    public static List<String> toList(String json) {
        // The anonymous TypeToken keeps String as the element type, which erasure would drop from
        // a plain List class.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
