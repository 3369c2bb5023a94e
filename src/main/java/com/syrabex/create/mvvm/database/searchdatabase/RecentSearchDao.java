/*
 * Declares the recent-search queries: upsert by search key, newest-first reads capped by a limit,
 * and clearing the whole table.
 */
package com.syrabex.create.mvvm.database.searchdatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecentSearchDao {

    /**
     * A repeated search key replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentSearchItem item);

    /**
     * The newest searches first.
     */
    @Query("SELECT * FROM recent_search_table ORDER BY updatedTime DESC LIMIT :limit")
    List<RecentSearchItem> getLimitedRecentSearchItems(int limit);

    @Query("DELETE FROM recent_search_table")
    void deleteAll();
}
