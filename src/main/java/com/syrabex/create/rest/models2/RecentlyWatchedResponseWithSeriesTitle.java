/*
 * Immutable page of recently watched entries that carry series titles. The count and the list are
 * stored as passed, with no check that they agree. The list reference is kept as given.
 */
package com.syrabex.create.rest.models2;

import java.util.List;

public class RecentlyWatchedResponseWithSeriesTitle {
    private final Integer count;
    private final List<RecentlyWatchedItemWithSeriesTitle> history;

    public RecentlyWatchedResponseWithSeriesTitle(Integer count, List<RecentlyWatchedItemWithSeriesTitle> history) {
        this.count = count;
        this.history = history;
    }
    public Integer getCount() {
        return count;
    }
    public List<RecentlyWatchedItemWithSeriesTitle> getHistory() {
        return history;
    }
}
