/*
 * Keeps the tab strip and the activity's pager state in step with the page the user lands on, then
 * asks the activity to resize the pager for that page.
 */
package com.syrabex.create.mvvm.feature.detailsview

import androidx.viewpager2.widget.ViewPager2

import com.syrabex.createv2.R
import com.google.android.material.tabs.TabLayout

class DetailsPageChangeCallback(private val activity: DetailsViewActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Selecting only on a mismatch avoids re-selecting a tab that is already shown.
        if(activity.findViewById<TabLayout>(R.id.detailsTabLayout).selectedTabPosition != position) {
            activity.findViewById<TabLayout>(R.id.detailsTabLayout)
                .selectTab(activity.findViewById<TabLayout>(R.id.detailsTabLayout).getTabAt(position))
        }

        activity.loadFirstTime = true
        activity.currentViewPagerPosition = position
        activity.updatePagerHeight(position)
    }
}
