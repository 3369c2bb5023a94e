/*
 * Wraps the recent-search list that Gson parses from the API. When the response has no searchList
 * key, the getter returns null rather than an empty list.
 */
package com.syrabex.create.mvvm.rest.models.mpx.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's recent searches.
 */
public class SearchResponse {
    @Expose
    @SerializedName("searchList")
    private List<SearchItem> searchList;

    public List<SearchItem> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchItem> searchList) {
        this.searchList = searchList;
    }
}
