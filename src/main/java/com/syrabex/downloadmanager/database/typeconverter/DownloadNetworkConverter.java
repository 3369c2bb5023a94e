/*
 * Converts the network type to and from its constant name for Room storage, with null mapped to
 * ANY in both directions.
 */
package com.syrabex.downloadmanager.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.downloadmanager.constants.NetworkType;

public class DownloadNetworkConverter {

    @TypeConverter
    public static NetworkType toNetworkType(String data) {
        if (data == null) {
            return NetworkType.ANY;
        }
        // valueOf throws for a stored string that names no constant, so renaming a constant breaks
        // existing rows.
        return NetworkType.valueOf(data);
    }

    @TypeConverter
    public static String fromNetworkType(NetworkType type) {
        if (type == null) {
            type = NetworkType.ANY;
        }

        return type.name();
    }
}
