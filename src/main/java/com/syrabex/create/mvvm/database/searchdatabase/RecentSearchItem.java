package com.syrabex.create.mvvm.database.searchdatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recent search of the user: the search text (its key), the item it led to, the item's type
 * and when it was made (epoch seconds). A search made again replaces the earlier row.
 */
@Entity(tableName = "recent_search_table")
public class RecentSearchItem {
    @PrimaryKey
    @NonNull
    private String searchKey = "";
    private String uid;
    private String type;
    private long updatedTime;

    @NonNull
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(@NonNull String searchKey) {
        this.searchKey = searchKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
