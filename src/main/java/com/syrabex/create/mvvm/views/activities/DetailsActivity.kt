package com.syrabex.create.mvvm.views.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.syrabex.create.CreateApp
import com.syrabex.create.models.AppConfig
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.EpisodeInfoDialog
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PlayDecisionHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.models.FeatureRevenue
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.helpers.analytics.GoogleAnalyticsHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.ContentfulApi
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.util.AppLogoutUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.MovieMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.fragments.ProductsComponentFragment
import com.syrabex.create.mvvm.views.models.MetaData
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductListResponse
import com.syrabex.create.mvvm.views.models.products.ProductsComponent
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.models.view.Playlist
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.rest.models.Media
import com.syrabex.create.rest.models2.FavouriteMediaRequest
import com.syrabex.create.rest.models2.PlaybackProgress
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.create.rest.models2.ProgressResponse
import com.syrabex.create.utils.L
import com.syrabex.downloadmanager.DownloadManager
import com.syrabex.downloadmanager.constants.Download
import com.syrabex.downloadmanager.database.DownloadItem
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import com.syrabex.downloadmanager.utils.StringUtil
import java.util.Collections
import java.util.concurrent.TimeUnit
import laola1.wrc.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One activity implements the listener and callback interfaces of its fragments, dialogs, content
 * loaders, login, concurrency and download manager, so every asynchronous result comes back into
 * the shared fields below and must tolerate arriving in any order.
 */
