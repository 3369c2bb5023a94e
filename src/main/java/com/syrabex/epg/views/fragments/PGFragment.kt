/*
 * Shows a program guide as one pager page per date, with a tab strip of dates above it.
 * newInstance stores the configuration and listeners in companion fields, and onCreateView reads
 * them. The fragment asks PGHelper for the dates, pairs each date with an EPGPage and an
 * EPGPageFragment inside an EPGModel, and gives both lists to ViewPagerAdapter. TabLayoutMediator
 * creates the tabs, which then get custom day and date views in the theme's date picker colors.
 * Selecting a tab moves the pager, scrolls that page to its live event, recolors the tabs and
 * reports the date. Callers send responses or failures to a page by its index.
 */
package com.syrabex.epg.views.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.syrabex.epg.R
import com.syrabex.epg.adapter.ViewPagerAdapter
import com.syrabex.epg.interfaces.EPGCommonLayoutListener
import com.syrabex.epg.interfaces.EPGListener
import com.syrabex.epg.interfaces.EPGNoProgramListener
import com.syrabex.epg.interfaces.EpgEventTriggerListener
import com.syrabex.epg.model.EPGModel
import com.syrabex.epg.model.EPGPage
import com.syrabex.epg.model.EpgConfig
import com.syrabex.epg.model.ImageViewDimensions
import com.syrabex.epg.model.network.EPGResponse
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.model.theme.EPGTheme
import com.syrabex.epg.util.EventTriggers
import com.syrabex.epg.util.PGHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Date

class PGFragment : Fragment() {

    private lateinit var tabLayout: TabLayout
    /**
     * Index i here, tab i, pager page i and epgPageModelList[i] all refer to the same date.
     */
    private var listOfDates: ArrayList<Date> = ArrayList()
    lateinit var viewPager2: ViewPager2
    lateinit var adapter: ViewPagerAdapter
    private var pgHelper:PGHelper = PGHelper()
    /**
     * Filled by initEPGPageModelList; updateProgramList and failedAPIResponse look pages up by
     * index in this list.
     */
    private val epgPageModelList: ArrayList<EPGModel> = ArrayList()
    lateinit var commonLayout:LinearLayout

    /**
     * These values are shared by every instance and are set only by newInstance. newInstance must
     * run before onCreateView, because init reads config and the other lateinit fields. A later
     * newInstance call overwrites them for any instance still alive.
     */
    companion object {
        lateinit var config: EpgConfig
        lateinit var labels: HashMap<String,String>
        var theme: EPGTheme ?= null
        lateinit var epgEventTriggerListener: EpgEventTriggerListener
        lateinit var epgListener: EPGListener
        lateinit var ivDimensions: ImageViewDimensions
        lateinit var epgCommonLayoutListener: EPGCommonLayoutListener
        var fonts:ArrayList<Typeface> = ArrayList()
        var isTablet: Boolean = false
        var epgNoProgramListener: EPGNoProgramListener? = null
        var isSubscribed = false
        var isLogged = false
        fun newInstance(
            config: EpgConfig,
            labels: HashMap<String,String>,
            theme: EPGTheme?,
            epgEventTriggerListener: EpgEventTriggerListener,
            fonts: List<Typeface>,
            epgListener: EPGListener,
            ivDimensions: ImageViewDimensions,
            isTablet: Boolean,
            isSubscribed: Boolean,
            isLogged: Boolean,
            epgCommonLayoutListener: EPGCommonLayoutListener,
            epgNoProgramListener: EPGNoProgramListener?
            ): PGFragment {
            this.config = config
            this.labels = labels
            this.theme = theme
            this.epgEventTriggerListener = epgEventTriggerListener
            this.epgListener = epgListener
            this.ivDimensions = ivDimensions
            this.isTablet = isTablet
            // The cast needs the caller's list to be an ArrayList at runtime. initTabs reads
            // fonts[0], so the list also needs at least one font.
            this.fonts = fonts as ArrayList<Typeface>
            this.epgCommonLayoutListener = epgCommonLayoutListener
            this.epgNoProgramListener = epgNoProgramListener
            this.isSubscribed = isSubscribed
            this.isLogged = isLogged
            // The fragment gets no arguments Bundle; all of its inputs live in the companion
            // fields set above.
            return PGFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pg, container, false)
        init(view)
        return view
    }

    private fun init(view: View) {
        // The dates come first, because initViewPager and initTabs size and label everything from
        // listOfDates.
        listOfDates = pgHelper.calculateListOfFragments(config)
        viewPager2 = view.findViewById(R.id.viewPager)
        tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        commonLayout = view.findViewById(R.id.commonLayout)
        // With swiping off, the page changes only through tab selection or setCurrentItem.
        viewPager2.isUserInputEnabled = false
        setThemeToUIComponents(theme)
        initViewPager()
    }

    private fun setThemeToUIComponents(theme: EPGTheme?) {
        tabLayout.setBackgroundColor(pgHelper.getThemeColor(theme?.datePicker?.background?.primary))
        // The first color is for unselected tabs and the second for the selected tab, so the
        // selected tab and the indicator share the secondary color.
        tabLayout.setTabTextColors(pgHelper.getThemeColor(theme?.datePicker?.text?.primary),pgHelper.getThemeColor(theme?.datePicker?.text?.secondary))
        tabLayout.setSelectedTabIndicatorColor(pgHelper.getThemeColor(theme?.datePicker?.text?.secondary))
    }
    private fun initEPGPageModelList(): ArrayList<EPGModel> {
        epgPageModelList.clear()
        for (i in 0 until listOfDates.size) {
            // Each page starts with no listings; updateProgramList fills it later.
            val epgPage = EPGPage(listOfDates[i], ArrayList<Listings>(), 0)
            // The index i is passed so the child page knows its own position.
            val epgPageFragmentChild = EPGPageFragment(
                epgPage,
                listOfDates[i],
                theme,
                labels,
                epgListener,
                i,
                ivDimensions,
                isTablet,
                isSubscribed,
                isLogged,
                epgCommonLayoutListener,
                config,
                epgNoProgramListener,
                epgEventTriggerListener
            )
            epgPageModelList.add(EPGModel(epgPage, epgPageFragmentChild))
        }
        return epgPageModelList
    }

