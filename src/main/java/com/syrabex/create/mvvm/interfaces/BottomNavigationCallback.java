/*
 * Reports a clicked menu item with its menu type and a home-menu flag.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.views.views.BottomNavigationView;

public interface BottomNavigationCallback {
    void onBottomNavigationItemClicked(MenuItem menuItem, BottomNavigationView.MENU_TYPE menu, Boolean isHomeMenu);
}
