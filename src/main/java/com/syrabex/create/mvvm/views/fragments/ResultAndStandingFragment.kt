/*
 * Shows a row of tabs above a pager, with one tab and one pager page for each entry in the page's
 * navigation list. onCreateView restores the page and context, binds the views, builds the tabs
 * and adapter, themes the tab strip and logs a screen view. The views must be bound first, because
 * every later step uses the lateinit fields. A tapped tab moves the pager, and a pager change
 * selects the matching tab, which keeps the two in step.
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
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.GoogleAnalyticsUtils
import com.google.android.material.tabs.TabLayout
import laola1.wrc.R

class ResultAndStandingFragment : Fragment {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    /**
     * Pages in tab order, so tab position n shows mSecondaryMenu[n]; this list is the one handed
     * to the adapter.
     */
    private val mSecondaryMenu = ArrayList<Page>()
    private var page: Page = Page()
    private lateinit var tabLayoutHolder: ConstraintLayout

    constructor()

    constructor(page: Page, mContext: Context?) : this() {
        this.page = page
        this.mContext = mContext
        // Kept in the arguments too, so a fragment the system recreates after rotation or process
        // death gets its page back.
        arguments = Bundle().apply { putParcelable("page", page) }
    }

    var mContext: Context? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_teams_and_drivers, container, false)
        // A recreated fragment was built with the empty constructor: its page comes from the
        // arguments and its context from the host.
        arguments?.getParcelable<Page>("page")?.let { page = it }
        if (mContext == null) mContext = context

        initViews(view)
        initMenu()
        initTheme()

        // A local copy lets the compiler smart-cast the mutable property to non-null for the call
        // below.
        val mContext = mContext
        if (mContext != null) GoogleAnalyticsUtils.logScreenView(
            mContext,
            "screenview",
            "result_and_standing"
        )

        return view
    }

    private fun initMenu() {
        // With no navigation list, no tabs are added and the pager gets no adapter, so it stays
        // empty.
        if (page.navigation != null) {
            val tabItems = page.navigation
            setTabItems(tabItems)
        }
    }

    private fun initViews(view: View) {
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
        tabLayoutHolder = view.findViewById(R.id.tablayoutHolder)
    }

    private fun initTheme() {
        val pageTheme: Theme =
            ThemeEngine.getInstance().getStaticPageTheme("default_page")
        // The strip background is a fixed colour; only the tab text and the indicator follow the
        // page theme.
        tabLayoutHolder.setBackgroundColor(ThemeEngine.getColor("#313131"))
        // Unselected tabs use the header's primary text colour and the selected tab uses its
        // secondary colour, which the indicator repeats.
        tabLayout.setTabTextColors(
            ThemeEngine.getColor(pageTheme.header.text.primaryColor.code),
            ThemeEngine.getColor(pageTheme.header.text.secondaryColor.code)
        )
        tabLayout.setSelectedTabIndicatorColor(
            ThemeEngine.getColor(
                pageTheme.header.text.secondaryColor.code
            )
        )
    }

    private fun isTabLayoutWidthGreaterThanScreenWidth(tabLayout: TabLayout): Boolean {
        val displayMetrics = DisplayMetrics()
        // From API 30 the activity's display gives the real size; older versions use the
        // deprecated window manager display. With no activity attached, the width stays 0, so any
        // tabs count as wider than the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = activity?.display
            display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            val display = activity?.windowManager?.defaultDisplay
            @Suppress("DEPRECATION")
            display?.getMetrics(displayMetrics)
        }
        val screenWidth = displayMetrics.widthPixels
        // UNSPECIFIED measures the width the tabs want without limits, not the width they were
        // laid out at.
        tabLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return tabLayout.measuredWidth > screenWidth
    }

    private fun setTabItems(tabs: ArrayList<MenuItem>) {
        // Cleared first because the fragment, and this list, can outlive its view; a second
        // onCreateView would otherwise append the pages again.
        mSecondaryMenu.clear()
        for (item in tabs) {
            tabLayout.newTab().text = item.title
            tabLayout.addTab(tabLayout.newTab().setText(item.title))
            mSecondaryMenu.add(item.page)
        }
        // Example: tabs measuring 1500 px on a 1080 px screen keep their layout and get side
        // padding; tabs measuring 900 px are stretched to full width at a fixed height with side
        // margins.
        val isTabWidthExceedsScreen = this.isTabLayoutWidthGreaterThanScreenWidth(tabLayout)
        if (isTabWidthExceedsScreen) {
            val padding = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
            tabLayout.setPadding(padding, 0, padding, 0)
        } else {
            val height = resources.getDimensionPixelSize(R.dimen.secondary_menu_height)
            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )

            val padding = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
            layoutParams.setMargins(padding, 0, padding, 0)
            tabLayout.layoutParams = layoutParams
        }

        viewPager.adapter =
            TeamsAndDriversAdapter(childFragmentManager, lifecycle, mSecondaryMenu, mContext,false)
        // One page on each side of the current one is kept alive; with swiping off, pages change
        // only through tab taps.
        viewPager.offscreenPageLimit = 1
        viewPager.isUserInputEnabled = false

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The check stops the two listeners from calling each other again when the change
                // started from a tab tap.
                if (tabLayout.selectedTabPosition != position) {
                    tabLayout.selectTab(tabLayout.getTabAt(position))
                }
            }
        })
    }
}
