/*
 * Room type converter pair that turns a UserListFilter into a JSON string and back, building a new
 * Gson on each call; a null filter or a null column stays null.
 */
package com.quadaren.fridae.db.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.quadaren.fridae.model.UserListFilter;

/**
 * Stores the user list filter as JSON.
 */
public class UserListFilterConverter {

    @TypeConverter
    public static String fromFilter(UserListFilter filter) {
        return filter == null ? null : new Gson().toJson(filter);
    }

    @TypeConverter
    public static UserListFilter toFilter(String json) {
        return json == null ? null : new Gson().fromJson(json, UserListFilter.class);
    }
}
