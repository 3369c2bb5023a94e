/*
 * Moves the details pager to whichever tab is tapped. Unselect and reselect need no action.
 */
package com.syrabex.create.mvvm.feature.detailsview

import androidx.viewpager2.widget.ViewPager2

import com.syrabex.createv2.R
import com.google.android.material.tabs.TabLayout

/**
 * Details Tab selected listener
 */
class DetailsTabSelectedListener(private val activity: DetailsViewActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Passing false jumps straight to the page without the smooth-scroll animation.
        activity.findViewById<ViewPager2>(R.id.details_tabs).setCurrentItem(tab.position, false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
