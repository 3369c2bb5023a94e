/*
 * Mutable settings bean for the catalog detail screen. It holds feature toggles, metadata field
 * lists for each content kind, page components, tabs, link targets, theming, a cache mode and an
 * API interval. Only getCache and getApiInterval apply defaults; every other getter returns the
 * stored value, which may be null or false.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.PageComponent;

import java.util.List;

public class FeatureCatalog {

    /**
     * Boolean toggles are false until set.
     */
    private boolean showPlayAction;
    private boolean showTrailers;
    private boolean allowFavoriting;
    private boolean allowSharing;
    private boolean allowDownloading;
    private boolean collapseDescription;
    /**
     * Defaults to 0 when unset; nothing here checks it against collapseDescription.
     */
    private int maxCollapsedLines;
    /**
     * Metadata lists are stored and returned as the same list objects that were passed in, and are
     * null when unset.
     */
    private List<String> sportsVodMetadata;
    /**
     * Page components have no defaults and are returned as stored.
     */
    private PageComponent relatedMediaComponent;
    private PageComponent episodeListingComponent;
    private PageComponent productListingComponent;
    private List<String> seriesMetadata;
    /**
     * Tabs reuse the menu item type from the app menu configuration.
     */
    private List<MenuItem> tabs;
    private List<String> movieMetadata;
    private String peopleLinkPage;
    private String metadataLinkPage;
    private String shareURL;
    private String contentFilter;
    /**
     * A null value is reported as "onRender" by the getter.
     */
    private String cache;
    private Theme theme;
    /**
     * Kept apart from theme; both are null until set.
     */
    private Theme metaTheme;
    /**
     * Boxed Long, so null can mean unset; the getter then supplies 600.
     */
    private Long apiInterval;

    public boolean isShowPlayAction() {
        return showPlayAction;
    }

    public void setShowPlayAction(boolean showPlayAction) {
        this.showPlayAction = showPlayAction;
    }

    public boolean isShowTrailers() {
        return showTrailers;
    }

    public void setShowTrailers(boolean showTrailers) {
        this.showTrailers = showTrailers;
    }

    public boolean isAllowFavoriting() {
        return allowFavoriting;
    }

    public void setAllowFavoriting(boolean allowFavoriting) {
        this.allowFavoriting = allowFavoriting;
    }

    public boolean isAllowSharing() {
        return allowSharing;
    }

    public void setAllowSharing(boolean allowSharing) {
        this.allowSharing = allowSharing;
    }

    public boolean isAllowDownloading() {
        return allowDownloading;
    }

    public void setAllowDownloading(boolean allowDownloading) {
        this.allowDownloading = allowDownloading;
    }

    public boolean isCollapseDescription() {
        return collapseDescription;
    }

    public void setCollapseDescription(boolean collapseDescription) {
        this.collapseDescription = collapseDescription;
    }

    public int getMaxCollapsedLines() {
        return maxCollapsedLines;
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
    }

    public List<String> getSportsVodMetadata() {
        return sportsVodMetadata;
    }

    public void setSportsVodMetadata(List<String> sportsVodMetadata) {
        this.sportsVodMetadata = sportsVodMetadata;
    }

    public PageComponent getRelatedMediaComponent() {
        return relatedMediaComponent;
    }

    public void setRelatedMediaComponent(PageComponent relatedMediaComponent) {
        this.relatedMediaComponent = relatedMediaComponent;
    }

    public PageComponent getEpisodeListingComponent() {
        return episodeListingComponent;
    }

    public void setEpisodeListingComponent(PageComponent episodeListingComponent) {
        this.episodeListingComponent = episodeListingComponent;
    }

    public Theme getMetaTheme() {
        return metaTheme;
    }

    public void setMetaTheme(Theme metaTheme) {
        this.metaTheme = metaTheme;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public List<String> getSeriesMetadata() {
        return seriesMetadata;
    }

    public void setSeriesMetadata(List<String> seriesMetadata) {
        this.seriesMetadata = seriesMetadata;
    }

    public List<String> getMovieMetadata() {
        return movieMetadata;
    }

    public void setMovieMetadata(List<String> movieMetadata) {
        this.movieMetadata = movieMetadata;
    }

    public String getPeopleLinkPage() {
        return peopleLinkPage;
    }

    public void setPeopleLinkPage(String peopleLinkPage) {
        this.peopleLinkPage = peopleLinkPage;
    }

    public String getMetadataLinkPage() {
        return metadataLinkPage;
    }

    public void setMetadataLinkPage(String metadataLinkPage) {
        this.metadataLinkPage = metadataLinkPage;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getCache() {
        // An unset mode reads as "onRender", but the field itself stays null.
        return cache == null ? "onRender" : cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public PageComponent getProductListingComponent() {
        return productListingComponent;
    }

    public void setProductListingComponent(PageComponent productListingComponent) {
        this.productListingComponent = productListingComponent;
    }

    public String getContentFilter() {
        return contentFilter;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    public List<MenuItem> getTabs() {
        return tabs;
    }

    public void setTabs(List<MenuItem> tabs) {
        this.tabs = tabs;
    }

    public Long getApiInterval() {
        // The default of 600 is written back into the field, so later reads return the stored
        // value. The unit of the interval is not stated in this class.
        if (apiInterval == null) {
            apiInterval = 600L;
        }
        return apiInterval;
    }

    public void setApiInterval(Long apiInterval) {
        this.apiInterval = apiInterval;
    }
}
