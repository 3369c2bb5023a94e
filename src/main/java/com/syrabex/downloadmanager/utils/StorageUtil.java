/*
 * Checks whether internal or external app storage has more than a required number of free bytes.
 * It gets the directories from FileUtil and reads their available bytes with StatFs.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

    /**
     * 5 MiB, that is 5,242,880 bytes.
     */
    private static final long DEFAULT_MIN_BYTES = 5 * 1024 * 1024;

    public static boolean hasEnoughFreeSpace(Context context, boolean isExternal) {
        return hasEnoughFreeSpace(context, isExternal, DEFAULT_MIN_BYTES);
    }

    /**
     * The check is strictly greater than bytesNeeded. It gives false when the external directory
     * is null or when StatFs throws.
     */
    public static boolean hasEnoughFreeSpace(Context context, boolean isExternal, long bytesNeeded) {
        try {
            File queryPath = null;
            if (isExternal) {
                queryPath = FileUtil.getExternalStoragePath(context);
            } else {
                queryPath = FileUtil.getInternalStoragePath(context);
            }
            if (queryPath != null) {
                return getFreeSpace(queryPath) > bytesNeeded;
            }
        } catch (Exception ex) {
            // Storage could not be queried; treat as not enough space
        }
        return false;
    }

    private static long getFreeSpace(File file) {
        StatFs stat = new StatFs(file.getPath());
        return stat.getAvailableBytes();
    }
}