class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener , SeriesDetailsApiCallback, TrustedAuthCallback ,
    ErrorButtonClickListener ,  ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {

    private var playerHolder: FrameLayout? = null
    private var playerFragment: PlayerFragment? = null
    private var mediaImage: ThemableImageView? = null
    private var playButton: ThemableImageView? = null
    private var detailsHolder: LinearLayout? = null
    /**
     * The item the page describes. It is replaced by fetched details in onMediaDetailsAvailable,
     * onSeriesMediaItemsAvailable and getChannelDetails, and saved across recreation by
     * onSaveInstanceState. Most methods dereference it with !!, which relies on onCreate returning
     * early when it is null.
     */
    private var mediaItem: MediaItem? = null
    /**
     * Item waiting on a download decision. It is set when the download limit or the mobile-data
     * rule blocks a download, and it is passed to downloadVideoOffline when the user confirms the
     * mobile-data error.
     */
    private var downloadMediaItem: MediaItem? = null
    /**
     * What the play button plays: the movie or channel itself, or for a series the playback
     * episode with seriesUid set to the series id.
     */
    internal var mediaItemForPlay: MediaItem? = null
    /**
     * Item held back while the mobile-data pop-up is shown. The pop-up's play button or the
     * error's primary action plays it, and cancelling clears it.
     */
    private var mediaItemReadyToPlay: MediaItem? = null
    private var isSportingEvent: Boolean = false
    private var isLinearChannel: Boolean = false
    /**
     * Set by countDownStateOnNow. A sporting event gets its player or its play button only once
     * this is true.
     */
    private var isOnNow: Boolean = false
    /**
     * Set when playback is launched from this page. The next return through onOnline or a login
     * refresh then reloads the series details instead of refreshing only downloads and favourites.
     */
    private var openPlayerScreen: Boolean = false
    private var isPlaying = false
    private var isPaused = false
    /**
     * True after onPause, onStop or onOffline. onOnline uses it to tell a first load apart from a
     * return.
     */
    private var isWentBackground = false
    /**
     * True after onOffline. onOnline uses it to reload any series data that had not arrived before
     * the connection dropped.
     */
    private var isWentOffline = false
    private var onSaveInstance = false
    /**
     * Set by setUpPortraitPlayer, so the closing step of onOnline sets up or hides the player area
     * only until the first setup.
     */
    private var setPortraitPlayer = false
    private var theme: Theme? = null
    private var rootLayout: View? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var relatedFragment: PageComponentFragment? = null
    private var relatedComponent: PageComponent? = null
    /**
     * Season whose episodes are listed now. currentSeason is the season chosen for the first
     * display, and showSeasonPopup clears it once the dialog has highlighted it.
     */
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
    /**
     * Width, height and top offset for the portrait player, built by createPortraitPlayerSize.
     * setPlayBackImage also uses it to pick the image size.
     */
    private var portraitPlayerSize: PlayerSize? = null
    private var miniControllerholder: View? = null


    internal var errorUtil: ErrorUtil? = null
    private var mediaPlayBackEpisode: MediaItem? = null
    /**
     * Guard for setPlayBackImage. Callers reset it to false whenever the artwork should be loaded
     * again, for example after a season change.
     */
    private var playBackImageUpdated: Boolean = false
    private var analyticHelper: AnalyticHelper? = null
    private var episodeComponent: PageComponent? = null
    private var detailPageHelper: DetailPageHelper?= null
    private var episodeListingFragment : PageComponentFragment? = null
    private var episodeInfoDialog: EpisodeInfoDialog? = null
    /**
     * Makes the full build in showMovieDetailsPage run once. Later gate passes only refresh
     * products and the favourite state.
     */
    private var isDetailsPageShown: Boolean = false
    private var playBackEpisodeMissing: Boolean = false
    /**
     * The series gate in showSeriesDetailsPage waits for isMediaSeriesDetailFetched,
     * isMediaPlayBackEpisodeFetched and isMediaDetailFavoriteFetched. The movie gate in
     * showMovieDetailsPage waits for the details, progress, favourite and product flags.
     */
    private var isMediaPlayBackEpisodeFetched : Boolean = false
    private var isProductListFetched: Boolean = false
    private var isfavorite : Boolean = false
    /**
     * Set once fetched details have reached the page. Before that, the favourite state is only
     * stored and not pushed to the metadata fragment.
     */
    private var isMediaItemUpdated: Boolean = false
    private var popUpDialog : PopUpDialog? = null
    /**
     * Series artwork kept apart from mediaItem.images, which season selection overwrites.
     * onFavouriteClicked prefers this list when saving a favourite.
     */
    private var seriesImages: List<MediaImage>? = null
    private var relatedParams : String = ""
    private var episodeListParams: String = ""
    /**
     * Recommendation id from the launching item. It is copied onto items before playback or
     * casting and sent with analytics events.
     */
    private var recommededID : String? = null
    /**
     * Time of the last accepted share tap, read from SystemClock.elapsedRealtime, used to debounce
     * onShareClicked.
     */
    private var mLastClickTime: Long = 0
    /**
     * True while a login web view replaces the page content. Back handling and login success
     * restore rootLayout and clear it.
     */
    private var isWebViewAttached: Boolean = false
    /**
     * Makes the first fragment commit scroll the page back to the top. Later commits keep the
     * user's scroll position.
     */
    private var onfirstload : Boolean = true
    private var isMediaDetailFetched: Boolean = false
    private var isMediaDetailProgressFetched: Boolean = false
    private var isMediaDetailFavoriteFetched: Boolean= false
    private var isMediaDetailRelatedFetched: Boolean= false

    private var isMediaSeriesDetailFetched: Boolean = false
    private var  featureCatalog: FeatureCatalog?= null

    /**
     * Becomes true once a product list has arrived. From then on onResume fetches products again
     * and repeats the access check.
     */
    var checkProduct: Boolean = false
    private var hasAccess: Boolean = false
    private var featureRevenue: FeatureRevenue ?= null
    /**
     * Set by onMediaAccessCheck or countDownStateOnNow. onClick ignores taps on the play button
     * until it is true.
     */
    private var accessCheckUpdated: Boolean = false
    private var actionButtonClickListener: CustomSnackbarUtil.ActionButtonClickListener? = null
    private var channelMediaObj: MediaObj ? = null
    /**
     * Stream format worked out once by getStreamFormat and reused for every access check.
     */
    private var streamFormat: String? = null
    var seriesGenre: List<String>? = null
    private var downloads: List<DownloadItem>? = null
    private var mContext: Context? = null
    var playbackProgress: PlaybackProgress? = null
    var scrollView : ScrollView? = null
    private var fragmentManager: FragmentManager?= null
    private var fragmentTransaction: FragmentTransaction?= null
    /**
     * Set by onActivityResult after a purchase returns RESULT_OK. It makes callGetProducts use the
     * cached response and showMovieDetailsPage add the fragments again.
     */
    private var refreshProductPage: Boolean = false

    var shareUrl: String = ""

    /**
     * Season number passed in the intent extra SEASON_NUMBER. showSeriesDetailsPage opens that
     * season first and then sets this to null.
     */
    private var selectedSeasonNumber: String? = ""
    /**
     * When true at onResume, the page shell is rebuilt and loading restarts, and then the flag
     * flips back.
     */
    private var loadDetailPage: Boolean = false
    private var toolbar: Toolbar? = null
    val AVAILABLE_PRODUCT_LISTING_FRAGMENT: String =
        "available_product_listing_fragment"
    /**
     * Request code for the product details screen, matched in onActivityResult.
     */
    private var PRODUCT_DETAILS_ACTIVITY: Int = 1
    private var availableProductListingFragment: ProductsComponentFragment? = null

    // Created on first access
    private var trustedAuthUtil: TrustedAuthUtil? = null
        get() {
            val util = field
            if (util != null) {
                return util
            }
            field = TrustedAuthUtil(this, application, this)
            return field
        }

    // Logs a share analytics event once the user has picked the app to share the content link with
    private val shareLinkListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extras key APP_NAME names the chosen target, and shareUrl holds the link that
            // onShareClicked built.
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

    /**
     * Stores the current item under KEY_MEDIA_ITEM, which getData reads back when the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_MEDIA_ITEM, mediaItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // The reload flag is cleared first, so the onResume that follows this creation does not
        // recreate the activity again.
        CreateApp.setReloadDetailPage(false)
        getData(savedInstanceState)
        // getData has already called finish when no item was found. The rest of the setup needs a
        // non-null mediaItem.
        if (mediaItem == null) return
        selectedSeasonNumber = intent.getStringExtra("SEASON_NUMBER")
        detailPageHelper = DetailPageHelper()
        playerApi = PlayerApi.getInstance(this)
        mContext = this
        initialize()
    }

    /**
     * Builds the page shell without loading content: views, error display, player size, toolbar,
     * casting, theme and a fresh set of fragments. onResume calls it again when loadDetailPage is
     * set, and loading itself starts from onOnline or onResume.
     */
    private fun initialize() {
        isWentBackground = false
        isWentOffline = false
        analyticHelper = AnalyticHelper()
        featureCatalog = ContentfulUtil.getFeatureCatalog()
        featureDownload = ContentfulUtil.getDownloadConfiguration()
        initChromecast()
        // Views must be found before ErrorUtil is built with rootLayout and before the theme and
        // fragments are applied.
        getViews()
        errorUtil = ErrorUtil(mContext as DetailsActivity, rootLayout!!, this)
        // Must run before any call to setPlayBackImage, which reads portraitPlayerSize with !!.
        createPortraitPlayerSize()
        setToolBar()
        // playerConfiguration is assigned in getData, and this line needs it to be non-null.
        setCastEnabled(playerConfiguration!!.isAllowCasting)
        setThemeToViews()
        setUpFragments()
        setContents()
        playerFragment?.let {
            if (playerFragment?.isPlaying()!!) {
                playButton!!.visibility = View.GONE
                setEnableOffline(true)
                dismissProgress()
            }
        }
        actionButtonClickListener = this
    }

    /**
     * Re-registers the listeners dropped in onPause and refreshes anything that may have changed
     * while the page was hidden: products, access, the related list and the favourite state.
     */
    override fun onResume() {
        super.onResume()
        // Another screen can ask for this page to be rebuilt. recreate restarts the activity, and
        // nothing else in this method runs.
        if(CreateApp.isReloadDetailPage()){
            CreateApp.setReloadDetailPage(false)
            recreate()
            return
        }
        CreateApp.addMiniControllerListner(this)
        actionButtonClickListener = this
        miniControllerholder?.visibility = if (CreateApp.getIsMinicontrollerShowing()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Paired with removeListener in onPause, so download callbacks arrive only while the page
        // is in the foreground.
        DownloadHelper.getDownloadManger().addListener(this)
        if(loadDetailPage) {
            initialize()
            loadMediaDetails()
            loadDetailPage = !loadDetailPage
        }
        relatedFragment?.updateListPage()
        // After a first product list has arrived, every resume fetches products again. Paid items
        // with a playable target also repeat the access check, so a purchase made elsewhere is
        // picked up.
        if (checkProduct){
            callGetProducts()
            if(!isItemFree && mediaItemForPlay != null){
                MediaContentUtil(this).checkHasAccessToPlayMedia(MediaObj(mediaItemForPlay!!),isLinearChannel,isSportingEvent,playerApi,getStreamFormat(),this)
            }
        }
        refreshFavorite()
    }

    /**
     * Starts the fetches for the item's type. Channels load through getChannelDetails, series and
     * episodes through the series path, and everything else through the movie path. The flags of
     * the chosen gate are cleared first, so the gate waits for the new results.
     */
    private fun loadMediaDetails() {
        if(mediaItem!!.type == MediaItem.TYPE.CHANNEL){
            isLinearChannel = true
            getChannelDetails(mediaItem!!.id)
        } else if((mediaItem!!.type == MediaItem.TYPE.SERIES) || (mediaItem!!.type == MediaItem.TYPE.EPISODE)){
            // season is cleared so that onSeasonPopDataReady does not skip rebuilding the episode
            // list as unchanged.
            season = null
            isMediaSeriesDetailFetched = false
            isMediaPlayBackEpisodeFetched = false
            isMediaDetailFavoriteFetched = false
            isProductListFetched = false
            getSeriesDetails()
        } else {
            isMediaDetailFetched = false
            isMediaDetailProgressFetched = false
            isMediaDetailFavoriteFetched = false
            isProductListFetched = false
            getMovieDetails()
        }


        isWentOffline = false
        isPaused = false
        isWentBackground = false
        // With the portrait player off, the player area and the play button are hidden.
        if (playerConfiguration != null && playerConfiguration!!.portraitPlayerEnabled == true) {
            setUpPortraitPlayer()
        } else if (playerHolder != null && playButton != null) {
            playButton!!.visibility = View.GONE
            playerHolder!!.visibility = View.GONE
        }
    }

    /**
     * Override of the base class's online callback, and the main entry point for loading. What it
     * does depends on whether the page has been in the background or offline since the last load.
     */
    override fun onOnline() {
        super.onOnline()

        // No background or offline event yet means this is the first load, so every fetch starts.
        if (!isWentBackground) {
            loadMediaDetails()
        } else {
            if (isWentOffline) {
                // Reload series details if any part was missing when the connection dropped
                if ((mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE)
                    && (!isMediaSeriesDetailFetched || !isMediaPlayBackEpisodeFetched
                    || !isMediaDetailFavoriteFetched)
                ) {
                    season = null
                    isMediaSeriesDetailFetched = false
                    isMediaPlayBackEpisodeFetched = false
                    isMediaDetailFavoriteFetched = false
                    getSeriesDetails()
                    if(playerConfiguration?.portraitPlayerEnabled == true){
                        setUpPortraitPlayer()
                    }else{
                        if(playerHolder!=null && playButton != null){
                            playButton!!.visibility= View.GONE
                            playerHolder!!.visibility = View.GONE
                        }
                    }

                }
                isWentOffline = false
                isPaused = false
                isWentBackground = false
            } else {
                // Back from the background while still online. A series page refreshes only
                // downloads and favourites after a plain pause, and reloads the series details
                // after a return from the player or when not paused. Other items refresh progress
                // and favourite from the local database.
                if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) {
                    if (isPaused && !openPlayerScreen) {
                        episodeListingFragment?.updateDownloadList(true, null)
                        refreshFavorite()
                    } else {
                        refreshSeriesDetails()
                    }
                    openPlayerScreen = false
                    isPaused = false
                } else {
                    refreshProgressAndFavorite()
                }
            }
        }

        // Runs until the portrait player has been set up once, whichever branch above ran.
        if(!setPortraitPlayer) {
            if (playerConfiguration != null && playerConfiguration!!.portraitPlayerEnabled!!) {
                setUpPortraitPlayer()
            } else {
                if(playerHolder!=null && playButton != null){
                    playButton!!.visibility= View.GONE
                    playerHolder!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reads the saved progress for the item from the continue-watch table. With no row, progress
     * is reset to 0, so the button falls back to plain Play; otherwise progress and duration are
     * copied to the item and its legacy asset.
     */
    private fun refreshProgressAndFavorite() {
        var seriesProgress = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                .ContinueWatchDao().getContinueWatchItem(mediaItem!!.id)
        if (seriesProgress == null) {
            mediaItem?.progress = 0
            mediaItem?.legacyAsset?.progress = 0
        } else {
            mediaItem?.progress = seriesProgress.progress
            mediaItem?.duration = seriesProgress.duration
            mediaItem?.legacyAsset?.progress = seriesProgress.progress
        }
        playButtonUpdate()
        refreshFavorite()
    }

    /**
     * Chooses the play button text. A non-live item with progress above 0 gets
     * label_details_resume, sporting events and channels get label_details_stream_live, and others
     * get label_details_play. Example: a movie with progress 120 shows resume, and a channel with
     * progress 120 shows stream live.
     */
    private fun playButtonUpdate() {
        if (metaDataFragment != null && mediaItem != null && mediaItem!!.progress > 0
                && mediaItem!!.type != MediaItem.TYPE.SPORTING_EVENT && mediaItem!!.type != MediaItem.TYPE.CHANNEL) {
            metaDataFragment?.setText(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, AppMessages.get("label_details_resume"))
        } else {
            if (mediaItem!!.type == MediaItem.TYPE.SPORTING_EVENT || mediaItem!!.type == MediaItem.TYPE.CHANNEL) {
                metaDataFragment!!.setText(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, AppMessages.get("label_details_stream_live"))
            } else {
                metaDataFragment!!.setText(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, AppMessages.get("label_details_play"))
            }
        }
    }

    /**
     * Reads the favourite state from the local favourites table by item id. The metadata fragment
     * is updated only after isMediaItemUpdated is set; before that, the show...Page methods apply
     * the stored value later.
     */
    private fun refreshFavorite() {
        if (UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                        .FavoriteItemDao().getFavoriteItem(mediaItem!!.id) != null) {
            isfavorite = true
        } else {
            isfavorite = false
        }

        if (isMediaItemUpdated && metaDataFragment != null && mediaItem != null) {
            metaDataFragment?.checkIsFavorite(isfavorite)
        }
    }

    /**
     * Marks the metadata fragment as loading and then attaches whatever fragments already exist.
     */
    private fun setContents() {
        metaDataFragment?.setLoading(true)
        addFragmentsToView()
    }

    /**
     * Progress and favourite are read synchronously after the details request. Each of them calls
     * showMovieDetailsPage, and the page is filled on whichever call finds all four flags set.
     */
    private fun getMovieDetails() {
        val contentUtil = MediaContentUtil(this@DetailsActivity)
        // An item that already carries an id, a description and a content GUID is used as its own
        // details, without a request. Example for a free item: onMediaDetailsAvailable runs at
        // once and callGetProducts sets the product flag, but the gate stays shut; checkProgress
        // sets progress, still shut; checkIsMediaFavorite sets the last flag and the page is
        // built.
        if (mediaItem?.id != null && mediaItem?.description != null && mediaItem?.contentGuid ?: null != null) {
            onMediaDetailsAvailable(mediaItem!!)
        } else {
            contentUtil.getDetails(mediaItem!!.id, this, false)
        }
        checkProgress()
        checkIsMediaFavorite(mediaItem!!.id)
    }

    /**
     * With no stored progress, playbackProgress keeps its earlier value (null on a first load), so
     * showMovieDetailsPage leaves the item's own progress in place.
     */
    private fun checkProgress() {
        var seriesProgress = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                .ContinueWatchDao().getContinueWatchItem(mediaItem!!.id)
        if (seriesProgress == null) {
            isMediaDetailProgressFetched = true;
            val progress = PlaybackProgress()
            progress.duration = 0
            progress.progress = 0
            isMediaDetailProgressFetched = true;
            showMovieDetailsPage()
        } else {
            isMediaDetailProgressFetched = true;
            playbackProgress = PlaybackProgress()
            playbackProgress!!.duration = seriesProgress!!.duration
            playbackProgress!!.progress = seriesProgress!!.progress
            showMovieDetailsPage()
        }
    }

    /**
     * With a null id, neither the flag is set nor a page method called, so the gate for either
     * page type stays closed.
     */
    private fun checkIsMediaFavorite(id: String?) {
        if (id != null) {
            if (UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                    .FavoriteItemDao().getFavoriteItem(id) != null) {
                isMediaDetailFavoriteFetched = true
                isfavorite = true
                if(mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) showSeriesDetailsPage() else  showMovieDetailsPage();
            } else {
                isMediaDetailFavoriteFetched = true
                isfavorite = false
                if(mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) showSeriesDetailsPage() else  showMovieDetailsPage();
            }
        }
    }

    /**
     * Details result for movies and similar items. It replaces mediaItem and the play target,
     * starts the product fetch and, for paid items, the access check, and then tries the movie
     * gate.
     */
    override fun onMediaDetailsAvailable(detailsItem: MediaItem) {
        isMediaDetailFetched = true
        isMediaItemUpdated = true
        mediaItem = detailsItem
        mediaItemForPlay = detailsItem
        // For free items callGetProducts sets isProductListFetched at once. Paid items wait for
        // onProductListAvailable or onProductListEmpty.
        callGetProducts()
        if(!isItemFree){
            val mediaContentUtil = MediaContentUtil(this@DetailsActivity)
            mediaContentUtil.checkHasAccessToPlayMedia(MediaObj(mediaItemForPlay!!),isLinearChannel,isSportingEvent,playerApi,getStreamFormat(),this@DetailsActivity)
        }
        mediaItem?.let { setPlayBackImage(it) }
        showMovieDetailsPage()
    }

    /**
     * Product result, also fed from the cached response in callGetProducts. It stores both lists
     * for the fragment placement and playability checks, and then retries the gate that matches
     * the item type.
     */
    override fun onProductListAvailable(availableProductList: List<Product>?,purchasedProductList:List<Product>?) {
        this.availableProductList = availableProductList
        this.purchasedProductList = purchasedProductList
        checkProduct = true
        isProductListFetched = true
        if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) showSeriesDetailsPage() else showMovieDetailsPage()
    }

    override fun onProductListEmpty() {
        isProductListFetched = true
        availableProductList = null
        purchasedProductList = null
        if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) showSeriesDetailsPage() else showMovieDetailsPage()
    }

    /**
     * Stores the result of checkHasAccessToPlayMedia and unlocks the play button in onClick. A
     * live sporting event with the portrait player enabled also shows the button here.
     */
    override fun onMediaAccessCheck(hasAccess: Boolean, isChannel: Boolean,isSportingEvent:Boolean) {
        this.hasAccess=hasAccess
        accessCheckUpdated=true
        if(isSportingEvent && isOnNow){
            if(playerConfiguration!=null && playerConfiguration?.portraitPlayerEnabled==true){
                playButton!!.visibility=View.VISIBLE
            }
        }
    }
    /**
     * Removes any fragments the system restored under their tags and drops every reference, and
     * then creates a new metadata fragment. The episode, related and product fragments are created
     * later, once their data arrives.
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
        // Executed at once so the later tag lookups in setPhoneFragments and setTabletFragments no
        // longer find the removed fragments.
        fragmentTransaction!!.commitAllowingStateLoss()
        fragmentManager!!.executePendingTransactions()
        // The reference was cleared just above, so every call builds a new metadata fragment.
        if (metaDataFragment == null) {
            metaDataFragment = BaseMetaDataFragment.newInstance(mediaItem, this, this)
        }
        setListeners()
    }

    /**
     * Gate for non-series items: the body runs only when details, progress, favourite and products
     * are all fetched. The first pass fills the metadata fragment, the artwork and the related
     * fragment and logs _content.view. Later passes add fragments again after a purchase and
     * refresh the favourite state.
     */
    private fun showMovieDetailsPage() {
        if (isMediaDetailFetched && isMediaDetailProgressFetched && isMediaDetailFavoriteFetched && isProductListFetched) {
            if (!isDetailsPageShown) {
                // Stored progress overrides the item's own values, on its legacy asset too.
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
                // Deferred by 10 ms and checked against isUiSafe again, because the activity can
                // be finishing by then.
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
            if (isMediaItemUpdated && metaDataFragment != null && mediaItem != null) {
                metaDataFragment!!.checkIsFavorite(isfavorite)
            }
            metaDataFragment!!.showShimmeringEffect(false)
            FirebasePerformanceHelper.stopDetailsPageLoad()
        }
    }

    /**
     * Builds the related-items fragment from the feature catalog's related component: it fills in
     * default dimensions, turns the playlist params into a query for the current item and excludes
     * the item itself. Without a configured component, a bare component_related is used.
     */
    private fun createRelatedFragment(): PageComponentFragment {
        FirebasePerformanceHelper.startDetailsRelatedPageLoad(mediaItem)
        if (ContentfulUtil.getFeatureCatalog().relatedMediaComponent != null) {
            relatedComponent = ContentfulUtil.getFeatureCatalog().relatedMediaComponent
        }
        if (relatedComponent != null) {
            if (relatedComponent!!.dimensions == null) {
                relatedComponent!!.dimensions = generalDimensionsForRelated
            }
            if (relatedComponent!!.playlist != null) {
                relatedParams = relatedComponent!!.playlist.params
                // Fall back to the series genres when the item has none
                if (mediaItem?.genre == null || mediaItem?.genre != null && mediaItem!!.genre.size == 0) {
                    mediaItem?.genre = seriesGenre
                }
                // Builds the query from the component's params and the current item. Without a
                // DetailPageHelper the params become null.
                val playlistParams = if (detailPageHelper != null) detailPageHelper!!.createParamsForPlaylist(relatedParams, "", true, false, mediaItem, false) else null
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
     * Starts the series fetches: series details and the playback episode go out through
     * MediaContentUtil, the favourite is read locally, and products are requested. Each result
     * sets its flag and calls showSeriesDetailsPage.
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

    /**
     * Playback episode result. An episode without a purchase mode takes the series' mode. With
     * none returned, mediaPlayBackEpisode is set to the series item itself.
     */
    override fun onSeriesPlaybackEpisodeAvailable(detailsItem: MediaItem?) {
        isMediaPlayBackEpisodeFetched = true
        if (detailsItem != null) {
            if (detailsItem.purchaseMode == null) {
                detailsItem.purchaseMode = mediaItem?.purchaseMode
            }
            mediaPlayBackEpisode = detailsItem
        } else {
            mediaPlayBackEpisode = mediaItem
        }
        showSeriesDetailsPage()
    }

    // Fills the series details page once series details, playback episode and favorite state are all fetched.
    private fun showSeriesDetailsPage() {

        // Any exception inside is caught and dropped, so the steps done before it stay applied and
        // the remaining steps are skipped.
        try {
            if (isMediaSeriesDetailFetched && isMediaPlayBackEpisodeFetched && isMediaDetailFavoriteFetched) {
                // Called with mediaItem itself, so its effect is to copy the title into
                // seriesTitle and attach mediaPlayBackEpisode as the playback episode.
                updateSeriesMediaItem(mediaItem)

                isMediaItemUpdated = true

                metaDataFragment?.setLoading(true)

                if (mediaItem != null && metaDataFragment != null) {
                    // Season selector rules: an empty list hides it, one season shows it disabled
                    // without the list icon, several seasons enable it, and a null list hides
                    // both.
                    if (mediaItem!!.seasons != null && mediaItem!!.seasons?.isEmpty() == true) {
                        metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON)
                    } else {
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON)
                        if (mediaItem!!.seasons != null && mediaItem!!.seasons?.size == 1) {
                            metaDataFragment?.enableUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON, false)
                            metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON)
                        } else if (mediaItem!!.seasons != null) {
                            metaDataFragment?.enableUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON, true)
                            metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON)
                        } else {
                            metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON)
                            metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON)
                        }
                    }

                    // Title and subtitle also need their field name in the feature catalog's
                    // metadata list for this item type, checked by checkFieldsVisibility.
                    if (mediaItem!!.title != null && checkFieldsVisibility("title")) {
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE)
                        metaDataFragment?.setText(MetaData.UI_COMPONENT.VIEW_TITLE, mediaItem!!.title)
                    } else {
                        metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE)
                    }

                    if (mediaItem!!.subTitle != null && checkFieldsVisibility("subTitle")) {
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE)
                        metaDataFragment?.setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, AppMessages.get("label_details_subtitle_prefix") + mediaItem!!.subTitle)
                    } else {
                        metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE)
                    }
                }

                // The play button targets the playback episode, tagged with the series id so
                // playback and favourites can find the series.
                if (mediaItem != null && mediaItem!!.playbackEpisode != null) {
                    mediaItemForPlay = mediaItem!!.playbackEpisode
                    mediaItemForPlay?.seriesUid = mediaItem!!.id
                    if (metaDataFragment != null) {
                        // An episode without a season number is labelled as episode 1 of the first
                        // listed season.
                        if (mediaItem!!.playbackEpisode!!.seasonNumber == null) {
                            if (mediaItem?.seasons != null && mediaItem?.seasons?.isEmpty() != true) {
                                mediaItem!!.playbackEpisode!!.seasonNumber = mediaItem?.seasons?.get(0)?.seasonNumber
                            }
                            mediaItem!!.playbackEpisode!!.episodeNumber = "1"
                        }
                        metaDataFragment?.setMetaDataFromSeries(mediaItem)
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL_LAYOUT)
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY)
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT)
                        // Example: season 2, episode 5 gives label_details_season_prefix, then 2,
                        // a space, label_details_episode_prefix, then 5. A missing number adds
                        // nothing in its place.
                        metaDataFragment?.setText(
                            MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT,
                            AppMessages.get("label_details_season_prefix") + (if (mediaItem!!.playbackEpisode!!.seasonNumber == null) "" else mediaItem!!.playbackEpisode!!.seasonNumber) + " " + AppMessages.get("label_details_episode_prefix") + (if (mediaItem!!.playbackEpisode!!.episodeNumber == null) "" else mediaItem!!.playbackEpisode!!.episodeNumber))
                    }
                } else {
                    // Without a playback episode, the rating row, the play button and the button
                    // row are hidden.
                    if (metaDataFragment != null) {
                        metaDataFragment?.setMetaDataFromSeries(null)
                        metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL_LAYOUT)
                        metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY)
                        metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT)
                    }
                }

                if (isMediaItemUpdated && metaDataFragment != null && mediaItem != null) {
                    metaDataFragment?.checkIsFavorite(isfavorite)
                }
                if (mediaItem != null && mediaItem!!.seasons != null && mediaItem!!.seasons?.isNotEmpty() == true) {
                    if (mediaItem != null) {
                        // The cast keeps the same list object, so sorting it also reorders
                        // mediaItem.seasons, and the first entry taken below is the first in
                        // Season's order.
                        seasons = mediaItem!!.seasons as MutableList<Season>?
                        if (seasons != null) {
                            Collections.sort(seasons!!)
                        }
                    }
                    currentSeason = mediaItem!!.seasons?.get(0)

                    var found = false
                    // A season number from the intent takes priority. It is compared after toInt,
                    // and the loop also gives every season its display title.
                    if (selectedSeasonNumber != null) {
                        for (s in mediaItem!!.seasons!!) {
                            if (s != null) {
                                s.title = AppMessages.get("label_details_season") + s.seasonNumber
                                if (selectedSeasonNumber != null) {
                                    if (s.seasonNumber == selectedSeasonNumber?.toInt()) {
                                        currentSeason = s
                                        found = true
                                    }
                                }
                            }
                        }
                        selectedSeasonNumber = null
                    }

                    // Without a match, the season that holds the playback episode is chosen.
                    // playBackEpisodeMissing stays true when no season holds it, and currentSeason
                    // then stays the first season.
                    if (!found) {
                        playBackEpisodeMissing = true

                        for (s in seasons!!) {
                            if (s != null) {
                                s.title = AppMessages.get("label_details_season") + s.seasonNumber
                                if (selectedSeasonNumber != null && s.seasonNumber.equals(selectedSeasonNumber.toString())) {
                                    currentSeason = s
                                    playBackEpisodeMissing = false
                                    continue
                                }
                                if (mediaItem!!.playbackEpisode != null && mediaItem!!.playbackEpisode!!.seasonNumber != null) {
                                    if (s.seasonNumber == mediaItem!!.playbackEpisode!!.seasonNumber) {
                                        currentSeason = s
                                        playBackEpisodeMissing = false
                                    }
                                }
                            }
                        }
                    }

                    updateMetadataFragmentWithSeason(currentSeason)
                    if (mediaItem != null && currentSeason != null) {
                        // The series description shown is the chosen season's description.
                        mediaItem!!.description = currentSeason!!.seasonDescription
                    }
                    // onSeasonPopDataReady also assigns season from currentSeason, and the next
                    // line reads that field.
                    onSeasonPopDataReady(seasons as ArrayList<Season>?)

                    mediaItem?.episodeCount = season?.numberOfEpisodes!!
                } else if (mediaItem != null && mediaItem!!.images != null) {
                    playBackImageUpdated = false
                    setPlayBackImage(mediaItem!!)
                }

                metaDataFragment?.setMetaDataFromEpisode(mediaItem)

                // setContents attaches any fragments created so far. The related fragment is then
                // created and attached as well.
                if (isUiSafe) {
                    setContents()
                }

                metaDataFragment?.setLoading(false)
                if (isUiSafe) {
                    relatedFragment = createRelatedFragment()
                    addFragmentsToView()
                }
                metaDataFragment!!.showShimmeringEffect(false)

                // Marks the page as shown only when a season was chosen, so a series without
                // seasons is not marked.
                if (currentSeason != null && !isDetailsPageShown) {
                    isDetailsPageShown = true
                    Handler(Looper.getMainLooper()).postDelayed({ }, 10)
                }
                FirebasePerformanceHelper.stopDetailsPageLoad()

                // Analytics attributes
                analyticHelper!!.logEvent(Attributes()
                    .setContentId(if (mediaItem?.contentGuid != null) mediaItem?.contentGuid else "")
                    .setItemId(if (mediaItem?.contentGuid != null) mediaItem?.contentGuid else "")
                    .setAssetId(mediaItem!!.uid)
                    .setRecommedId(recommededID)
                    .setContentType(mediaItem!!.stringType)
                    .setContentTitle(mediaItem!!.title), "_content.view")

            } // end of initial checks

        } catch (e: Exception) { }
    }

    /**
     * Series details result. mediaItem is replaced by the fetched series, but the launching item's
     * category id is kept, its studios are kept when present, and its purchase mode is used when
     * the series has none. Genres go to seriesGenre for related lookups. Countries, rating, cast,
     * parental control and year are blanked on the series record.
     */
    public override fun onSeriesMediaItemsAvailable(detailsItem: MediaItem) {
        isMediaSeriesDetailFetched = true
        val categoryId = mediaItem?.categoryId  // To backup the original category Id

        var studios: List<String>? = detailsItem.studios

        if (detailsItem.genre != null) {
            seriesGenre = detailsItem.genre
        }

        if (mediaItem?.studios != null) {
            studios = mediaItem?.studios
        }

        if (detailsItem.purchaseMode == null) {
            detailsItem.purchaseMode = mediaItem?.purchaseMode
        }

        mediaItem = detailsItem
        mediaItem?.categoryId = categoryId
        mediaItem?.genre = seriesGenre
        mediaItem?.studios = studios
        mediaItem?.countries = ArrayList()
        mediaItem?.contentRating = ""
        mediaItem?.setCast(null)
        mediaItem?.parentalControl = ""
        mediaItem?.releaseYear = ""

        // Kept so that a favourite saved from this page uses the series artwork even after a
        // season has swapped mediaItem.images.
        seriesImages = mediaItem?.images
        if (!isItemFree) {
            //Check if User can play or not.
            MediaContentUtil(this).checkHasAccessToPlayMedia(MediaObj(mediaItem!!), isLinearChannel, isSportingEvent, playerApi, getStreamFormat(), this)

        }
        showSeriesDetailsPage()
    }

    /**
     * Called by the season dialog and by the refresh paths. With a season, it closes the dialog,
     * updates the item's episode metadata, reloads the episode list for the season's uid and
     * refreshes labels and artwork. With a null season or no fragment, it only reloads the image.
     */
    public override fun onSeasonSelected(season: Season?) {
        if (season == null || metaDataFragment == null) {
            if (mediaItem != null && mediaItem!!.images != null) {
                playBackImageUpdated = false
                setPlayBackImage(mediaItem)
            }
        } else {
            this.season = season!!
            seasonListDialog?.setSelectedSeason(season!!.title)
            seasonListDialog?.dismiss()
            detailPageHelper?.updateEpisodeMetadataOnMediaItem(mediaItem, season)
            updatePlayListAndEpisodeListingFragment(season!!.seasonUid)
            updateMetadataFragmentWithSeason(season)
            // Season artwork, when present, replaces the item's images before the image is loaded
            // again.
            if (season!!.images != null && season!!.images.size > 0) {
                mediaItem?.images = ImageWrapper.getImages(season!!.images)
            }
            playBackImageUpdated = false
            setPlayBackImage(mediaItem)
            metaDataFragment!!.setShowMoreOrMoreInfo()
        }
    }

    /**
     * Fills the season parts of the metadata fragment: number, trailer button, description,
     * episode count, rating and artwork. It also writes the season's rating and episode count into
     * mediaItem.
     */
    private fun updateMetadataFragmentWithSeason(season: Season?) {
        if (season != null && metaDataFragment != null) {
            if (season!!.title != null) {
                // Shows label_details_season, a space and the number; season 3 gives the label
                // followed by " 3". A season without a title hides the selector instead.
                metaDataFragment!!.setText(MetaData.UI_COMPONENT.VIEW_SEASON_NUMBER, AppMessages.get("label_details_season") + " " + season!!.seasonNumber)
            } else {
                metaDataFragment!!.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON)
            }
            if (season!!.trailers != null && !season!!.trailers.isEmpty()) {
                metaDataFragment!!.setSeasonTrailer(season!!.trailers)
                metaDataFragment!!.showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER)
            } else {
                metaDataFragment!!.setSeasonTrailer(null)
                metaDataFragment!!.hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER)
            }
            if (!StringUtil.isEmpty(season!!.seasonDescription)) {
                metaDataFragment!!.showUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)
                metaDataFragment!!.setText(MetaData.UI_COMPONENT.VIEW_DESCRIPTION, season!!.seasonDescription)
            } else {
                metaDataFragment!!.hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)
            }
            // The episode count is hidden on tablets and when a season reports 0 episodes.
            if (season!!.numberOfEpisodes != 0 && !CreateApp.getsInstance().isTablet) {
                metaDataFragment!!.showUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT)
                metaDataFragment!!.setText(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT, season!!.numberOfEpisodes.toString())
            } else {
                metaDataFragment!!.hideUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT)
            }
            mediaItem!!.contentRating = season!!.rating
            mediaItem!!.episodeCount = season!!.numberOfEpisodes
            metaDataFragment!!.setMetaDataFromEpisode(mediaItem)
            // Season images replace the item's images when there are any. Either way the artwork
            // guard is reset so the image loads again.
            if (season!!.images != null && season!!.images.size > 0) {
                mediaItem?.images = ImageWrapper.getImages(season!!.images)
                playBackImageUpdated = false
                setPlayBackImage(mediaItem)
            } else {
                playBackImageUpdated = false
                setPlayBackImage(mediaItem)
            }
        }
    }

    /**
     * Copies display fields from the given series item onto mediaItem and attaches the playback
     * episode fetched separately. The season number is taken from the given item's own playback
     * episode when it has one.
     */
    private fun updateSeriesMediaItem(seriesMediaItem: MediaItem?) {
        if (seriesMediaItem != null) {
            if (mediaItem != null) {
                mediaItem!!.title = seriesMediaItem.title
                mediaItem!!.seriesTitle = seriesMediaItem.title
                mediaItem!!.subTitle = seriesMediaItem.subTitle
                mediaItem!!.images = seriesMediaItem.images
                mediaItem!!.seasons = seriesMediaItem.seasons
                mediaItem!!.playbackEpisode = mediaPlayBackEpisode
                if (seriesMediaItem.playbackEpisode != null) {
                    mediaItem!!.seasonNumber = seriesMediaItem.playbackEpisode.seasonNumber
                }
            }
        }
    }

    /**
     * Opens the season picker. The dialog is created once and reused, and its width is fitted to
     * the window after show.
     */
    override fun showSeasonPopup() {
        if (seasons != null && !seasons!!.isEmpty()) {
            if (seasonListDialog == null) {
                seasonListDialog = SeasonsListDialog(this, mediaItem!!.seriesTitle, this)
            }
            seasonListDialog!!.setCanceledOnTouchOutside(true)
            seasonListDialog!!.show()
            getAdjustedDialogFitForWindow(seasonListDialog!!)
            seasonListDialog!!.setSeasonsList(seasons as ArrayList<Season>?)
            // The highlight uses currentSeason once and then clears it, so later openings keep the
            // selection the dialog already holds.
            if (currentSeason != null) {
                seasonListDialog!!.setSelectedSeason(currentSeason!!.title)
                currentSeason = null
            }
        } else {
            // With no seasons there is nothing to pick, and the episode listing reference is
            // dropped.
            episodeListingFragment = null
        }
    }

    /**
     * Builds the episode listing for currentSeason once the three series flags are set. Calls for
     * a season number that is already shown return early, so repeated series results do not
     * rebuild the list.
     */
    fun onSeasonPopDataReady(seasons: ArrayList<Season>?) {
        if (isMediaSeriesDetailFetched && isMediaPlayBackEpisodeFetched && isMediaDetailFavoriteFetched && seasons != null && !seasons!!.isEmpty() && currentSeason != null) {
            // The current season is already shown
            if (season != null && season!!.seasonNumber == currentSeason!!.seasonNumber) return
            FirebasePerformanceHelper.startDetailsEpisodePageLoad(mediaItem)
            season = currentSeason
            detailPageHelper?.updateEpisodeMetadataOnMediaItem(mediaItem, season)
            episodeListingFragment = createEpisodeListingFragment(currentSeason!!.seasonUid, currentSeason!!.numberOfEpisodes)
            addFragmentsToView()
        }
    }

    /**
     * Loads per-episode watch progress for one season into the shared list in CreateApp and pushes
     * it to the episode listing.
     */
    private fun getSeasonEpisodeProgress(seriesUid: String, seasonUid: String) {
        // The shared list is emptied before the request, so a failed request leaves it empty and
        // refreshSeriesDetails requests it again next time.
        CreateApp.setEpisodeProgressContent(ArrayList<ProgressContent>())
        PlayerApi.getInstance(this).getEpisodeProgress(seriesUid, seasonUid, object : Callback<ProgressResponse?> {
            public override fun onResponse(call: Call<ProgressResponse?>, response: Response<ProgressResponse?>) {
                var progressContents: List<ProgressContent?>? = null
                if (response.body() != null) {
                    progressContents = response.body()!!.progressContent
                }
                CreateApp.setEpisodeProgressContent(progressContents)
                if (episodeListingFragment != null) {
                    episodeListingFragment!!.updateProgressOfEpisodes(progressContents)
                }
            }

            public override fun onFailure(call: Call<ProgressResponse?>, t: Throwable) {
            }
        })
    }

    /**
     * Ends the episode load trace and refreshes the download badges of the listed episodes.
     */
    public override fun onEpisodeListLoaded(mediaItem: List<MediaItem?>?) {
        FirebasePerformanceHelper.stopDetailsEpisodePageLoad()
        if (episodeListingFragment != null) {
            episodeListingFragment!!.updateDownloadList(true, null)
        }
    }

    /**
     * Tap on a product. Logged-in users open the product details screen for a result, which
     * onActivityResult handles. Guests go through checkIsPlayable, which starts login or shows the
     * purchase error. Taps on purchased products do nothing.
     */
    public override fun onProductClickListener(productList: Product?, isPurchasedItem: Boolean?) {
        if (!isPurchasedItem!!) {
            if (CreateApp.isLoggedIn() && productList != null) {
                val productDetailIntent = Intent(this, ProductDetailsActivity::class.java)
                productDetailIntent.putExtra("product_id", productList.id)
                productDetailIntent.putExtra("is_product_purchased", false)
                productDetailIntent.putExtra("media_item_object", mediaItem as Parcelable?)
                startActivityForResult(productDetailIntent, PRODUCT_DETAILS_ACTIVITY)
            } else {
                checkIsPlayable()
            }
        }
    }

    /**
     * Builds a dismissable pop-up from any non-null texts. Both buttons only dismiss it.
     */
    private fun showPopUpDialog(titleText: String?, descriptionText: String?, positiveBtnText: String?, negativeBtnText: String?) {
        popUpDialog = PopUpDialog(this, true, true)
        if (titleText != null) {
            popUpDialog!!.setTitleText(titleText)
        }
        if (descriptionText != null) {
            popUpDialog!!.setDescriptionText(descriptionText)
        }
        if (positiveBtnText != null) {
            popUpDialog!!.setPositiveButtonText(positiveBtnText) {
                if (popUpDialog != null) popUpDialog!!.dismiss()
            }
        }
        if (negativeBtnText != null) {
            popUpDialog!!.setNegativeButtonText(negativeBtnText) {
                if (popUpDialog != null) popUpDialog!!.dismiss()
            }
        }
        popUpDialog!!.setCancelable(true)
        popUpDialog!!.show()
    }

    /**
     * Refresh path for a series page that returns to the foreground. It finds the current playback
     * episode, updates the play button and either switches to that episode's season or refreshes
     * progress and downloads in the list already shown.
     */
    private fun refreshSeriesDetails() {
        refreshEpisodeProgressAndFavorite()
        if (mediaItem != null && mediaItem?.playbackEpisode != null) {
            mediaItemForPlay = mediaItem?.playbackEpisode
            mediaItemForPlay?.seriesUid = mediaItem?.id
            if (metaDataFragment != null) {
                metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY)
                metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT)
                metaDataFragment?.setText(
                    MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, AppMessages.get("label_details_season_prefix") + (if (mediaItem?.playbackEpisode?.seasonNumber == null) "" else mediaItem?.playbackEpisode?.seasonNumber) + " " + AppMessages.get("label_details_episode_prefix") + if (mediaItem?.playbackEpisode?.episodeNumber == null) "" else mediaItem?.playbackEpisode?.episodeNumber
                )
            }
        } else if (metaDataFragment != null) {
            metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY)
            metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT)
        }
        // When the playback episode is now in a different season than the one shown, that season
        // is found and selected, which reloads the episode list. Otherwise the current list only
        // gets progress and download updates.
        if (mediaItem != null && mediaItem?.playbackEpisode != null && season?.seasonNumber != mediaItem?.playbackEpisode?.seasonNumber) {
            if (mediaItem?.seasons != null) {
                for (seasonItem in mediaItem?.seasons!!) {
                    if (mediaItem?.playbackEpisode?.seasonNumber == seasonItem.seasonNumber) {
                        season = seasonItem
                        season?.title = (AppMessages.get("label_details_season") + season?.seasonNumber)
                        if (mediaItem?.playbackEpisode != null && mediaItem?.playbackEpisode?.seasonNumber != null && season?.seasonNumber == mediaItem?.playbackEpisode?.seasonNumber) {
                            currentSeason = season
                        }
                    }
                }
            }
            if (season != null) {
                onSeasonSelected(season!!)
            }
        } else {

            // Episode progress is requested only when the shared list is empty; otherwise the
            // cached list is applied.
            if (CreateApp.getEpisodeProgressContent() == null || CreateApp.getEpisodeProgressContent()!!.size == 0) {
                getSeasonEpisodeProgress(mediaItem!!.uid, mediaItem!!.seasonUid)
            } else {
                episodeListingFragment?.updateProgressOfEpisodes(
                    CreateApp.getEpisodeProgressContent()
                )
            }
            episodeListingFragment?.updateDownloadList(true, null)
        }
        if (CreateApp.getsInstance().isTablet && currentSeason != null) {
            metaDataFragment?.setShowMoreOrMoreInfo()

        }
    }

    /**
     * Finds the playback episode in the local continue-watch table by series id and falls back to
     * the network. On the local path, refreshSeriesDetails updates the button afterwards. The
     * network callback updates the button itself and selects the first listed season. The
     * favourite state is refreshed on both paths.
     */
    private fun refreshEpisodeProgressAndFavorite() {
        //get storage item
        var dao: ContinueWatchDao = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ContinueWatchDao()
        var item = dao.getContinueWatchItemWithSeriesUid(mediaItem!!.id)
        if (item != null) {
            mediaItem!!.playbackEpisode = MediaItem(item.uid, item)
            mediaPlayBackEpisode = mediaItem?.playbackEpisode
        }else{
            var util = MediaContentUtil(this@DetailsActivity)
            util.loadPlaybackEpisode(mediaItem!!.id, object: SeriesDetailsApiCallback{
                override fun onSeriesMediaItemsAvailable(detailsItem: MediaItem?) {

                }

                override fun onSeriesPlaybackEpisodeAvailable(detailsItem: MediaItem?) {
                    mediaItem!!.playbackEpisode = detailsItem
                    mediaPlayBackEpisode = mediaItem?.playbackEpisode
                    if (mediaItem?.seasons != null && mediaItem?.seasons!!.size > 0) {
                        season = mediaItem?.seasons!![0]
                        season?.title = (AppMessages.get("label_details_season") + season?.seasonNumber)
                        if (mediaItem?.playbackEpisode != null && mediaItem?.playbackEpisode?.seasonNumber != null && season?.seasonNumber == mediaItem?.playbackEpisode?.seasonNumber) {
                            currentSeason = season
                        }
                    }
                    mediaItemForPlay = mediaItem!!.playbackEpisode
                    mediaItemForPlay?.seriesUid = mediaItem?.id

                    if (metaDataFragment != null) {
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY)
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT)
                        metaDataFragment?.setText(
                            MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, AppMessages.get("label_details_season_prefix") + (if (mediaItem?.playbackEpisode?.seasonNumber == null) "" else mediaItem?.playbackEpisode?.seasonNumber) + " " + AppMessages.get("label_details_episode_prefix") + if (mediaItem?.playbackEpisode?.episodeNumber == null) "" else mediaItem?.playbackEpisode?.episodeNumber
                        )
                    }
                    if (season != null) {
                        onSeasonSelected(season!!)
                    }
                }

                override fun onSeriesMediaItemsFailed() {

                }
            })
        }

        // Favourite state comes from the local table and reaches the fragment only after the page
        // has been filled.
        val favoriteDao: FavoriteItemDao = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao()
        var favoriteItem = favoriteDao.getFavoriteItem(mediaItem!!.id)
        isfavorite = favoriteItem != null
        if (isMediaItemUpdated) {
            if (metaDataFragment != null && mediaItem != null) {
                metaDataFragment?.checkIsFavorite(isfavorite)
            }
        }
    }

    /**
     * Marks the portrait player as set up. A sporting event starts its player only when it is on
     * now and otherwise hides the play button; other types start it directly.
     */
    private fun setUpPortraitPlayer() {
        setPortraitPlayer = true
        if (mediaItem!!.type == MediaItem.TYPE.SPORTING_EVENT) {
            isSportingEvent = true
            if (isOnNow) {
                initPlayer()
            } else {
                if (playButton != null) {
                    playButton?.visibility = View.GONE
                }
            }
        } else {
            isSportingEvent = false
            initPlayer()
        }
    }

    /**
     * Wires the play button to onClick and, for movie-style metadata, makes the toolbar show the
     * item title once the title view scrolls out of sight. It also prepares the downloads list
     * when downloads are configured.
     */
    private fun setListeners() {
        if (playButton != null) {
            playButton?.setOnClickListener(this)
        }
        if (scrollView != null) {
            // The hit rect is taken once here and reused for every scroll event.
            val scrollBounds = Rect()
            scrollView!!.getHitRect(scrollBounds)
            scrollView!!.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (metaDataFragment != null && metaDataFragment is MovieMetaDataFragment) {
                    val title =
                        (metaDataFragment as MovieMetaDataFragment).getView(MetaData.UI_COMPONENT.VIEW_TITLE)
                    val pageTitle = mediaItem?.title
                    if (title != null) {
                        // getLocalVisibleRect returns false once the title view is fully scrolled
                        // out of view; the item title then moves into the toolbar. While the title
                        // view is visible, the toolbar title is cleared.
                        if (!title.getLocalVisibleRect(scrollBounds) && pageTitle != null) {
                            setPageTitleAndAppLogoFromDetailsPage(
                                pageTitle,
                                false,
                                true,
                                "left"
                            )
                        } else {
                            setPageTitleAndAppLogo(null, true, false, "left")
                        }
                    }
                }
            }
        }
        if (featureDownload != null) {
            downloads = ArrayList()
        }
    }



    /**
     * Marks both flags, so the next onOnline reloads any series data that was missing.
     */
    override fun onOffline() {
        super.onOffline()
        isWentBackground = true
        isWentOffline = true
    }

    /**
     * Marks the page as backgrounded, so onOnline refreshes instead of reloading everything.
     */
    override fun onStop() {
        super.onStop()
        isWentBackground = true
    }

    /**
     * Paints the page background with the theme's primary body colour.
     */
    private fun setThemeToViews() {
        rootLayout!!.setBackgroundColor(ThemeEngine.getColor(getPageTheme()?.body?.background?.primaryColor?.code))
    }

    private fun setToolBar() {
        setBackButtonEnabled(true)
        setUpToolBar(toolbar, getPageTheme())
    }

    /**
     * method to find the view by ids
     */
    private fun getViews() {
        // Finds every view the page uses. Views missing from the layout stay null, and most
        // callers check for that.
        playButton = findViewById(R.id.playButton)
        rootLayout = findViewById(R.id.root_details)
        toolbar = findViewById(R.id.main_toolbar)
        tabletRelatedHolder = findViewById(R.id.tablet_related_holder)
        detailsHolder = findViewById(R.id.details_holder)
        miniControllerholder = findViewById(R.id.mini_controller_placeholder)
        mediaImage = findViewById(R.id.media_image)
        if (mediaImage != null) {
            // The image view starts filled with the tertiary theme colour until setPlayBackImage
            // loads the artwork.
            mediaImage!!.setImageDrawable(ColorDrawable(ThemeEngine.getColor(getPageTheme()?.body?.background?.tertiaryColor?.code)))
        }
        mediaImage?.setRadius(0.25f, 0f, 0.25f, 0f)
        scrollView = findViewById(R.id.sports_details_scrollView)
        playerHolder = findViewById(R.id.player_holder)


    }

    /**
     * Attaches fragments to the tablet or phone layout. Called after each data step, and both
     * layouts skip fragments that are already attached.
     */
    private fun addFragmentsToView() {
        if (CreateApp.getsInstance().isTablet) {
            if (tabletRelatedHolder != null) {
                tabletRelatedHolder!!.setBackgroundColor(ThemeEngine.getColor(getPageTheme()?.body?.background?.primaryColor?.code))
            }
            setTabletFragments()
        } else {
            setPhoneFragments()
        }

    }

    /**
     * Reads the item, the trailers, the recommendation id and the player configuration before any
     * view work.
     */
    private fun getData(savedInstanceState: Bundle?) {
        if (intent != null && intent.extras != null) {
            if (savedInstanceState == null) {
                onSaveInstance = false
                // A fresh launch reads the extra media_item_object. A recreation reads
                // KEY_MEDIA_ITEM, which onSaveInstanceState wrote.
                mediaItem = intent.extras!!.getParcelable("media_item_object")
            } else {
                onSaveInstance = true
                mediaItem = savedInstanceState.getParcelable("key_media_item")
            }
        }
        // Without an item the activity finishes, and onCreate stops setup.
        if (mediaItem == null) {
            finish()
            return
        }
        if (mediaItem!!.trailers != null && !mediaItem!!.trailers.isEmpty()) {
            trailerStreamURLs = ArrayList()
            trailerStreamURLs = mediaItem!!.trailers
        }
        recommededID = mediaItem?.recommId
        playerConfiguration = ContentfulUtil.getPlayerConfiguration()

    }

    /**
     * Returns the feature catalog's theme and caches it in theme. Without a catalog, it looks up
     * the static page_media_details theme, which is not cached and is fetched again on each call.
     */
    private fun getPageTheme(): Theme? {
        var theme = this.theme
        if (theme == null) {
            if (featureCatalog != null) {
                theme =
                    featureCatalog!!.theme
                this.theme = theme
            } else {
                theme =
                    ThemeEngine.getInstance().getStaticPageTheme("page_media_details")
            }
        }
        return theme
    }

    private fun setPageTheme(pageTheme: Theme?) {
        theme = pageTheme
    }

    /**
     * Player size for the portrait layout: a fixed width on tablets, the screen width on phones,
     * and the height from the ratio, placed below the action bar.
     */
    private fun createPortraitPlayerSize() {
        if (mediaImage != null) {
            val viewGroupMarginLayoutParams = mediaImage!!.layoutParams as ViewGroup.MarginLayoutParams
        }
        val width: Int
        if (CreateApp.getsInstance().isTablet) {
            width = resources.getDimensionPixelSize(R.dimen.portrait_player_width)
        } else {
            width = DisplayUtil.getScreenWidth(this)
        }
        // 16:9 aspect ratio
        val height = (width * 0.5625f).toInt()
        // Example: a phone 1080 px wide gives 1080 × 0.5625 = 607.5, cut to 607 px.
        val top = DisplayUtil.getActionBarHeight(this)
        portraitPlayerSize = PlayerSize(width, height, top, 0, 0, 0)
    }

    override fun performOrientationEnforcement(): Boolean {
        return CreateApp.getsInstance().isTablet
    }

    /**
     * Adds or updates fragments in details_holder in one transaction. Each add is skipped when a
     * fragment with that tag is already attached, so the repeated calls after each data step do
     * not add duplicates. Fragments are added in this order: metadata, episodes, products, related
     * items.
     */
    private fun setPhoneFragments() {

        fragmentTransaction = fragmentManager!!.beginTransaction()
        try {
            if (metaDataFragment != null && fragmentManager!!.findFragmentByTag("metadata_fragment") == null) {
                fragmentTransaction!!.add(
                    R.id.details_holder,
                    metaDataFragment!!,
                    "metadata_fragment"
                )
            }

            if (episodeListingFragment != null && fragmentManager!!.findFragmentByTag("episode_listing_fragment") == null) {
                episodeListingFragment!!.setIsEpisodeListing(true)
                if (fragmentManager!!.findFragmentByTag("episode_listing_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        episodeListingFragment!!,
                        "episode_listing_fragment"
                    )
                }
            }



            // With no products at all, only the related items are added below the metadata.
            if ((purchasedProductList == null || purchasedProductList!!.isEmpty()) && (availableProductList == null || availableProductList!!.isEmpty())) {

                if (relatedFragment != null && fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        relatedFragment!!,
                        "related_fragment"
                    )
                }
            } else if (purchasedProductList != null && !purchasedProductList!!.isEmpty()) {

                if (availableProductList != null && !availableProductList!!.isEmpty() && purchasedProductList == null) {

                    if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) == null) {

                        val componentTitle = AppMessages.get("label_details_product_optional_purchase_title")
                        availableProductListingFragment = createAvailableProductListingFragment(
                            availableProductList!!,
                            componentTitle
                        )
                        if (availableProductListingFragment != null) {

                            fragmentTransaction!!.add(
                                R.id.details_holder, availableProductListingFragment!!
                                , AVAILABLE_PRODUCT_LISTING_FRAGMENT
                            )
                        }

                    } else {

                        val component = ProductsComponent().setProductList(availableProductList)
                            .setComponentTitle(
                                AppMessages.get("label_details_product_optional_purchase_title")
                            )
                            .setPurchasedList(false)
                        availableProductListingFragment?.updateProductDataset(component)
                    }

                } else {

                    // An attached product fragment gets the available list under the
                    // optional-purchase title.
                    if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) != null) {

                        val component = ProductsComponent().setProductList(availableProductList)
                            .setComponentTitle(
                                AppMessages.get("label_details_product_optional_purchase_title")
                            )
                            .setPurchasedList(false)
                        availableProductListingFragment?.updateProductDataset(component)
                    }

                }

                if (relatedFragment != null && fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        relatedFragment!!,
                        "related_fragment"
                    )
                }
            } else {

                // Only available products: the product fragment is created under
                // label_details_product_list_title when none is attached and purchasedProductList
                // is null. Otherwise the attached one is updated.
                if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) == null
                    && purchasedProductList == null
                ) {

                    if (availableProductList != null) {
                        val componentTitle = AppMessages.get("label_details_product_list_title")
                        availableProductListingFragment = createAvailableProductListingFragment(
                            availableProductList!!,
                            componentTitle
                        )
                    }
                    if (availableProductListingFragment != null) {

                        fragmentTransaction!!.add(
                            R.id.details_holder, availableProductListingFragment!!
                            , AVAILABLE_PRODUCT_LISTING_FRAGMENT
                        )
                    }
                } else {

                    val component = ProductsComponent().setProductList(availableProductList)
                        .setComponentTitle(
                            AppMessages.get("label_details_product_optional_purchase_title")
                        )
                        .setPurchasedList(false)
                    availableProductListingFragment?.updateProductDataset(component)
                }


                if (relatedFragment != null && fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                    fragmentTransaction!!.add(
                        R.id.details_holder,
                        relatedFragment!!,
                        "related_fragment"
                    )
                }


            }
            // When purchasedProductList is non-null, an attached available-products fragment is
            // removed in this same transaction.
            if (purchasedProductList != null && fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) != null && availableProductListingFragment != null) {

                fragmentTransaction!!.remove(availableProductListingFragment!!)

            }
            // Enabled here, after the fragments are placed, so the button becomes usable once the
            // page content is attached.
            playButton!!.isEnabled = true
            playButton!!.isClickable = true
            fragmentTransaction!!.commitAllowingStateLoss()
            fragmentManager!!.executePendingTransactions()
            // Only the first commit scrolls to the top.
            if (onfirstload){
                scrollView!!.smoothScrollTo(0, 0)
            }
            onfirstload=false
        } catch (e: Exception) {
            L.e("exception$e")
        }

    }

    // Adds the metadata, episode listing, product listing and related fragments to the tablet layout.
    private fun setTabletFragments() {
        // Same rules as setPhoneFragments, but only the metadata goes into details_holder;
        // episodes, products and related items go into tablet_related_holder.
        // commitNowAllowingStateLoss applies the transaction synchronously.
        fragmentTransaction = fragmentManager!!.beginTransaction()
        try {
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

            // With no products, only the related items are added to the side column.
            if (purchasedProductList.isNullOrEmpty() && (availableProductList.isNullOrEmpty())) {
                if (relatedFragment != null) {
                    if (fragmentManager!!.findFragmentByTag("related_fragment") == null) {
                        fragmentTransaction!!.add(R.id.tablet_related_holder, relatedFragment as Fragment, "related_fragment")
                    }
                }
            } else if (!purchasedProductList.isNullOrEmpty()) {
                if (availableProductList.isNullOrEmpty() || purchasedProductList != null) {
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
                // Only available products: the product fragment is created under
                // label_details_product_list_title when none is attached and purchasedProductList
                // is null. Otherwise the attached one is updated.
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

            // When purchasedProductList is non-null, an attached available-products fragment is
            // removed in this same transaction.
            if (purchasedProductList != null) {
                if (fragmentManager!!.findFragmentByTag(AVAILABLE_PRODUCT_LISTING_FRAGMENT) != null && availableProductListingFragment != null) {
                    fragmentTransaction!!.remove(availableProductListingFragment as Fragment)
                }
            }
            playButton!!.isEnabled = true;
            playButton!!.isClickable = true;
            fragmentTransaction!!.commitNowAllowingStateLoss()
            fragmentManager!!.executePendingTransactions()
            if (onfirstload) {
                scrollView!!.smoothScrollTo(0, 0)
            }
            onfirstload = false
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a related component for sports: a grid with top labels, and a playlist filtered by
     * sport for sporting events or by tournament for matches, excluding the current item.
     */
    private fun createSportsRelatedFragment(): Fragment {
        relatedComponent = PageComponent("component_related_sports")
        relatedComponent!!.title = AppMessages.get(getString(R.string.details_related))
        val dimensions = Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.MEDIUM)
        dimensions.setShowItemTopLabel(true)
        dimensions.itemEdgeRadius = 0.25f
        relatedComponent!!.dimensions = dimensions

        val playlist = Playlist("related")
        if (mediaItem!!.type == MediaItem.TYPE.SPORTING_EVENT) {
            // Example: sport football gives type=sportingEvent,filterBy=sport,filter=football. A
            // match with tournament id t9 gives type=match,filterBy=tournament,filter=t9.
            playlist.params = "type=sportingEvent,filterBy=sport,filter=" + mediaItem!!.sport
        } else if (mediaItem!!.type == MediaItem.TYPE.MATCH) {
            playlist.params = "type=match,filterBy=tournament,filter=" + mediaItem!!.tournamentId
        }
        val ignoreItems = ArrayList<MediaItem?>()
        ignoreItems.add(mediaItem)
        playlist.ignoreMediaItems = ignoreItems

        relatedComponent!!.type = "type_details"
        playlist.type = "related"
        relatedComponent!!.playlist = playlist
        return PageComponentFragment.newInstance(relatedComponent) as Fragment
    }

    /**
     * Builds the episode listing from the feature catalog's episode component, with its params
     * rewritten for the selected season id and its playlist type set to listingParams. The
     * season's episode count is passed to the fragment.
     */
    private fun createEpisodeListingFragment(selectedSeasonId: String, seasonListSize: Int): PageComponentFragment {
        if (ContentfulUtil.getFeatureCatalog().episodeListingComponent != null) {
            episodeComponent = ContentfulUtil.getFeatureCatalog().episodeListingComponent
        }
        if (episodeComponent != null) {
            if (episodeComponent!!.dimensions == null) {
                episodeComponent!!.dimensions = generalDimensionsForEpisode
            }

            var updatedParams:String? = null
            if (episodeComponent!!.playlist != null) {
                // The raw params are kept in episodeListParams, so
                // updatePlayListAndEpisodeListingFragment can rebuild them for another season.
                episodeListParams = episodeComponent!!.playlist.params
                updatedParams = detailPageHelper?.createParamsForPlaylist(episodeListParams, selectedSeasonId, false, false, mediaItem, false)
                episodeComponent!!.playlist.params = updatedParams
                episodeComponent!!.playlist.type = "listingParams"
            }

        } else {
            episodeComponent = PageComponent("component_episode")
        }
        return PageComponentFragment.newInstance(episodeComponent, seasonListSize)
    }

    /**
     * Default dimensions for the related list when the configured component has none: a medium
     * grid with rounded item corners.
     */
    private val generalDimensionsForRelated: Dimensions
        get() {
            val dimensions = Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.MEDIUM)
            dimensions.itemEdgeRadius = 0.25f
            return dimensions
        }

    /**
     * Default dimensions for the episode list when the configured component has none: a medium
     * vertical list with rounded item corners.
     */
    private val generalDimensionsForEpisode: Dimensions
        get() {
            val dimensions = Dimensions(Dimensions.LayoutType.VERTICAL_LIST, "1.777", Dimensions.Size.MEDIUM)
            dimensions.itemEdgeRadius = 0.25f
            return dimensions
        }

    /**
     * Points the episode listing at another season. It reuses the configured playlist with rebuilt
     * params, or falls back to a plain filter; for season id s2 that is
     * type=episode,filterBy=season,filter=s2.
     */
    private fun updatePlayListAndEpisodeListingFragment(selectedSeasonId: String) {
        var playlist = Playlist("listingParams")
        playlist.type = "listingParams"
        if (episodeComponent != null && episodeComponent!!.playlist != null) {
            playlist = episodeComponent!!.playlist
            playlist.params = detailPageHelper?.createParamsForPlaylist(episodeListParams, selectedSeasonId, false, false, mediaItem, false)
        } else {
            playlist.params = "type=episode,filterBy=season,filter=$selectedSeasonId"
        }
        episodeListingFragment?.updatePlayListAndFragment(playlist)
    }

    /**
     * Tap on an item in a list. Any non-episode opens its own page and finishes this one. An
     * episode must pass checkIsPlayable and the mobile-data rule before it plays.
     */
    override fun onMediaItemDetailsSelected(mediaItem: MediaItem, view: ThemableImageView) {
        if (mediaItem.type != MediaItem.TYPE.EPISODE) {
            OpenItemHelper.openAsset(this, mediaItem.legacyAsset, null)
            finish()
        } else {
            if (checkIsPlayable()) {
                if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
                    if (mediaItemForPlay != null) {
                        val mediaObj = MediaObj(mediaItemForPlay!!)
                        Loggly.log("_content.playback", Loggly.LogglyType.DEBUG, mediaObj, ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, "play", "Player")
                    }
                    mediaItemReadyToPlay = mediaItem
                    showNetworkPopup()
                } else {
                    openPlayerScreen = true
                    playMedia(mediaItem)
                }
            }
        }
    }

    override fun onMediaItemsEmpty() {
        dismissProgress()
    }
    /**
     * Assigned only in onSeriesMediaItemsFailed, together with handler. backPressed reads it only
     * when handler is non-null, so it is never read unassigned.
     */
    private lateinit var runnable: Runnable


    override fun onInitialMediaItemsAvailable() {
        dismissProgress()
    }

    /**
     * Shows the info dialog for an episode, reusing a single dialog. The series title is copied
     * from the page item because episode entries may not carry it.
     */
    override fun onInfoIconClicked(mediaItem: MediaItem) {
        if (episodeInfoDialog == null) {
            episodeInfoDialog = EpisodeInfoDialog(this)
        }
        episodeInfoDialog?.setCanceledOnTouchOutside(true)
        episodeInfoDialog?.show()
        episodeInfoDialog = getAdjustedDialogFitForWindow(episodeInfoDialog as Dialog) as EpisodeInfoDialog?
        this.mediaItem?.let { mediaItem.seriesTitle = it.seriesTitle }
        episodeInfoDialog?.setData(mediaItem, null)
    }

    /**
     * Download tap on an episode row. The row is refreshed first. Users who fail checkIsPlayable
     * get the download stopped and the row reset.
     */
    override fun onDownloadIconClicked(mediaItem: MediaItem, position: Int) {
        if (episodeListingFragment != null) {
            episodeListingFragment!!.notifyMediaItems(mediaItem, position)
        }

        if (!checkIsPlayable()) {
            // unauthorized to download
            if (metaDataFragment != null) {
                metaDataFragment?.stopDownloading()
            }
            if (episodeListingFragment != null) {
                episodeListingFragment?.updateListPagePosition(position)
            }
            return
        }

        // A new download is marked as queued, with the state's ordinal stored as its progress
        // value, before it is handed on. Rows already in any other state open the downloads
        // screen.
        if (mediaItem.downloadStatus == Download.STATE.NONE) {
            mediaItem.downloadStatus = Download.STATE.QUEUE
            mediaItem.downloadProgress = Download.STATE.QUEUE.ordinal
            addToDownload(mediaItem)

        } else {
            startActivity(Intent(this, DownloadsActivity::class.java))
        }
    }


    /**
     * Back from the toolbar. A login web view is closed first. Otherwise the activity goes back,
     * the pending delayed finish from onSeriesMediaItemsFailed is cancelled, and the slide-out
     * animation runs.
     */
    override fun backPressed() {
        if (isWebViewAttached) {
            isWebViewAttached = !isWebViewAttached
            setContentView(rootLayout)
            return
        }
        super.onBackPressed()
        if (handler != null) {
            handler!!.removeCallbacks(runnable)
            handler = null
        }
        overridePendingTransition(R.anim.slide_keep_centre, R.anim.slide_left_to_right)
    }


    /**
     * Called when a countdown reaches the live start. It unlocks the play button in onClick and
     * shows it for a sporting event with the portrait player enabled.
     */
    override fun countDownStateOnNow() {
        isOnNow = true
        if (isSportingEvent && playerConfiguration?.portraitPlayerEnabled == true)
            playButton!!.visibility = View.VISIBLE
        accessCheckUpdated = true
    }

    /**
     * System back. A login web view is closed first. The activity handles back only when no
     * fragment tagged PlayerFragment exists.
     */
    override fun onBackPressed() {
        if (isWebViewAttached) {
            isWebViewAttached = !isWebViewAttached
            setContentView(rootLayout)
            return
        }
        if (playerFragment == null) {
            playerFragment = fragmentManager!!.findFragmentByTag("PlayerFragment") as PlayerFragment?
        }
        if (playerFragment == null) {
            super.onBackPressed()
        }
    }

    override fun onPlayBackStatusStarted() {
        setEnableOffline(true)
    }

    override fun onPlayBackStatusEnded() {
        isPlaying = false
    }

    private val isPlayerPlaying: Boolean
        get() {
            if (playerFragment != null && playerFragment!!.isPlaying) {
                return true
            }
            return false
        }

    /**
     * Details request failed. The middleware error code is read from the response body; a missing
     * response, an unparsable body or a null result gives an empty code. Then the API error is
     * shown.
     */
    override fun onMediaDetailsFailed(response: okhttp3.Response?, errorBody: String?) {
        val errorcode = if (response != null) {
            try {
                val errorResponse = RestFunctions.convertToErrorResponse(response.body)
                if (errorResponse != null) errorResponse.errorCode.toString() else ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
        errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.API_ERROR.value, errorcode)
        dismissProgress()
    }


    /**
     * Play from the metadata fragment. Episodes first get the series title. Then the login and
     * purchase checks run, then the mobile-data rule, which holds the item for the pop-up.
     */
    override fun onPlayClicked() {

        if (mediaItemForPlay?.type == MediaItem.TYPE.EPISODE || mediaItemForPlay?.type == MediaItem.TYPE.SERIES) {
            mediaItemForPlay?.seriesTitle = mediaItem?.seriesTitle
            (mediaItemForPlay?.legacyAsset)?.seriesTitle = mediaItem?.seriesTitle

        }
        if (!checkIsPlayable()) {
            return
        }

        if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
            if (mediaItemForPlay != null) {

                mediaItemReadyToPlay = mediaItemForPlay
                Loggly.log("_content.playback", Loggly.LogglyType.DEBUG, MediaObj(mediaItemForPlay!!), ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, "play", "Player")
                showNetworkPopup()
            }
        } else {
            playMedia(mediaItemForPlay)
        }
    }

    /**
     * Returns whether the current item may be played or downloaded now. Otherwise it starts the
     * required step: login for guests on paid items under OnPaidPlayback, login for users never
     * logged in under OnPlayback, or the purchase-required error for paid items without purchases.
     * A false result also covers the case where the activity is finishing and nothing is shown.
     */
    private fun checkIsPlayable(): Boolean {
        if ("OnPaidPlayback" == trustedAuthUtil!!.featureUserManagement.showLoginPopup
                && !"free".equals(mediaItem?.purchaseMode, ignoreCase = true) && ("guest".equals(PreferencesHelper().getIdentityProvider(), ignoreCase = true) || PreferencesHelper().getIdentityProvider() == null)) {
            if (!isFinishing) {
                // Non-empty genres are joined with commas. Example: genres Drama, an empty string
                // and Crime give Drama,Crime.
                var genre: String? = null
                if (mediaItem?.genre != null) {
                    if (mediaItem?.genre?.isEmpty() != true) {
                        for (item in mediaItem!!.genre) {
                            if (item.isNotEmpty()) {
                                genre = when {
                                    null == genre -> item
                                    else -> "$genre,$item"
                                }
                            }
                        }
                    }
                }
                // The stored value is rating~genres, for example 12~Drama,Crime. A null part is
                // written as the text null.
                CreateApp.setCurrentDetailPageContentRating(mediaItem?.contentRating + "~" + genre)
                trustedAuthUtil!!.doRegistrationOrLogin(false, this, this, true, true)
            }
            return false
        } else if ("OnPlayback" == trustedAuthUtil!!.featureUserManagement.showLoginPopup && !trustedAuthUtil!!.isPreviouslyLoggedIn) {
            if (!isFinishing) {
                var genre: String? = null
                if (mediaItem?.genre != null) {
                    if (mediaItem?.genre?.isEmpty() != true) {
                        for (item in mediaItem!!.genre) {
                            if (item.isNotEmpty()) {
                                genre = when {
                                    null == genre -> item
                                    else -> "$genre,$item"
                                }
                            }
                        }
                    }
                }
                CreateApp.setCurrentDetailPageContentRating(mediaItem?.contentRating + "~" + genre)
                trustedAuthUtil!!.doRegistrationOrLogin(false, this, this, true, true)
            }
            return false
        } else if (!isItemFree && purchasedProductList == null) {
            if (!isFinishing) {
                showPopUpError()
            }
            return false
        }
        return true
    }

    /**
     * Launches playback for the given item with the recommendation id copied on, and logs it.
     * openPlayerScreen makes the next return refresh the series details.
     */
    private fun playMedia(mediaItem: MediaItem?) {
        mediaItem?.let {
            openPlayerScreen = true
            recommededID?.let {
                mediaItem.recommId = recommededID
                mediaItem.legacyAsset?.recommendId = recommededID
            }
            OpenItemHelper.playMedia(this, MediaObj(mediaItem), null)
            Loggly.log("_content.playback", Loggly.LogglyType.INFO, MediaObj(mediaItem), "", "play", "Player")
        }
    }


    /**
     * Debounced to one share per 2000 ms of elapsed real time. The receiver is unregistered before
     * it is registered, so only one registration stays active, and the link is kept for the share
     * event.
     */
    override fun onShareClicked() {
        try {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            var instance = LocalBroadcastManager.getInstance(CreateApp.getsInstance().applicationContext)
            instance.unregisterReceiver(shareLinkListener)
            instance.registerReceiver(shareLinkListener, IntentFilter("action_share_link_selected_app"))
            shareUrl = detailPageHelper?.createShareLink(mediaItem, this) ?: ""
        } catch (e: Exception) {
        }
    }

    /**
     * Adds or removes a favourite. The local table and the heart change at once with a snackbar,
     * an analytics event is logged, and the server call runs through TokenRefreshHelper.
     */
    override fun onFavouriteClicked(mediaId: String, mediaItem: MediaItem, addFavorite: Boolean) {
        if (mediaItemForPlay != null) {
            Loggly.log("_content.favourite", Loggly.LogglyType.INFO, MediaObj(mediaItemForPlay!!), if (addFavorite) ErrorCodes.GENERIC_ADD_FAVOURITE.value else ErrorCodes.GENERIC_ERROR_REMOVE_FAVOURITE.value, "favourite", "General")
        }
        val favouriteMediaRequest = FavouriteMediaRequest(mediaId)
        val favoriteItem = FavoriteItem()
        favoriteItem.uid = mediaItem.uid
        favoriteItem.episodeTitle = mediaItem.seriesTitle
        // Series artwork, when kept, takes priority over the item's current images.
        favoriteItem.images = if (seriesImages != null) seriesImages else mediaItem.images
        favoriteItem.asset = mediaItem.legacyAsset
        favoriteItem.seriesUid = mediaItem.seriesUid
        favoriteItem.title = mediaItem.title
        favoriteItem.type = mediaItem.stringType
        // Stored in seconds; 5250 ms since the epoch gives 5.
        favoriteItem.updatedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // The local table is written first, so refreshFavorite and other readers see the change
        // before the server call ends.
        if (addFavorite) {
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao().insert(favoriteItem)
            if (metaDataFragment != null) {
                metaDataFragment!!.setItemAsFavorite(true)
                CustomSnackbarUtil.showSnackBar(findViewById(R.id.favToast), AppMessages.get("label_details_add_favourite"), AppMessages.get("label_details_go"), applicationContext, "favorite", getPageTheme(), actionButtonClickListener, false, MessageUtils.ToastType.SUCCESS)
            }
            analyticHelper!!.logEvent(Attributes().setContentId(mediaItem.uid).setItemId(mediaItem.id).setContentType(mediaItem.stringType).setContentTitle(mediaItem.title).setAssetId(mediaItem.uid).setRecommedId(recommededID).setContentOfferId(mediaItem.contentOfferId).setAction("add"), "_content.favourite")
            TokenRefreshHelper.init(this) { MpxApi.getInstance(applicationContext).saveFavouriteMedia(favouriteMediaRequest, FavouriteSaveCallback(this)) }
        } else {
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao().deleteFavoriteItem(mediaId)
            if (metaDataFragment != null) {
                metaDataFragment!!.setItemAsFavorite(false)
                CustomSnackbarUtil.showSnackBar(findViewById(R.id.favToast), AppMessages.get("label_error_removed_from_favourites"), AppMessages.get("label_details_go"), applicationContext, "favorite", getPageTheme(), actionButtonClickListener, false, MessageUtils.ToastType.ERROR)
            }
            analyticHelper!!.logEvent(Attributes()
                .setAssetId(mediaItem.uid)
                .setItemId(mediaItem.contentGuid)
                .setContentId(mediaItem.contentGuid)
                .setContentType(mediaItem.stringType)
                .setContentTitle(mediaItem.title)
                .setRecommedId(recommededID)
                .setContentOfferId(mediaItem.contentOfferId)
                .setAction("remove"), "_content.favourite")
            TokenRefreshHelper.init(this) { MpxApi.getInstance(applicationContext).deleteFavouriteMedia(favouriteMediaRequest, FavouriteDeleteCallback(this)) }
        }
    }

    /**
     * Plays the first trailer in the list. Its title is built by item type: a movie gets "<title>
     * <trailer label>", a series or episode gets "<season label> <season number> <trailer label>"
     * with the series title as subtitle, and other types use the movie form.
     */
    override fun onPlayTrailerClicked(trailers: List<Trailer>?) {
        if (!trailers.isNullOrEmpty()) {
            val trailerMediaObject = MediaObj(trailers[0])
            trailerMediaObject.title = mediaItem?.title
            trailerMediaObject.contentId = mediaItem?.id
            trailerMediaObject.subTitle = null
            if (mediaItem?.type === MediaItem.TYPE.MOVIE) {
                trailerMediaObject.title = StringBuilder()
                    .append(mediaItem?.title)
                    .append(" ")
                    .append(AppMessages.get("label_details_trailer"))
                    .toString()
            } else if (mediaItem?.type === MediaItem.TYPE.EPISODE || mediaItem?.type === MediaItem.TYPE.SERIES) {
                // The season number comes from the season shown, and is null when no season is
                // selected.
                trailerMediaObject.seasonNumber = season?.seasonNumber?.toString()
                trailerMediaObject.subTitle = mediaItem?.seriesTitle
                trailerMediaObject.title = StringBuilder()
                    .append(AppMessages.get("label_player_season_no"))
                    .append(" ")
                    .append(mediaItem?.seasonNumber)
                    .append(" ")
                    .append(AppMessages.get("label_details_trailer"))
                    .toString()
            } else {
                trailerMediaObject.title = StringBuilder()
                    .append(mediaItem?.title)
                    .append(" ")
                    .append(AppMessages.get("label_details_trailer"))
                    .toString()
            }
            if (mediaItemForPlay != null) {
                trailerMediaObject.trailerMediaId = mediaItemForPlay?.id
            }
            // Casting takes priority over the mobile-data rule. A blocked trailer is kept in
            // selectedTrailer for the pop-up's play button.
            if (isCastConnectedOrConnecting) {
                PlayDecisionHelper.playMedia(this, trailerMediaObject, trailerMediaObject.seasonNumber)
            } else if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
                selectedTrailer = trailers[0]
                Loggly.log("_content.playback", Loggly.LogglyType.DEBUG, MediaObj(trailers[0]), ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, "play", "Settings")
                showNetworkPopup()
            } else {
                OpenItemHelper.playMedia(this, trailerMediaObject, trailerMediaObject.seasonNumber)
            }
        }
    }

    /**
     * Tablet info pop-up, half the screen width and full height. A series shows the selected
     * season's details; other items show the play target. Any exception is dropped and the pop-up
     * may stay partly filled.
     */
    override fun showMetaDataPopUpOnTablet() {
        if (metaDataInfoDialog == null) {
            metaDataInfoDialog = EpisodeInfoDialog(this)
        }
        try {
            metaDataInfoDialog!!.setCanceledOnTouchOutside(false)
            if (metaDataInfoDialog != null) {
                val window = metaDataInfoDialog!!.window
                window?.setWindowAnimations(R.style.PopUpDialogAnimation)
            }
            metaDataInfoDialog!!.show()
            // The popup takes half the screen width and the full height
            metaDataInfoDialog!!.window!!.setLayout(resources.displayMetrics.widthPixels / 2, ViewGroup.LayoutParams.MATCH_PARENT)
            if (mediaItem!!.type === MediaItem.TYPE.SERIES) {
                // For a series the item itself is filled with the selected season's details
                val obj = mediaItem!!
                obj.description = season!!.seasonDescription
                obj.episodeCount = season!!.episodeCount
                obj.title = mediaItem!!.title
                obj.subTitle = mediaItem!!.subTitle
                obj.displayDuration = 0L
                obj.genre = season?.genres
                obj.studios = season?.studio
                metaDataInfoDialog!!.setData(obj, season)
            } else {
                metaDataInfoDialog!!.setData(mediaItemForPlay, null)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Logs the limit, keeps the item for the error's actions and shows the download limit error.
     */
    private fun showMaximumDownloadPopUp() {
        Loggly.log("_content.download", Loggly.LogglyType.INFO, MediaObj(mediaItem!!), ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value, "download", "Download")
        downloadMediaItem = mediaItem
        errorUtil!!.showError(ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value)
    }

    /**
     * Play button tap, ignored until an access check or the live countdown has set
     * accessCheckUpdated. While casting, the recommendation id is copied and the cast decision
     * helper plays directly; otherwise the normal play path runs.
     */
    override fun onClick(v: View) {
        if (accessCheckUpdated) {
            when (v.id) {
                R.id.playButton ->
                    if (isCastConnectedOrConnecting) {
                        if (recommededID != null) {
                            if (mediaItemForPlay != null) {
                                mediaItemForPlay!!.setRecommId(recommededID)
                            }
                            val currentAsset = if (mediaItemForPlay != null) mediaItemForPlay!!.legacyAsset else null
                            currentAsset?.setRecommendId(recommededID)
                        }
                        PlayDecisionHelper.playMedia(this, MediaObj(mediaItemForPlay!!), null)
                    } else {
                        onPlayClicked()
                    }
            }
        }
    }

    /**
     * Fits a dialog to the window at full height, at about 83% of the width on phones and about
     * 49% on tablets. Example: a 1080 px phone gives 8100 / 9 = 900 px; a 2048 px tablet gives
     * 14950 / 15 = 996 px. A dialog without a window returns null.
     */
    private fun getAdjustedDialogFitForWindow(dialog: Dialog?): Dialog? {
        val displaymetrics = resources.displayMetrics
        val width = displaymetrics.widthPixels
        val height = displaymetrics.heightPixels
        val window = dialog!!.window
        if (window == null) {
            return null
        }
        if (!CreateApp.getsInstance().isTablet) {
            window.setLayout((width * 7.5).toInt() / 9, height)
        } else {
            window.setLayout((width * 7.3).toInt() / 15, height)
        }
        return dialog
    }

    /**
     * Series details failed: an error snackbar is shown and the activity finishes after 3000 ms,
     * unless backPressed cancels that first.
     */
    override fun onSeriesMediaItemsFailed() {
        CustomSnackbarUtil.showSnackBar(findViewById(R.id.favToast), AppMessages.get("error_something_wrong"), null, applicationContext, "download", getPageTheme(), this, false, MessageUtils.ToastType.ERROR)
        dismissProgress()
        handler = Handler()
        runnable = Runnable { finish() }
        handler!!.postDelayed(runnable, 3000L)
    }

    /**
     * A successful return from the product details screen refetches products and marks the product
     * section to be placed again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == PRODUCT_DETAILS_ACTIVITY
                    && resultCode == Activity.RESULT_OK) {
                refreshProductPage = true
                callGetProducts()
            }
        } catch (e: Exception) {

        }
    }
    /**
     * Download from the metadata fragment. It is stopped when checkIsPlayable fails, and otherwise
     * goes through addToDownload.
     */
    override fun onDownloadClicked() {
        if (!checkIsPlayable()) {
            if (metaDataFragment != null) {
                metaDataFragment!!.stopDownloading()
            }
            return
        }
        addToDownload(mediaItem)
    }

    /**
     * Checks run in this order: account id, download limit, mobile data, free storage, and then
     * the download starts. Each blocked case resets the download icon and shows its error. The
     * mobile-data case keeps the item so the error's primary action can download it anyway.
     */
    private fun addToDownload(mediaItem: MediaItem?) {
        if (MediaContentUtil.accountId == null)
            return
        // Without a download configuration the limit is 0, and checkMaximumNumberDownloads refuses
        // any count of 0 or more.
        val maxDownloadCount = if (featureDownload == null) 0L else featureDownload!!.maxDownloads!!.toLong()
        if (!checkMaximumNumberDownloads(maxDownloadCount)) {
            setDownloadIcon(mediaItem)
            showMaximumDownloadPopUp()
            return
        }
        if (CreateApp.isStreamingOnMobileData() && !CreateApp.canDownloadOnMobileData()) {
            downloadMediaItem = mediaItem
            setDownloadIcon(mediaItem)
            Loggly.log("_content.download", Loggly.LogglyType.DEBUG, MediaObj(mediaItem!!), ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value, "download", "Download")
            errorUtil!!.showError(ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value)
            analyticHelper!!.logMediaAttribute(mediaItem, "error", "_content.download", ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value)
            return
        }
        if (detailPageHelper != null && !detailPageHelper!!.checkMemoryWarning(mediaItem, this)) {
            setDownloadIcon(mediaItem)
            popUpDialog = PopUpDialog(this)
                    .setTitleText(AppMessages.get("label_download_low_space_title"))
                    .setDescriptionText(AppMessages.get("label_downloade_low_space_description"))
                    .setPositiveButtonText(AppMessages.get("button_ok")) { popUpDialog!!.dismiss() }
            popUpDialog?.show()
            return
        }
        detailPageHelper?.downloadVideoOffline(mediaItem, false)
    }
    /**
     * Logs the failure against the play target, when there is one, and shows the generic download
     * failure error. getChannelDetails also uses it for a missing or empty channel.
     */
    fun showError() {
        if (mediaItemForPlay != null) {
            Loggly.log("_content.download", Loggly.LogglyType.ERROR, MediaObj(mediaItemForPlay!!), ErrorCodes.GENERIC_DOWNLOAD_FAILED.value, "download", "Download")
        }
        errorUtil!!.showError(ErrorCodes.GENERIC_DOWNLOAD_FAILED.value)
    }
    /**
     * Resets the movie download icon to its idle look, only for movie metadata without an episode
     * list and with a known user. The episode list is refreshed in every case.
     */
    fun setDownloadIcon(mediaItem: MediaItem?) {
        if (metaDataFragment != null && metaDataFragment is MovieMetaDataFragment && episodeListingFragment == null && MediaContentUtil.userId != null) {
            val view = (metaDataFragment as MovieMetaDataFragment).getView(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD)
            val iconDownload = view as ThemableImageView
            val iconDownloadProgress = (metaDataFragment as MovieMetaDataFragment).getView(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT)
            val downloadImageLayout = (metaDataFragment as MovieMetaDataFragment).getView(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT)

            iconDownload.setImageResource(R.drawable.ic_download)
            iconDownload.visibility = View.VISIBLE
            downloadImageLayout.visibility = View.VISIBLE
            iconDownloadProgress.visibility = View.GONE

        }
        episodeListingFragment?.updateDownloadList(true, mediaItem)
    }

    /**
     * Download manager callback: logs the queued item, shows a snackbar whose action opens the
     * downloads screen, and refreshes the episode badges.
     */
    override fun onDownloadAdded(downloadManager: DownloadManager, download: DownloadItem) {
        Loggly.log("_content.download", Loggly.LogglyType.DEBUG, MediaObj(download), null, "Download added to queue", "", "Downloads", "Download item in queued state")

        CustomSnackbarUtil.showSnackBar(findViewById(R.id.favToast), AppMessages.get("label_details_add_downloads"),
                AppMessages.get("label_details_go"), getApplicationContext(), "download", getPageTheme(), this, false, MessageUtils.ToastType.SUCCESS)
        episodeListingFragment?.updateDownloadList(false, null)
    }
    /**
     * Check the current download count is less then to the max download limit
     * If download list contains progress downloads, pending downloads, paused downloads and complete downloads
     * that count is verified aginst to the limit
     * Note : SortedDownloads class contains expired downloads and pending cleanup downloads,
     * so that count should be excluded from the total count
     */
    private fun checkMaximumNumberDownloads(maxcount: Long): Boolean {
        var isAllowed = true
        if (MediaContentUtil.accountId == null)
            return isAllowed

        val downloadManager = DownloadHelper.getDownloadManger().getAllDownloadsSorted(MediaContentUtil.accountId)
        val downloadItemsList = downloadManager.sortedDownloads
        val expiredDownloadsCount = downloadManager.expiredDownloads.size
        val pendingCleanupCount = downloadManager.pendingCleanupDownloads.size
        // Example: 7 sorted downloads, 1 expired and 1 pending cleanup give 5 active; with a limit
        // of 5, another download is refused.
        val activeDownloadCount = downloadItemsList.size - (expiredDownloadsCount + pendingCleanupCount)
        if (activeDownloadCount >= maxcount) {
            isAllowed = false
        }
        return isAllowed
    }

    /**
     * Snackbar action, matched by the type string each snackbar was shown with.
     */
    override fun onActionButtonClicked(type: String) {
        if (type == "download") {
            startActivity(Intent(getApplicationContext(), DownloadsActivity::class.java))
        } else if (type == "favorite") {
            OpenItemHelper.loadFavoriteListing(this)
        }
    }

    /**
     * Shows the login failure with a new ErrorUtil built without the button listener and ends the
     * login progress.
     */
    fun showMessageAndClearCache() {
        if (rootLayout != null) {
            errorUtil = ErrorUtil(this, rootLayout!!)
            errorUtil!!.showError(ErrorCodes.USER_LOGIN_FAILED.value)
        }
        dismissProgressGuarded("trusted_login")
    }

    override fun onTrustedAuthLoginFailed() {
        Loggly.log("_user.login", Loggly.LogglyType.ERROR, ErrorCodes.USER_LOGIN_FAILED.value, "Authentication")
        dismissProgressGuarded("trusted_login")
        showMessageAndClearCache()
    }

    /**
     * Maps login failure codes to errors: 7001 and 4010 first log the user out and show their
     * error when logout succeeds, while the other listed codes show their error at once. Unknown
     * codes show the generic login failure. The progress overlay is dismissed first.
     */
    override fun onTrustedAuthLoginFailed(errocode: Int, errorMessage: String) {
        dismissProgressGuarded("trusted_login")
        when (errocode) {
            7001 -> {
                // Initializing AppLogoutUtil and passing Logout Callback
                AppLogoutUtil(false, CreateApp.getsInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                    override fun onLogoutSuccess() {
                        if (errorUtil != null) {
                            errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE.value, errocode.toString())
                        }
                    }
                    override fun onLogoutFailed() {}
                }).performLogout()
            }
            7002 -> {
                if (errorUtil != null) {
                    errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, errocode.toString())
                }
                Loggly.log("_user.login", Loggly.LogglyType.ERROR, null as MediaObj?, ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
            }
            7003 -> {
                if (errorUtil != null) {
                    errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value, errocode.toString())
                }
                Loggly.log("_user.login", Loggly.LogglyType.ERROR, null as MediaObj?, ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
            }
            7004 -> {
                if (errorUtil != null) {
                    errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_PROFILE_SAVING_FAILED.value, errocode.toString())
                }
                Loggly.log("_user.login", Loggly.LogglyType.ERROR, null as MediaObj?, ErrorCodes.USER_PROFILE_SAVING_FAILED.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
            }
            7005 -> {
                Loggly.log("_user.login", Loggly.LogglyType.ERROR, null as MediaObj?, ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
                if (errorUtil != null) {
                    errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, errocode.toString())
                }
            }
            4010 -> {
// Initializing AppLogoutUtil and passing Logout Callback
                AppLogoutUtil(false, CreateApp.getsInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                    override fun onLogoutSuccess() {
                        if (errorUtil != null) {
                            errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.value, errocode.toString())
                        }
                    }
                    override fun onLogoutFailed() {}
                }).performLogout()
                Loggly.log("_user.login", Loggly.LogglyType.ERROR, null as MediaObj?, ErrorCodes.USER_LOGIN_FAILED.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
            }
            else -> {
                if (errorUtil != null) {
                    errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.value, errocode.toString())
                }
                Loggly.log("_user.login", Loggly.LogglyType.ERROR, null as MediaObj?, ErrorCodes.USER_LOGIN_FAILED.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
            }
        }
    }

    // Logs the user out and shows the session expiry error
    override fun onLogoutExtendPeriodReached(errorCode: String) {
        AppLogoutUtil(false, CreateApp.getsInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
            override fun onLogoutSuccess() {
                if (errorUtil != null) {
                    errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE.value, errorCode)
                }
            }

            override fun onLogoutFailed() {}
        }).performLogout()

    }
    private val appConfig: AppConfig?
        get() = CreateApp.getsInstance().appConfig

    /**
     * After login, app data is fetched again, a user change is broadcast, and the feature catalog,
     * download settings and local user lists are refreshed. The recently-watched callback then
     * refreshes the page like onOnline, closes the login view and sets up casting again.
     */
    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
        ContentfulApi.getInstance(this).fetchAppData(object : Callback<ContentfulData> {

            override fun onResponse(call: Call<ContentfulData>, response: Response<ContentfulData>) {

                if (null != appConfig && appConfig!!.allowTracking) {
                    val googleAnalyticsHelper = GoogleAnalyticsHelper(this@DetailsActivity)
                    googleAnalyticsHelper.trackSessionUserValue("premium")
                }
            }

            override fun onFailure(call: Call<ContentfulData>, t: Throwable) {
            }

        }, PreferencesHelper().loadLanguage())
        // Broadcast user change
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_user_change"))

        // Uses the metadata fragment with !!, so this path needs the page to have been built.
        metaDataFragment!!.refreshFeatureCatalog()
        featureCatalog = ContentfulUtil.getFeatureCatalog()
        featureDownload = ContentfulUtil.getDownloadConfiguration()

        // update favorites and downloads

        UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAndUpdateLocalDbData()
        UserListHelper.init(CreateApp.getsInstance().applicationContext).saveRecentlyWatchItems({ _, _ ->
            if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) {
                if (!isPaused || openPlayerScreen) {
                    refreshSeriesDetails()
                } else {
                    episodeListingFragment?.updateDownloadList(true, null)
                }
                openPlayerScreen = false
                isPaused = false
            } else {
                refreshProgressAndFavorite()
            }

            dismissProgressGuarded("trusted_login")
            setContentView(rootLayout)
            isWebViewAttached = false
            metaDataFragment!!.refreshFeatureCatalog()
            playerConfiguration =  ContentfulUtil.getPlayerConfiguration();

            initChromecast()
            setCastEnabled(playerConfiguration!!.isAllowCasting)
        }, 1, 20);
        Loggly.log("Token validation success",
            Loggly.LogglyType.INFO, "",
            "Authentication")
    }

    /**
     * Shows the load error, whose primary action reopens the login web view.
     */
    override fun onWebViewLoadFailed(errorMessage: String) {
        Loggly.log("_user.login", Loggly.LogglyType.INFO, ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, "Authentication")
        errorUtil?.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value)
    }

    /**
     * An unclicked login state means the web view is now on screen, and back handling must close
     * it first.
     */
    override fun onLoginButtonClicked(clicked: Boolean) {
        if (!clicked) {
            isWebViewAttached = true
        }
    }

    /**
     * Primary button of the error view, per error type: download anyway, play anyway (a held
     * trailer first, then a held item), open downloads, or reopen login. Any other type dismisses
     * the error and restores the page.
     */
    override fun onPrimaryOuterClickListener(errorType: String) {
        L.e("error type details $errorType")
        when {
            errorType.equals(ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value, ignoreCase = true) -> {
                errorUtil!!.dismiss()
                detailPageHelper?.downloadVideoOffline(
                    downloadMediaItem, true
                )
            }

            errorType.equals(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, ignoreCase = true) -> {
                if (selectedTrailer != null) {
                    OpenItemHelper.playMedia(this, MediaObj(selectedTrailer), null)
                    selectedTrailer = null
                } else {
                    playMedia(mediaItemReadyToPlay)
                    mediaItemReadyToPlay = null
                }
                errorUtil!!.dismiss()
            }

            errorType.equals(ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value, ignoreCase = true) -> {
                startActivity(Intent(this, DownloadsActivity::class.java))
                errorUtil!!.dismiss()
            }

            errorType.equals(ErrorCodes.LOGIN_SESSION_EXPIRE.value, ignoreCase = true) -> {
                startActivity(Intent(this, TrustedAuthLoginActivity::class.java))
            }

            errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                trustedAuthUtil!!.getWebView(false, this, this)
            }

            errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                trustedAuthUtil!!.getWebView(false, this, this)
            }

            errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                trustedAuthUtil!!.getWebView(false, this, this)
            }

            errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                trustedAuthUtil!!.getWebView(false, this, this)
            }

            else -> {
                errorUtil?.dismiss()
                setContentView(rootLayout)
            }
        }
    }

    /**
     * Secondary button of the error view, which mostly cancels. It clears held items, resets the
     * download icon after the limit error, or reopens login for the subscription error.
     */
    override fun onSecondaryOuterClickListener(errorType: String) {
        L.e("error type details $errorType")
        selectedTrailer = null
        when {
            errorType.equals(ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value, ignoreCase = true) -> {
                errorUtil!!.dismiss()
            }

            errorType.equals(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, ignoreCase = true) -> {
                mediaItemReadyToPlay = null
                errorUtil!!.dismiss()
            }

            errorType.equals(ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value, ignoreCase = true) -> {
                errorUtil!!.dismiss()
                setDownloadIcon(null)
            }

            errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true) -> {
                errorUtil!!.dismiss()
                showProgressGuarded("webViewLogin")
                trustedAuthUtil!!.getWebView(false, this, this)
            }

            else -> {
                errorUtil!!.dismiss()
                setContentView(rootLayout)
            }
        }
    }

    /**
     * Marks the page as backgrounded and paused for onOnline, closes the tablet info pop-up and
     * drops the download listener and the performance traces.
     */
    override fun onPause() {
        super.onPause()
        isWentBackground = true
        isPaused = true
        if (metaDataInfoDialog != null && metaDataInfoDialog!!.isShowing) {
            metaDataInfoDialog?.dismiss()
        }
        metaDataInfoDialog = null
        DownloadHelper.getDownloadManger().removeListener(this)
        FirebasePerformanceHelper.stopDetailsPageLoad()
        FirebasePerformanceHelper.stopDetailsEpisodePageLoad()
        FirebasePerformanceHelper.stopDetailsRelatedPageLoad()
    }

    /**
     * Releases the listeners and the share receiver registered on the application context, which
     * would otherwise outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        CreateApp.removeMiniControllerListner(this)
        DownloadHelper.getDownloadManger().removeListener(this)
        FirebasePerformanceHelper.stopDetailsPageLoad()
        FirebasePerformanceHelper.stopDetailsEpisodePageLoad()
        FirebasePerformanceHelper.stopDetailsRelatedPageLoad()
        LocalBroadcastManager.getInstance(CreateApp.getsInstance().applicationContext)
            .unregisterReceiver(shareLinkListener)
    }

    /**
     * Mobile-data pop-up for playback. It shows nothing when no feature support is configured.
     */
    fun showNetworkPopup() {
        val featureSupport = ContentfulUtil.getFeatureSupport()
        if (featureSupport != null) {
            var errorConfiguration: ErrorConfiguration? = null
            // Scans every entry, so the last one matching PLAYBACK_RESTRICTED_TO_WIFI wins.
            val errorConfigurationList = featureSupport.errorConfiguration!!
            for (errorType in errorConfigurationList) {
                if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value.equals(errorType.type, ignoreCase = true)) {
                    errorConfiguration = errorType
                }
            }
            // Without an entry for PLAYBACK_RESTRICTED_TO_WIFI the title and description stay
            // empty. The positive button cancels and the negative button plays.
            popUpDialog = PopUpDialog(this, false, false).setSecondaryText(null).setTitleText(errorConfiguration?.title).setDescriptionText(errorConfiguration?.description).
                setPositiveButtonText(AppMessages.get("button_cancel")) {
                    mediaItemReadyToPlay = null
                    popUpDialog!!.dismiss()
                }.setNegativeButtonText(AppMessages.get("label_details_play")) {
                    if (selectedTrailer != null) {
                        val mediaObj = MediaObj(selectedTrailer)
                        mediaObj.title = mediaItem?.title
                        mediaObj.contentId = mediaItem?.id
                        mediaObj.subTitle = null
                        if (mediaItem?.type === MediaItem.TYPE.MOVIE) {
                            mediaObj.title =
                                mediaItem?.title + ' ' + AppMessages.get("label_details_trailer")
                        } else if (mediaItem?.type === MediaItem.TYPE.EPISODE || mediaItem?.type === MediaItem.TYPE.SERIES) {
                            mediaObj.seasonNumber =
                                if (season != null && season!!.seasonNumber != null) season!!.seasonNumber.toString() else null
                            mediaObj.subTitle = mediaItem?.seriesTitle
                            mediaObj.title = AppMessages.get("label_player_season_no") + ' ' + mediaItem?.seasonNumber + ' ' + AppMessages.get("label_details_trailer")
                        } else {
                            mediaObj.title = mediaItem?.title + ' ' + AppMessages.get("label_details_trailer")
                        }
                        OpenItemHelper.playMedia(this, mediaObj, mediaObj.seasonNumber)
                        selectedTrailer = null
                    } else {
                        playMedia(mediaItemReadyToPlay)
                        mediaItemReadyToPlay = null
                    }
                    popUpDialog!!.dismiss()
                }
            popUpDialog?.setCancelable(false)
            popUpDialog?.show()
        }
    }

    /**
     * Keeps the placeholder for the cast mini controller in step with its visibility.
     */
    override fun onMiniControllerVisibiltyChange(isVisible: Boolean) {
        if (isVisible) {
            miniControllerholder!!.visibility = View.VISIBLE
        } else {
            miniControllerholder!!.visibility = View.GONE
        }
    }

    /**
     * Loads products for a paid item. Without a cached row, and outside a post-purchase refresh,
     * the result goes to the callbacks. Otherwise the fetch runs without callbacks and the cached
     * response feeds them right away. Free items skip products, open the movie gate's product flag
     * and prepare the related fragment.
     */
    private fun callGetProducts() {
        if (!isItemFree) {
            val productItemDB = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ProductDao().getProductItem(MediaContentUtil.userId)
            val mediaContentUtil = MediaContentUtil(this)
            if (productItemDB == null && !refreshProductPage) {
                mediaContentUtil.getProductList(mediaItem!!, this, this)
            } else {
                mediaContentUtil.getProductList(mediaItem!!, this, null)
                // Use the cached product response, if there is one
                if (productItemDB != null && productItemDB.response != "null") {
                    // A cached row holding the text null has no usable response and is skipped.
                    // Empty lists count as missing, so two empty lists go to onProductListEmpty.
                    val response = Gson().fromJson(productItemDB.response, ProductListResponse::class.java)!!
                    var productArrayList = response.products?.takeIf { it.isNotEmpty() }
                    val purchasedProductArrayList = response.purchasedProducts?.takeIf { it.isNotEmpty() }
                    if (productArrayList == null && purchasedProductArrayList == null) {
                        onProductListEmpty()
                    } else {
                        onProductListAvailable(
                            productArrayList as MutableList<Product>?,
                            purchasedProductArrayList as MutableList<Product>?
                        )
                    }
                }
            }
        } else {
            isProductListFetched = true
            relatedFragment = createRelatedFragment()
        }
    }

    // Free unless the revenue mode is tvod or svod and the item's purchase mode is not "free"
    private val isItemFree: Boolean
        get() = if (detailPageHelper?.featureRevenue != null && null != detailPageHelper?.featureRevenue?.revenueMode) {
            if (detailPageHelper?.featureRevenue?.revenueMode!!.contains("tvod") || detailPageHelper?.featureRevenue!!.revenueMode!!.contains("svod")) {
                if (mediaItem != null) {
                    L.e(" media item product purchase mode " + mediaItem!!.purchaseMode)
                    "free".equals(mediaItem!!.purchaseMode, ignoreCase = true)
                } else {
                    false
                }
            } else {
                true
            }
        } else {
            true
        }

    /**
     * Loads a channel by id, resolves its stream from the legacy asset's SMIL URL, and then stores
     * the channel as page item and play target and runs the access check. A missing id or an empty
     * result shows the download error.
     */
    private fun getChannelDetails(channelId: String?) {
        if (channelId == null) {
            showError()
        } else {
            MediaContentUtil(this).getChannel(channelId) { body, error ->
                if (body.isNullOrEmpty() || body.size <= 0) {
                    showError()
                } else {
                    val asset = body[0].legacyAsset
                    val media = Media()
                    media.smilUrl = asset.smilUrl
                    RestFunctions().loadStream(media) { stream: Media ->
                        val channelMediaObj = MediaObj(asset, stream)
                        channelMediaObj.type = MediaItem.TYPE.CHANNEL
                        isMediaItemUpdated = true
                        mediaItem = body[0]
                        mediaItemForPlay = body[0]
                        if (isUiSafe)
                            setContents()
                        this.channelMediaObj = channelMediaObj
                        MediaContentUtil(this).checkHasAccessToPlayMedia(
                            channelMediaObj,
                            isChannel = true,
                            isSportingEvent = false,
                            playerApi,
                            getStreamFormat(),
                            this
                        )
                    }
                }
            }
        }
    }

    /**
     * Switches the layout to playing: shows the player area, hides the play button and artwork and
     * marks playback active.
     */
    private fun startPlaybackForChannel(channelMediaObj: MediaObj?) {
        playerHolder!!.visibility = View.VISIBLE
        if (playerFragment == null) {
            ContentfulUtil.getPlayerConfiguration()?.getPortraitPlayerControls(true)
                ?.setShowOrientationSwitch(false)
        }
        playButton!!.visibility = View.GONE
        mediaImage?.visibility = View.INVISIBLE
        isPlaying = true
    }

    private fun startPlayback() {
    }

    private fun initPlayer() {
    }

    /**
     * Passes playback that is in progress on to the cast path and marks local playback ended.
     */
    fun openCast() {
        if (isPlaying) {
            isPlaying = false
            onPlayBackStatusEnded()
            OpenItemHelper.playMedia(this, MediaObj(mediaItemForPlay!!), null)
        }
    }

    override fun onRemoveFavoriteClicked(mediaItem: MediaItem, totalCount: Int) {
    }

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {
    }

    override fun onChangePlayerSize(mode: PlayerSize.Mode, isPip: Boolean) {}

    /**
     * Wraps the products in a component marked as not purchased and builds the listing fragment
     * with this activity as its listeners.
     */
    private fun createAvailableProductListingFragment(
        products: List<Product?>?,
        title: String?
    ): ProductsComponentFragment {
        return ProductsComponentFragment.newInstance(
            this,
            ProductsComponent().setProductList(products as List<Product>)
                .setComponentTitle(title).setPurchasedList(false),
            this
        )
    }

    /**
     * Computed once for the portrait player, using the cast state at the first call, and cached.
     */
    private fun getStreamFormat(): String? {
        if (streamFormat == null) {
            streamFormat = UrlUtil.getFormats(
                PlayerSize.Mode.PORTRAIT,
                false, isCastConnectedOrConnecting
            )
        }
        return streamFormat
    }

    override fun onPipButtonClick(enablePipMode: Boolean) {
    }

    /**
     * Loads the artwork into the top image through Glide, with the theme colour as placeholder and
     * as fallback when the item has no image. Tablets use 14 px rounded corners without disk
     * caching; phones use centre crop and automatic caching.
     */
    private fun setPlayBackImage(mediaItem: MediaItem?) {
        if (!playBackImageUpdated) {
            val mediaImage = mediaItem!!.getImage(
                portraitPlayerSize!!.width.toFloat(),
                portraitPlayerSize!!.height.toFloat(), 1.77f, true
            )
            Log.d("glideglide", "start")
            if (isUiSafe) {
                if (CreateApp.getsInstance().isTablet()) {
                    Glide.with(this).load(mediaImage?.uri ?: ColorDrawable(
                        ThemeEngine.getColor(
                            pageTheme?.body?.background?.tertiaryColor?.code
                        )
                    ))
                        .placeholder(
                            ColorDrawable(
                                ThemeEngine.getColor(
                                    pageTheme?.body?.background?.tertiaryColor?.code
                                )
                            )
                        )
                        .transform(RoundedCorners(14))
                        .diskCacheStrategy(
                            DiskCacheStrategy.NONE
                        )
                        .into(this.mediaImage!!)
                } else {
                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .dontAnimate()
                        .dontTransform()
                        .priority(Priority.IMMEDIATE)
                        .encodeFormat(Bitmap.CompressFormat.PNG)
                        .format(DecodeFormat.DEFAULT)
                    Glide.with(this).load(mediaImage?.uri ?: ColorDrawable(
                        ThemeEngine.getColor(
                            pageTheme?.body?.background?.tertiaryColor?.code
                        )
                    )).apply(requestOptions)
                        .placeholder(
                            ColorDrawable(
                                ThemeEngine.getColor(
                                    pageTheme?.body?.background?.tertiaryColor?.code
                                )
                            )
                        )
                        .listener(object : RequestListener<Drawable> {
                            // Glide handles the target itself in both cases
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean = false

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(this.mediaImage!!)
                }
            }
            // The guard is set only when a real image URI was found, so an item without artwork
            // tries again on the next call.
            if (mediaImage?.uri != null) {
                playBackImageUpdated = true
            }
        }
    }

    override fun onMediaItemFocus(mediaItem: MediaItem) {}


    override fun onCastDownload() {
    }

    override fun onPlayerClosed() {
    }

    /**
     * Shows the purchase-required error for a paid item without purchases.
     */
    private fun showPopUpError() {
        errorUtil!!.showError(ErrorCodes.PURCHASE_REQUIRED.value)
    }

    /**
     * Returns whether a metadata field is listed for the item's type. Episodes and series use
     * seriesMetadata, sporting events and channels use sportsVodMetadata, and all others use
     * movieMetadata. A null or empty list hides the field.
     */
    private fun checkFieldsVisibility(value: String): Boolean {
        if (featureCatalog == null) {
            featureCatalog = ContentfulUtil.getFeatureCatalog()
        }
        var list: List<String>?
        if (mediaItem?.type != null && mediaItem?.type == MediaItem.TYPE.EPISODE) {
            list = featureCatalog!!.seriesMetadata
            return !list.isNullOrEmpty() && list.contains(value)
        } else if (mediaItem?.type == MediaItem.TYPE.SERIES) {
            list = featureCatalog!!.seriesMetadata
        } else if (mediaItem?.type != null && mediaItem?.type == MediaItem.TYPE.SPORTING_EVENT) {
            list = featureCatalog!!.sportsVodMetadata
        } else {
            list = if (mediaItem?.type != MediaItem.TYPE.CHANNEL) {
                featureCatalog!!.movieMetadata
            } else {
                featureCatalog!!.sportsVodMetadata
            }
        }
        return !list.isNullOrEmpty() && list.contains(value)
    }

    override fun onLoadComponent(pageComponent: PageComponent) {
    }

    override fun onMediaItemPlaySelected(mediaItem: MediaItem) {
    }

    override fun showPlayerErrorOnPortraitMode(
        messageCode: String?,
        isFullscreen: Boolean
    ) {
    }

    override fun openCuratedDataComponent(
        data: String,
        type: String,
        title: String,
        context: Context
    ) {
    }

    override fun redirectToExternal(externalUrl: String) {
    }

    override fun onTokenRefreshSuccess(accessToken: String?) {
    }

    override fun onTokenStillValid(accessToken: String?) {
    }

    override fun onHideFullScreenProgress() {
        // Do Nothing
    }

    override fun onConcurrencyLimitViolated(errorMessage: String?, response: okhttp3.Response?) {
    }

    override fun onConcurrencyGeoBlocked(errorMessage: String?, response: okhttp3.Response?) {
    }

    override fun onConcurrencyNoResponse(errorMessage: String?) {
    }

    override fun onConcurrencyUnlockSuccess() {
    }

    /**
     * Tags and keys shared with the fragment lookups and the saved state. EPISODE_LIST_FRAGMENT
     * and EPISODE_LISTING_FRAGMENT hold the same tag.
     */
    companion object {

        const val REQUEST_CODE = 1001
        const val TYPE_DETAILS ="type_details"
        /**
         * Key written by onSaveInstanceState and read by getData; both sides must keep the same
         * value.
         */
        const val KEY_MEDIA_ITEM = "key_media_item"
        const val METADATA_FRAGMENT = "metadata_fragment"
        const val RELATED_FRAGMENT = "related_fragment"
        const val EPISODE_LISTING_FRAGMENT = "episode_listing_fragment"

        /**
         * Tag used to find an attached player fragment, which makes onBackPressed leave back
         * handling to it.
         */
        private val PLAYER_FRAGMENT = "PlayerFragment"
        private val EPISODE_LIST_FRAGMENT = "episode_listing_fragment"

        private fun showPopUpDialogLogin(activity: DetailsActivity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }

        private fun showPopUpDialogSignUp(activity: DetailsActivity) {
            activity.startActivity(Intent(activity, SignUpActivity::class.java))
        }
    }
}
