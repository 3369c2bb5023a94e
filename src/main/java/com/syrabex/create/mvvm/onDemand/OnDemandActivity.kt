/*
 * Shows the on-demand screen. onCreate fetches the "ondemand_page" page from OnDemandModel, puts
 * an OnDemandFragment in the container and sets up the toolbar, cast button and search. As the
 * MediaItemListener, the activity acts on the fragment's callbacks: a selected item opens its
 * legacy asset, a loaded component is saved to preferences before ListingActivity starts, and
 * curated data goes to OpenItemHelper. A local receiver for "action_user_change" marks the page
 * for refresh, and the next onResume recreates the activity.
 */
package com.syrabex.create.mvvm.onDemand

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
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.onDemand.fragment.OnDemandFragment
import com.syrabex.create.mvvm.onDemand.fragment.OnDemandModel
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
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
import com.syrabex.createv2.databinding.ActivityOnDemandBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.gson.Gson

import laola1.wrc.R

/**
 * This class is responsible for showing the list of available programs that can be played on
 * demand(VOD).
 */
class OnDemandActivity : CastActivity(), MediaItemListener {
    /**
     * Both lateinit fields are assigned first thing in onCreate, so later callbacks can read them.
     */
    private lateinit var binding: ActivityOnDemandBinding
    private lateinit var viewModel: OnDemandModel
    /**
     * Stays null when the model has no page for the key; in that case no fragment is attached and
     * no title is set.
     */
    var page: Page? = null
    /**
     * Only the casting flag is read from this configuration; a user-change broadcast replaces it
     * with the cast configuration.
     */
    private var playerConfiguration: PlayerConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_demand)
        viewModel = ViewModelProvider(this).get(OnDemandModel::class.java)

        // Must run before attachFragment, which does nothing while page is null.
        page = viewModel.getPage("ondemand_page")
        attachFragment()
        playerConfiguration = ContentfulUtil.getPlayerConfiguration()

        setBackButtonEnabled(true)
        setUpToolBar(binding.toolbar.findViewById<Toolbar>(R.id.toolbar), page?.theme)
        initChromecast()
        setUpCastSelector(findViewById(R.id.media_route_button))
        // The cast state changes only when both the configuration and its flag are non-null.
        playerConfiguration?.isAllowCasting?.let { setCastEnabled(it) }
        setSearchEnabled(true)
        page?.let {
            setPageTitleAndAppLogo(it.title, true, true, page?.titleAlignment)
        }
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            onLoginChangeListner, IntentFilter(
                "action_user_change"
            )
        )
    }

    /**
     * replace() leaves a single fragment in the container, even when onCreate runs again after
     * recreate().
     */
    private fun attachFragment() {
        page?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, OnDemandFragment()).commit()
        }
    }

    override fun backPressed() {
        onBackPressed()
    }

    override fun onMediaItemDetailsSelected(mediaItem: MediaItem?, imageView: ThemableImageView?) {
        // Items without a legacy asset are ignored, and the image view argument is not used.
        mediaItem?.legacyAsset?.let { OpenItemHelper.openAsset(this, it, null) }

    }

    /**
     * Styles the button with the theme of "page_media_details", not the on-demand page. If that
     * theme, its header or the button is missing, nothing changes.
     */
    private fun setUpCastSelector(mMediaRouteButton: MediaRouteButton?) {
        val mediaSelector = CastSelector()
        val page: Theme? = ThemeEngine.getInstance().getStaticPageTheme("page_media_details")
        if (page == null || page.header == null || mMediaRouteButton == null) {
            return
        }
        mMediaRouteButton.setRemoteIndicatorDrawable(mediaSelector.makeSelector(this, page, false))
        CastButtonFactory.setUpMediaRouteButton(applicationContext, mMediaRouteButton)
    }

    override fun onLoadComponent(pageComponent: PageComponent?) {
        // The listing screen reads the component saved here; a missing component clears it.
        if (pageComponent != null) {
            // The component is serialized to JSON with Gson so it can be saved as a preference
            // string.
            val component = Gson().toJson(pageComponent);
            PreferencesHelper().saveListPage(component)
        } else {
            PreferencesHelper().saveListPage(null)
        }
        // ListingActivity starts in both branches, including after the saved page has been
        // cleared.
        startActivity(Intent(this, ListingActivity::class.java))
    }

    /**
     * Episode lists are not used on this screen.
     */
    override fun onEpisodeListLoaded(episodeList: MutableList<MediaItem>?) {
    }

    override fun openCuratedDataComponent(
        data: String?,
        type: String?,
        title: String?,
        context: Context?
    ) {
        // Passed through unchanged, context included, which may be null.
        OpenItemHelper.openCuratedDataComponent(
            data,
            type,
            title,
            context
        )
    }

    /**
     * Set by the receiver and read once in onResume, so several user changes lead to a single
     * recreate.
     */
    private var refreshPage = false
    private val onLoginChangeListner: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is matched without regard to case, even though the filter registers only
            // this action.
            if ("action_user_change".equals(intent.action, true)) {
                refreshPage = true
                playerConfiguration = ContentfulUtil.getCastConfiguration()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this call the local broadcast manager would keep a reference to the destroyed
        // activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onLoginChangeListner)
    }

    override fun onResume() {
        super.onResume()
        if (refreshPage) {
            // For example, if the user logs in on another screen, the flag is set, and the first
            // resume here rebuilds the page once before the flag is cleared.
            recreate()
            refreshPage = false
        }
    }

    /**
     * The remaining listener callbacks are deliberate no-ops on this screen.
     */
    override fun onMediaItemFocus(mediaItem: MediaItem?) {}
    override fun onInitialMediaItemsAvailable() {}
    override fun onDownloadIconClicked(mediaItem: MediaItem?, position: Int?) {}
    override fun onInfoIconClicked(mediaItem: MediaItem?) {}
    override fun onMediaItemsEmpty() {}
    override fun onRemoveFavoriteClicked(mediaItem: MediaItem?, totalCount: Int) {}
    override fun onProductClickListener(productList: Product?, isPurchasedItem: Boolean?) {}
    override fun onMediaItemPlaySelected(mediaItem: MediaItem?) {}
}
