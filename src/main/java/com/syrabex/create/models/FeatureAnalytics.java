package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.Item;
import java.util.List;

/**
 * Model class representing the feature analytics data: its name and the analytics integrations it configures.
 */
public class FeatureAnalytics {
    private String name;
    private List<Item> analyticsIntegrations;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Item> getAnalyticsIntegrations() {
        return analyticsIntegrations;
    }

    public void setAnalyticsIntegrations(List<Item> analyticsIntegrations) {
        this.analyticsIntegrations = analyticsIntegrations;
    }
}
