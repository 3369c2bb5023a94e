package com.syrabex.create.mvvm.views.activities

import android.view.View
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.fragments.ProductsComponentFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductsComponent
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.models.view.Playlist
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import laola1.wrc.R

class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener, SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    private var relatedComponent: PageComponent? = null
    private var episodeComponent: PageComponent? = null
    internal var mediaItemForPlay: MediaItem? = null
    private var scrollView: ScrollView? = null
    private var purchasedProductList: List<Product>? = null
    private val AVAILABLE_PRODUCT_LISTING_FRAGMENT: String
    private var availableProductList: List<Product>? = null
    private var availableProductListingFragment: ProductsComponentFragment? = null
    private var episodeListParams: String = ""
    private var detailPageHelper: DetailPageHelper? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var mediaItem: MediaItem? = null
    private var mediaItemReadyToPlay: MediaItem? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var openPlayerScreen = false
    private var playButton: ThemableImageView? = null
    private var relatedFragment: PageComponentFragment? = null
    private var onfirstload = true

    // Adds the metadata, episode listing, product listing and related fragments to the tablet layout.
    private fun setTabletFragments() {
        // One transaction collects every add and remove below and is committed once at the end. If
        // anything throws first, none of the changes are applied.
        fragmentTransaction = fragmentManager!!.beginTransaction()
        try {
            // Each add is guarded by a tag lookup so that running this method again does not
            // attach a second copy of a fragment that is already in the layout.
            if (fragmentManager!!.findFragmentByTag("metadata_fragment") == null) {
                if (metaDataFragment != null) {
                    fragmentTransaction!!.add(R.id.details_holder, metaDataFragment as Fragment, "metadata_fragment")
                }
            }
            if (episodeListingFragment != null && fragmentManager!!.findFragmentByTag("episode_listing_fragment") == null) {
                episodeListingFragment!!.setIsEpisodeListing(true)
                if (fragmentManager!!.findFragmentByTag("episode_listing_fragment") == null) {
                    fragmentTransaction!!.add(R.id.tablet_related_holder, episodeListingFragment as Fragment, "episode_listing_fragment")
                }
            }

            // With no purchased and no available products, only the related fragment goes into the
            // shared holder.
            if (purchasedProductList.isNullOrEmpty() && (availableProductList.isNullOrEmpty())) {
                if (relatedFragment != null) {
                    if (fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                        fragmentTransaction!!.add(R.id.tablet_related_holder, relatedFragment as Fragment, "related_fragment")
                    }
                }
            } else if (!purchasedProductList.isNullOrEmpty()) {
                if (availableProductList.isNullOrEmpty() || purchasedProductList != null) {
                    // When the listing is already attached, its dataset is refreshed in place
                    // instead of adding another fragment.
                    if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) != null) {
                        val productsComponent = ProductsComponent()
                                .setProductList(availableProductList)
                                .setComponentTitle(AppMessages.get("label_details_product_optional_purchase_title"))
                                .setPurchasedList(false)
                        availableProductListingFragment?.updateProductDataset(productsComponent)
                    }
                } else if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) == null) {
                    availableProductListingFragment = createAvailableProductListingFragment(availableProductList!!, AppMessages.get("label_details_product_optional_purchase_title"))
                    availableProductListingFragment?.let { fragmentTransaction!!.add(R.id.tablet_related_holder, it, AVAILABLE_PRODUCT_LISTING_FRAGMENT) }
                } else {
                    val productsComponent = ProductsComponent()
                            .setProductList(availableProductList)
                            .setComponentTitle(AppMessages.get("label_details_product_optional_purchase_title"))
                            .setPurchasedList(false)
                    availableProductListingFragment?.updateProductDataset(productsComponent)
                }
                if (relatedFragment != null) {
                    if (fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                        fragmentTransaction!!.add(R.id.tablet_related_holder, relatedFragment as Fragment, "related_fragment")
                    }
                }
            } else {
                // A new listing titled with "label_details_product_list_title" is created only
                // when the purchased list is null. An empty purchased list falls through to
                // refreshing the existing fragment.
                if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) == null && purchasedProductList == null) {
                    availableProductListingFragment = if (availableProductList != null) createAvailableProductListingFragment(availableProductList!!, AppMessages.get("label_details_product_list_title")) else null
                    if (availableProductListingFragment != null) {
                        fragmentTransaction!!.add(R.id.tablet_related_holder, availableProductListingFragment as Fragment, AVAILABLE_PRODUCT_LISTING_FRAGMENT)
                    }
                } else {
                    val productsComponent = ProductsComponent()
                            .setProductList(availableProductList)
                            .setComponentTitle(AppMessages.get("label_details_product_optional_purchase_title"))
                            .setPurchasedList(false)
                    availableProductListingFragment?.updateProductDataset(productsComponent)
                }
                if (relatedFragment != null) {
                    if (fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                        fragmentTransaction!!.add(R.id.tablet_related_holder, relatedFragment as Fragment, "related_fragment")
                    }
                }
            }

            // Any non-null purchased list, even an empty one, removes an attached
            // available-product listing in this same transaction.
            if (purchasedProductList != null) {
                if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) != null && availableProductListingFragment != null) {
                    fragmentTransaction!!.remove(availableProductListingFragment as Fragment)
                }
            }
            playButton!!.isEnabled = true;
            playButton!!.isClickable = true;
            // This commits synchronously and does not throw if the activity state was already
            // saved. The next call then flushes any other queued transactions.
            fragmentTransaction!!.commitNowAllowingStateLoss()
            fragmentManager!!.executePendingTransactions()
            // The view scrolls to the top only on the first pass that gets this far. An exception
            // earlier leaves onfirstload true, so the next call still scrolls.
            if (onfirstload) {
                scrollView!!.smoothScrollTo(0, 0)
            }
            onfirstload = false
        } catch (e: Exception) {
        }
    }

    private fun createSportsRelatedFragment(): Fragment {
        relatedComponent = PageComponent("component_related_sports")
        relatedComponent!!.title = AppMessages.get(getString(R.string.details_related))
        val dimensions = Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.MEDIUM)
        dimensions.setShowItemTopLabel(true)
        dimensions.itemEdgeRadius = 0.25f
        relatedComponent!!.dimensions = dimensions

        val playlist = Playlist("related")
        // Filter params are set only for sporting events (by sport) and matches (by tournament
        // id). Other types keep the playlist's default params.
        if (mediaItem!!.type == MediaItem.TYPE.SPORTING_EVENT) {
            playlist.params = "type=sportingEvent,filterBy=sport,filter=" + mediaItem!!.sport
        } else if (mediaItem!!.type == MediaItem.TYPE.MATCH) {
            playlist.params = "type=match,filterBy=tournament,filter=" + mediaItem!!.tournamentId
        }
        // The current item is the only entry in the ignore list given to the related playlist.
        val ignoreItems = ArrayList<MediaItem?>()
        ignoreItems.add(mediaItem)
        playlist.ignoreMediaItems = ignoreItems

        relatedComponent!!.type = "type_details"
        playlist.type = "related"
        relatedComponent!!.playlist = playlist
        return PageComponentFragment.newInstance(relatedComponent) as Fragment
    }

    private fun createEpisodeListingFragment(selectedSeasonId: String, seasonListSize: Int): PageComponentFragment {
        // The catalog component is preferred. If the catalog has none, a component set by an
        // earlier call is reused.
        if (ContentfulUtil.getFeatureCatalog().episodeListingComponent != null) {
            episodeComponent = ContentfulUtil.getFeatureCatalog().episodeListingComponent
        }
        if (episodeComponent != null) {
            if (episodeComponent!!.dimensions == null) {
                episodeComponent!!.dimensions = generalDimensionsForEpisode
            }

            var updatedParams:String? = null
            if (episodeComponent!!.playlist != null) {
                // The catalog's unmodified params are kept in episodeListParams before being
                // overwritten below. Later season changes rebuild from this template rather than
                // from params that already hold a season.
                episodeListParams = episodeComponent!!.playlist.params
                updatedParams = detailPageHelper?.createParamsForPlaylist(episodeListParams, selectedSeasonId, false, false, mediaItem, false)
                episodeComponent!!.playlist.params = updatedParams
                episodeComponent!!.playlist.type = "listingParams"
            }

        } else {
            // The fallback component has no playlist, so no season params are applied to it.
            episodeComponent = PageComponent("component_episode")
        }
        return PageComponentFragment.newInstance(episodeComponent, seasonListSize)
    }

    private val generalDimensionsForRelated: Dimensions
        get() {
            val dimensions = Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.MEDIUM)
            dimensions.itemEdgeRadius = 0.25f
            return dimensions
        }

    private val generalDimensionsForEpisode: Dimensions
        get() {
            // Tablets show episodes as a grid and other devices as a vertical list.
            val dimensions = Dimensions(if (CreateApp.getsInstance().isTablet()) Dimensions.LayoutType.GRID else Dimensions.LayoutType.VERTICAL_LIST, "1.778", Dimensions.Size.MEDIUM)
            dimensions.itemEdgeRadius = 0.25f
            dimensions.setSubType("episodeList")
            return dimensions
        }

    private fun updatePlayListAndEpisodeListingFragment(selectedSeasonId: String) {
        var playlist = Playlist("listingParams")
        playlist.type = "listingParams"
        // The component's own playlist is reused, with params rebuilt from the stored template.
        // Without it, the params are built directly; for example, season "s1" gives
        // "type=episode,filterBy=season,filter=s1".
        if (episodeComponent != null && episodeComponent!!.playlist != null) {
            playlist = episodeComponent!!.playlist
            playlist.params = detailPageHelper?.createParamsForPlaylist(episodeListParams, selectedSeasonId, false, false, mediaItem, false)
        } else {
            playlist.params = "type=episode,filterBy=season,filter=$selectedSeasonId"
        }
        episodeListingFragment?.updatePlayListAndFragment(playlist)
    }

    override fun onMediaItemDetailsSelected(mediaItem: MediaItem, view: ThemableImageView) {
        // Non-episode items open as a new asset and close this screen. Episodes play from this
        // screen.
        if (mediaItem.type != MediaItem.TYPE.EPISODE) {
            OpenItemHelper.openAsset(this, mediaItem.legacyAsset, null)
            finish()
        } else {
            if (checkIsPlayable()) {
                // When streaming on mobile data is not allowed, the selected item is held in
                // mediaItemReadyToPlay and a network popup is shown instead of playing. The log
                // entry describes mediaItemForPlay, not the item that was tapped.
                if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
                    if (mediaItemForPlay != null) {
                        val mediaObj = MediaObj(mediaItemForPlay!!)
                        Loggly.log("_content.playback", Loggly.LogglyType.DEBUG, mediaObj, ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, "play", "Player")
                    }
                    mediaItemReadyToPlay = mediaItem
                    showNetworkPopup()
                } else {
                    // The flag is set before playMedia so it is already true during that call.
                    openPlayerScreen = true
                    playMedia(mediaItem)
                }
            }
        }
    }

    /**
     * An empty result only clears the progress indicator; no fragments change.
     */
    override fun onMediaItemsEmpty() {
        dismissProgress()
    }
}
