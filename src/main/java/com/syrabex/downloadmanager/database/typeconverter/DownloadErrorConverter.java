/*
 * Converts the error enum to and from its constant name for Room storage, with null mapped to NONE
 * in both directions.
 */
package com.syrabex.downloadmanager.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.downloadmanager.constants.Download;

public class DownloadErrorConverter {

    @TypeConverter
    public static Download.ERROR toError(String data) {
        if (data == null) {
            return Download.ERROR.NONE;
        }
        // valueOf throws for a stored string that names no constant, so renaming a constant breaks
        // existing rows.
        return Download.ERROR.valueOf(data);
    }

    @TypeConverter
    public static String fromError(Download.ERROR type) {
        if (type == null) {
            type = Download.ERROR.NONE;
        }
        return type.name();
    }
}
