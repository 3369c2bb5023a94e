/*
 * Room DAO for the continueWatchItem table, which is keyed by uid. It reads all entries or a
 * limited count, looks up one entry by uid or by series, updates time and progress in place, and
 * inserts or deletes entries singly, by series or all at once.
 */
package com.syrabex.create.mvvm.database.continuewatchdatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ContinueWatchDao {
    @Query("SELECT * FROM continueWatchItem")
    List<ContinueWatchItem> getAllContinueWatchItems();

    /**
     * Returns at most limit rows; the query has no ORDER BY, so it fixes no ordering.
     */
    @Query("SELECT * FROM continueWatchItem LIMIT :limit")
    List<ContinueWatchItem> getLimitedContinueWatchItems(int limit);

    /**
     * Returns null when no row has this uid.
     */
    @Query("SELECT * FROM continueWatchItem WHERE uid = :uid LIMIT 1")
    ContinueWatchItem getContinueWatchItem(String uid);

    @Query("SELECT * FROM continueWatchItem WHERE seriesUid = :seriesUid LIMIT 1")
    ContinueWatchItem getContinueWatchItemWithSeriesUid(String seriesUid);

    /**
     * Room binds parameters by name, so the argument order differs from the SQL order without
     * harm; if no row has the uid, nothing changes.
     */
    @Query("UPDATE continueWatchItem SET updatedTime = :updatedTime, progress = :progress WHERE uid = :uid")
    public void update(long updatedTime, String uid,long progress);

    @Insert
    void insert(ContinueWatchItem continueWatchItem);

    @Insert
    void insertAll(List<ContinueWatchItem> programs);

    /**
     * Matches the row by its primary key uid; the other fields of the argument are ignored.
     */
    @Delete
    void delete(ContinueWatchItem continueWatchItem);

    @Query("DELETE FROM continueWatchItem")
    void deleteAll();

    @Query("DELETE From continueWatchItem WHERE uid = :uid")
    public void deleteContinueWatchItem(String uid);


    /**
     * Removes every episode row of the series at once, unlike the single-row lookup above.
     */
    @Query("DELETE From continueWatchItem WHERE seriesUid = :seriesUid")
    public void deleteContinueWatchItemBySeriesId(String seriesUid);

}
