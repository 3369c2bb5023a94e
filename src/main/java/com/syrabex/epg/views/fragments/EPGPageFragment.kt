/*
 * Shows one day's program listings as a page of an EPG pager. On view creation it fills a
 * placeholder "shimmer" list, tints it from the theme, and asks the EPGListener for the program
 * list for this page's date and position. updateList then stores the entries, recomputes the live
 * and up-next flags through PGHelper, builds a PageAdapter and scrolls to the live or up-next
 * program. If a listing starts on the page's date, a main-thread handler keeps re-flagging and
 * rebuilding the list at delays computed by PGHelper until the view is destroyed. The fragment is
 * also the cell-click listener for its adapters and can open a description popup and fire an
 * analytics event.
 */
package com.syrabex.epg.views.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.epg.R
import com.syrabex.epg.adapter.PageAdapter
import com.syrabex.epg.interfaces.EPGCommonLayoutListener
import com.syrabex.epg.interfaces.EPGListener
import com.syrabex.epg.interfaces.EPGNoProgramListener
import com.syrabex.epg.interfaces.EpgEventTriggerListener
import com.syrabex.epg.interfaces.ProgramCellListener
import com.syrabex.epg.model.EPGPage
import com.syrabex.epg.model.EpgConfig
import com.syrabex.epg.model.ImageViewDimensions
import com.syrabex.epg.model.network.EPGResponse
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.util.EPGLayoutType
import com.syrabex.epg.util.EventTriggers
import com.syrabex.epg.util.PGHelper
import com.syrabex.epg.model.theme.EPGTheme
import java.util.Date
import java.util.HashMap

