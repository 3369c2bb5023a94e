package com.syrabex.create.mvvm.views.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.EpisodeInfoDialog
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.models.FeatureRevenue
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.fragments.ProductsComponentFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.PlaybackProgress
import com.syrabex.downloadmanager.database.DownloadItem
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import laola1.wrc.R

/**
 * Detail page for one media item (movie, series, episode or channel). It implements the callbacks
 * for details, series, access, playback, download and mini-controller events so that results come
 * back here.
 */
class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener , SeriesDetailsApiCallback, TrustedAuthCallback ,
    ErrorButtonClickListener ,  ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    private var playerHolder: FrameLayout? = null
    private var playerFragment: PlayerFragment? = null
    private var mediaImage: ThemableImageView? = null
    private var playButton: ThemableImageView? = null
    private var detailsHolder: LinearLayout? = null
    private var mediaItem: MediaItem? = null
    private var downloadMediaItem: MediaItem? = null
    internal var mediaItemForPlay: MediaItem? = null
    private var mediaItemReadyToPlay: MediaItem? = null
    private var isSportingEvent: Boolean = false
    private var isLinearChannel: Boolean = false
    private var isOnNow: Boolean = false
    private var openPlayerScreen: Boolean = false
    private var isPlaying = false
    private var isPaused = false
    private var isWentBackground = false
    private var isWentOffline = false
    private var onSaveInstance = false
    private var setPortraitPlayer = false
    private var theme: Theme? = null
    private var rootLayout: View? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var relatedFragment: PageComponentFragment? = null
    private var relatedComponent: PageComponent? = null
    private var season: Season? = null
    private var currentSeason: Season? = null
    private var seasons: List<Season>? = null
    private var availableProductList : List<Product>? = null
    private var purchasedProductList : List<Product>? = null
    private var selectedTrailer: Trailer? = null
    private var trailerStreamURLs: List<Trailer>? = null
    private var handler: Handler? = null
    private var playerApi: PlayerApi? = null
    private var seasonListDialog: SeasonsListDialog? = null
    private var metaDataInfoDialog: EpisodeInfoDialog? = null
    private var tabletRelatedHolder: LinearLayout? = null
    private var playerConfiguration: PlayerConfiguration? = null
    private var portraitPlayerSize: PlayerSize? = null
    private var miniControllerholder: View? = null


    internal var errorUtil: ErrorUtil? = null
    private var mediaPlayBackEpisode: MediaItem? = null
    private var playBackImageUpdated: Boolean = false
    private var analyticHelper: AnalyticHelper? = null
    private var episodeComponent: PageComponent? = null
    private var detailPageHelper: DetailPageHelper?= null
    private var episodeListingFragment : PageComponentFragment? = null
    private var episodeInfoDialog: EpisodeInfoDialog? = null
    private var isDetailsPageShown: Boolean = false
    private var playBackEpisodeMissing: Boolean = false
    private var isMediaPlayBackEpisodeFetched : Boolean = false
    private var isProductListFetched: Boolean = false
    private var isfavorite : Boolean = false
    private var isMediaItemUpdated: Boolean = false
    private var popUpDialog : PopUpDialog? = null
    private var seriesImages: List<MediaImage>? = null
    private var relatedParams : String = ""
    private var episodeListParams: String = ""
    private var recommededID : String? = null
    private var mLastClickTime: Long = 0
    private var isWebViewAttached: Boolean = false
    private var onfirstload : Boolean = true
    private var isMediaDetailFetched: Boolean = false
    private var isMediaDetailProgressFetched: Boolean = false
    private var isMediaDetailFavoriteFetched: Boolean= false
    private var isMediaDetailRelatedFetched: Boolean= false

    private var isMediaSeriesDetailFetched: Boolean = false
    private var  featureCatalog: FeatureCatalog?= null

    var checkProduct: Boolean = false
    private var hasAccess: Boolean = false
    private var featureRevenue: FeatureRevenue ?= null
    private var accessCheckUpdated: Boolean = false
    private var actionButtonClickListener: CustomSnackbarUtil.ActionButtonClickListener? = null
    private var channelMediaObj: MediaObj ? = null
    private var streamFormat: String? = null
    var seriesGenre: List<String>? = null
    private var downloads: List<DownloadItem>? = null
    private var mContext: Context? = null
    var playbackProgress: PlaybackProgress? = null
    var scrollView : ScrollView? = null
    private var fragmentManager: FragmentManager?= null
    private var fragmentTransaction: FragmentTransaction?= null
    private var refreshProductPage: Boolean = false

    var shareUrl: String = ""

    private var selectedSeasonNumber: String? = ""
    private var loadDetailPage: Boolean = false
    private var toolbar: Toolbar? = null
    val AVAILABLE_PRODUCT_LISTING_FRAGMENT: String =
        "available_product_listing_fragment"
    private var PRODUCT_DETAILS_ACTIVITY: Int = 1
    private var availableProductListingFragment: ProductsComponentFragment? = null

    // Created on first access
    private var trustedAuthUtil: TrustedAuthUtil? = null
        get() {
            val util = field
            if (util != null) {
                return util
            }
            // The activity is passed as both the first and last argument. If the field is set back
            // to null, the next read builds a fresh instance.
            field = TrustedAuthUtil(this, application, this)
            return field
        }

    // Logs a share analytics event once the user has picked the app to share the content link with
    private val shareLinkListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is matched case-insensitively. Nothing is logged until a media item is
            // loaded.
            if ("action_share_link_selected_app".equals(intent.action, ignoreCase = true) && mediaItem != null) {
                val appName = intent.extras?.getString("APP_NAME")
                analyticHelper!!.logEvent(
                    Attributes()
                        .setContentId(if (mediaItem?.contentGuid != null) mediaItem?.contentGuid else "")
                        .setItemId(if (mediaItem?.contentGuid != null) mediaItem?.contentGuid else "")
                        .setAssetId(mediaItem?.id)
                        .setContentTitle(mediaItem!!.title)
                        .setContentType(mediaItem!!.stringType)
                        .setShareTarget(appName)
                        .setShareLink(shareUrl),
                    "_content.share"
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under KEY_MEDIA_ITEM so that a recreated activity can get it back. onCreate hands
        // savedInstanceState to getData().
        outState.putParcelable(KEY_MEDIA_ITEM, mediaItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // Clears the reload flag for this fresh instance, so the check in onResume does not
        // recreate it again straight away.
        CreateApp.setReloadDetailPage(false)
        getData(savedInstanceState)
        // Overwrites the initial empty string. It becomes null when the launching intent has no
        // SEASON_NUMBER extra.
        selectedSeasonNumber = intent.getStringExtra("SEASON_NUMBER")
        detailPageHelper = DetailPageHelper()
        playerApi = PlayerApi.getInstance(this)
        // Must be set before initialize(), which casts mContext to DetailsActivity when building
        // ErrorUtil. If mContext were still null, that cast would throw.
        mContext = this
        initialize()
    }

    private fun initialize() {
        isWentBackground = false
        isWentOffline = false
        analyticHelper = AnalyticHelper()
        featureCatalog = ContentfulUtil.getFeatureCatalog()
        featureDownload = ContentfulUtil.getDownloadConfiguration()
        initChromecast()
        getViews()
        // Depends on rootLayout, which getViews() fills in, so this must stay after getViews().
        errorUtil = ErrorUtil(mContext as DetailsActivity, rootLayout!!, this)
        createPortraitPlayerSize()
        setToolBar()
        setCastEnabled(playerConfiguration!!.isAllowCasting)
        setThemeToViews()
        setUpFragments()
        setContents()
        // When initialize() runs again on a page reload while the player is still playing, the
        // play button is hidden and the progress is dismissed. This keeps the UI from showing an
        // idle state over active playback.
        playerFragment?.let {
            if (playerFragment?.isPlaying()!!) {
                playButton!!.visibility = View.GONE
                setEnableOffline(true)
                dismissProgress()
            }
        }
        // Assigned last, so the listener only points at this activity once every view and helper
        // above exists.
        actionButtonClickListener = this
    }

    override fun onResume() {
        super.onResume()
        // Another screen can ask for this page to be rebuilt. The flag is cleared before
        // recreate() so the new instance does not loop. The early return skips listener
        // registration and refreshes on an activity that is about to be torn down.
        if(CreateApp.isReloadDetailPage()){
            CreateApp.setReloadDetailPage(false)
            recreate()
            return
        }
        CreateApp.addMiniControllerListner(this)
        actionButtonClickListener = this
        // Re-synced on every resume because the mini controller can appear or disappear while
        // another screen is in front.
        miniControllerholder?.visibility = if (CreateApp.getIsMinicontrollerShowing()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        DownloadHelper.getDownloadManger().addListener(this)
        // One-shot reload: the flag is only true inside this block, so the toggle below always
        // sets it back to false.
        if(loadDetailPage) {
            initialize()
            loadMediaDetails()
            loadDetailPage = !loadDetailPage
        }
        relatedFragment?.updateListPage()
        // On return from a purchase flow, the product list is fetched again. Access to
        // mediaItemForPlay is only checked again when the item is not free and one is set.
        if (checkProduct){
            callGetProducts()
            if(!isItemFree() && mediaItemForPlay != null){
                MediaContentUtil(this).checkHasAccessToPlayMedia(MediaObj(mediaItemForPlay!!),isLinearChannel,isSportingEvent,playerApi,getStreamFormat(),this)
            }
        }
        refreshFavorite()
    }

    private fun loadMediaDetails() {
        // Channels take a separate path and set isLinearChannel. None of the fetch-completion
        // flags are reset for them.
        if(mediaItem!!.type == MediaItem.TYPE.CHANNEL){
            isLinearChannel = true
            getChannelDetails(mediaItem!!.id)
        } else if((mediaItem!!.type == MediaItem.TYPE.SERIES) || (mediaItem!!.type == MediaItem.TYPE.EPISODE)){
            // Clears season and the completion flags before the request, so completion is tracked
            // from scratch and a stale season is not reused.
            season = null
            isMediaSeriesDetailFetched = false
            isMediaPlayBackEpisodeFetched = false
            isMediaDetailFavoriteFetched = false
            isProductListFetched = false
            getSeriesDetails()
        } else {
            // Movies track detail, progress, favorite and product fetches separately. All of them
            // are reset before the new request.
            isMediaDetailFetched = false
            isMediaDetailProgressFetched = false
            isMediaDetailFavoriteFetched = false
            isProductListFetched = false
            getMovieDetails()
        }


        // A fresh load starts with no offline, paused or background state carried over from
        // earlier playback.
        isWentOffline = false
        isPaused = false
        isWentBackground = false
        // Only an explicit true enables the portrait player. Otherwise the player area and play
        // button are hidden, provided both views exist.
        if (playerConfiguration != null && playerConfiguration!!.portraitPlayerEnabled == true) {
            setUpPortraitPlayer()
        } else if (playerHolder != null && playButton != null) {
            playButton!!.visibility = View.GONE
            playerHolder!!.visibility = View.GONE
        }
    }

    companion object {
        const val REQUEST_CODE = 1001
        const val TYPE_DETAILS ="type_details"
        /**
         * Bundle key for the media item saved in onSaveInstanceState.
         */
        const val KEY_MEDIA_ITEM = "key_media_item"
        const val METADATA_FRAGMENT = "metadata_fragment"
        const val RELATED_FRAGMENT = "related_fragment"
        const val EPISODE_LISTING_FRAGMENT = "episode_listing_fragment"

    }

}
