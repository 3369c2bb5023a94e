package com.syrabex.downloadmanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.exoplayer2.database.DatabaseProvider;

/**
 * The database in which ExoPlayer keeps the download index and cache index of the external storage
 * (a separate file, so the two storages' indexes never mix). ExoPlayer creates its own tables.
 */
public class ExoExternalDatabase extends SQLiteOpenHelper implements DatabaseProvider {
    private static final String NAME = "exoplayer_external.db";

    public ExoExternalDatabase(Context context) {
        super(context.getApplicationContext(), NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
