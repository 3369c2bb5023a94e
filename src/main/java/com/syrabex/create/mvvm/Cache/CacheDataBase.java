package com.syrabex.create.mvvm.Cache;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCacheDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.ReqestDao;

/**
 * The response cache: content list answers by request URL, and the app configuration in parts.
 */
public abstract class CacheDataBase extends RoomDatabase {
    private static CacheDataBase INSTANCE;

    public abstract ReqestDao reqestDao();

    public abstract ContentfulCacheDao contentfulCacheDao();

    /**
     * Built on first use with the application context; queries may run on the main thread, and a
     * schema change recreates the tables.
     */
    public static synchronized CacheDataBase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CacheDataBase.class, "cache_database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
