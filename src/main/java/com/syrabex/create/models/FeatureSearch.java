/*
 * Holds the search feature settings: whether history and suggestions are on, the count and
 * query-length limits, the ratio and filter strings, and the search and EPG pages. The numeric and
 * flag fields are boxed so that an unset value stays null. Each of their getters turns null into a
 * fixed default before unboxing to a primitive. The String and Page getters return the field as
 * stored, null included.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.views.models.view.Page;

public class FeatureSearch {
    /**
     * Boxed so that an absent value can be told apart from false; the primitive getter below never
     * unboxes null.
     */
    private Boolean enableSearchHistory;
    private Boolean enableSearchSuggestions;
    private Integer maxSearchHistoryCount;
    private Integer maxSearchSuggestionCount;
    private Integer maxSearchResultsCount;
    private Integer minimumSearchQueryLength;
    private Integer maximumSearchQueryLength;
    private String searchSuggestionTypeRatio;
    private String searchResultTypeRatio;
    private String searchSuggestionsFilter;
    private String searchResultsFilter;
    private Page searchPage;
    private Page epgPage;

    public boolean isEnableSearchHistory() {

        // Unboxing null would throw, so the null check comes first and an unset flag reads as
        // false.
        return enableSearchHistory != null ? enableSearchHistory : false;
    }

    /**
     * Takes a primitive, so after any call the field is non-null and the default no longer
     * applies; no setter in this class can bring back the unset state.
     */
    public void setEnableSearchHistory(boolean enableSearchHistory) {
        this.enableSearchHistory = enableSearchHistory;
    }

    public boolean isEnableSearchSuggestions() {

        return enableSearchSuggestions != null ? enableSearchSuggestions : false;
    }

    public void setEnableSearchSuggestions(boolean enableSearchSuggestions) {
        this.enableSearchSuggestions = enableSearchSuggestions;
    }

    public int getMaxSearchHistoryCount() {

        return maxSearchHistoryCount != null ? maxSearchHistoryCount : 10;
    }

    public void setMaxSearchHistoryCount(int maxSearchHistoryCount) {
        this.maxSearchHistoryCount = maxSearchHistoryCount;
    }

    public int getMaxSearchSuggestionCount() {

        return maxSearchSuggestionCount != null ? maxSearchSuggestionCount : 10;
    }

    public void setMaxSearchSuggestionCount(int maxSearchSuggestionCount) {
        this.maxSearchSuggestionCount = maxSearchSuggestionCount;
    }

    public int getMaxSearchResultsCount() {

        // Results default to 100, ten times the default for history and suggestions.
        return maxSearchResultsCount != null ? maxSearchResultsCount : 100;
    }

    public void setMaxSearchResultsCount(int maxSearchResultsCount) {
        this.maxSearchResultsCount = maxSearchResultsCount;
    }

    /**
     * The defaults give a query-length range of 3 to 20; neither getter checks that a set minimum
     * stays at or below the set maximum.
     */
    public int getMinimumSearchQueryLength() {

        return minimumSearchQueryLength != null ? minimumSearchQueryLength : 3;
    }

    public void setMinimumSearchQueryLength(int minimumSearchQueryLength) {
        this.minimumSearchQueryLength = minimumSearchQueryLength;
    }

    public int getMaximumSearchQueryLength() {

        return maximumSearchQueryLength != null ? maximumSearchQueryLength : 20;
    }

    public void setMaximumSearchQueryLength(int maximumSearchQueryLength) {
        this.maximumSearchQueryLength = maximumSearchQueryLength;
    }

    /**
     * Returned as raw text; no parsing of the ratio happens in this class.
     */
    public String getSearchSuggestionTypeRatio() {
        return searchSuggestionTypeRatio;
    }

    public void setSearchSuggestionTypeRatio(String searchSuggestionTypeRatio) {
        this.searchSuggestionTypeRatio = searchSuggestionTypeRatio;
    }

    public String getSearchResultTypeRatio() {
        return searchResultTypeRatio;
    }

    public void setSearchResultTypeRatio(String searchResultTypeRatio) {
        this.searchResultTypeRatio = searchResultTypeRatio;
    }

    public Page getSearchPage() {
        return searchPage;
    }

    public void setSearchPage(Page searchPage) {
        this.searchPage = searchPage;
    }

    public String getSearchSuggestionsFilter() {
        return searchSuggestionsFilter;
    }

    public void setSearchSuggestionsFilter(String searchSuggestionsFilter) {
        this.searchSuggestionsFilter = searchSuggestionsFilter;
    }

    public String getSearchResultsFilter() {
        return searchResultsFilter;
    }

    public void setSearchResultsFilter(String searchResultsFilter) {
        this.searchResultsFilter = searchResultsFilter;
    }

    public Page getEpgPage() {
        return epgPage;
    }

    public void setEpgPage(Page epgPage) {
        this.epgPage = epgPage;
    }
}
