/*
 * Serializes a ContentfulData object to a JSON string and parses it back, so Room can store the
 * whole object in one column.
 */
package com.syrabex.create.mvvm.Cache.TypeConverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * Converts {@link ContentfulData} to and from JSON for the cache.
 */
public class ContentFulCacheFilterConverter {

    @TypeConverter
    public static ContentfulData stringToList(String data) {
        Gson gson = new Gson();
        // A null column value maps straight back to a null object before Gson is asked to parse
        // anything.
        if(data == null){
            return null;
        }
        // The anonymous TypeToken subclass gives Gson the target type to build.
        return gson.fromJson(data, new TypeToken <ContentfulData>() {
        }.getType());
    }

    @TypeConverter
    public static String listToString(ContentfulData myObjects) {
        Gson gson = new Gson();
        String json = gson.toJson(myObjects);
        return json;
    }

}
