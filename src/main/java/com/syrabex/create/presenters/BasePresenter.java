/*
 * Shared base for presenters. It provides title helpers, the app configuration and page-size
 * limits, and loads paged content from the URL string an ApiRequestData supplies. getApiData uses
 * DataUtils to sort that URL into a filter, hotspot, search or recently-watched request and issues
 * the matching RestFunctions call. It reports back asynchronously through an item callback, which
 * receives the items or an error. An optional Paginator.PaginatorCallback receives the item count
 * and page count, or Paginator.INVALID for both on failure. The configuration is read lazily from
 * the CreateApp singleton and cached per presenter.
 */
package com.syrabex.create.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.item.DisplayItem;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.models.AppConfig;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.AppConfigRest;
import com.syrabex.create.rest.Paginator;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.Elements;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.rest.models.Media;
import com.syrabex.create.rest.models.SectionList;
import com.syrabex.create.rest.models2.Filter;
import com.syrabex.create.utils.DataUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import laola1.wrc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter {
    private AppConfig config;
    private AppConfigRest appConfigRest;
    /**
     * Both fields come from the CreateApp singleton when the presenter is built, so getContext
     * returns the application instance whatever context the constructor was given.
     */
    private Context context = CreateApp.getsInstance();
    private boolean isTablet = CreateApp.getsInstance().isTablet();

    /**
     * The context argument is not stored; AppConfigRest is initialised against the application
     * instance and the base_url string resource each time a presenter is created.
     */
    public BasePresenter(Context context) {
        appConfigRest = new AppConfigRest();
        appConfigRest.init(CreateApp.getsInstance(), CreateApp.getsInstance().getString(R.string.base_url));
    }

    protected Context getContext() {
        return context;
    }

    public String getTitle(SectionList sectionData) {
        return DataUtils.getTitle(sectionData);
    }

    public String getTitle(Media sectionData) {
        return DataUtils.getTitle(sectionData);
    }

    public String getTitle(Asset mediaData) {
        return DataUtils.getTitle(mediaData);
    }

    public String getTitle(Map<String, String> titles) {
        return DataUtils.getTitle(titles);
    }

    /**
     * Goes through getAppConfig, so the first call also triggers the lazy configuration load.
     */
    public String getBaseUrl() {
        return getAppConfig().getConfig().getBaseUrl();
    }

    /**
     * Page-size bounds are derived from the app configuration by DataUtils; the minimum is the
     * default page size for the short getApiData overloads and the divisor for hotspot page
     * counts.
     */
    public int getMinimumLimit() {
        return DataUtils.getMinimumLimit(getAppConfig());
    }

    public int getMaximumLimit() {
        return DataUtils.getMaximumLimit(getAppConfig());
    }

    /**
     * Caches the app-wide configuration on first call; when the application has none yet, an empty
     * AppConfig is installed on the application, so this presenter and later ones share that same
     * instance.
     */
    public AppConfig getAppConfig() {
        if (null == config) {
            config = CreateApp.getsInstance().getAppConfig();
            if (null == config) {
                CreateApp.getsInstance().setAppConfig(new AppConfig());
                config = CreateApp.getsInstance().getAppConfig();
            }
        }
        return config;
    }

    public List<MenuItem> getMenuConfig() {
        return getAppConfig().getMenuConfigItems();
    }

    /**
     * Requests page 1 with the minimum limit, no language override, no filter tag and no
     * paginator, so only the item callback is notified.
     */
    public void getApiData(ApiRequestData requestData, final DisplayItemsCallback callback) {
        getApiData(requestData, getMinimumLimit(), 1, null, "", callback, null);
    }

    /**
     * Same as above, but the language code is passed on to filter requests.
     */
    public void getApiData(ApiRequestData requestData, String overrideLanguageCode, final DisplayItemsCallback callback) {
        getApiData(requestData, getMinimumLimit(), 1, overrideLanguageCode, "", callback, null);
    }

    /**
     * Hotspot-only variant that returns raw Hotspot objects instead of DisplayItems. It validates
     * the request and URL like the main overload, but it returns without calling either callback
     * for any URL that DataUtils does not recognise as hotspot data.
     */
    public void getApiData(ApiRequestData requestData, Integer limit, Integer page, String overrideLanguageCode, final HotspotCallback callback, final Paginator.PaginatorCallback paginatorCallback) {
        // A missing request or URL is reported as a failure, with the paginator first told INVALID
        // for both counts; either callback may be null at this point.
        if (requestData == null) {
            if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
            if (null != callback) callback.onFailure(new NullPointerException("Request data is null!"));
            return;
        }
        final String dataUrl = requestData.getUrlData();
        if (dataUrl == null || dataUrl.isEmpty()) {
            if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
            if (null != callback) callback.onFailure(new NullPointerException("Request data URL is null!"));
            return;
        }

        RestFunctions restFunctions = new RestFunctions();
        if (DataUtils.isHotspotData(dataUrl)) {
            String parameters = DataUtils.getHotspotDataUrlPart(dataUrl);
            // Parameters are parsed into a map after an empty type entry is prefixed, so the map
            // always has a type key and a later type in the URL overwrites it. Example: "a=1&b"
            // becomes "type=&a=1&b" and then {type="", a="1", b=""}.
            if (parameters == null || parameters.isEmpty()) {
                parameters = "type=";
            } else {
                parameters = "type=&" + parameters;
            }
            Map<String, String> paramMap = new HashMap<>();
            for (String param : parameters.split("&")) {
                // Limiting the split to two parts keeps any further '=' in the value, e.g. "q=x=y"
                // maps q to "x=y", while a pair without '=' maps to an empty value.
                String[] paramValue = param.split("=", 2);
                paramMap.put(paramValue[0], paramValue.length == 2 ? paramValue[1] : "");
            }
            // The service is addressed by offset, not page number: page 3 with limit 20 asks for
            // items from offset 40. Both page and limit are unboxed here, so they must be
            // non-null.
            restFunctions.getHotspotsPage(paramMap, limit, (page - 1) * limit, new Callback<Elements>() {
                @Override
                public void onResponse(Call<Elements> call, Response<Elements> response) {
                    // An absent body counts as a failure in the hotspot paths, unlike the filter
                    // and search branches, which report an empty page.
                    if (response == null || response.body() == null) {
                        if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                        callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                        return;
                    }
                    if (response.body().getHotspots() != null) {
                        Elements elements = response.body();
                        if (null != paginatorCallback) {
                            // Total pages are the server count divided by getMinimumLimit and
                            // rounded up: 45 items with a minimum of 20 give ceil(2.25) = 3.
                            paginatorCallback.onPageReceived(elements.getHotspots().size(),
                                    (int) Math.ceil((double) elements.getCount() / getMinimumLimit()));
                        }
                        callback.onSuccess(response.body().getHotspots(), page == null ? 0 : page);
                    } else {
                        if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                        callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                    }
                }

                @Override
                public void onFailure(Call<Elements> call, Throwable t) {
                    // Errors from Retrofit are passed on unchanged after the paginator is marked
                    // INVALID.
                    if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                    callback.onFailure(t);
                }
            });
        }
    }

    /**
     * Main loader. The URL type decides the branch, checked in the order filter, hotspot, search,
     * recently watched, so a URL matching several takes the first. A URL matching none gets no
     * callback at all.
     */
    public void getApiData(ApiRequestData requestData, Integer limit, Integer page, String overrideLanguageCode, String selectedFilterTag,
                           final DisplayItemsCallback callback, final Paginator.PaginatorCallback paginatorCallback) {
        if (requestData == null) {
            if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
            if (null != callback) callback.onFailure(new NullPointerException("Request data is null!"));
            return;
        }
        final String dataUrl = requestData.getUrlData();
        if (dataUrl == null || dataUrl.isEmpty()) {
            if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
            if (null != callback) callback.onFailure(new NullPointerException("Request data URL is null!"));
            return;
        }
        RestFunctions restFunctions = new RestFunctions();
        if (DataUtils.isFilterData(dataUrl)) {
            String parameters = DataUtils.getFilterDataUrlPart(dataUrl);
            // A null or empty selectedFilterTag requests the plain filter page; otherwise the tag
            // is sent with the same paging and language arguments.
            if (TextUtils.isEmpty(selectedFilterTag)) {
                restFunctions.getFilterPage(parameters, limit, page,
                        overrideLanguageCode, new Callback<Filter>() {
                            @Override
                            public void onResponse(Call<Filter> call, Response<Filter> response) {
                                // A missing body is treated as an empty page, not an error: the
                                // paginator gets INVALID and the item callback gets an empty list.
                                Filter filter = response.body();
                                if (null != filter) {
                                    if (null != paginatorCallback) {
                                        // The page count comes straight from the server's
                                        // totalPages, unlike the hotspot branches, which compute
                                        // it.
                                        paginatorCallback.onPageReceived(filter.getContent().size(), filter.getTotalPages());
                                    }
                                    // Assets are converted to DisplayItems; the reported page
                                    // echoes the request, or 0 when page is null.
                                    callback.onSuccess(DataUtils.convertAssetList(filter.getContent()), page != null ? page : 0);
                                } else {
                                    if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                                    callback.onSuccess(Collections.<DisplayItem>emptyList(), page != null ? page : 0);
                                }
                            }

                            @Override
                            public void onFailure(Call<Filter> call, Throwable t) {
                                if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                                callback.onFailure(t);
                            }
                        });
            } else {
                restFunctions.getFilterPageWithTags(parameters, limit, page,
                        overrideLanguageCode, selectedFilterTag, new Callback<Filter>() {
                            @Override
                            public void onResponse(Call<Filter> call, Response<Filter> response) {
                                Filter filter = response.body();
                                if (null != filter) {
                                    if (null != paginatorCallback) {
                                        paginatorCallback.onPageReceived(filter.getContent().size(), filter.getTotalPages());
                                    }
                                    callback.onSuccess(DataUtils.convertAssetList(filter.getContent()), page != null ? page : 0);
                                } else {
                                    if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                                    callback.onSuccess(Collections.<DisplayItem>emptyList(), page != null ? page : 0);
                                }
                            }

                            @Override
                            public void onFailure(Call<Filter> call, Throwable t) {
                                if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                                callback.onFailure(t);
                            }
                        });
            }
        } else if (DataUtils.isHotspotData(dataUrl)) {
            // Same parameter parsing and offset paging as the hotspot-only overload, but the
            // results are converted to DisplayItems.
            String parameters = DataUtils.getHotspotDataUrlPart(dataUrl);
            if (parameters == null || parameters.isEmpty()) {
                parameters = "type=";
            } else {
                parameters = "type=&" + parameters;
            }
            Map<String, String> paramMap = new HashMap<>();
            for (String param : parameters.split("&")) {
                String[] paramValue = param.split("=", 2);
                paramMap.put(paramValue[0], paramValue.length == 2 ? paramValue[1] : "");
            }
            restFunctions.getHotspotsPage(paramMap, limit, (page - 1) * limit, new Callback<Elements>() {
                @Override
                public void onResponse(Call<Elements> call, Response<Elements> response) {
                    if (response == null || response.body() == null) {
                        if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                        callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                        return;
                    }
                    if (response.body().getHotspots() != null) {
                        Elements elements = response.body();
                        if (null != paginatorCallback) {
                            paginatorCallback.onPageReceived(elements.getHotspots().size(),
                                    (int) Math.ceil((double) elements.getCount() / getMinimumLimit()));
                        }
                        callback.onSuccess(DataUtils.convertHotspotList(response.body().getHotspots()),
                                page == null ? 0 : page);
                    } else {
                        if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                        callback.onFailure(new NullPointerException("Response contains no Hotspots data!"));
                    }
                }

                @Override
                public void onFailure(Call<Elements> call, Throwable t) {
                    if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                    callback.onFailure(t);
                }
            });
        } else if (DataUtils.isSearchData(dataUrl)) {
            // Search uses the current app language and the configured maximum page size instead of
            // overrideLanguageCode and limit, and it reports a single page to the paginator.
            String query = DataUtils.getSearchQuery(dataUrl);
            String profile = DataUtils.getSearchProfile(dataUrl);
            restFunctions.getSearchListing(query, LanguageHelper.getLanguageCode(), profile, page,
                    DataUtils.getMaximumLimit(getAppConfig()), new Callback<Filter>() {
                        @Override
                        public void onResponse(Call<Filter> call, Response<Filter> response) {
                            Filter filter = response.body();
                            if (null != filter) {
                                if (null != paginatorCallback) paginatorCallback.onPageReceived(filter.getContent().size(), 1);
                                // Results pass through SearchPresenter.filterAssets before
                                // conversion, so the item list can be shorter than the content
                                // size given to the paginator.
                                callback.onSuccess(DataUtils.convertAssetList(SearchPresenter.filterAssets(filter.getContent())),
                                        page != null ? page : 0);
                            } else {
                                if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                                callback.onSuccess(Collections.<DisplayItem>emptyList(), page != null ? page : 0);
                            }
                        }

                        @Override
                        public void onFailure(Call<Filter> call, Throwable t) {
                            if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
                            callback.onFailure(t);
                        }
                    });
        } else if (DataUtils.isRecentlyWatched(dataUrl)) {
            // Recently watched data is not fetched here; only the paginator is told INVALID, and
            // the item callback is never called.
            if (null != paginatorCallback) paginatorCallback.onPageReceived(Paginator.INVALID, Paginator.INVALID);
        }
    }

    /**
     * currentPage is the page number that was requested, not one read from the response.
     */
    public interface DisplayItemsCallback {
        void onSuccess(List<DisplayItem> items, int currentPage);
        void onFailure(Throwable exception);
    }

    public interface HotspotCallback {
        void onSuccess(List<Hotspot> items, int currentPage);
        void onFailure(Throwable exception);
    }

    /**
     * Supplies the URL string that getApiData classifies; a null or empty value fails the request.
     */
    public interface ApiRequestData extends Serializable {
        String getUrlData();
    }

}
