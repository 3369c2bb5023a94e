/*
 * Serves a fixed list of fragments that are already built to a ViewPager2. The page count equals
 * the list size, and each position returns the fragment stored at that index.
 */
package com.syrabex.create.mvvm.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class OnBoardsAdapter(fm: FragmentManager, var appPages: ArrayList<Fragment>, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return appPages.size
    }

    override fun createFragment(position: Int): Fragment {
        return appPages[position]
    }
}
