/*
 * A row of the contentful_caching table, keyed by a string id. The part is stored as text through
 * ContentFulCacheFilterConverter, and there is an optional plain text copy beside it.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.Cache.TypeConverter.ContentFulCacheFilterConverter;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;

/**
 * One part of the cached app configuration: its id (the part's number), the part and, for the
 * serialized form, its text.
 */
@Entity(tableName = "contentful_caching")
public class ContentfulCache {
    /**
     * Starts as an empty string so the non-null key is set even before setId. The DAO sorts rows
     * by this id read as an integer, so numeric ids keep the parts in order.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    /**
     * Written and read through the converter's listToString and stringToList, so it is stored as a
     * single text column.
     */
    @TypeConverters(ContentFulCacheFilterConverter.class)
    private ContentfulData response;
    private String responseString;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public ContentfulData getResponse() {
        return response;
    }

    public void setResponse(ContentfulData response) {
        this.response = response;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }
}
