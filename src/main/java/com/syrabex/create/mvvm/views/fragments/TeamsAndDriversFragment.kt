/*
 * Builds a secondary tab menu from page.navigation and pairs each tab with a ViewPager2 page that
 * TeamsAndDriversAdapter supplies from that menu item's Page. Tab selection and pager position are
 * kept in step in both directions, and swiping is turned off so the tabs drive navigation. The tab
 * row's layout depends on whether its natural width exceeds the screen width. Tab colours come
 * from the "default_page" static theme.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.syrabex.create.models.MenuItem
import com.syrabex.create.mvvm.adapters.TeamsAndDriversAdapter
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.google.android.material.tabs.TabLayout

import laola1.wrc.R

class TeamsAndDriversFragment : Fragment {
    lateinit var tabLayout: TabLayout
    private lateinit var tabLayoutHolder: ConstraintLayout
    lateinit var viewPager: ViewPager2
    /**
     * Filled in the same order as the tabs, so tab position i maps to adapter item i.
     */
    private val mSecondaryMenu = ArrayList<Page>()
    /**
     * A fragment made with the empty constructor keeps this default Page; if its navigation is
     * null, no tabs and no adapter are set up.
     */
    var page: Page = Page()
    var mContext: Context? = null

    constructor() {

    }
    constructor(page: Page, mContext: Context?):this() {
        this.page = page
        this.mContext = mContext
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_teams_and_drivers, container, false)

        // Views must be bound before initMenu and initTheme, which both use them.
        initViews(root)
        initMenu()
        initTheme()
        return root
    }

    private fun initMenu() {
        page.navigation?.let { setTabItems(it) }
    }

    private fun initViews(view: View) {
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
        tabLayoutHolder = view.findViewById(R.id.tablayoutHolder)
    }

    private fun initTheme() {
        val staticPageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page")
        tabLayoutHolder.setBackgroundColor(ThemeEngine.getColor("#313131"))
        tabLayout.setTabTextColors(
            ThemeEngine.getColor(staticPageTheme.header.text.primaryColor.code),
            ThemeEngine.getColor(staticPageTheme.header.text.secondaryColor.code)
        )
        // setTabTextColors takes (normal, selected), so the indicator matches the selected tab's
        // text colour.
        tabLayout.setSelectedTabIndicatorColor(ThemeEngine.getColor(staticPageTheme.header.text.secondaryColor.code))
    }

    /**
     * API 30 and later use the display's real metrics, and older versions use the deprecated
     * getMetrics. With no activity, the metrics keep their zero width, so any nonzero measured
     * width returns true.
     */
    private fun isTabLayoutWidthGreaterThanScreenWidth(tabLayout: TabLayout): Boolean {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = this.activity?.display
            display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            val display = this.activity?.windowManager?.defaultDisplay
            @Suppress("DEPRECATION")
            display?.getMetrics(displayMetrics)
        }
        val screenWidth = displayMetrics.widthPixels
        // Measuring with UNSPECIFIED gives the unconstrained width of all the added tabs, which is
        // compared against the screen width.
        tabLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return tabLayout.measuredWidth > screenWidth
    }

    private fun setTabItems(menu: ArrayList<MenuItem>) {

        for (item in menu) {
            tabLayout.newTab().text =
                item.title
            tabLayout.addTab(tabLayout.newTab().setText(item.title))
            mSecondaryMenu.add(item.page)
        }

        // Needs all the tabs added first, because the width check measures the full tab row.
        if (isTabLayoutWidthGreaterThanScreenWidth(tabLayout)) {
            val horizontalPadding =
                resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
            tabLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        } else {
            // When the tabs fit, the row is given full width, a fixed height and side margins
            // instead of padding.
            val linearLayoutHeight = resources.getDimensionPixelSize(R.dimen.secondary_menu_height)
            val tabLayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, linearLayoutHeight)
            val mPadding = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
            tabLayoutParams.setMargins(mPadding, 0, mPadding, 0)
            tabLayout.layoutParams = tabLayoutParams
        }

        // The adapter is created only when a context is known; with a null context the pager is
        // left without an adapter.
        viewPager.adapter = mContext?.let { TeamsAndDriversAdapter(childFragmentManager, lifecycle, mSecondaryMenu, it, true) }
        // Keeps one neighbouring page on each side alive beside the current one.
        viewPager.offscreenPageLimit = 1
        viewPager.isUserInputEnabled = false
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passing false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false)
            }
        })

        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The check skips selecting a tab that is already selected, so this callback and
                // onTabSelected do not keep triggering each other.
                if (tabLayout.selectedTabPosition != position)
                    tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
    }
}
