/*
 * Orders download items by added time, oldest first, and treats any pair that contains a null item
 * as equal.
 */
package com.syrabex.downloadmanager.utils;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.Comparator;

public class DownloadAddedTimeComparator implements Comparator<DownloadItem> {
    @Override
    public int compare(DownloadItem current, DownloadItem next) {
        int value = 0;
        if (current != null && next != null) {
            value = Long.compare(current.getAddedTime(), next.getAddedTime());
        }
        return value;
    }
}
