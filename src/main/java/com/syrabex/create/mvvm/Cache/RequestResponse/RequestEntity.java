/*
 * Room entity for request_caching, one row per URL, holding the cached answer and the time it was
 * stored.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.Cache.TypeConverter.ResponseFilterConverter;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;

/**
 * One cached content list answer: the request URL, the answer and when it was stored (epoch
 * seconds, as text).
 */
@Entity(tableName = "request_caching")
public class RequestEntity {
    /**
     * The URL is the primary key, so each URL has at most one row; it starts as an empty string so
     * a freshly built entity has a non-null key.
     */
    @PrimaryKey
    @NonNull
    private String url = "";
    /**
     * Stored as text through ResponseFilterConverter.
     */
    @TypeConverters(ResponseFilterConverter.class)
    private Filter response;
    private String timestamp;

    @NonNull
    public String getUrl() {
        return url;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public Filter getResponse() {
        return response;
    }

    public void setResponse(Filter response) {
        this.response = response;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
