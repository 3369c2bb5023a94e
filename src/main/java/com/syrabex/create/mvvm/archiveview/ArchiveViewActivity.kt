/*
 * Hosts the archive screen. It loads the "archive_page" Page from ArchiveViewModel and puts an
 * ArchiveViewFragment, built with this activity, into the container. It then sets up the toolbar,
 * title, search and cast button from the page theme and player configuration. As a
 * MediaItemListener, it acts on only three callbacks: opening an item's legacy asset, going back,
 * and handing a page component to ListingActivity through preferences. A local user-change
 * broadcast marks the screen for refresh, and the next onResume recreates the activity so
 * everything is rebuilt.
 */
package com.syrabex.create.mvvm.archiveview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.app.MediaRouteButton

import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.archiveview.fragment.ArchiveViewFragment
import com.syrabex.create.mvvm.archiveview.fragment.ArchiveViewModel
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.player.chromecast.CastSelector
import com.syrabex.createv2.databinding.ActivityArchiveViewBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.gson.Gson

import laola1.wrc.R

class ArchiveViewActivity : CastActivity(), MediaItemListener {
    var page: Page? = null
    var type: String? = null
    private lateinit var binding: ActivityArchiveViewBinding
    private lateinit var viewModel: ArchiveViewModel
    private var playerConfiguration: PlayerConfiguration? = null
    /**
     * The user-change receiver sets this and onResume reads it. This delays the rebuild until the
     * activity is back in the foreground.
     */
    private var refreshPage = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_archive_view)
        viewModel = ViewModelProvider(this)[ArchiveViewModel::class.java]
        // The page is fetched before the toolbar setup because the toolbar theme and title read
        // it. If the page is null, the toolbar gets a null theme and the title call is skipped.
        page = viewModel.getPage("archive_page")
        attachFragment()
        playerConfiguration = ContentfulUtil.getPlayerConfiguration()
        setBackButtonEnabled(true)
        val toolbar = binding.toolbar.findViewById<Toolbar>(R.id.toolbar)
        setUpToolBar(toolbar, page?.theme)
        initChromecast()
        setUpCastSelector(findViewById<MediaRouteButton>(R.id.media_route_button))

        // The receiver is registered here and unregistered in onDestroy, so it is tied to this
        // activity instance.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(onLoginChangeListner, IntentFilter("action_user_change"))

        // setCastEnabled is called only when a configuration exists and isAllowCasting returns a
        // non-null value. Otherwise the cast state is left alone.
        playerConfiguration?.let { playerConfiguration ->
            playerConfiguration.isAllowCasting()?.let { showCastIcon ->
                setCastEnabled(
                    showCastIcon
                )
            }
        }

        setSearchEnabled(true)
        if (page != null) {
            setPageTitleAndAppLogo(
                page?.title,
                false,
                true,
                page?.titleAlignment
            )
        }
    }

    /**
     * replace keeps a single fragment in the container, even if one is already there when onCreate
     * runs again.
     */
    private fun attachFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ArchiveViewFragment(this))
            .commit()
    }

    override fun openCuratedDataComponent(
        data: String?,
        type: String?,
        title: String?,
        context: Context?
    ) {
    }

    override fun onMediaItemsEmpty() {}
    override fun onInitialMediaItemsAvailable() {}
    override fun onProductClickListener(productList: Product?, isPurchasedItem: Boolean?) {}
    override fun onMediaItemFocus(mediaItem: MediaItem?) {}
    override fun onDownloadIconClicked(mediaItem: MediaItem?, position: Int?) {}
    override fun backPressed() {
        onBackPressed()
    }

    override fun onMediaItemPlaySelected(mediaItem: MediaItem?) {}
    override fun onEpisodeListLoaded(mediaItem: List<MediaItem>?) {}
    override fun onMediaItemDetailsSelected(
        mediaItem: MediaItem?,
        imageView: ThemableImageView?
    ) {
        // Only items that carry a legacyAsset open anything here. The image view argument is not
        // used.
        if (mediaItem?.legacyAsset != null) {
            OpenItemHelper.openAsset(this, mediaItem.legacyAsset, null)
        }
    }

    override fun onInfoIconClicked(mediaItem: MediaItem?) {}
    override fun onRemoveFavoriteClicked(mediaItem: MediaItem?, totalCount: Int) {}
    /**
     * The custom remote indicator and the CastButtonFactory setup run only when the
     * "page_media_details" static theme has a header and the button was found. Otherwise the
     * button stays as it was inflated.
     */
    private fun setUpCastSelector(mMediaRouteButton: MediaRouteButton?) {
        val selector = CastSelector()
        val staticPageTheme = ThemeEngine.getInstance()
            .getStaticPageTheme("page_media_details")
        if (staticPageTheme != null && staticPageTheme.header != null) {
            if (mMediaRouteButton != null) {
                mMediaRouteButton.setRemoteIndicatorDrawable(
                    selector.makeSelector(this, staticPageTheme, false)
                )
                CastButtonFactory
                    .setUpMediaRouteButton(applicationContext, mMediaRouteButton)
            }
        }
    }

    /**
     * The component is passed as JSON through PreferencesHelper instead of an intent extra. A null
     * component saves null, which overwrites any list page stored by an earlier call.
     */
    override fun onLoadComponent(pageComponent: PageComponent?) {
        if (pageComponent != null) {
            val listPage = Gson().toJson(pageComponent)
            PreferencesHelper().saveListPage(listPage)
        } else {
            PreferencesHelper().saveListPage(null)
        }
        startActivity(Intent(this, ListingActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onLoginChangeListner)
    }

    /**
     * The action check ignores case. On a match, playerConfiguration is swapped for the cast
     * configuration. Until the recreate, that swapped object replaces the one read in onCreate.
     */
    private val onLoginChangeListner: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_user_change".equals(intent.action, ignoreCase = true)) {
                refreshPage = true
                playerConfiguration = ContentfulUtil.getCastConfiguration()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // recreate() builds a new activity instance. Its onCreate re-registers the receiver and
        // reloads the page, fragment and player configuration for the changed user.
        if (refreshPage) {
            recreate()
            refreshPage = false
        }
    }
}
