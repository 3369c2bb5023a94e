package com.syrabex.create.mvvm.Cache.RequestResponse;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ContentfulCacheDao {

    /**
     * The parts in the order of their ids (1, 2, 3, ...), the order they were written in.
     */
    @Query("SELECT * FROM contentful_caching ORDER BY CAST(id AS INTEGER)")
    List<ContentfulCache> getAllResponse();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ContentfulCache... parts);

    @Query("DELETE FROM contentful_caching")
    void deleteAll();
}
