/*
 * Fetches search suggestions over REST for the current language and gives the listener only assets
 * whose subtypes match a fixed set of content kinds. A response with a body counts as success; a
 * null body or a network failure calls onFailure. With a null listener, results are dropped.
 */
package com.syrabex.create.presenters;

import android.content.Context;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models2.Search;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter extends BasePresenter {
    private RestFunctions rest;
    /**
     * Fields requested from the suggestion endpoint; subtypes must be included because
     * filterAssets tests them.
     */
    private static final String FIELDS_AUTO_SUGGEST = "title,uid,subtypes,tags";

    public SearchPresenter(Context context) {
        super(context);
        rest = new RestFunctions();
    }

    public void getSuggestions(String query, final SearchListener listener) {
        rest.getAutoSuggest(query, LanguageHelper.getLanguageCode(), FIELDS_AUTO_SUGGEST,
                20, new Callback<Search>() {
                    @Override
                    public void onResponse(Call<Search> call, Response<Search> response) {
                        // Retrofit leaves body null for non-2xx responses, so error statuses reach
                        // onFailure here.
                        if (response.body() != null) {
                            List<Asset> list = filterAssets(response.body().getContent());
                            if (null != listener) {
                                listener.onSuccess(list);
                            }
                        } else {
                            if (null != listener)
                                listener.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<Search> call, Throwable t) {
                        if (null != listener)
                            listener.onFailure();
                    }
                });
    }

    public interface SearchListener {
        void onSuccess(List<Asset> items);

        void onFailure();
    }

    /**
     * Keeps, in their original order, the assets that have any of the six listed subtypes. A null
     * input gives an empty list, never null; an asset whose only subtype is "clip" is dropped.
     */
    public static List<Asset> filterAssets(List<Asset> assets) {
        List<Asset> validAssets = new ArrayList<>();
        if (assets == null) {
            return validAssets;
        }
        for (Asset asset : assets) {
            if (asset.containsSubType("series") || asset.containsSubType("movie") || asset.containsSubType("liveEvent")
            || asset.containsSubType("match") || asset.containsSubType("tournament") ||  asset.containsSubType("channel")) {
                validAssets.add(asset);
            }
        }
        return validAssets;
    }
}
