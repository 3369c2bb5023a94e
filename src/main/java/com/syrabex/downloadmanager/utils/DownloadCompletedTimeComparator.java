/*
 * Orders download items by added time, newest first, by swapping the operands of Long.compare; a
 * pair with a null item compares equal.
 */
package com.syrabex.downloadmanager.utils;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.Comparator;

public class DownloadCompletedTimeComparator implements Comparator<DownloadItem> {
    @Override
    public int compare(DownloadItem current, DownloadItem next) {
        if (current != null && next != null) {
            return Long.compare(next.getAddedTime(), current.getAddedTime());
        } else {
            return 0;
        }
    }

}
