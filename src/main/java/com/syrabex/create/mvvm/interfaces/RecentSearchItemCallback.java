/*
 * Single callback passing the search text of a selected item.
 */
package com.syrabex.create.mvvm.interfaces;

public interface RecentSearchItemCallback {
    void onItemSelected(String searchText);
}
