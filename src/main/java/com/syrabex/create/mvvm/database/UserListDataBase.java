/*
 * Lazily builds one Room database file named "user_list_database" and caches it in a static field,
 * so every caller shares one instance. Abstract accessors hand out one DAO per table family, such
 * as continue-watching, products, channels, schedules, searches, recent apps, EPG items and
 * favorites. Room generates the accessor bodies. destroyInstance drops the cached reference so the
 * next getAppDatabase call builds a fresh one.
 */
package com.syrabex.create.mvvm.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao;
import com.syrabex.create.mvvm.database.epgdatabase.EpgItemDao;
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao;
import com.syrabex.create.mvvm.database.livechanneldatabase.ChannelDao;
import com.syrabex.create.mvvm.database.productdatabase.ProductDao;
import com.syrabex.create.mvvm.database.recentapps.RecentAppsDao;
import com.syrabex.create.mvvm.database.scheduledatabase.ScheduleDao;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchDao;

public abstract class UserListDataBase extends RoomDatabase {
    public abstract ContinueWatchDao ContinueWatchDao();
    public abstract ProductDao ProductDao();
    public abstract ChannelDao ChannelDao();
    public abstract ScheduleDao ScheduleItemDao();
    public abstract RecentSearchDao RecentSearchDao();
    public abstract RecentAppsDao RecentAppsDao();
    public abstract EpgItemDao EpgItemDao();
    public abstract FavoriteItemDao FavoriteItemDao();
    /**
     * Shared cache read and written only by getAppDatabase and destroyInstance; it is null until
     * the first getAppDatabase call.
     */
    private static UserListDataBase INSTANCE;

    public static UserListDataBase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // Uses the application context so the cached database does not keep a short-lived
            // context alive. allowMainThreadQueries lets DAO calls run on the UI thread without
            // Room's main-thread check throwing. fallbackToDestructiveMigration drops and
            // recreates the tables when the schema version changes and no migration exists, so
            // stored rows are lost.
            INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(), UserListDataBase.class, "user_list_database")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
        }
        return INSTANCE;
    }

    /**
     * Only clears the cached reference; the next getAppDatabase call builds a new instance.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }
}
