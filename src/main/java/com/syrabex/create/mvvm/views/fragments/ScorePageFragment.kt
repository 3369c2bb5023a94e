/*
 * Shows sports competitions as tabs, one per competition. When the fragment first becomes visible
 * it looks up its views, tints the progress bar and requests competition data through
 * MediaContentUtil. If the response holds competitions, tabs are added and a
 * CompetitionPageAdapter backs a ViewPager2; otherwise an error text is shown. Tab selection and
 * page swipes are linked both ways, so changing either one moves the other. The views live in
 * nullable fields filled by setView, so setView must run before the loading and visibility helpers
 * use them.
 */
package com.syrabex.create.mvvm.views.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.adapters.CompetitionPageAdapter
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.sports.Competitions
import com.syrabex.create.mvvm.views.models.sports.SportsInfo
import com.syrabex.create.views.base.BaseActivity
import com.google.android.material.tabs.TabLayout

import kotlin.collections.ArrayList

import laola1.wrc.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScorePageFragment : Fragment() {
    var rootView: View? = null
    private var competitionItems: MutableList<Competitions> = ArrayList()
    private var mCompetitionPageAdapter: CompetitionPageAdapter? = null
    /**
     * Read once when the fragment is constructed, from the app-wide content data; only whether it
     * is null matters, in setTheme.
     */
    private val popUpTheme: Theme? = CreateApp.getsInstance().contentfulData.popUpTheme
    /**
     * Guards the first-visibility load, so later visibility changes don't add tabs or register
     * listeners again.
     */
    private var isLoaded = false
    private var mPreviousRecyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var errorText: CustomTextView? = null
    private var tabLayout: TabLayout? = null
    private var matchViewPager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_score_page, container, false)
        return rootView
    }

    // Content is loaded only once, the first time the fragment becomes visible.
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Order matters: setView fills the view fields that setTheme and setCompetitionList use.
        // If rootView is still null, every lookup yields null and the later safe calls do nothing.
        if (!isLoaded && menuVisible) {
            setView()
            setTheme()
            setCompetitionList()
            isLoaded = true
        }
    }

    private fun setView() {
        errorText = rootView?.findViewById<CustomTextView>(R.id.error_text)
        progressBar = rootView?.findViewById<ProgressBar>(R.id.score_progress)
        tabLayout = rootView?.findViewById<TabLayout>(R.id.tabLayout)
        matchViewPager = rootView?.findViewById<ViewPager2>(R.id.match_view_pager)
    }

    private fun setCompetitionList() {
        // Hides the tabs and the error text while the request runs; the callback then decides
        // which of them becomes visible.
        showScoreProgress()
        MediaContentUtil(context as BaseActivity).fetchCompetition(context as BaseActivity, object : Callback<SportsInfo> {
            override fun onResponse(call: Call<SportsInfo>, response: Response<SportsInfo>?) {
                val competitionData = response?.body()
                // Only the first apiInfo entry's competitions are used; a null body or null field
                // along the chain falls to the error branch.
                val competitionInfo = competitionData?.apiInfo?.get(0)
                val competitionsItems = competitionInfo?.competitions
                if (!competitionsItems.isNullOrEmpty()) {
                    tabLayout?.visibility = View.VISIBLE
                    setTabItems(competitionsItems)
                    // Runs after setTabItems so the custom tab views are set on tabs that already
                    // exist.
                    changeTabsFont()
                    hideScoreProgress(false)
                } else {
                    hideScoreProgress(true)
                    tabLayout?.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<SportsInfo>, t: Throwable) {
                // A failed request shows the same error state as an empty competition list.
                hideScoreProgress(true)
            }
        })
    }

    private fun setTabItems(competitionList: List<Competitions>) {
        // The tabs and the adapter share this list, so tab i and page i refer to the same
        // competition.
        competitionItems = competitionList as MutableList<Competitions>
        for (items in competitionItems) {
            tabLayout?.newTab()?.setText(items.title)?.let { tabLayout?.addTab(it) }
        }
        mCompetitionPageAdapter = context?.let { context ->
            CompetitionPageAdapter(activity, competitionItems, context)
        }
        matchViewPager?.adapter = mCompetitionPageAdapter
        // Keeps up to 8 pages on each side of the current page alive instead of recreating them.
        matchViewPager?.offscreenPageLimit = 8
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let {
                    matchViewPager?.setCurrentItem(it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        matchViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Skipping an already selected tab avoids re-entering onTabSelected, which would
                // set the page again.
                if (tabLayout?.selectedTabPosition != position) {
                    tabLayout?.selectTab(tabLayout?.getTabAt(position))
                }
            }
        })
    }

    private fun showScoreProgress() {
        progressBar?.visibility = View.VISIBLE
        tabLayout?.visibility = View.GONE
        errorText?.visibility = View.GONE
    }

    /**
     * Always hides the progress bar; isEmpty true shows the error text, false shows the tab row.
     */
    fun hideScoreProgress(isEmpty: Boolean) {
        progressBar?.visibility = View.GONE
        if (isEmpty) {
            errorText?.visibility = View.VISIBLE
            tabLayout?.visibility = View.GONE
        } else {
            errorText?.visibility = View.GONE
            tabLayout?.visibility = View.VISIBLE
        }
    }

    private fun changeTabsFont() {
        val context = context ?: return
        val tabCount = tabLayout?.tabCount!!
        for (tabPosition in 0..tabCount) {
            // Each tab gets its own freshly inflated custom_tab view, which replaces its default
            // view; it is inflated with no parent, so no layout params come from a root.
            val customTab = LayoutInflater.from(context).inflate(R.layout.custom_tab, null) as CustomTextView
            tabLayout?.getTabAt(tabPosition)?.customView = customTab
        }
    }

    fun setTheme() {
        popUpTheme?.let {
            // The tint uses a fixed color resource and is applied only when popUpTheme is
            // non-null; SRC_ATOP keeps the drawable's shape and replaces its color.
            progressBar?.indeterminateDrawable?.setColorFilter(resources.getColor(R.color.basic_yellow), PorterDuff.Mode.SRC_ATOP)
        }
    }
}
