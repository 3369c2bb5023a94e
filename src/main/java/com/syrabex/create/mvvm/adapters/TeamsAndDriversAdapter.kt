/*
 * Supplies ViewPager2 with one fragment per entry of appPages, so the page count is the list size
 * and the isDriver flag picks which fragment class shows each page.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.syrabex.create.mvvm.views.fragments.ResultAndStandingPageFragment
import com.syrabex.create.mvvm.views.fragments.TeamsAndDriverPageFragment
import com.syrabex.create.mvvm.views.models.view.Page

class TeamsAndDriversAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    var appPages: List<Page>,
    var context: Context?,
    var isDriver: Boolean
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return appPages.size
    }

    /**
     * Both branches get the Page at this index and the stored context. isDriver is read on each
     * call, so changing it affects only fragments created afterwards.
     */
    override fun createFragment(position: Int): Fragment {
        return if (isDriver) {
            TeamsAndDriverPageFragment(appPages[position], context)
        } else {
            ResultAndStandingPageFragment(appPages[position], context)
        }
    }
}
