/*
 * Gives a ViewPager2 one page per EPGModel entry, and each page is the fragment already held by
 * that model rather than a newly built one.
 */
package com.syrabex.epg.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.syrabex.epg.interfaces.EPGListener
import com.syrabex.epg.model.EPGModel
import com.syrabex.epg.model.theme.EPGTheme

import java.util.ArrayList
import java.util.Date

class ViewPagerAdapter(
    fm: FragmentActivity,
    var theme: EPGTheme?,
    var listener: EPGListener
) : FragmentStateAdapter(fm) {
    var listOfDates = ArrayList<Date>()
    var listOfEpgModel = ArrayList<EPGModel>()

    override fun getItemCount(): Int {
        return listOfEpgModel.size
    }

    override fun createFragment(position: Int): Fragment {
        // The cast throws if the model's fragment is not a Fragment, and page count and positions
        // follow listOfEpgModel alone.
        return listOfEpgModel[position].fragment as Fragment
    }
}
