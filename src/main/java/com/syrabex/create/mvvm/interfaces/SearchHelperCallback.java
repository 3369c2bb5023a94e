/*
 * Delivers recent search strings, asset suggestions with their search text, and cleared or saved
 * notices.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;

import java.util.List;

public interface SearchHelperCallback {
    void onRecentSearchListAvailable(List<String> searchList);

    void onSuggestionListAvailable(List<Asset> searchList, String searchText);

    void onClearSearch();

    void onSaveSearch();
}