    private fun initViewPager() {
        adapter =
            ViewPagerAdapter(requireActivity(), theme,epgListener)
        adapter.listOfDates = listOfDates
        adapter.listOfEpgModel = initEPGPageModelList()
        // When prefetchData is null, 2 pages on each side of the current page are created and
        // kept.
        viewPager2.offscreenPageLimit = config.prefetchData ?: 2
        viewPager2.adapter = adapter
        tabLayout.visibility = TabLayout.VISIBLE
        // The empty lambda leaves the tabs without text. attach creates one tab per adapter item,
        // and the steps below need those tabs: initTabs loops over tabCount, which has no tabs
        // before this call.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->}.attach()
        // This runs before initTabs, because the mediator moves the tab selection along with the
        // pager. initTabs can then color today's tab as selected.
        setViewPagerDefaultPosition()
        tabLayout.setBackgroundColor(
            PGHelper().getThemeColor(
                theme?.datePicker?.background?.primary
            )
        )
        initTabs()
        // The listener is added after the default position is set, so the initial selection sends
        // no DATE_SELECT events and no scroll.
        tabLayout.addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab!=null) {
                    val position = tab.position
                    // Passing false jumps straight to the page without animating through the pages
                    // in between.
                    viewPager2.setCurrentItem(position, false)
                }
                epgPageModelList[tab!!.position].fragment.scrollToLiveEvent()
                tabReselected()
                // The same DATE_SELECT event and date go to two channels: ANALYTICS here and
                // LOGGLY below.
                epgEventTriggerListener.onEventTrigger(
                    EventTriggers.ANALYTICS.name,
                    EventTriggers.DATE_SELECT.name,
                    listOfDates[tab.position],
                    null
                )
                epgEventTriggerListener.onEventTrigger(
                    EventTriggers.LOGGLY.name,
                    EventTriggers.DATE_SELECT.name,
                    listOfDates[tab.position],
                    null
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Tapping the selected tab again does nothing: no scroll, no recolor and no event.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    // Selects the page whose day of month matches today's
    private fun setViewPagerDefaultPosition() {
        val today = Date()
        // The loop does not stop at the first match, so if several dates share today's day of
        // month, the last one wins. For example, with Jan 5 and Feb 5 in the list, on a 5th the
        // pager ends on Feb 5.
        for(i in 0 until  listOfDates.size) {
            if(today.date == listOfDates[i].date) {
                viewPager2.setCurrentItem(i, false)
            }
        }
    }

    private fun initTabs() {
        for(i in 0 until tabLayout.tabCount) {
            // The view is inflated with no parent because setting it as the tab's customView
            // attaches it.
            val customView: View =
                LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab_layout, null)
            val tabTitle: TextView = customView.findViewById(R.id.dayTitle)
            val tabTitleDate: TextView = customView.findViewById(R.id.dateTitle)
            val root:LinearLayout = customView.findViewById(R.id.root)
            root.setBackgroundColor(PGHelper().getThemeColor(theme?.datePicker?.background?.primary))
            tabTitle.text = pgHelper.formatToDayString(listOfDates[i],labels)
            // Date.date is the day of the month, so a date of the 14th shows "14".
            tabTitleDate.text = (listOfDates[i].date).toString()
            tabTitle.typeface = fonts[0]
            tabTitleDate.typeface = fonts[0]
            // This uses the same selected and unselected colors as tabReselected, so the first
            // draw matches later redraws.
            if (i == tabLayout.selectedTabPosition) {
                tabTitle.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.secondary))
                tabTitleDate.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.secondary))
            } else {
                tabTitle.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.primary))
                tabTitleDate.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.primary))
            }
            tabLayout.getTabAt(i)?.customView = customView
        }
    }

    /**
     * Recolors every tab so that only the selected tab shows the secondary color. The safe calls
     * skip any tab without a custom view.
     */
    fun tabReselected() {
        for (i in 0 until tabLayout.tabCount) {
            val tab: TabLayout.Tab? = tabLayout.getTabAt(i)

            val customViewInsideTab: View? = tab?.customView
            val tabTitleReselected: TextView? =
                customViewInsideTab?.findViewById<TextView>(R.id.dayTitle)
            val tabTitleReselectedDate: TextView? =
                customViewInsideTab?.findViewById<TextView>(R.id.dateTitle)
            if (i === tabLayout.selectedTabPosition) {
                tabTitleReselected?.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.secondary))
                tabTitleReselectedDate?.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.secondary))
            } else {
                tabTitleReselected?.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.primary))
                tabTitleReselectedDate?.setTextColor(pgHelper.getThemeColor(theme?.datePicker?.text?.primary))
            }
        }
    }
    /**
     * pos must be a valid index into epgPageModelList, and it is also passed on to the page
     * unchanged along with type.
     */
    fun updateProgramList(programList: EPGResponse?,pos:Int,type:String) {
        epgPageModelList[pos].fragment.updateList(programList,pos,type)
    }
    /**
     * Uses the same page index as updateProgramList; the page handles the failure itself.
     */
    fun failedAPIResponse(pos:Int) {
        epgPageModelList[pos].fragment.onFailedResponse()
    }
}
