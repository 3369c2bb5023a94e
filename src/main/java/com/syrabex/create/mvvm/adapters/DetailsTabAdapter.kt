/*
 * Supplies the detail screen's pager with fragments chosen by each Page's identifierExt. Schedule
 * and highlights pages become PageFragments with a second argument of 0 on tablets, and 6 or 16
 * otherwise. Live-map and live-timing pages get their own fragment classes, and any other page
 * gets a plain PageFragment. Building a schedule page rewrites its first component's playlist
 * params and keeps the original params and the component, so setForSchedule can later rebuild them
 * for the other mode. The newest fragment of each kind is held in a field, and the update methods
 * forward progress, download and live-view changes to those fragments.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.views.fragments.LiveMapFragment
import com.syrabex.create.mvvm.views.fragments.LiveTimingFragment
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.views.CustomLiveWebView
import com.syrabex.create.rest.models2.ProgressContent

/**
 * Every tab fragment is built up front in init. createFragment hands back those instances the
 * first time and builds fresh ones when asked again. A null activity throws from fm!!.
 */
class DetailsTabAdapter(
    fm: FragmentActivity?,
    val appPages: List<Page>?,
    private val mediaItem: MediaItem,
    private var forSchedule: Boolean,
    var listener: LiveTimingFragment.LiveTimingInterface,
    var championship : String,
    var uid : String,
    var mContext: Context
) : FragmentStateAdapter(fm!!) {

    /**
     * These four fields hold the most recent fragment of each kind. makeFragment and freshFragment
     * both overwrite them, so the update methods reach the instance built last.
     */
    private var highlightsFragment: PageFragment? = null
    private var pageFragment: PageFragment? = null
    private var liveTimingFragment: LiveTimingFragment? = null
    private var liveMapFragment: LiveMapFragment? = null
    var fragmentsList : ArrayList<Fragment> = ArrayList()
    /**
     * HashSet.add returns true only the first time a position is seen, which is how createFragment
     * tells the first request apart from later ones.
     */
    private val handedOut = HashSet<Int>()
    /**
     * Playlist params as they were before createParamsForPlaylist rewrote them, so setForSchedule
     * always starts from the original rather than from already rewritten params.
     */
    private var scheduleParams: String? = null
    /**
     * The schedule page's first component, which setForSchedule changes in place and passes back
     * to the schedule fragment.
     */
    private var schedulePageComponent: PageComponent? = null

    init {
        // Positions in fragmentsList match appPages only if every page yields a fragment, because
        // createFragment indexes both lists by the same position.
        appPages?.forEachIndexed{index,value ->
            makeFragment(index,value)?.let { fragmentsList.add(it) }
        }
    }

    private fun makeFragment(index: Int, page: Page): Fragment? {

        if (!appPages.isNullOrEmpty()) {
            if (index<appPages.size) {
                if ("detail_schedule".equals(page.identifierExt, ignoreCase = true) || "details_schedule_rail".equals(
                        page.identifierExt,
                        ignoreCase = true
                    )
                ) {
                    // Only the first component of a schedule page is saved and rewritten. A page
                    // with an empty component list throws here.
                    schedulePageComponent = page.pageComponents[0]
                    val params = page.pageComponents[0].playlist.params
                    scheduleParams = params
                    val helper = DetailPageHelper()
                    // The params are written back onto the shared Page object, so the PageFragment
                    // built below already receives the rewritten params.
                    page.pageComponents[0].playlist.params = helper.createParamsForPlaylist(
                        page.pageComponents[0].playlist.params,
                        "",
                        false,
                        forSchedule,
                        mediaItem,
                        false
                    )
                    // With forSchedule false, this switches the component to replay-list
                    // identifiers before the fragment is built.
                    initComponents(page.pageComponents[0], forSchedule)
                    pageFragment = PageFragment.newInstance(
                        page,
                        if (CreateApp.getsInstance().isTablet) 0 else 6
                    )
                    return pageFragment
                } else if ("detail_live_maps_erc".equals(page.identifierExt,ignoreCase = true) || "detail_live_maps_wrc".equals(page.identifierExt,ignoreCase = true)) {
                    liveMapFragment = LiveMapFragment(page,mContext)
                   return liveMapFragment
                } else if ("details_highlights".equals(page.identifierExt, ignoreCase = true)) {
                    val helper = DetailPageHelper()
                    // Highlights params are always built with the schedule flag false and are not
                    // saved, so setForSchedule never changes them.
                    page.pageComponents[0].playlist.params = helper.createParamsForPlaylist(
                        page.pageComponents[0].playlist.params,
                        "",
                        false,
                        false,
                        mediaItem,
                        false
                    )
                    highlightsFragment = PageFragment.newInstance(
                        page,
                        if (CreateApp.getsInstance().isTablet) 0 else 16
                    )
                    return highlightsFragment
                } else if ("details_live_timing".equals(page.identifierExt, ignoreCase = true)) {
                   liveTimingFragment = LiveTimingFragment(page,mediaItem,listener,championship,uid)
                   return liveTimingFragment
                }
                else {
                    return PageFragment.newInstance(page)
                }
            }else{
                return  if (appPages.isEmpty()){
                    PageFragment.newInstance(null as Page?)
                }else{
                    PageFragment.newInstance(appPages[0])
                }
            }
        }
        return PageFragment.newInstance(null as Page?)
    }

    override fun createFragment(position: Int): Fragment {
        // The fresh fragment replaces the old one at the same index, so getFragmentAt returns
        // whatever was last handed to the pager.
        if (handedOut.add(position)) return fragmentsList[position]
        // freshFragment does not call createParamsForPlaylist or initComponents again. The rebuilt
        // fragment sees the params that init already wrote onto the Page objects.
        val fresh = freshFragment(appPages!![position])
        fragmentsList[position] = fresh
        return fresh
    }

    private fun freshFragment(page: Page): Fragment {
        val id = page.identifierExt
        val tablet = CreateApp.getsInstance().isTablet
        return when {
            "detail_schedule".equals(id, ignoreCase = true) || "details_schedule_rail".equals(id, ignoreCase = true) ->
                PageFragment.newInstance(page, if (tablet) 0 else 6).also { pageFragment = it }
            "detail_live_maps_erc".equals(id, ignoreCase = true) || "detail_live_maps_wrc".equals(id, ignoreCase = true) ->
                LiveMapFragment(page, mContext).also { liveMapFragment = it }
            "details_highlights".equals(id, ignoreCase = true) ->
                PageFragment.newInstance(page, if (tablet) 0 else 16).also { highlightsFragment = it }
            "details_live_timing".equals(id, ignoreCase = true) ->
                LiveTimingFragment(page, mediaItem, listener, championship, uid).also { liveTimingFragment = it }
            else -> PageFragment.newInstance(page)
        }
    }

    override fun getItemCount(): Int {
        return appPages?.size ?: 0
    }

    /**
     * Returns null for positions beyond the built fragments, for example when appPages was null.
     */
    fun getFragmentAt(position: Int): Fragment? {
        return if (fragmentsList.isNotEmpty() && position< fragmentsList.size){
            fragmentsList[position]
        }else{
            null
        }
    }

    /**
     * Only the schedule PageFragment receives progress and download updates. Both calls do nothing
     * if no schedule page was built.
     */
    fun updateProgress(progressContents: List<ProgressContent>?) {
        pageFragment?.episodeProgressUpdate(progressContents)
    }

    fun updateDownloadList(onResume: Boolean, mediaItem: MediaItem?) {
        pageFragment?.downloadListUpdate(onResume,mediaItem)
    }

    /**
     * Does nothing unless a live-map page was built.
     */
    fun updateLiveView(customLiveWebView: CustomLiveWebView?) {
        liveMapFragment?.updateView(customLiveWebView)
    }

    /**
     * This acts only after a schedule page was built, since makeFragment is the only place that
     * sets both saved values. It rebuilds params from the original scheduleParams for the new
     * mode, applies them to the saved component, and pushes that component to the current schedule
     * fragment.
     */
    fun setForSchedule(schedule: Boolean) {
        if (appPages != null) {
            if (schedulePageComponent != null && scheduleParams != null) {
                val helper = DetailPageHelper()
                val params: String =
                    helper.createParamsForPlaylist(scheduleParams!!, "", false, schedule, mediaItem, false)
                schedulePageComponent?.playlist?.params = params
                schedulePageComponent?.let { initComponents(it, schedule) }
                pageFragment?.setComponent(schedulePageComponent)
            }
        }
    }

    /**
     * Only a false flag changes anything. A true call leaves identifierExt and otherType as they
     * already are.
     */
    private fun initComponents(pageComponent: PageComponent, forSchedule: Boolean) {
        if (!forSchedule) {
            pageComponent.identifierExt = "detail_fullreplay"
            pageComponent.dimensions.otherType = "replayList"
        }
    }

}
