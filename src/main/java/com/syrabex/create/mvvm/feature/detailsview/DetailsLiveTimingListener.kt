/*
 * Resizes the details screen when live-timing content reports its height. Both that page's web
 * view and the ViewPager2 grow to the reported height plus 120.
 */
package com.syrabex.create.mvvm.feature.detailsview

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.syrabex.create.mvvm.views.fragments.LiveTimingFragment
import com.syrabex.createv2.R

class DetailsLiveTimingListener(private val activity: DetailsViewActivity) :
    LiveTimingFragment.LiveTimingInterface {
    override fun setTabHeight(height: Int?) {
        // Only the fragment at the activity's current pager position is resized, and only if it is
        // a LiveTimingFragment.
        val currentFragment: Fragment? = activity.detailsAdapter?.getFragmentAt(activity.currentViewPagerPosition)
        if(currentFragment != null && currentFragment is LiveTimingFragment) {
            currentFragment.updateWebViewHeight(height?.plus(120))
        }

        val pagerTabs = activity.findViewById<ViewPager2>(R.id.details_tabs)
        val layoutParams = activity.findViewById<ViewPager2>(R.id.details_tabs).layoutParams

        // A null height leaves the pager height unchanged. A height of 500 becomes 620.
        if(height != null) {
            layoutParams.height = height + 120
        }

        pagerTabs.layoutParams = layoutParams
    }
}
