/*
 * Describes where a component's media list comes from: an identifier, a type matching one of the
 * TYPE_ constants, a params string of key=value pairs, cached entries, items to skip, search and
 * recommendation settings, and paging limits. getUrlParams and getRelatedUrlParams turn params
 * into a request map and put the profile id in place of "{user_id}" values. getDataUrl appends
 * that map as a query string to identifiers that start with "filter". An instance comes from an
 * identifier, a shallow copy of another playlist, or a Parcel whose read order mirrors
 * writeToParcel.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.util.MediaContentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Playlist implements Parcelable {
    public static final String TYPE_LIVE_PROGRAMME = "liveProgramme";
    public static final String TYPE_HIGHLIGHTS = "highlights";
    public static final String TYPE_RECENTLY_WATCHED = "recentlyWatched";
    public static final String TYPE_SEARCH = "search";
    public static final String TYPE_RELATED = "related";
    public static final String FEED_ID = "feedId";
    public static final String TYPE_LISTING = "listingParams";
    public static final String TYPE_CALENDAR = "calendar";
    public static final String TYPE_APPLICATIONS = "applications";
    public static final String TYPE_FAVORITE_LISTING = "favorites";

    public static final String TYPE_RECOMMENDATION = "recommendation";
    public static final String TYPE_EPG = "epg";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_CHANNEL = "channelId";
    /**
     * TYPE_EPG and TYPE_LIVE_CHANNEL share "epg", and TYPE_RELATED and
     * TYPE_SPORTS_LIVE_EVENT_RELATED share "related", so code that compares the strings cannot
     * tell either pair apart.
     */
    public static final String TYPE_LIVE_CHANNEL = "epg";
    public static final String TYPE_SERIES = "series";
    public static final String TYPE_SEASONS = "seasons";
    public static final String TYPE_MOVIES = "movies";
    public static final String TYPE_RECOMMENDED = "recommended";
    public static final String TYPE_SPORTS_LIVE_EVENT_RELATED = "related";
    public static final String TYPE_MEDIA_ID = "mediaId";

    private String identifier;
    private String type;
    private ArrayList<MediaItem> entries;
    private ArrayList<MediaItem> ignoreMediaItems;
    private String params;
    private String data;
    private String searchQuery;
    private String recommendationRule;
    private String recommendationFilter;
    private String ratio;
    private String searchMode;
    private Integer apiPageSize;
    /**
     * These defaults of 100 and 0 apply under every constructor, and they remain when the copy
     * constructor receives null.
     */
    private int maxResultCount = 100;
    private Integer isSearchMode = 0;

    /**
     * Reads each value in writeToParcel's order. entries and ignoreMediaItems are rebuilt through
     * MediaItem.CREATOR, and apiPageSize uses a presence byte before its int.
     */
    protected Playlist(Parcel in) {
        identifier = in.readString();
        type = in.readString();
        entries = in.createTypedArrayList(MediaItem.CREATOR);
        ignoreMediaItems = in.createTypedArrayList(MediaItem.CREATOR);
        params = in.readString();
        data = in.readString();
        searchQuery = in.readString();
        ratio = in.readString();
        searchMode = in.readString();
        if (in.readByte() == 0) {
            apiPageSize = null;
            // skip the placeholder written for a null value
            in.readInt();
        } else {
            apiPageSize = in.readInt();
        }

        maxResultCount = in.readInt();
        recommendationRule = in.readString();
        recommendationFilter = in.readString();
        isSearchMode = in.readInt();
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    /**
     * Scalars are copied, while the entries and ignoreMediaItems lists are shared by reference, so
     * adding to one playlist's entries also shows in the copy. With a null argument every field
     * stays null except maxResultCount at 100 and isSearchMode at 0.
     */
    public Playlist(Playlist playlist) {
        if (playlist != null) {
            identifier = playlist.identifier;
            type = playlist.type;
            entries = playlist.entries;
            ignoreMediaItems = playlist.ignoreMediaItems;
            params = playlist.params;
            data = playlist.data;
            searchQuery = playlist.searchQuery;
            ratio = playlist.ratio;
            searchMode = playlist.searchMode;
            apiPageSize = playlist.apiPageSize;
            maxResultCount = playlist.maxResultCount;
            recommendationRule = playlist.recommendationRule;
            recommendationFilter = playlist.recommendationFilter;
            isSearchMode = playlist.isSearchMode;
        }
    }

    public Playlist(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(type);
        dest.writeTypedList(entries);
        dest.writeTypedList(ignoreMediaItems);
        dest.writeString(params);
        dest.writeString(data);
        dest.writeString(searchQuery);
        dest.writeString(ratio);
        dest.writeString(searchMode);
        // Example: a null apiPageSize writes 0 then 0, while 20 writes 1 then 20. The int is
        // written either way, so the reader's layout stays fixed.
        if (apiPageSize == null) {
            dest.writeByte((byte) (0));
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(apiPageSize);
        }
        dest.writeInt(maxResultCount);
        dest.writeString(recommendationRule);
        dest.writeString(recommendationFilter);
        // writeInt unboxes isSearchMode, so it must be non-null when parceling.
        dest.writeInt(isSearchMode);
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Only identifiers that start with "filter" gain a query. Other identifiers, and filter
     * identifiers with no usable params, come back unchanged. Example: identifier "filterSport"
     * with params "a=1&b=2" gives "filterSport?a=1&b=2", though the pair order follows HashMap
     * iteration and is not fixed. Values are appended as getUrlParams returns them, after
     * substitution.
     */
    public String getDataUrl() {
        StringBuilder stringBuilder = null;
        if (identifier != null && identifier.startsWith("filter")) {
            stringBuilder = new StringBuilder(identifier);
            Map<String, String> params = getUrlParams();
            if (params != null && params.size() > 0) {
                Set<String> keySet = params.keySet();
                String[] keys = keySet.toArray(new String[]{});
                if (keys == null) {
                    return identifier;
                }
                stringBuilder.append("?");
                // The separator is left out after the last pair, so no trailing "&" is produced.
                for (int i = 0; i < keys.length; i++) {
                    String value = params.get(keys[i]);
                    stringBuilder.append(keys[i]).append("=").append(value);
                    if (i != keys.length - 1) {
                        stringBuilder.append("&");
                    }
                }
            }
        }
        if (stringBuilder != null) {
            return stringBuilder.toString();
        }
        return identifier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<MediaItem> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<MediaItem> entries) {
        this.entries = entries;
    }

    public String getRecommendationRule() {
        return recommendationRule;
    }

    public void setRecommendationRule(String recommendationRule) {
        this.recommendationRule = recommendationRule;
    }

    /**
     * Splits params on ",", then "&", then "=". A pair counts only with a nonempty value, because
     * split drops a trailing empty part: "a=" is skipped, and in "a=b=c" only "b" is kept. A later
     * duplicate key overwrites an earlier one. Returns null when params is null.
     */
    public Map<String, String> getUrlParams() {
        if (params == null)
            return null;
        String[] components = params.split(",");
        Map<String, String> requestMap = new HashMap<>();
        for (String component : components) {
            String[] keyValues = component.split("&");
            for (String keyValue : keyValues) {
                String[] keyValueArray = keyValue.split("=");
                if (keyValueArray.length > 1) {
                    // A "{user_id}" value is replaced by the stored profile id only when
                    // MediaContentUtil returns a non-null user id; otherwise the key is left out.
                    if (keyValueArray[1] != null && keyValueArray[1].contains("{user_id}")) {
                        if (MediaContentUtil.Companion.getUserId() != null) {
                            PreferencesHelper preferencesHelper = new PreferencesHelper();
                            requestMap.put(keyValueArray[0], preferencesHelper.loadProfileId());
                        }
                    } else if (keyValueArray[1] == null || !keyValueArray[1].contains("{group}")) {
                        requestMap.put(keyValueArray[0], keyValueArray[1]);
                    }
                }
            }
        }
        return requestMap;
    }

    /**
     * Parses params the same way as getUrlParams, with the same "{user_id}" substitution, but
     * keeps values containing "{group}". Example: "q=x&g={group}" yields {q=x, g={group}}.
     */
    public Map<String, String> getRelatedUrlParams() {
        if (params == null)
            return null;
        String[] components = params.split(",");
        Map<String, String> requestMap = new HashMap<>();
        for (String component : components) {
            String[] keyValues = component.split("&");
            for (String keyValue : keyValues) {
                String[] keyValueArray = keyValue.split("=");
                if (keyValueArray.length > 1) {
                    if (keyValueArray[1] != null && keyValueArray[1].contains("{user_id}")) {
                        if (MediaContentUtil.Companion.getUserId() != null) {
                            PreferencesHelper preferencesHelper = new PreferencesHelper();
                            requestMap.put(keyValueArray[0], preferencesHelper.loadProfileId());
                        }
                    } else {
                        String key = keyValueArray[1];
                        if (key != null) {
                            key = key.replace("+", "+");
                        } else {
                            key = "";
                        }
                        requestMap.put(keyValueArray[0], key);
                    }
                }
            }
        }
        return requestMap;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRecommendationFilter() {
        return recommendationFilter;
    }

    public void setRecommendationFilter(String recommendationFilter) {
        this.recommendationFilter = recommendationFilter;
    }

    public ArrayList<MediaItem> getIgnoreMediaItems() {
        return ignoreMediaItems;
    }

    public void setIgnoreMediaItems(ArrayList<MediaItem> ignoreMediaItems) {
        this.ignoreMediaItems = ignoreMediaItems;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public int getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(int maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    public Integer getApiPageSize() {
        return apiPageSize;
    }

    public void setApiPageSize(Integer apiPageSize) {
        this.apiPageSize = apiPageSize;
    }

    public Integer getIsSearchMode() {
        return isSearchMode;
    }

    /**
     * This overload sets the numeric isSearchMode, not the searchMode string that the String
     * overload sets.
     */
    public void setSearchMode(Integer isSearchMode) { this.isSearchMode = isSearchMode; }
}
