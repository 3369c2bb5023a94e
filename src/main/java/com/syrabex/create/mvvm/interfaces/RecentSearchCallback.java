/*
 * Callbacks for choosing a recent search text or clearing recent searches.
 */
package com.syrabex.create.mvvm.interfaces;

public interface RecentSearchCallback {
    void onRecentSearchItemClicked(String searchText);

    void onClearRecentSearch();
}
