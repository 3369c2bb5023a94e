/*
 * Feeds a ViewPager2 with one ScoresFragment per competition, built from that competition's opId
 * and season. A null list gives zero pages.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.syrabex.create.mvvm.views.fragments.ScoresFragment
import com.syrabex.create.mvvm.views.models.sports.Competitions

/**
 * The fm!! unwrap throws at construction if the activity is null.
 */
class CompetitionPageAdapter(
    fm: FragmentActivity?, private val appPages: List<Competitions>?,
    private val context: Context
) : FragmentStateAdapter(fm!!) {
    override fun createFragment(position: Int): Fragment {
        // The fallback with an empty id and an empty season list runs only for a null list, and
        // getItemCount already reports 0 in that case.
        return appPages?.let { ScoresFragment.newInstance(appPages[position].opId, appPages[position].season) } ?: ScoresFragment.newInstance("",ArrayList())
    }

    override fun getItemCount(): Int {
        return appPages?.size ?: 0
    }
}
