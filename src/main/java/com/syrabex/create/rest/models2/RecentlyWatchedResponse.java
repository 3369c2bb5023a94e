/*
 * Gson shape of one page of recently watched items: named links, a count and a history list, with
 * plain accessors. count and history have no SerializedName, so their JSON keys are the field
 * names. Nothing here checks that count matches the size of the list.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.rest.models.Link;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RecentlyWatchedResponse {

    @SerializedName("_links")
    @Expose
    private Map<String, Link> links;

    @Expose
    private Integer count;

    @Expose
    private List<RecentlyWatchedItem> history;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<RecentlyWatchedItem> getHistory() {
        return history;
    }

    public void setHistory(List<RecentlyWatchedItem> history) {
        this.history = history;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }
}
