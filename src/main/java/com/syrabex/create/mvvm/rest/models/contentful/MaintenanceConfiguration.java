/*
 * Item subclass holding a filter, update-related flags and messages, and a minimum build number,
 * all through plain accessors. Only the force-update flag's getter supplies a default.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter;

public class MaintenanceConfiguration extends Item {
    private String name;
    private Filter filter;
    private Boolean showForceUpdate;
    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int minimumBuildNumber;
    private String forceUpdateMessage;
    private String foceUpdateUrl;
    private Boolean showMaintenanceMessage;
    private String maintenanceMessage;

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

    /**
     * Null maps to false, so callers may unbox the result directly; a stored true or false is
     * returned as is.
     */
    public Boolean getShowForceUpdate() {
        return showForceUpdate == null ? false : showForceUpdate;
    }

    public void setShowForceUpdate(Boolean showForceUpdate) {
        this.showForceUpdate = showForceUpdate;
    }

    public int getMinimumBuildNumber() {
        return minimumBuildNumber;
    }

    /**
     * Accepts any int, including negatives, without checks.
     */
    public void setMinimumBuildNumber(int minimumBuildNumber) {
        this.minimumBuildNumber = minimumBuildNumber;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public void setForceUpdateMessage(String forceUpdateMessage) {
        this.forceUpdateMessage = forceUpdateMessage;
    }

    public String getFoceUpdateUrl() {
        return foceUpdateUrl;
    }

    public void setFoceUpdateUrl(String foceUpdateUrl) {
        this.foceUpdateUrl = foceUpdateUrl;
    }

    /**
     * No default here: an unset value comes back null, and unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean getShowMaintenanceMessage() {
        return showMaintenanceMessage;
    }

    public void setShowMaintenanceMessage(Boolean showMaintenanceMessage) {
        this.showMaintenanceMessage = showMaintenanceMessage;
    }

    public String getMaintenanceMessage() {
        return maintenanceMessage;
    }

    public void setMaintenanceMessage(String maintenanceMessage) {
        this.maintenanceMessage = maintenanceMessage;
    }
}
