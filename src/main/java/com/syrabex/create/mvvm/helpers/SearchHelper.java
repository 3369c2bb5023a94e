/*
 * Builds the search-results page component from themed configuration, fetches search suggestions,
 * and keeps the recent-search history in a local database table in step with the server.
 * Configuration is loaded lazily by getFeatureSearch, which caches a FeatureSearch (or an empty
 * one) that getSearchPage, getComponent and the result limits and ratios all read from. The
 * history table, reached through UserListDataBase, is wiped and refilled from the server list,
 * written locally before a save is sent to the server, and cleared locally before the remote
 * clear. Asynchronous results reach the caller through the optional SearchHelperCallback given to
 * the constructor.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureSearch;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.SearchHelperCallback;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.search.SearchItem;
import com.syrabex.create.mvvm.rest.models.mpx.search.SearchResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.rest.models2.Search;
import com.syrabex.create.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance holds its own cached configuration, so a long-lived helper keeps the first
 * FeatureSearch and search page it loaded.
 */
public class SearchHelper {
    private Context context;
    /**
     * Filled on first use by getSearchPage from the cached FeatureSearch; stays null, and is
     * looked up again on the next call, while the configuration has no search page.
     */
    private Page searchPage;
    /**
     * Filled on first use by getFeatureSearch and never refreshed afterwards.
     */
    private FeatureSearch featureSearch;
    /**
     * Null when the one-argument constructor is used; the suggestion callbacks check for null, but
     * getRecentSearchList calls it directly.
     */
    private SearchHelperCallback searchHelperCallback;

    /**
     * Suited to building components and saving or clearing searches, where no results are reported
     * back.
     */
    public SearchHelper(Context context) {
        this.context = context;
    }

    /**
     * Needed by getSuggestions and getRecentSearchList, which report their results through the
     * callback.
     */
    public SearchHelper(Context context, SearchHelperCallback searchHelperCallback) {
        this.context = context;
        this.searchHelperCallback = searchHelperCallback;
    }

    /**
     * Each call also logs a "search" analytics event, because the work is delegated to
     * getSearchComponent.
     */
    public PageComponentFragment createSearchResultFragment(String searchQuery, String mode, boolean isVoice) {
        PageComponent pageComponent = getSearchComponent(searchQuery, mode, isVoice);
        return PageComponentFragment.newInstance(pageComponent);
    }

