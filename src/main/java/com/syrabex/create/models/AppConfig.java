/*
 * Holds the loaded configuration and menu configuration. Their getters create empty defaults
 * lazily, so getConfig never returns null. Tracking permission is computed from the analytics
 * feature, and the player configuration is built fresh on each call rather than stored.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.rest.models.PlayerConfig;

import java.util.List;

public class AppConfig {

    private ConfigData config;
    private MenuConfig menuConfig;


    public ConfigData getConfig() {
        if (config == null) {
            config = new ConfigData();
        }
        return config;
    }

    public void setConfig(ConfigData config) {
        this.config = config;
    }

    public MenuConfig getMenuConfig() {
        // This can return null; unlike getMenuConfigItems, it never creates a default.
        return menuConfig;
    }

    public void setMenuConfig(MenuConfig menuConfig) {
        this.menuConfig = menuConfig;
    }

    public List<MenuItem> getMenuConfigItems() {
        if (menuConfig == null) {
            // The created MenuConfig is stored, so later getMenuConfig calls return it instead of
            // null.
            menuConfig = new MenuConfig();
        }
        return menuConfig.getItems();
    }

    /**
     * Analytics may tag the session only when the loaded configuration sets up an analytics
     * integration.
     */
    public boolean getAllowTracking() {
        List<Item> integrations = ContentfulUtil.Companion.getFeatureAnalytics().getAnalyticsIntegrations();
        return integrations != null && !integrations.isEmpty();
    }

    public PlayerConfig getPlayerConfiguration() {
        // Returns a new default PlayerConfig on each call; nothing is cached.
        return new PlayerConfig();
    }
}
