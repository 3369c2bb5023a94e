/*
 * Shows the page whose identifier matches "teams-and-drivers" under a toolbar styled from that
 * page's theme, hosts a TeamsAndDriversFragment for it, and sets up casting. onCreate finds the
 * page in the app page list, then configures the toolbar and title, the search and cast flags, the
 * Chromecast setup and the route button, and finally attaches the fragment. Each later step reads
 * the `page` field set by that search, so the search has to run first.
 */
package com.syrabex.create.mvvm.views.activities

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.fragments.TeamsAndDriversFragment
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.player.chromecast.CastSelector
import com.google.android.gms.cast.framework.CastButtonFactory

import laola1.wrc.R

class TeamAndDriversActivity : CastActivity() {
    /**
     * Set only by the search in onCreate. It stays null when no page matches, and then the toolbar
     * gets no theme, no title is set and no fragment is attached.
     */
    private var page: Page? = null
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_and_drivers)
        // Pages from ContentfulStaticUtil take priority. The app-wide Contentful data is used only
        // when that source returns null.
        val appPages = if (ContentfulStaticUtil.getAppPages() != null) {
            ContentfulStaticUtil.getAppPages()
        } else CreateApp.getsInstance().contentfulData.appPages
        if (appPages != null && !appPages.isEmpty()) {
            // The loop does not stop at the first match, so when several pages match, the last one
            // in the list is kept.
            for (i in appPages.indices) {
                if ("teams-and-drivers".equals(
                        appPages[i].identifierExt,
                        ignoreCase = true
                    )
                ) {
                    page = appPages[i]
                }
            }
        }
        toolbar = findViewById(R.id.activity_listing_new_toolbar)
        setBackButtonEnabled(true)
        setUpToolBar(toolbar, page?.theme)
        if (page != null) {
            // Passes the page's own flags, so the app logo and title are shown or hidden per page.
            setPageTitleAndAppLogo(
                page?.title, page!!.isShowAppLogo,
                page!!.isShowTitle,
                page?.titleAlignment
            )
        }
        setSearchEnabled(true)
        setCastEnabled(ContentfulUtil.getCastConfiguration().isAllowCasting)

        initChromecast()
        val mMediaRouteButton: MediaRouteButton? = findViewById(R.id.media_route_button)
        setUpCastSelector(mMediaRouteButton)
        attachFragment()
    }

    /**
     * Replaces whatever is in fragment_container. With no page, the container stays empty.
     */
    private fun attachFragment() {
        if (page != null) supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container, TeamsAndDriversFragment(
                page!!, this
            )
        ).commit()
    }

    /**
     * Styles the cast button only when the static "page_media_details" theme has a header and the
     * layout has the button. Otherwise CastButtonFactory is never called and the button stays
     * unbound.
     */
    private fun setUpCastSelector(mMediaRouteButton: MediaRouteButton?) {
        val selector = CastSelector()
        val detailTheme = ThemeEngine.getInstance()
            .getStaticPageTheme(
                "page_media_details"
            )
        if (detailTheme != null && detailTheme.header != null && mMediaRouteButton != null) {
            mMediaRouteButton.setRemoteIndicatorDrawable(selector.makeSelector(
                this, detailTheme, false
            ))
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mMediaRouteButton)
        }
    }

    override fun backPressed() {
        onBackPressed()
    }
}
