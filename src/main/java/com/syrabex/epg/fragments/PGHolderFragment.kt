/*
 * Hosts the program guide: the first time it becomes visible, it builds a PGFragment from the
 * config, labels and theme loaded in onCreateView and adds it as a child. The child calls back
 * through the listener interfaces this class implements. Program-list loads and refreshes run on
 * programScope through EpgWrapper, and their results go back into pgFragment by page position.
 * Events go to EpgHelper, and error or details views are drawn by EpgWrapper.
 */
package com.syrabex.epg.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.utils.GoogleAnalyticsUtils
import com.syrabex.epg.ProgramListListener
import com.syrabex.epg.helper.EpgHelper
import com.syrabex.epg.interfaces.EPGCommonLayoutListener
import com.syrabex.epg.interfaces.EPGListener
import com.syrabex.epg.interfaces.EPGNoProgramListener
import com.syrabex.epg.interfaces.EpgEventTriggerListener
import com.syrabex.epg.model.EpgConfig
import com.syrabex.epg.model.network.EPGResponse
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.model.theme.EPGTheme
import com.syrabex.epg.util.EventTriggers
import com.syrabex.epg.utils.EpgWrapper
import com.syrabex.epg.views.fragments.PGFragment

import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import laola1.wrc.R

/**
 * This is Fragment is Container Fragment
 * Actual Program Guide fragment PGFragment is attached to this fragment
 *
 * */
class PGHolderFragment() : PageFragment(), EpgEventTriggerListener, EPGListener, EPGCommonLayoutListener {
    var epgNoProgramListener: EPGNoProgramListener? = null
    lateinit var mContext: Context
    private lateinit var fragHolderLayout: LinearLayout
    /**
     * Set once the guide is attached, so later visibility changes only log a screen view and never
     * add a second PGFragment.
     */
    var isVisited = false
    lateinit var config: EpgConfig
    var theme: EPGTheme? = null
    private val epgWrapper = EpgWrapper()
    lateinit var labels: HashMap<String, String>
    private lateinit var pgFragment: PGFragment
    /**
     * Because of the SupervisorJob, one failed load does not cancel the others; the scope is
     * cancelled in onDestroy.
     */
    private val programScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The system recreates the fragment through the no-argument constructor: its context then
     * comes from onAttach, and it has no no-program listener.
     */
    constructor(epgNoProgramListener: EPGNoProgramListener?, mContext: Context) : this() {
        this.epgNoProgramListener = epgNoProgramListener
        this.mContext = mContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context given to the two-argument constructor is kept, and the attach context is used
        // only when none was given.
        if (!::mContext.isInitialized) mContext = context
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            GoogleAnalyticsUtils.logScreenView(mContext, "screenview", "tv_guide")
        }
        // attachFragment reads config, labels, theme and fragHolderLayout, so onCreateView must
        // have run before the first visible call.
        if (menuVisible && !isVisited) {
            isVisited = true
            //Initialize and attach the programGuideFragment
            attachFragment()
        }
    }

    /*
    * Inflates the holder layout, loads the EPG setup and removes old EPG data in the background
    * */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_pg_holder, container, false)
        fragHolderLayout = view.findViewById(R.id.fragHolderLayout)
        init()
        // Runs on GlobalScope, so this cleanup is not tied to the fragment and is not stopped when
        // onDestroy cancels programScope; it reads the config set by init just above.
        GlobalScope.launch(Dispatchers.IO) {
            epgWrapper.deleteOldEPG(config)
        }
        return view
    }

    /**
     * Uses mContext, so the context must already be set by the constructor or onAttach.
     */
    fun init() {
        config = epgWrapper.fetchEpgConfig()
        labels = epgWrapper.fetchEpgLabel()
        theme = epgWrapper.fetchEpgTheme(mContext)
    }

    private fun attachFragment() {
        // pgFragment is assigned before the transaction adds it, so calls from the child into
        // callProgramList or updateProgramListForEachFragment find it set.
        pgFragment  = PGFragment.newInstance(
                config,
                labels,
                theme,
                this,
                epgWrapper.getFont(mContext),
                this,
                epgWrapper.getEPGDimensions(mContext),
                isTablet = CreateApp.getsInstance().isTablet,
                isSubscribed = CreateApp.isSubscribed(),
                isLogged = CreateApp.isLoggedIn(),
                epgCommonLayoutListener = this,
                epgNoProgramListener = epgNoProgramListener
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(fragHolderLayout.id, pgFragment)
        // Allowing state loss means that an add after the state is saved does not throw, but the
        // add may be missing when the state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onEventTrigger(event: String,
                                type: String,
                                date: Date,
                                listings: Listings?
    ) {
        // Events are matched by enum name, a name other than ANALYTICS or LOGGLY is ignored, and
        // each event gets a new EpgHelper.
        if (event == EventTriggers.ANALYTICS.name) {
            EpgHelper().analyticsEvent(event, type, date, listings)
        }
        if (event == EventTriggers.LOGGLY.name) {
            EpgHelper().logglyEvent(event, type, date, listings, "", null)
        }
    }


    override fun callProgramList(
            date: Date,
            pos: Int
    ) {
        // Each request keeps its own pos, so a result is delivered to the page that asked for it,
        // even when several dates load at once.
        programScope.launch {
            epgWrapper.getProgramList(date, mContext, object : ProgramListListener {
                override fun onSuccess(body: EPGResponse?, type: String) {
                    // Both branches pass the response on unchanged, so a null body still reaches
                    // the fragment as null with the same pos and type.
                    body?.let {
                        pgFragment.updateProgramList(body, pos, type)
                    } ?: run {
                        pgFragment.updateProgramList(null, pos, type)
                    }

                }

                override fun onFailed() {
                    pgFragment.failedAPIResponse(pos = pos)
                }

            }, type = "room")
        }
    }


    override fun updateProgramListForEachFragment(
            pos: Int,
            programList: MutableList<Listings>,
            date: Date,
            updatedAt: Long
    ) {
        // Whatever EpgWrapper returns for this date and updatedAt goes to the page at pos, tagged
        // "network".
        programScope.launch {
            epgWrapper.updateNewEPG(date, mContext, updatedAt) {
                pgFragment.updateProgramList(it, pos, "network")
            }
        }
    }


    override fun onDestroy() {
        // Cancels loads still running on programScope before the fragment is torn down.
        programScope.cancel()
        super.onDestroy()
    }


    override fun getLayout(
            commonLayout: LinearLayout,
            type: String,
            onClickListener: View.OnClickListener?,
            showDetails: Boolean,
            listings: Listings?,
            date: Date,
            activity: FragmentActivity?
    ) {
        // A non-null click listener selects the error layout wired to that listener. Without one,
        // the details popup is shown only when showDetails is true, and otherwise nothing is
        // drawn.
        if (onClickListener != null) {
            epgWrapper.showErrorLayout(mContext, commonLayout, onClickListener, type)
        } else {
            if (showDetails)
                epgWrapper.showDetailsPopup(mContext, type, listings, date, activity)
        }

    }


}