    /**
     * Logs the search term, looks up the themed component_search entry on the search page, and
     * copies each theme and layout setting from it when present, otherwise using a default. For
     * example, with no themed entry the result is a GRID layout with "0.667" and SMALL, no top or
     * bottom label, 2 title lines, 2 top-label lines, edge radius 0.25 and the component title
     * hidden. The attached Playlist carries the query, mode, result limit, optional kid filter and
     * type ratio.
     */
    public PageComponent getSearchComponent(String query, String searchMode, boolean isVoice) {
        AnalyticHelper analyticHelper = new AnalyticHelper();
        analyticHelper.logEvent(new Attributes().setSearchTerm(query), "search");
        L.e("search query " + query);
        PageComponent pageComponentFromTheme = getComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH);
        PageComponent pageComponent = new PageComponent(SEARCH_COMPONENT_ID.COMPONENT_SEARCH);
        pageComponent.setTitle(AppMessages.get("search_result_title"));
        // Falls back to the static default_component theme, the same fallback getComponentTheme
        // uses.
        if (pageComponentFromTheme != null && pageComponentFromTheme.getTheme() != null) {
            pageComponent.setTheme(pageComponentFromTheme.getTheme());
        } else {
            pageComponent.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
        }
        Dimensions dimensions;
        if (pageComponentFromTheme != null && pageComponentFromTheme.getDimensions() != null) {
            dimensions = pageComponentFromTheme.getDimensions();
        } else {
            dimensions = new Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.SMALL);
        }
        // The themed top-label flag is used only when it is set; a null flag becomes false.
        if (pageComponentFromTheme != null && pageComponentFromTheme.getDimensions() != null && pageComponentFromTheme.getDimensions().getShowItemTopLabel() != null) {
            dimensions.setShowItemTopLabel(pageComponentFromTheme.getDimensions().getShowItemTopLabel());
        } else {
            dimensions.setShowItemTopLabel(false);
        }
        // The edge radius is always 0.25, whatever the theme says.
        dimensions.setItemEdgeRadius(0.25f);
        // A themed title-line count of zero or less counts as unset, so it gives the default of 2
        // lines.
        if (pageComponentFromTheme != null && pageComponentFromTheme.getDimensions() != null && pageComponentFromTheme.getDimensions().getMaxItemTitleLines() > 0) {
            dimensions.setMaxItemTitleLines(pageComponentFromTheme.getDimensions().getMaxItemTitleLines());
        } else {
            dimensions.setMaxItemTitleLines(2);
        }
        // The component title is always hidden, even when the theme provides dimensions.
        dimensions.setShowComponentTitle(false);
        if (pageComponentFromTheme != null && pageComponentFromTheme.getDimensions() != null && pageComponentFromTheme.getDimensions().getMaxItemTopLabelLines() > 0) {
            dimensions.setMaxItemTopLabelLines(pageComponentFromTheme.getDimensions().getMaxItemTopLabelLines());
        } else {
            dimensions.setMaxItemTopLabelLines(2);
        }
        // The themed value is copied only when it is true, so the bottom label ends up shown only
        // if the theme turns it on.
        if (pageComponentFromTheme != null && pageComponentFromTheme.getDimensions() != null && pageComponentFromTheme.getDimensions().getShowItemBottomLabel()) {
            dimensions.setShowItemBottomLabel(pageComponentFromTheme.getDimensions().getShowItemBottomLabel());
        } else {
            dimensions.setShowItemBottomLabel(false);
        }
        pageComponent.setDimensions(dimensions);
        Playlist playlist = new Playlist("search");
        playlist.setType("search");
        playlist.setSearchQuery(query);
        playlist.setSearchMode(isVoice ? 0 : 1);
        playlist.setSearchMode(searchMode);
        // The cap comes from configuration; with an empty FeatureSearch it is whatever that
        // default object returns.
        playlist.setMaxResultCount(getFeatureSearch().getMaxSearchResultsCount());
        PreferencesHelper preferencesHelper = new PreferencesHelper();
        // Only a profile type of "Kid" (any case) gets result filter parameters. They are read
        // straight from ContentfulUtil rather than the cached FeatureSearch, so with no
        // configuration the params are null instead of an empty object's value.
        if (preferencesHelper.getProfileType().equalsIgnoreCase("Kid")) {
            playlist.setParams(ContentfulUtil.Companion.getFeatureSearch() == null ? null : ContentfulUtil.Companion.getFeatureSearch().getSearchResultsFilter());
        }
        // The title and recentSearch modes (any case), and a null mode, get the configured type
        // ratio; any other mode string, such as "cast", gets a null ratio.
        if (SEARCH_CONSTANTS.SEARCH_MODE_TITLE.equalsIgnoreCase(searchMode)) {
            playlist.setRatio(getFeatureSearch().getSearchResultTypeRatio());
        } else if (SEARCH_CONSTANTS.SEARCH_MODE_RECENT_SEARCH.equalsIgnoreCase(searchMode)) {
            playlist.setRatio(getFeatureSearch().getSearchResultTypeRatio());
        } else {
            playlist.setRatio(searchMode == null ? getFeatureSearch().getSearchResultTypeRatio() : null);
        }
        // Voice searches keep the localized search_result_title set above; typed searches show the
        // query itself as the title.
        if (!isVoice) {
            pageComponent.setTitle(query);
        }
        pageComponent.setPlaylist(playlist);
        return pageComponent;
    }

    /**
     * Profiles of type "Kid" get their filter map from getFilteredParams on the suggestions filter
     * string; others send a null map. The request is capped by the configured suggestion count and
     * uses the same type ratio as results. Each outcome reports back with the original query, so
     * the caller can tell which request a list belongs to.
     */
    public void getSuggestions(String query) {
        Map<String, String> map = null;
        PreferencesHelper preferencesHelper = new PreferencesHelper();
        String profileType = preferencesHelper.getProfileType();
        if (profileType.equalsIgnoreCase("Kid")) {
            map = getFilteredParams(getFeatureSearch().getSearchSuggestionsFilter());
        }
        MpxApi.getInstance(context).getSearchSuggestions(query, getFeatureSearch().getMaxSearchSuggestionCount(), getFeatureSearch().getSearchResultTypeRatio(), map, new retrofit2.Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                // With Retrofit, a non-2xx reply has a null body, so server errors report a null
                // list just like network failures.
                if (response.body() != null) {
                    List<Asset> assetList = response.body().getContent();
                    if (searchHelperCallback != null) {
                        searchHelperCallback.onSuggestionListAvailable(assetList, query);
                    }
                } else if (searchHelperCallback != null) {
                    searchHelperCallback.onSuggestionListAvailable(null, query);
                }
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                // Failures are logged locally and to Loggly as an API_ERROR in the Search module
                // before the null list is reported.
                L.e("suggestion error " + t.getMessage());
                LogglyAttributes loggingattribute = new LogglyAttributes();
                loggingattribute.setEvent("search");
                loggingattribute.setLevel(Loggly.LogglyType.ERROR);
                loggingattribute.setErrorType(ErrorCodes.API_ERROR);
                loggingattribute.setCustomErrorMessage(t.getMessage());
                loggingattribute.setModule("Search");
                Loggly.log(loggingattribute);
                if (searchHelperCallback != null) {
                    searchHelperCallback.onSuggestionListAvailable(null, query);
                }
            }
        });
    }

    /**
     * Runs after TokenRefreshHelper supplies a token, then fetches up to limit server entries. A
     * non-empty list replaces the local table (deleteAll, then one insert per entry); an empty or
     * missing list clears the table. A network failure is only logged, which leaves the local
     * table as it was.
     */
    public void saveSearchList(int limit) {
        TokenRefreshHelper.init(context, token -> MpxApi.getInstance(context).getRecentSearchList(limit, new retrofit2.Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.body() != null && response.body().getSearchList() != null && !response.body().getSearchList().isEmpty()) {
                    UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().deleteAll();
                    for (SearchItem item : response.body().getSearchList()) {
                        RecentSearchItem searchItem = new RecentSearchItem();
                        // A null server title is stored as an empty search key so the local row
                        // always has a key.
                        if (item.getTitle() != null) {
                            searchItem.setSearchKey(item.getTitle());
                        } else {
                            searchItem.setSearchKey("");
                        }
                        searchItem.setUid(item.getUid());
                        searchItem.setType(item.getType());
                        // Every row from the same response gets the current time in whole seconds
                        // since the epoch, so their relative order comes from the insert order,
                        // not the timestamps.
                        searchItem.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().insert(searchItem);
                    }
                } else {
                    UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().deleteAll();
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                L.e("getRecentSearchList failed " + t.getMessage());
            }
        }));
    }

    /**
     * Reports the locally stored keys to the callback at once and synchronously, then, for
     * logged-in users, refreshes the table from the server using the same replace rules as
     * saveSearchList. The refreshed rows are not sent to the callback here; they appear on the
     * next call.
     */
    public void getRecentSearchList(int limit) {
        List<RecentSearchItem> recentSearchItems = UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().getLimitedRecentSearchItems(limit);
        List<String> recentSearchKeyList = new ArrayList<>();
        for (RecentSearchItem item : recentSearchItems) {
            recentSearchKeyList.add(item.getSearchKey());
        }
        searchHelperCallback.onRecentSearchListAvailable(recentSearchKeyList);
        // Guests see only local history; no server sync is attempted.
        if (CreateApp.isLoggedIn()) {
            TokenRefreshHelper.init(context, token -> MpxApi.getInstance(context).getRecentSearchList(limit, new retrofit2.Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null && response.body().getSearchList() != null && !response.body().getSearchList().isEmpty()) {

                        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().deleteAll();
                        for (SearchItem item : response.body().getSearchList()) {
                            RecentSearchItem searchItem = new RecentSearchItem();
                            if (item.getTitle() != null) {
                                searchItem.setSearchKey(item.getTitle());
                            } else {
                                searchItem.setSearchKey("");
                            }
                            searchItem.setUid(item.getUid());
                            searchItem.setType(item.getType());
                            searchItem.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().insert(searchItem);
                        }
                    } else {
                        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().deleteAll();
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    L.e("getRecentSearchList failed " + t.getMessage());
                    LogglyAttributes loggingattribute = new LogglyAttributes();
                    loggingattribute.setEvent("search");
                    loggingattribute.setLevel(Loggly.LogglyType.ERROR);
                    loggingattribute.setErrorType(ErrorCodes.API_ERROR);
                    loggingattribute.setCustomErrorMessage(t.getMessage());
                    loggingattribute.setModule("Search");
                    Loggly.log(loggingattribute);
                }
            }));
        }
    }

    /**
     * Inserts locally first, so the history updates with no network and for guests too; logged-in
     * users also send the entry to the server, tagged with the platform "Android".
     */
    public void saveSearch(String searchKey, String uid, String type) {
        RecentSearchItem item = new RecentSearchItem();
        // A null key is stored locally as an empty string, while the server request below gets the
        // original, possibly null, searchKey.
        if (searchKey != null) {
            item.setSearchKey(searchKey);
        } else {
            item.setSearchKey("");
        }
        item.setUid(uid);
        item.setType(type);
        item.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().insert(item);
        if (CreateApp.isLoggedIn()) {
            TokenRefreshHelper.init(context, token -> {
                MpxApi.getInstance(context).saveSearch(new retrofit2.Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        L.e("saveSearch response " + response.body());
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        L.e("saveSearch failed " + t.getMessage());
                    }
                }, new com.syrabex.create.mvvm.rest.models.mpx.search.Search(searchKey, uid, type, "Android"));
            });
        }
    }

    /**
     * The local table is cleared before and whatever the remote call does. Unlike saveSearch, the
     * remote clear is attempted without checking the login state, and its outcome is only logged.
     */
    public void clearSearch() {
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).RecentSearchDao().deleteAll();
        TokenRefreshHelper.init(context, token -> MpxApi.getInstance(context).clearSearchList(new retrofit2.Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                L.e("clearSearch response " + response.body());
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                L.e("clearSearch failed " + t.getMessage());
            }
        }));
    }

    /**
     * Never returns null: when ContentfulUtil has no FeatureSearch, an empty one is created and
     * cached, so the getters used above return that object's defaults.
     */
    public FeatureSearch getFeatureSearch() {
        if (featureSearch == null) {
            featureSearch = ContentfulUtil.Companion.getFeatureSearch();
            if (featureSearch == null) {
                featureSearch = new FeatureSearch();
            }
        }
        return featureSearch;
    }

    /**
     * Matches identifierExt case-insensitively and returns the first match; returns null when
     * there is no search page, no components or no match.
     */
    public PageComponent getComponent(String componentIdentifier) {
        if (getSearchPage() != null && getSearchPage().getPageComponents() != null && getSearchPage().getPageComponents().size() > 0) {
            for (PageComponent pageComponent : getSearchPage().getPageComponents()) {
                if (pageComponent.getIdentifierExt() != null && pageComponent.getIdentifierExt().equalsIgnoreCase(componentIdentifier)) {
                    return pageComponent;
                }
            }
        }
        return null;
    }

    /**
     * Falls back to the static default_component theme when the component or its theme is missing.
     */
    public Theme getComponentTheme(String componentIdentifier) {
        PageComponent pageComponent = getComponent(componentIdentifier);
        if (pageComponent != null && pageComponent.getTheme() != null) {
            return pageComponent.getTheme();
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_component");
    }

    private Page getSearchPage() {
        if (searchPage == null) {
            searchPage = getFeatureSearch().getSearchPage();
        }
        return searchPage;
    }

    /**
     * Parses "key=value" pairs separated by commas into a map. For "a=1,b={user_id}" the result is
     * a→"1" and, when MediaContentUtil has a user id, b→ the stored profile id; otherwise b is
     * left out. Pairs without "=" are dropped, "k=v=w" keeps only "v", and for a repeated key the
     * last value wins.
     */
    public Map<String, String> getFilteredParams(String paramsString) {
        if (paramsString == null) {
            return null;
        }
        String[] params = paramsString.split(",");
        Map<String, String> filterParams = new HashMap<>();
        for (String s : params) {
            String[] paramsValue = s.split("=");
            if (paramsValue.length > 1) {
                String value = paramsValue[1];
                // Any value containing the placeholder is replaced as a whole by the profile id,
                // not by text substitution.
                if (value != null && value.contains("{user_id}")) {

                    if (MediaContentUtil.Companion.getUserId() != null) {
                        PreferencesHelper preferencesHelper = new PreferencesHelper();
                        filterParams.put(paramsValue[0], preferencesHelper.loadProfileId());
                    }
                } else {
                    filterParams.put(paramsValue[0], paramsValue[1]);
                }
            }
        }
        return filterParams;
    }

    /**
     * Identifiers compared against identifierExt by getComponent.
     */
    public class SEARCH_COMPONENT_ID {
        public static final String COMPONENT_SEARCH = "component_search";
        public static final String NO_SEARCH_RESULT_COMPONENT = "no_search_result_component";
        public static final String COMPONENT_SEARCH_HISTORY = "component_search_history";
        public static final String COMPONENT_SEARCH_SUGGESTION = "component_search_suggestion";
    }

    public class SEARCH_CONSTANTS {
        public static final int MIN_SEARCH_QUERY_LENGTH = 3;
        public static final int MAX_SEARCH_QUERY_LENGTH = 20;
        public static final int MAX_SEARCH_RESULT_COUNT = 100;
        /**
         * Mode strings compared case-insensitively in getSearchComponent to choose the result type
         * ratio.
         */
        public static final String SEARCH_MODE_TITLE = "title", SEARCH_MODE_RECENT_SEARCH = "recentSearch", SEARCH_MODE_CAST = "cast", SEARCH_MODE_DIRECTOR = "director", SEARCH_MODE_GENRE = "genre", SEARCH_MODE_VOD = "vodLive";
        public static final int MAX_SEARCH_SUGGESTION_COUNT = 10;
        public static final int MAX_SEARCH_HISTORY_COUNT = 10;
    }
}
