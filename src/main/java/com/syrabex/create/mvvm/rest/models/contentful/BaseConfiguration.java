/*
 * Configuration entry extending Item. It holds a name, URLs, a filter, nested maintenance settings
 * and an optional allowed time difference whose getter falls back to a built-in value.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter;

/**
 * This is the contentful Model class for Contentful BaseConfiguration content type.
 */
public class BaseConfiguration extends Item {
    private String name;
    private Filter filter;
    private String baseApiUrl;
    private MaintenanceConfiguration maintenanceConfig;
    private LocalizationConfig localizationConfig;
    /**
     * A boxed Long, so an absent value stays null and the getter can substitute its fallback.
     */
    private Long allowedTimeDifference = null;
    private String baseArticleUrl;
    private String notificationConfiguration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }

    /**
     * Returns the nested object as held; it may be null, so check it before reading its fields.
     */
    public MaintenanceConfiguration getMaintenanceConfig() {
        return maintenanceConfig;
    }

    public void setMaintenanceConfig(MaintenanceConfiguration maintenanceConfig) {
        this.maintenanceConfig = maintenanceConfig;
    }

    /**
     * Returns 3600 when nothing was set. For example, a null field yields 3600, while a stored 0
     * comes back as 0, because only null triggers the fallback.
     */
    public Long getAllowedTimeDifference() {
        return allowedTimeDifference == null ? 3600 : allowedTimeDifference;
    }

    public void setAllowedTimeDifference(Long allowedTimeDifference) {
        this.allowedTimeDifference = allowedTimeDifference;
    }

    public String getBaseArticleUrl() {
        return baseArticleUrl;
    }

    public void setBaseArticleUrl(String baseArticleUrl) {
        this.baseArticleUrl = baseArticleUrl;
    }

    public String getNotificationConfiguration() {
        return notificationConfiguration;
    }

    public void setNotificationConfiguration(String notificationConfiguration) {
        this.notificationConfiguration = notificationConfiguration;
    }
}
