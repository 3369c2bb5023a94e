/*
 * Cast-enabled screen for results and standings. On creation it picks the page configuration whose
 * identifierExt is result_and_standings_page, themes the toolbar and title from it, turns casting
 * on or off from the cast configuration, styles the cast button, and places a
 * ResultAndStandingFragment in the fragment container. When no page matches, the toolbar gets no
 * theme, the title is not set and no fragment is attached.
 */
package com.syrabex.create.mvvm.views.activities

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.fragments.ResultAndStandingFragment
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.player.chromecast.CastSelector
import com.google.android.gms.cast.framework.CastButtonFactory

import laola1.wrc.R

class ResultAndStandingActivity : CastActivity() {

    private var toolbar: Toolbar? = null
    private var page: Page? = null
    var allPages: List<Page>? = null

    override fun backPressed() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_and_drivers)
        // The static pages win whenever that list is non-null, so an empty static list is still
        // chosen over the app's loaded pages and then nothing matches.
        allPages = if (ContentfulStaticUtil.getAppPages() != null) {
            ContentfulStaticUtil.getAppPages()
        } else if (CreateApp.getsInstance().contentfulData.appPages != null) {
            CreateApp.getsInstance().contentfulData.appPages
        } else {
            null
        }
        if (allPages.isNullOrEmpty().not()) {
            for (page in allPages!!) {
                // The loop never breaks, so with duplicate identifiers the last match is kept;
                // case is ignored, so RESULT_AND_STANDINGS_PAGE also matches.
                if ("result_and_standings_page".equals(page.identifierExt, ignoreCase = true)) {
                    this.page = page
                }
            }
        }


        toolbar = findViewById(R.id.activity_listing_new_toolbar)
        setBackButtonEnabled(true)
        setUpToolBar(toolbar, page?.theme)
        page?.apply {
            setPageTitleAndAppLogo(this.title, this.isShowAppLogo, this.isShowTitle, this.titleAlignment)
        }
        setSearchEnabled(true)
        setCastEnabled(ContentfulUtil.getCastConfiguration().isAllowCasting)
        initChromecast()

        val mediaRouteButton = findViewById<MediaRouteButton>(R.id.media_route_button)
        setUpCastSelector(mediaRouteButton)
        attachFragment()
    }

    private fun attachFragment() {
        page?.apply {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ResultAndStandingFragment(this, this@ResultAndStandingActivity))
                .commit()
        }
    }

    /**
     * The themed indicator and route setup are applied only when the media details theme, its
     * header and the button all exist; otherwise the button is left as laid out.
     */
    private fun setUpCastSelector(mediaRouteButton: MediaRouteButton?) {
        val castSelector = CastSelector()
        val theme = ThemeEngine.getInstance().getStaticPageTheme("page_media_details")
        if (theme != null && theme.header != null && mediaRouteButton != null) {
            mediaRouteButton.setRemoteIndicatorDrawable(castSelector.makeSelector(this, theme, false))
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)
        }
    }
}
