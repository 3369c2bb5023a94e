package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.models.MenuItem;

/**
 * Click callback for menu item lists.
 */
public interface RecyclerViewClickListener {

    /**
     * Listens to the click on list items
     *
     * @param menuItem item which is clicked
     */
    void recyclerViewListClicked(MenuItem menuItem);
}
