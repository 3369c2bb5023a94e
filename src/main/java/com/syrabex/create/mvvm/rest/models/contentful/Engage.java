/*
 * Item subclass, also Serializable, holding two flags and a project id.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import java.io.Serializable;

public class Engage extends Item implements Serializable {
    /**
     * Primitive flags default to false when never set.
     */
    private boolean showCampaigns;
    private boolean shutdown;
    private String projectId;

    /**
     * The boolean accessors use a should prefix instead of is or get.
     */
    public boolean shouldShowCampaigns() {
        return showCampaigns;
    }

    public void setShowCampaigns(boolean showCampaigns) {
        this.showCampaigns = showCampaigns;
    }

    public boolean shouldShutdown() {
        return shutdown;
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
