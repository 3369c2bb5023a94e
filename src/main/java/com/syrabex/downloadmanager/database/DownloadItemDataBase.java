package com.syrabex.downloadmanager.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The downloads' database: one row per downloaded or queued item.
 */
public abstract class DownloadItemDataBase extends RoomDatabase {
    private static DownloadItemDataBase INSTANCE;

    public abstract DownloadItemDao downloadItemDao();

    /**
     * Built on first use with the application context; queries may run on the main thread, and a
     * schema change recreates the tables.
     */
    public static synchronized DownloadItemDataBase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DownloadItemDataBase.class, "download_item_database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
