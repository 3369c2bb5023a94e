package com.syrabex.create.mvvm.views.activities

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.fragments.ProductsComponentFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.PlaybackProgress
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener

/**
 * Details page for a movie or series. Sets up the page fragments, shows the
 * movie details and related content, and handles the series playback episode.
 */
class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener, SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    private var mediaItem: MediaItem? = null
    private var isMediaItemUpdated = false
    private var availableProductListingFragment: ProductsComponentFragment? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var playerFragment: PlayerFragment? = null
    private var detailPageHelper: DetailPageHelper? = null
    private var relatedFragment: PageComponentFragment? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var relatedParams = ""
    private var relatedComponent: PageComponent? = null
    private var seriesGenre: List<String>? = null
    private var isDetailsPageShown = false
    private var playbackProgress: PlaybackProgress? = null
    private val AVAILABLE_PRODUCT_LISTING_FRAGMENT: String? = null
    private var recommededID: String? = null
    private var analyticHelper: AnalyticHelper? = null
    private var fragmentManager: FragmentManager? = null
    private var isMediaDetailFetched = false
    private var isMediaDetailFavoriteFetched = false
    private var isMediaDetailProgressFetched = false
    private var isfavorite = false
    private var isProductListFetched = false
    private var isMediaPlayBackEpisodeFetched = false
    private var mediaPlayBackEpisode: MediaItem? = null
    private var refreshProductPage = false
    /**
     * Clears any fragments left under these tags (for example, restored after recreation) before
     * new ones are built, so the page never shows two copies.
     */
    private fun setUpFragments() {
        fragmentManager = supportFragmentManager
        playerFragment = fragmentManager!!.findFragmentByTag(PLAYER_FRAGMENT) as PlayerFragment?
        relatedFragment = fragmentManager!!.findFragmentByTag(RELATED_FRAGMENT) as PageComponentFragment?
        metaDataFragment = fragmentManager!!.findFragmentByTag(METADATA_FRAGMENT) as BaseMetaDataFragment?
        episodeListingFragment = fragmentManager!!.findFragmentByTag(EPISODE_LIST_FRAGMENT) as PageComponentFragment?
        availableProductListingFragment = fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) as ProductsComponentFragment?
        fragmentTransaction = fragmentManager!!.beginTransaction()
        if (relatedFragment != null) {
            fragmentTransaction!!.remove(relatedFragment!!)
        }
        if (metaDataFragment != null) {
            fragmentTransaction!!.remove(metaDataFragment!!)
        }
        if (episodeListingFragment != null) {
            fragmentTransaction!!.remove(episodeListingFragment!!)
        }
        if (availableProductListingFragment != null) {
            fragmentTransaction!!.remove(availableProductListingFragment!!)
        }
        availableProductListingFragment = null
        playerFragment = null
        relatedFragment = null
        metaDataFragment = null
        episodeListingFragment = null
        // State loss is allowed so the reset still goes through after the state has been saved;
        // executing at once makes the removals finish before any fragment is added again.
        fragmentTransaction!!.commitAllowingStateLoss()
        fragmentManager!!.executePendingTransactions()
        // The reference was just cleared, so a fresh metadata fragment is always created here.
        if (metaDataFragment == null) {
            metaDataFragment = BaseMetaDataFragment.newInstance(mediaItem, this, this)
        }
        setListeners()
    }

    /**
     * Called from each fetch callback. It does nothing until all four results have arrived, in any
     * order, so whichever callback comes last builds the page.
     */
    private fun showMovieDetailsPage() {
        if (isMediaDetailFetched && isMediaDetailProgressFetched && isMediaDetailFavoriteFetched && isProductListFetched) {
            // The full setup and the view analytics event run once per page; later calls only
            // re-add fragments when a product refresh is requested.
            if (!isDetailsPageShown) {
                // Progress is copied onto the item, and its legacy asset, before the metadata is
                // set, so the first render already shows the resume position.
                if (playbackProgress != null) {
                    mediaItem!!.progress = playbackProgress!!.progress
                    mediaItem!!.duration = playbackProgress!!.duration
                    if (mediaItem!!.legacyAsset != null) {
                        mediaItem!!.legacyAsset.progress = playbackProgress!!.progress
                    }
                }
                isDetailsPageShown = true
                if (metaDataFragment != null) {
                    metaDataFragment!!.setLoading(true)
                    metaDataFragment!!.setMetadataFromMovies(mediaItem)
                }
                if (mediaItem != null) {
                    setPlayBackImage(mediaItem!!)
                }
                // Posted so it runs after the current main-thread work; the UI check is repeated
                // because the activity may be gone after the delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isUiSafe) {
                        metaDataFragment!!.setShowMoreOrMoreInfo()
                    }
                }, 10)
                if (metaDataFragment != null) {
                    metaDataFragment!!.setLoading(false)
                }
                playButtonUpdate()
                if (isUiSafe) {
                    relatedFragment = createRelatedFragment()
                    addFragmentsToView()
                }
                analyticHelper!!.logEvent(Attributes().setContentId(if (mediaItem?.contentGuid != null) mediaItem?.contentGuid else "").setItemId(if (mediaItem?.contentGuid != null) mediaItem?.contentGuid else "").setAssetId(mediaItem!!.uid).setRecommedId(recommededID).setContentType(mediaItem!!.stringType).setContentId(mediaItem!!.contentGuid).setContentTitle(mediaItem!!.title), "_content.view")
            } else if (refreshProductPage && isUiSafe) {
                addFragmentsToView()
            }
            // Runs on every complete call, not just the first, so a changed favourite state
            // reaches the already shown page.
            if (isMediaItemUpdated && metaDataFragment != null && mediaItem != null) {
                metaDataFragment!!.checkIsFavorite(isfavorite)
            }
            metaDataFragment!!.showShimmeringEffect(false)
            FirebasePerformanceHelper.stopDetailsPageLoad()
        }
    }

    /**
     * The catalog's related component takes precedence; if it has none, the earlier component is
     * reused, and if there is none at all, a bare "component_related" one is used.
     */
    private fun createRelatedFragment(): PageComponentFragment {
        FirebasePerformanceHelper.startDetailsRelatedPageLoad(mediaItem)
        if (ContentfulUtil.getFeatureCatalog().relatedMediaComponent != null) {
            relatedComponent = ContentfulUtil.getFeatureCatalog().relatedMediaComponent
        }
        if (relatedComponent != null) {
            // Missing dimensions get the general related-content sizes.
            if (relatedComponent!!.dimensions == null) {
                relatedComponent!!.dimensions = getGeneralDimensionsForRelated()
            }
            if (relatedComponent!!.playlist != null) {
                relatedParams = relatedComponent!!.playlist.params
                // Fall back to the series genres when the item has none
                if (mediaItem?.genre == null || mediaItem?.genre != null && mediaItem!!.genre.size == 0) {
                    mediaItem?.genre = seriesGenre
                }
                val playlistParams = if (detailPageHelper != null) detailPageHelper!!.createParamsForPlaylist(relatedParams, "", true, false, mediaItem, false) else null
                // The current item is passed as ignored so it does not appear in its own related
                // list.
                val ignoreItems = ArrayList<MediaItem?>()
                ignoreItems.add(mediaItem)
                relatedComponent!!.playlist.params = playlistParams
                relatedComponent!!.playlist.ignoreMediaItems = ignoreItems
            }
        } else {
            relatedComponent = PageComponent("component_related")
        }
        return PageComponentFragment.newInstance(relatedComponent)
    }

    /**
     * Starts the series details, favourite, playback-episode and product requests together; each
     * result comes back through its own callback.
     */
    private fun getSeriesDetails() {
        val mediaContentUtil = MediaContentUtil(this)
        mediaContentUtil.getSeriesDetails(mediaItem!!.id, this)
        if (mediaItem!!.images != null) {
            setPlayBackImage(mediaItem!!)
        }
        checkIsMediaFavorite(mediaItem!!.id)
        mediaContentUtil.loadPlaybackEpisode(mediaItem!!.id, this)
        callGetProducts()
    }

    override fun onSeriesPlaybackEpisodeAvailable(detailsItem: MediaItem?) {
        // Marked as fetched even when no episode comes back, so the series page is not held
        // waiting.
        isMediaPlayBackEpisodeFetched = true
        if (detailsItem != null) {
            // An episode without a purchase mode takes the series' mode.
            if (detailsItem.purchaseMode == null) {
                detailsItem.purchaseMode = mediaItem?.purchaseMode
            }
            mediaPlayBackEpisode = detailsItem
        } else {
            // With no playback episode, the series item itself is used for playback.
            mediaPlayBackEpisode = mediaItem
        }
        showSeriesDetailsPage()
    }

    /**
     * Tags used to find fragments left from an earlier instance of this activity.
     */
    companion object {
        private val PLAYER_FRAGMENT = "PlayerFragment"
        private val RELATED_FRAGMENT = "related_fragment"
        private val METADATA_FRAGMENT = "metadata_fragment"
        private val EPISODE_LIST_FRAGMENT = "episode_listing_fragment"
    }
}
