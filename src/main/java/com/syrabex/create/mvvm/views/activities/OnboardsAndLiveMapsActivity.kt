/*
 * Shows a page chosen by the "type" intent extra in a fragment, with toolbar, search and cast
 * controls. The fragment's live web view can move into a full-screen container. The fragment calls
 * back through onFullScreenClick and backPressed. A user-change broadcast sets a flag, and
 * onResume then recreates the activity.
 */
package com.syrabex.create.mvvm.views.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.app.MediaRouteButton
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.interfaces.LiveFragmentCallback
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.fragments.CustomOnBoardsFragment
import com.syrabex.create.mvvm.views.fragments.OnBoardsAndLiveMapFragment
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.CustomLiveWebView
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.player.chromecast.CastSelector
import com.google.android.gms.cast.framework.CastButtonFactory
import laola1.wrc.R

class OnboardsAndLiveMapsActivity : CastActivity(), LiveFragmentCallback {


    private var toolbar: Toolbar? = null
    private var page: Page? = null
    var type: String? = null
    private var mapView: FrameLayout? = null
    private var onBoardsAndLiveMapFragment: OnBoardsAndLiveMapFragment? = null
    private var customLiveWebView: CustomLiveWebView? = null
    private var playerConfiguration: PlayerConfiguration? = null
    /**
     * True while the web view sits in mapView, which makes onBackPressed leave full screen instead
     * of closing the activity.
     */
    private var liveMapFullScreen: Boolean = false
    private var refreshPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboards)
        type = intent.getStringExtra("type")
        // Static app pages take priority, and the app-wide Contentful pages are used only when the
        // static list is null; an empty static list does not fall back.
        val liveAndDealersMapPages = ContentfulStaticUtil.getAppPages()
            ?: CreateApp.getsInstance().contentfulData.appPages
        if (liveAndDealersMapPages != null && liveAndDealersMapPages.isNotEmpty()) {
            // There is no break, so when several pages share the identifier the last one wins. The
            // match is case-sensitive, and a null type leaves page null.
            for (staticPage: Page? in liveAndDealersMapPages) {
                if (type != null && type!!.equals(staticPage!!.identifierExt, ignoreCase = false))
                    page = staticPage
            }
        }
        toolbar = findViewById(R.id.activity_listing_new_toolbar)
        mapView = findViewById(R.id.mapViewLayout)
        setBackButtonEnabled(true)
        // If page is still null, the theme argument is null, the title block below is skipped and
        // no fragment is attached.
        setUpToolBar(toolbar, page?.theme)
        initChromecast()
        setUpCastSelector(findViewById(R.id.media_route_button))
        playerConfiguration = ContentfulUtil.getPlayerConfiguration();
        setSearchEnabled(true)
        // Casting is enabled only when a player configuration exists and its isAllowCasting is
        // exactly true.
        setCastEnabled(playerConfiguration != null && playerConfiguration!!.isAllowCasting == true)
        page?.let {
            val pageTitle = it.title
            setPageTitleAndAppLogo(
                pageTitle,
                it.isShowAppLogo,
                it.isShowTitle,
                it.titleAlignment
            )
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(onLoginChangeListner, IntentFilter("action_user_change"))
        attachFragment()
    }

    private fun attachFragment() {
        page?.let {
            onBoardsAndLiveMapFragment = OnBoardsAndLiveMapFragment(it, this)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, onBoardsAndLiveMapFragment!!)
                .commit()
        }
    }

    private fun setUpCastSelector(mMediaRouteButton: MediaRouteButton?) {
        val castSelector = CastSelector()
        // The cast button is themed and wired to the cast framework only when a
        // "page_media_details" theme with a header exists and the button was found in the layout.
        ThemeEngine.getInstance().getStaticPageTheme("page_media_details")?.let {
            if (it.header != null && mMediaRouteButton != null) {
                mMediaRouteButton.setRemoteIndicatorDrawable(
                    castSelector.makeSelector(
                        this,
                        it, false
                    ))
                CastButtonFactory.setUpMediaRouteButton(
                    applicationContext,
                    mMediaRouteButton
                )
            }
        }
    }


    /**
     * Routes the fragment's back request through onBackPressed, so it gets the same full-screen
     * handling as the system back key.
     */
    override fun backPressed() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Leaving full screen detaches the web view from mapView and hands the same view back to a
        // CustomOnBoardsFragment through updateView. The back press is consumed and the activity
        // stays open.
        if (liveMapFullScreen) {
            mapView?.removeAllViews()
            mapView?.visibility = View.GONE
            if (onBoardsAndLiveMapFragment?.getFragment() is CustomOnBoardsFragment) customLiveWebView?.let {
                (onBoardsAndLiveMapFragment?.getFragment() as CustomOnBoardsFragment).updateView(it)
            }
            liveMapFullScreen = false
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stores the view for onBackPressed to return. Calling this with false only clears mapView and
     * does not call updateView.
     */
    override fun onFullScreenClick(fullScreen: Boolean, instance: CustomLiveWebView?) {
        this.customLiveWebView = instance
        if (fullScreen) {
            mapView?.visibility = View.VISIBLE
            mapView?.addView(instance)
            liveMapFullScreen = true
        } else {
            liveMapFullScreen = false
            mapView?.removeAllViews()
            mapView?.visibility = View.GONE
        }
    }

    private val onLoginChangeListner: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_user_change".equals(intent.action, ignoreCase = true)) {
                refreshPage = true
                // Reloads the configuration from the cast configuration, not from
                // getPlayerConfiguration; the page itself is rebuilt later in onResume.
                playerConfiguration = ContentfulUtil.getCastConfiguration()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onLoginChangeListner)
    }

    override fun onResume() {
        super.onResume()
        // The rebuild waits until the activity resumes instead of happening inside the receiver.
        if (refreshPage){
            recreate()
            refreshPage = false
        }

    }

}
