/*
 * Holds the display settings for a menu: its style, a main theme, a separate theme for the
 * overflow item, the overflow item itself, a navigation category and a cap on visible items. The
 * setters store the value as given and return nothing, so unlike the other model classes here they
 * cannot be chained.
 */
package com.syrabex.create.mvvm.rest.models;

import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;

public class MenuProperties {
    private String menuStyle;

    private Theme theme;

    public String getNavigationCategory() {
        return navigationCategory;
    }

    public void setNavigationCategory(String navigationCategory) {
        this.navigationCategory = navigationCategory;
    }

    private String navigationCategory;

    public MenuItem getOverflowItem() {
        return overflowItem;
    }

    public void setOverflowItem(MenuItem overflowItem) {
        this.overflowItem = overflowItem;
    }

    private MenuItem overflowItem;

    public Integer getMaxVisibleItems() {
        return maxVisibleItems;
    }

    public void setMaxVisibleItems(Integer maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
    }

    /**
     * This is boxed, so it stays null when no cap was set, and callers must check it before
     * unboxing.
     */
    private Integer maxVisibleItems;

    public String getMenuStyle() { return menuStyle; }
    public void setMenuStyle(String menuStyle) { this.menuStyle = menuStyle; }

    public Theme getTheme() { return theme; }
    public void setTheme(Theme theme) { this.theme = theme; }

    private Theme overFlowTheme;

    public Theme getOverFlowTheme() {
        return overFlowTheme;
    }

    public void setOverFlowTheme(Theme overFlowTheme) {
        this.overFlowTheme = overFlowTheme;
    }
}
