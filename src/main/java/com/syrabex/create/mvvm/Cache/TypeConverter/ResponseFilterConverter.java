/*
 * Serializes a Filter object to a JSON string and parses it back, so Room can store the whole
 * object in one column.
 */
package com.syrabex.create.mvvm.Cache.TypeConverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * Converts {@link Filter} to and from JSON for the cache.
 */
public class ResponseFilterConverter {

    @TypeConverter
    public static Filter stringToList(String data) {
        Gson gson = new Gson();
        // A null column value returns null without calling Gson.
        if(data == null){
            return null;
        }
        // The anonymous TypeToken subclass gives Gson the target type to build.
        return gson.fromJson(data, new TypeToken <Filter>() {
        }.getType());
    }

    @TypeConverter
    public static String listToString(Filter myObjects) {
        Gson gson = new Gson();
        String json = gson.toJson(myObjects);
        return json;
    }

}
