/*
 * Converts the download state to and from its constant name for Room storage, with null mapped to
 * QUEUE in both directions.
 */
package com.syrabex.downloadmanager.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.downloadmanager.constants.Download;

public class DownloadStateConverter {
    @TypeConverter
    public static Download.STATE toState(String data) {
        if (data == null) {
            return Download.STATE.QUEUE;
        }

        // valueOf throws for a stored string that names no constant, so renaming a constant breaks
        // existing rows.
        return Download.STATE.valueOf(data);
    }

    @TypeConverter
    public static String fromState(Download.STATE type) {
        if (type == null) {
            type = Download.STATE.QUEUE;
        }

        return type.name();
    }
}
