/*
 * Immutable pair of a recently watched item and a series title. Both are fixed at construction,
 * returned as given, and either one may be null.
 */
package com.syrabex.create.rest.models2;

public class RecentlyWatchedItemWithSeriesTitle {
    private final RecentlyWatchedItem item;
    private final String seriesTitle;
    public RecentlyWatchedItemWithSeriesTitle(RecentlyWatchedItem item, String seriesTitle) {
        this.item = item;
        this.seriesTitle = seriesTitle;
    }
    public RecentlyWatchedItem getItem() {
        return item;
    }
    public String getSeriesTitle() {
        return seriesTitle;
    }
}
