/*
 * Converts a Map to and from a JSON string for a Room column, with null passing through as null
 * both ways.
 */
package com.quadaren.fridae.db.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stores a Map column as JSON.
 */
public class MapStringConverter {

    @TypeConverter
    public static String fromMap(Map map) {
        return map == null ? null : new Gson().toJson(map);
    }

    @TypeConverter
    public static Map toMap(String json) {
        // Gson fills a raw Map with its default types, so a stored number such as 3 comes back as
        // the Double 3.0.
        return json == null ? null : new Gson().fromJson(json, Map.class);
    }
}
