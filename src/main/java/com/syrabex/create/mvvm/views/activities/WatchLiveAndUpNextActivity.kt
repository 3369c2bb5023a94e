/*
 * Shows the page whose identifier matches "live_tv" in a WatchLiveAndUpNextFragment, under a
 * back-enabled toolbar with search. The page is looked up in ContentfulStaticUtil first and in the
 * app-wide Contentful data when that returns null.
 */
package com.syrabex.create.mvvm.views.activities

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.views.fragments.WatchLiveAndUpNextFragment
import com.syrabex.create.player.chromecast.CastActivity

import laola1.wrc.R

class WatchLiveAndUpNextActivity : CastActivity() {
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_live_and_up_next)
        toolbar = findViewById(R.id.activity_listing_new_toolbar)
        setBackButtonEnabled(true)
        // A null theme is passed because no page is known when the toolbar is set up.
        setUpToolBar(toolbar, null)
        setSearchEnabled(true)
        attachFragment()
    }

    private fun attachFragment() {
        val appPages = if (ContentfulStaticUtil.getAppPages() != null) {
            ContentfulStaticUtil.getAppPages()
        } else CreateApp.getsInstance().contentfulData.appPages
        if (appPages != null && !appPages.isEmpty()) {
            // Each matching page commits its own replace transaction. With several matches, the
            // last commit decides which fragment remains, and with none the container stays empty.
            for (i in appPages.indices) {
                if ("live_tv".equals(
                        appPages[i].identifierExt,
                        ignoreCase = true
                    )
                ) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, WatchLiveAndUpNextFragment(appPages[i],this,null)).commit()
                }
            }
        }
    }

    override fun backPressed() {
        onBackPressed()
    }
}