class EPGPageFragment(var epgPage: EPGPage, var date: Date,
                      var theme: EPGTheme?, var labels: HashMap<String, String>,
                      var listener: EPGListener, var pos: Int,
                      var ivDimensions: ImageViewDimensions, var isTablet: Boolean,
                      var isSubscribed: Boolean, var isLogged: Boolean,
                      private val epgCommonLayoutListener: EPGCommonLayoutListener,
                      var config: EpgConfig,
                      private var epgNoProgramListener: EPGNoProgramListener?,
                      private var epgEventTriggerListener: EpgEventTriggerListener) : Fragment(), ProgramCellListener {

    internal lateinit var pgHelper: PGHelper
    /**
     * Stays false until the first run of the UI-update runnable. That first run only schedules the
     * next one, and later runs rebuild the list. It is never reset, so a second call to
     * runHandlerForUIUpdate rebuilds on its very first run.
     */
    var handlerLoadedOnce = false
    private lateinit var commonLayout: LinearLayout
    private var mLayoutManager: LinearLayoutManager? = null
    internal lateinit var recyclerView: RecyclerView
    private lateinit var shimmerLayout: LinearLayout
    /**
     * Pending delayed reveal of the shimmer, kept so hideShimmerLayout can cancel it before it
     * fires.
     */
    private var runnable: Runnable? = null
    /**
     * Current periodic UI-update runnable, kept so it can be removed before a new chain starts and
     * in onDestroyView.
     */
    private var uiUpdateRunnable: Runnable? = null
    private var shimmerLoading = false
    /**
     * Set when some listing starts on this page's date; only such pages get the periodic update
     * and the reset check on resume.
     */
    private var isSameDate = false
    /**
     * Guards scrollToLiveEvent, which does nothing while the fragment is not resumed.
     */
    private var fragmentResumed = false
    private var recyclerViewLoaded = false
    /**
     * Makes updateListRealTime run once per initRecyclerView for "room" types, and again on the
     * next resume.
     */
    private var listUpdated = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * pgHelper is created after initViews and before setThemeToUIViews, which needs it for colors;
     * initViews must not use pgHelper.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_epg_page, container, false)
        initViews(view)
        pgHelper = PGHelper()
        setThemeToUIViews(theme)
        listener.callProgramList(date, pos)
        return view
    }

    private fun initViews(view: View) {
        commonLayout = view.findViewById(R.id.commonLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        shimmerLayout = view.findViewById(R.id.shimmerLayout)
        // The shimmer only appears after one second, so a fast response hides it before it is ever
        // seen.
        showShimmerLayout()
        if (isTablet) tabletModeConfig()
    }

    /**
     * Rebuilds the layout manager and adapter on every call. scrollToLiveEvent does nothing here
     * unless the fragment is resumed.
     */
    private fun initRecyclerView(type: String) {
        mLayoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = mLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = PageAdapter(requireContext(), theme, labels, epgPage.programList, ivDimensions, isTablet, isSubscribed, isLogged, this)
        recyclerViewLoaded = true
        scrollToLiveEvent()
        if (epgPage.programList.isNotEmpty()) {
            for (listings in epgPage.programList) {
                // Stops at the first listing on the page's date, so at most one update chain is
                // started per call.
                if (pgHelper.isSameDate(date.time, listings.startTime)) {
                    isSameDate = true
                    runHandlerForUIUpdate()
                    break
                }
            }
        }

        if (!listUpdated && type == "room") updateListRealTime()
    }

    /**
     * When the host marks this page visible, only the live and up-next flags are recomputed; the
     * adapter is not rebuilt here.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && epgPage.programList.isNotEmpty()) initList()
    }

    /**
     * Auto scroll to the live program, or else to the up-next one; to the top if there is neither
     */
    fun scrollToLiveEvent() {
        if (!fragmentResumed) return
        // Example: if item 2 is live it is the target; if none is live but item 3 is up next, 3 is
        // the target; with neither, the list scrolls to 0.
        var liveOrUpnextIndex = -1
        val programList = epgPage.programList
        for (i in programList.indices) {
            if (programList[i].isLive) {
                liveOrUpnextIndex = i
                break
            }
        }

        if (liveOrUpnextIndex == -1) {
            for (i in programList.indices) {
                if (programList[i].isUpNext) {
                    liveOrUpnextIndex = i
                    break
                }
            }
        }

        // SNAP_TO_START brings the target item to the top of the list instead of scrolling the
        // least distance.
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(requireContext()) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        if (liveOrUpnextIndex == -1) {
            smoothScroller.targetPosition = 0
            // mLayoutManager is null until initRecyclerView runs, so no scroll happens before
            // then.
            mLayoutManager?.startSmoothScroll(smoothScroller)
            return
        }

        val smoothScroller2: LinearSmoothScroller = object : LinearSmoothScroller(requireContext()) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller2.targetPosition = liveOrUpnextIndex
        mLayoutManager?.startSmoothScroll(smoothScroller2)
    }

    private fun runHandlerForUIUpdate() {
        // Removing the old runnable first keeps a single chain running. The chain repeats until
        // onDestroyView removes it.
        uiUpdateRunnable?.let { handler.removeCallbacks(it) }
        val handlerStop = false
        uiUpdateRunnable = object : Runnable {
            override fun run() {
                if (handlerStop) return
                if (handlerLoadedOnce) {
                    initList()
                    // requireContext throws once the fragment is detached, so the rebuild is
                    // skipped then, but the next run is still scheduled.
                    if (isAdded) {
                        recyclerView.adapter = PageAdapter(requireContext(), theme, labels, epgPage.programList, ivDimensions, isTablet, isSubscribed, isLogged, this@EPGPageFragment)
                        scrollToLiveEvent()
                    }
                }

                handlerLoadedOnce = true
                // Each run picks its own delay from the current program list.
                val calculateDelay = pgHelper.calHandlerDelayTimeNew(epgPage.programList)
                handler.postDelayed(this, calculateDelay)
            }
        }
        handler.post(uiUpdateRunnable!!)
    }

    private fun setThemeToUIViews(theme: EPGTheme?) {
        // Inflates six placeholder cells (0 through 5). Each card is tinted with the primary cell
        // color and its inner blocks with the tertiary color.
        for (i in 0..5) {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.shimmer_program_cell, null)
            val fakeImage = view.findViewById<ConstraintLayout>(R.id.imageShimmer)
            val fakeText = view.findViewById<TextView>(R.id.timeShimmer)
            val fakeText2 = view.findViewById<TextView>(R.id.localTimeShimmer)
            val fakeText3 = view.findViewById<TextView>(R.id.titleShimmer)
            val fakeText4 = view.findViewById<TextView>(R.id.durationShimmer)
            val lockedStatusText2 = view.findViewById<TextView>(R.id.tabShimmer)
            val programCell = view.findViewById<CardView>(R.id.root)

            programCell.background.setTint(pgHelper.getThemeColor(theme?.programCell?.background?.primary))
            // The tab placeholder is only shown on tablets.
            if (isTablet) {
                lockedStatusText2.visibility = View.VISIBLE
                lockedStatusText2.background.setTint(pgHelper.getThemeColor(theme?.programCell?.background?.tertiary))
            }
            fakeImage.background.setTint(pgHelper.getThemeColor(theme?.programCell?.background?.tertiary))
            fakeText.background.setTint(pgHelper.getThemeColor(theme?.programCell?.background?.tertiary))
            fakeText2.background.setTint(pgHelper.getThemeColor(theme?.programCell?.background?.tertiary))
            fakeText3.background.setTint(pgHelper.getThemeColor(theme?.programCell?.background?.tertiary))
            fakeText4.background.setTint(pgHelper.getThemeColor(theme?.programCell?.background?.tertiary))

            shimmerLayout.addView(view, i)
        }
    }

    /**
     * Only entries[0] is used. Its listings replace programList when the list is empty or
     * isListDifferent finds a change; otherwise only updatedAt changes. Both paths then hide the
     * shimmer and rebuild the list through runOnUiThread. Nothing visible happens if the fragment
     * has no activity.
     */
    fun updateList(response: EPGResponse?, pos: Int, type: String) {
        if (response != null && response.entries.isNotEmpty()) {
            if (epgPage.programList.isEmpty() || isListDifferent(response.entries[0].listings)) {
                epgPage.programList = response.entries[0].listings.toMutableList()
                epgPage.updatedAt = response.entries[0].updated
                activity?.runOnUiThread {
                    hideShimmerLayout()
                    commonLayout.visibility = View.GONE
                    initList()
                    initRecyclerView(type)
                }
            } else {
                epgPage.updatedAt = response.entries[0].updated
                activity?.runOnUiThread {
                    hideShimmerLayout()
                    commonLayout.visibility = View.GONE
                    initList()
                    initRecyclerView(type)
                }
            }
        } else {
            // A null or empty response shows the no-program layout, whose button forwards to
            // epgNoProgramListener when one is set.
            activity?.runOnUiThread { hideShimmerLayout() }
            epgCommonLayoutListener.getLayout(commonLayout, EPGLayoutType.NO_PROGRAM.name, {
                epgNoProgramListener?.primaryButtonClicked()
            }, false, null, date, activity)
        }
    }

    fun onFailedResponse() {
        // The retry action asks for the same date and position again and hides the error layout
        // and the shimmer.
        epgCommonLayoutListener.getLayout(commonLayout, EPGLayoutType.API_FALIED.name, {
            listener.callProgramList(date, pos)
            commonLayout.visibility = View.GONE
            hideShimmerLayout()
        }, false, null, date, activity)
    }

    private fun tabletModeConfig() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Pads each side by 24% of the screen width. Example: 1280 px wide gives 307 px per side,
        // leaving 666 px for the list.
        val leftMargin = (displayMetrics.widthPixels * 0.24).toInt()
        recyclerView.setPadding(leftMargin, 0, leftMargin, 0)
        shimmerLayout.setPadding(leftMargin, 0, leftMargin, 0)
    }

    internal fun initList() {
        // Flags are cleared first so nothing from an earlier pass survives. The helpers then mark
        // the live listing and the up-next listing relative to the page date.
        for (i in epgPage.programList.indices) {
            epgPage.programList[i].isLive = false
            epgPage.programList[i].isUpNext = false
        }
        pgHelper.checkIsLive(epgPage.programList)
        pgHelper.checkUpNext(epgPage.programList, date)
    }

    override fun programCellClicked(listings: Listings) {
        // showDetailPopup is nullable, so null counts the same as false and the click is ignored.
        if (config.showDetailPopup == true) {
            epgCommonLayoutListener.getLayout(commonLayout, EPGLayoutType.DESCRIPTION_POPUP.name, null, true, listings, date, activity)
            epgEventTriggerListener.onEventTrigger(EventTriggers.ANALYTICS.name, EventTriggers.PROGRAM_SELECT.name, date, listings)
        }
    }

    private fun updateListRealTime() {
        listUpdated = true
        // Hands the current list and its updatedAt to the listener for this page position.
        listener.updateProgramListForEachFragment(pos, epgPage.programList, date, epgPage.updatedAt)
    }

    override fun onPause() {
        super.onPause()
        fragmentResumed = false
    }

    override fun onDestroyView() {
        uiUpdateRunnable?.let { handler.removeCallbacks(it) }
        uiUpdateRunnable = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before checkIfResetNeeded so the scroll it may trigger is not skipped.
        fragmentResumed = true
        checkIfResetNeeded()
        if (listUpdated) {
            listUpdated = false
            updateListRealTime()
        }
    }

    private fun checkIfResetNeeded() {
        // Looks at the first listing still flagged live. If the current time is strictly inside
        // its start–end window, it just scrolls. Otherwise the live program has changed, so the
        // flags and adapter are rebuilt first. Either way the method returns after that listing.
        // Example: live 10:00–11:00 and resumed at 11:05 leads to a rebuild.
        if (!isSameDate) return

        for (listings in epgPage.programList) {
            if (listings.isLive) {
                val currentTime = System.currentTimeMillis()
                return if (currentTime > listings.startTime && currentTime < listings.endTime) {
                    scrollToLiveEvent()
                } else {
                    initList()
                    recyclerView.adapter = PageAdapter(requireContext(), theme, labels, epgPage.programList, ivDimensions, isTablet, isSubscribed, isLogged, this)
                    scrollToLiveEvent()
                }
            }
        }
    }

    private fun showShimmerLayout() {
        // The guard keeps a second call from scheduling another reveal while one is pending.
        if (!shimmerLoading) {
            shimmerLoading = true
            runnable = Runnable { shimmerLayout.visibility = View.VISIBLE }
            handler.postDelayed(runnable!!, 1000)
        }
    }

    private fun hideShimmerLayout() {
        shimmerLoading = false
        handler.removeCallbacks(runnable!!)
        shimmerLayout.visibility = View.GONE
    }

    private fun isListDifferent(listings: List<Listings>): Boolean {
        // Lists of different sizes count as different at once. Otherwise items are compared
        // position by position on title, id, start, end, local time and both recording times,
        // stopping at the first mismatch.
        var isListDifferent = listings.size != epgPage.programList.size
        if (!isListDifferent) {
            for (i in epgPage.programList.indices) {
                if (epgPage.programList[i].program.title != listings[i].program.title
                        || epgPage.programList[i].program.id != listings[i].program.id
                        || epgPage.programList[i].startTime != listings[i].startTime
                        || epgPage.programList[i].endTime != listings[i].endTime
                        || epgPage.programList[i].localTime != listings[i].localTime
                        || epgPage.programList[i].recordingStartTime != listings[i].recordingStartTime
                        || epgPage.programList[i].ecordingEndTime != listings[i].ecordingEndTime) {
                    isListDifferent = true
                    break
                }
            }
        }
        return isListDifferent
    }


}
