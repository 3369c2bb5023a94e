/*
 * Room contract for the request cache: look up one row by URL, and store entities, replacing any
 * row with the same URL.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ReqestDao {

    @Query("SELECT * FROM request_caching WHERE url = :url")
    RequestEntity findByUrl(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(RequestEntity... entities);
}
