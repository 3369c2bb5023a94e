/*
 * Supplies the app's menu items from the application-wide content data. getItems prefers the list
 * from ContentfulStaticUtil and falls back to the content data's own menu. It caches the result in
 * items, so when content data is absent it returns the last list it found, or null before the
 * first one.
 */
package com.syrabex.create.models;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.util.ContentfulStaticUtil;

import java.util.List;

public class MenuConfig {

    public static final String LEFT_SIDE_MENU = "LeftSliderMenu";
    public static final String RIGHT_SIDE_MENU = "RightSliderMenu";
    public static final String BOTTOM_TAB = "BottomTabs";
    public static final String OVERFLOW_MENU = "OverflowMenu";
    private List<MenuItem> items;

    public List<MenuItem> getItems() {

        if (CreateApp.getsInstance().getContentfulData() != null) {

            items = ContentfulStaticUtil.getMenuItem() != null ? ContentfulStaticUtil.getMenuItem() : CreateApp.getsInstance().getContentfulData().getMenu();
        }

        return items;
    }

    /**
     * Scans the content data's own menu, not the ContentfulStaticUtil list that getItems prefers,
     * and returns false when content data is absent.
     */
    public boolean hasKidsItems() {
        if (CreateApp.getsInstance().getContentfulData() != null) {
            for (MenuItem menuItem : CreateApp.getsInstance().getContentfulData().getMenu()) {
                if (menuItem.isForKidsMode()) {
                    return true;
                }
            }
        }
        return false;
    }
}
