/*
 * Shows the details page for one media item, or for a championship's live calendar when launched
 * from the EPG. The intent factories put the item in preferences as JSON and carry only flags as
 * extras. onCreate reads these back and starts the view model, and onStart adds the details
 * fragment. Each item from mediaItemAvailable then adds the related rail and the tabs. Play
 * requests pick a concrete item, pass it through checkIsMediaPlayable and an optional mobile-data
 * popup, and end in playMedia. Download requests go through the view model, whose download-manager
 * callbacks drive snackbars and list refreshes.
 */
package com.syrabex.create.mvvm.feature.detailsview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.ViewModelFactory.DetailsViewModelFactory
import com.syrabex.create.mvvm.adapters.DetailsTabAdapter
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.epgdatabase.EpgItem
import com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewFragment
import com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.LiveFragmentCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.repository.DetailsRepository
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.DownloadsActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.CustomLiveWebView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.create.utils.GoogleAnalyticsUtils
import com.syrabex.createv2.databinding.ActivityDetailsViewBinding
import com.syrabex.downloadmanager.DownloadManager
import com.syrabex.downloadmanager.constants.Download
import com.syrabex.downloadmanager.database.DownloadItem
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import laola1.wrc.R

import java.io.Serializable
import java.util.NoSuchElementException

import kotlin.jvm.JvmStatic

/**
 * Several interface callbacks are left empty. The ones with bodies cover playback, downloads,
 * error buttons, pager height and the full-screen live map.
 */
class DetailsViewActivity : CastActivity(), MediaItemListener, TrustedAuthCallback, MetaDataListener,
    ErrorButtonClickListener, DownloadStatusListener, LiveFragmentCallback {

    companion object {

        /**
         * Intent extra keys, read back in onCreate with Bundle.getBoolean or getString. A missing
         * boolean key reads as false.
         */
        private const val FROM_SEARCH = "from_search"
        private const val SHOW_HIGHLIGHTS = "show_highlights"
        private const val FROM_EPG = "from_epg"
        private const val EPG_CHAMPIONSHIP = "epg_championship"
        private const val FROM_OPEN_PIP = "from_open_pip"

        private const val DETAIL_OBJECT = "detail_object"

        /**
         * Holds the calendar or episode parent while a play from this screen is under way.
         * onPlayButtonClick and onMediaItemDetailsSelected set it, and onResume and onDestroy
         * clear it. getFirstScheduleItem also passes it to createParamsForPlaylist. Being static,
         * it is shared by all instances.
         */
        @JvmStatic
        var mediaItem: MediaItem? = null

        /**
         * The media item goes through PreferencesHelper as Gson JSON rather than as an extra, and
         * a null item clears the stored value, so onCreate finds none. Each flag is added only
         * when non-null; a flag left out reads as false in onCreate.
         */
        fun getStartIntent(context: Context, mediaItem: MediaItem?, isFromSearch: Boolean?, showHighlights: Boolean?): Intent {
            val intent = Intent(context, DetailsViewActivity::class.java)
            if (mediaItem != null) {
                val data = Gson().toJson(mediaItem)
                PreferencesHelper().saveMedia(data)
            } else {
                PreferencesHelper().saveMedia(null)
            }
            if (isFromSearch != null) {
                intent.putExtra(FROM_SEARCH, isFromSearch)
            }
            if (showHighlights != null) {
                intent.putExtra(SHOW_HIGHLIGHTS, showHighlights as Serializable)
            }

            return intent
        }


        /**
         * Clears the stored media so onCreate takes the live-calendar path, which is keyed only by
         * the championship string.
         */
        @JvmStatic
        fun getEpgIntent(context: Context, isFromEpg: Boolean?, championship: String?): Intent {
            val intent = Intent(context, DetailsViewActivity::class.java)
            PreferencesHelper().saveMedia(null)
            if (isFromEpg != null) {
                intent.putExtra(FROM_EPG, isFromEpg)
            }
            if (championship != null) {
                intent.putExtra(EPG_CHAMPIONSHIP, championship)
            }

            return intent
        }


        /**
         * Same as the two-argument EPG intent, but FROM_OPEN_PIP is always put. When it is true,
         * onCreate switches an already playing player fragment into picture-in-picture.
         */
        @JvmStatic
        fun getEpgIntent(context: Context, isFromEpg: Boolean?, championship: String?, isPip: Boolean): Intent {
            val intent = Intent(context, DetailsViewActivity::class.java)
            PreferencesHelper().saveMedia(null)
            if (isFromEpg != null) {
                intent.putExtra(FROM_EPG, isFromEpg)
            }
            if (championship != null) {
                intent.putExtra(EPG_CHAMPIONSHIP, championship)
            }
            intent.putExtra(FROM_OPEN_PIP, isPip)

            return intent
        }
    }

    /**
     * Filled from the EPG_CHAMPIONSHIP extra and passed to initLiveCalendar when the page was
     * opened from the EPG.
     */
    var championship: String? = null
    /**
     * Cast settings, loaded in onCreate and reloaded when a user-change broadcast arrives. Its
     * isAllowCasting turns the cast button on or off.
     */
    var playerConfiguration: PlayerConfiguration? = null
    private var isFromEpg: Boolean = false
    /**
     * First schedule item fetched by getFirstScheduleItem, already marked as schedule data.
     * onPlayButtonClick uses it when no episode list has loaded yet.
     */
    private var tempFirstScheduleItem: MediaItem? = null
    private var isFromSearch = false
    private var showHighlights = false
    /**
     * The page's item. onCreate clears it on the non-EPG path, so it stays null until the first
     * mediaItemAvailable emission in onStart fills it.
     */
    private var mMediaItem: MediaItem? = null
    /**
     * Item that passed checkIsMediaPlayable. It is kept so the mobile-data popup's play button can
     * start it later.
     */
    private var mPlayableMedia: MediaItem? = null
    /**
     * Item whose download was last requested. For calendar parents it is used instead of
     * mMediaItem for completion matching and for the Wi-Fi retry.
     */
    private var downloadMediaItem: MediaItem? = null
    /**
     * Blocks repeated play taps. It is set on a tap or by playMedia, and cleared 3 s after a tap
     * and on every onResume.
     */
    private var clicked = false
    private lateinit var binding: ActivityDetailsViewBinding
    private lateinit var popUpDialog: PopUpDialog
    @JvmField
    var detailsAdapter: DetailsTabAdapter? = null
    /**
     * The action strings match the ones passed to showSnackBar below: "download" opens the
     * downloads screen, "favorite" opens the favourites listing, and any other string does
     * nothing.
     */
    private val actionButtonClickListener = CustomSnackbarUtil.ActionButtonClickListener { action ->
        if (action == "download") {
            startActivity(Intent(CreateApp.getsInstance().applicationContext, DownloadsActivity::class.java))
        } else if (action == "favorite") {
            OpenItemHelper.loadFavoriteListing(this)
        }
    }
    /**
     * Tab index passed to updatePagerHeight when episode lists load or come back empty.
     */
    var currentViewPagerPosition = 0
    /**
     * Until this is true, updatePagerHeight does nothing.
     */
    var loadFirstTime = false
    /**
     * Copy of viewModel.handlerCalled taken in onPause. If it is true, onResume restarts the
     * schedule ticking that onPause cancelled.
     */
    private var resumeHandler = false

    /**
     * Set in onPause and cleared at the end of onResume. It lets onResume refresh the download
     * list only on a return, not on the first resume.
     */
    private var isPaused = false
    /**
     * Set by playMedia. The next onResume then refreshes episode progress and the play text and
     * clears it.
     */
    private var isPlayerOpened = false

    /**
     * Last episode list reported by onEpisodeListLoaded whose first item is an episode. Only index
     * 0 is checked anywhere, and scheduleData on it separates schedule lists from plain episode
     * lists.
     */
    private var episodeFirstItems: List<MediaItem?>? = null

    /**
     * Set when an episode list arrives before the progress data. The progress observer then pushes
     * the data to the adapter as soon as it comes.
     */
    private var afterEpisodeLoad = false
    /**
     * Watch-progress data for the episodes, fetched once per screen by setEpisodeProgress.
     */
    private var episodeProgressList: List<ProgressContent>? = null
    private lateinit var relatedFragment: PageComponentFragment
    private lateinit var viewModel: DetailsViewModel
    private lateinit var errorUtil: ErrorUtil
    private lateinit var metaDataListener: MetaDataListener
    private lateinit var detailsFragment: DetailsViewFragment
    private var mediaContentUtil: MediaContentUtil? = null
    /**
     * Lets only the first forSchedule emission build the tab adapter. Later emissions only adjust
     * the schedule tab.
     */
    private var tabLoaded = false
    /**
     * Keeps the fragment setup in onStart to the first start. The activity does not rebuild it
     * when it comes back from the background.
     */
    private var isPageLoaded = false
    /**
     * Passed to DetailPageHelper.checkIsPlayable with a non-null assertion.
     */
    private var trustedAuthUtil: TrustedAuthUtil? = TrustedAuthUtil(this, application, this)
    /**
     * Set by the user-change broadcast. onResume then relaunches this activity with its own
     * intent.
     */
    private var refreshPage: Boolean = false
    /**
     * True while the live map web view sits in mapViewLayout. onBackPressed checks it to move the
     * map out instead of leaving the screen.
     */
    private var liveMapFullScreen = false
    /**
     * The web view last handed over by onFullScreenClick. onBackPressed gives it back to the
     * adapter through updateLiveView.
     */
    private var customLiveWebView: CustomLiveWebView? = null

    /**
     * Registered on LocalBroadcastManager in onCreate and unregistered in onDestroy. It matches
     * the action without regard to case and marks the page for a relaunch on the next onResume.
     */
    private val onLoginChangeListner = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_user_change".equals(intent.action, true)) {
                refreshPage = true
                playerConfiguration = ContentfulUtil.getCastConfiguration()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_details_view)
        // The stored JSON is read twice, once for the null check and once to parse it. A null
        // value leaves no item, as the EPG intents produce.
        mMediaItem = if (PreferencesHelper().loadMedia() != null)
            Gson().fromJson(PreferencesHelper().loadMedia(), MediaItem::class.java)
        else null
        if (intent?.extras?.getBoolean(FROM_SEARCH) != null) {
            isFromSearch = intent?.extras?.getBoolean(FROM_SEARCH)!!
        }
        if (intent?.extras?.getBoolean(SHOW_HIGHLIGHTS) != null) {
            showHighlights = intent?.extras?.getBoolean(SHOW_HIGHLIGHTS)!!
        }
        if (intent?.extras?.getBoolean(FROM_EPG) != null) {
            isFromEpg = intent?.extras?.getBoolean(FROM_EPG)!!
        }

        // Only a true FROM_OPEN_PIP acts, and only when a player fragment exists and is playing.
        if (intent?.extras?.getBoolean(FROM_OPEN_PIP) != null) {
            if (intent?.extras?.getBoolean(FROM_OPEN_PIP) == true) {
                if (intent?.extras?.getBoolean(FROM_OPEN_PIP)!!) {
                    if (CreateApp.getPlayerFragment() != null && CreateApp.getPlayerFragment().isPlaying()) {
                        CreateApp.getPlayerFragment().turnPipMode()
                    }
                }
            }
        }



        if (intent?.extras?.getString(EPG_CHAMPIONSHIP) != null) {
            championship = intent?.extras?.getString(EPG_CHAMPIONSHIP)
        }

        // The view model is built through its factory with a new repository, and is scoped to this
        // activity by ViewModelProvider.
        val detailsRepository = DetailsRepository()
        val viewModelProviderFactory: ViewModelProvider.Factory =
            DetailsViewModelFactory(detailsRepository)
        viewModel =
            ViewModelProvider(this, viewModelProviderFactory)[DetailsViewModel::class.java]

        mediaContentUtil = MediaContentUtil(this)

        // EPG launches load the championship calendar and ignore any stored item. Other launches
        // load the main page for the stored item and then drop the local copy. onStart therefore
        // creates DetailsViewFragment with null, and the item arrives later through
        // mediaItemAvailable.
        if (isFromEpg) {
            championship?.let { viewModel.initLiveCalendar(it) }
        } else {
            mMediaItem?.let { viewModel.initMainPage(it, isFromSearch) }
            mMediaItem = null
        }
        binding.root.setBackgroundColor(ThemeEngine.getColor(viewModel.getCatalogTheme().body.background.primaryColor.code))
        setBackButtonEnabled(true)
        setSearchEnabled(false)

        // The cast configuration has to be loaded before the toolbar set-up and setCastEnabled
        // read it.
        playerConfiguration = ContentfulUtil.getCastConfiguration()
        initChromecast()
        setUpToolBar(binding.mainToolbar, viewModel.getCatalogTheme())
        playerConfiguration?.isAllowCasting?.let { setCastEnabled(it) }
        setSearchEnabled(true)
        metaDataListener = this
        errorUtil = ErrorUtil(this, binding.root, this)
        binding.viewModel = viewModel
        // These register LiveData observers and must come after viewModel and errorUtil are set.
        // setEpisodeProgress does nothing here, because no episode list has loaded yet.
        favoriteToast()
        setEpisodeProgress()
        checkDownloadable()
        GoogleAnalyticsUtils.logScreenView(this, "screenview", "details_page")
        // Pairs with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                onLoginChangeListner,
                IntentFilter("action_user_change")
            )

    }

    /**
     * The details fragment is committed with commitNow, so it is attached before the observer
     * below can call refreshMediaItem on it.
     */
    override fun onStart() {
        super.onStart()
        if (!isPageLoaded) {
            Log.e("pageLoaded", "Called")
            isPageLoaded = true
            detailsFragment =
                DetailsViewFragment.newInstance(mMediaItem, metaDataListener)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, detailsFragment).commitNow()
            // Each non-null item becomes the page item. Each emission then replaces the related
            // rail in container_related and runs setTabLayout again.
            viewModel.mediaItemAvailable
                .observe(this) { mediaItem ->

                    if (mediaItem != null) {
                        mMediaItem = mediaItem
                        detailsFragment.refreshMediaItem(mediaItem)

                        // The related rail gets the same padding dimension for both margins.
                        relatedFragment = viewModel.createRelatedFragment()
                        relatedFragment.updateLayoutMargin(
                            resources.getDimensionPixelSize(R.dimen.detail_page_related_padding_start),
                            resources.getDimensionPixelSize(R.dimen.detail_page_related_padding_start)
                        )
                        val transaction1 = supportFragmentManager.beginTransaction()
                        transaction1.replace(R.id.container_related, relatedFragment)
                            .commitNow()

                        setTabLayout()

                    }
                }
            detailsAdapter?.updateDownloadList(false, null)

        }

    }

    override fun onMediaItemFocus(mediaItem: MediaItem?) {

    }

    override fun onMediaItemPlaySelected(mediaItem: MediaItem?) {

    }


    override fun onLoadComponent(pageComponent: PageComponent?) {

    }

    override fun onRemoveFavoriteClicked(mediaItem: MediaItem?, totalSize: Int) {

    }


    override fun onTokenRefreshSuccess(accessToken: String?) {

    }

    override fun onTokenStillValid(accessToken: String?) {

    }

    override fun onTrustedLoginSuccess(isTrustedPage: Boolean) {
    }

    override fun backPressed() {
        super.onBackPressed()
    }


    override fun onLoginButtonClicked(clicked: Boolean) {

    }

    override fun onTrustedAuthLoginFailed(errocode: Int?, message: String?) {

    }

    override fun onTrustedAuthLoginFailed() {
    }

    override fun redirectToExternal(externalUrl: String?) {

    }


    override fun onWebViewLoadFailed(url: String?) {

    }

    override fun onWebViewStatusChanged(hide: Boolean) {

    }

    override fun onFullScreen(mPlayerFragment: PlayerFragment, mode: PlayerSize.Mode) {

    }

    override fun openCuratedDataComponent(data: String?, type: String?, title: String?, context: Context?) {

    }

    override fun onLogoutExtendPeriodReached(errorCode: String) {
    }


    override fun onProductClickListener(product: Product?, navigateToAccount: Boolean?) {

    }


    /**
     * A pending user change relaunches the page with the same intent and finishes this instance.
     * The remaining steps still run on the finishing instance.
     */
    override fun onResume() {
        super.onResume()
        if (refreshPage) {
            refreshPage = false
            startActivity(intent)
            finish()
        }
        // On a return from the background, the download list is refreshed only for plain episode
        // lists, where scheduleData is false. Schedule lists are left alone.
        if (isPaused && detailsAdapter != null) {
            if (episodeFirstItems != null && episodeFirstItems?.get(0) != null && episodeFirstItems?.get(
                    0
                )?.scheduleData == false
            ) {
                detailsAdapter?.updateDownloadList(true, null)
            }
        }
        // After the player closes, progress is refreshed only for a logged-in user with a plain
        // episode list. Either way the play button text is recomputed.
        if (isPlayerOpened) {
            if (CreateApp.getEpisodeProgressContent() != null && CreateApp.isLoggedIn()) {
                if (episodeFirstItems != null && episodeFirstItems?.get(
                        0
                    ) != null && episodeFirstItems?.get(0)?.scheduleData == false
                ) {
                    detailsAdapter?.updateProgress(CreateApp.getEpisodeProgressContent())

                }

            }
            viewModel.setPlayText()
            isPlayerOpened = false
        }
        // Restarts the schedule ticking that onPause cancelled, but only if it had been running.
        // handlerCalled is cleared first.
        if (resumeHandler) {
            viewModel.handlerCalled = false
            viewModel.forSchedule()

        }
        isPaused = false
        // Listening for downloads is limited to the span from resume to pause, matching
        // removeListener in onPause.
        DownloadHelper.getDownloadManger().addListener(this)
        isPlayerOpened = false
        // Clears the shared parent item and the tap guard after any play that started from this
        // screen.
        mediaItem = null
        clicked = false
    }

    /**
     * Any non-null message shows an error. Only the download-limit code maps to the limit error;
     * the low-space title gets only its popup, and everything else is shown as the Wi-Fi restriction.
     */
    private fun checkDownloadable() {
        viewModel.downloadable.observe(this, Observer
        { error_message ->
            if (error_message != null) {
                val error_type =
                    if (error_message == ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value) ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value
                    else ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value
                if (error_message != AppMessages.get("label_download_low_space_title")) {
                    errorUtil.showError(error_type)
                }

                // A low-space message opens a popup instead.
                if (error_message == AppMessages.get("label_download_low_space_title")) {
                    popUpDialog =
                        PopUpDialog(this)
                            .setTitleText(AppMessages.get("label_download_low_space_title"))
                            .setDescriptionText(AppMessages.get("label_downloade_low_space_description"))
                            .setPositiveButtonText(AppMessages.get("button_ok")) {
                                popUpDialog.dismiss()
                            }
                    popUpDialog.show()
                }
                // Every error resets the download row of the item that was just requested.
                detailsAdapter?.updateDownloadList(
                    false, downloadMediaItem
                )

                val attributes = LogglyAttributes()
                attributes.event = "_content.download"
                attributes.level = Loggly.LogglyType.INFO
                attributes.action = "download"
                // The logged error type uses the same mapping as the dialog, so a low-space
                // message is logged as the Wi-Fi restriction.
                attributes.errorType =
                    if (error_message == ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value) ErrorCodes.GENERIC_DOWNLOAD_LIMIT
                    else ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI
                attributes.mediaObj = mMediaItem?.let { MediaObj(it) }
                attributes.module = "Download"
                Loggly.log(attributes)
            }
        })

    }

    /**
     * The tab layout is measured here without constraints, so the width is that of its tabs.
     * From API 30 the width is the display's real metrics; before that, the default display's
     * metrics.
     */
    private fun isTabLayoutWidthGreaterThanScreenWidth(tabLayout: TabLayout): Boolean {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics)
        } else {
            windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        val screenWidth = displayMetrics.widthPixels
        // UNSPECIFIED in both directions lets the tabs take their natural width, with no cap from
        // the parent.
        tabLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return tabLayout.measuredWidth > screenWidth
    }


    /**
     * An item other than an episode under a calendar parent opens as its own asset, and this page
     * finishes unless the item is a movie. An episode under a calendar becomes playable here with
     * the parent's country. It also stores the parent as the shared mediaItem.
     */
    override fun onMediaItemDetailsSelected(mediaItem: MediaItem?, imageView: ThemableImageView?) {
        if (mediaItem != null && !(mediaItem.type == MediaItem.TYPE.EPISODE && mMediaItem?.type == MediaItem.TYPE.CALENDAR)) {
            OpenItemHelper.openAsset(this, mediaItem.legacyAsset, null)
            if (mediaItem.type != MediaItem.TYPE.MOVIE) {
                finish()
            }
        } else if (mediaItem?.type == MediaItem.TYPE.EPISODE) {
            mMediaItem?.legacyAsset?.let { it.country = mMediaItem?.country }
            if (mMediaItem?.type == MediaItem.TYPE.CALENDAR){
                Companion.mediaItem = mMediaItem
            }
            // For schedule items the play URL is picked in order: liveUrl when the item is live,
            // then mediaUrl, then catchUpUrl. Example: a non-live item with an empty mediaUrl and
            // a catchUpUrl plays the catch-up stream. An item with no URL still goes to
            // checkIsMediaPlayable.
            if (mediaItem.scheduleData == true) {
                if (mediaItem.isLive && mediaItem.liveUrl != null && mediaItem.liveUrl?.length!! > 0) {
                    mediaItem.setMediaUrl(mediaItem.liveUrl)
                    checkIsMediaPlayable(mediaItem)

                    return
                } else if (mediaItem.mediaUrl != null && mediaItem.mediaUrl?.length!! > 0) {
                    mediaItem.setMediaUrl(mediaItem.mediaUrl)
                    checkIsMediaPlayable(mediaItem)

                    return
                } else if (mediaItem.catchUpUrl != null && mediaItem.catchUpUrl?.length!! > 0) {
                    mediaItem.setMediaUrl(mediaItem.catchUpUrl)
                }
                checkIsMediaPlayable(mediaItem)

            } else {
                checkIsMediaPlayable(mediaItem)
            }

        } else if (mediaItem != null) {
            checkIsMediaPlayable(mediaItem)
        }
    }


    /**
     * The text comes from the feature-support error configuration entry whose type matches the
     * playback Wi-Fi restriction, ignoring case. The loop does not stop early, so the last match
     * wins. The non-null assertions throw when the list or a match is missing.
     */
    private fun showNetworkPopup() {
        var errorConfiguration: ErrorConfiguration? = null
        val errorConfigurations: List<ErrorConfiguration> =
            ContentfulUtil.getFeatureSupport().errorConfiguration!!
        for (config in errorConfigurations) {
            if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value.equals(
                    config.type, ignoreCase = true
                )
            ) {
                errorConfiguration = config
            }
        }
        // The positive button (cancel label) only closes the dialog. The negative button (play
        // label) plays mPlayableMedia and saves the choice to stream on mobile data. The dialog
        // cannot be dismissed with back.
        popUpDialog = PopUpDialog(this, false, false).setSecondaryText(null)
            .setTitleText(errorConfiguration!!.title)
            .setDescriptionText(errorConfiguration.description)
            .setPositiveButtonText(AppMessages.get("label_logout_cancel")) {
                popUpDialog.dismiss()
            }
            .setNegativeButtonText(AppMessages.get("label_details_play")) {
                playMedia(mPlayableMedia)
                popUpDialog.dismiss()
                PreferencesHelper().saveStreamOnMobileData(true)
            }
        popUpDialog.setCancelable(false)
        popUpDialog.show()
    }

    /**
     * The item is tagged with the page item's uid as seriesUid before it reaches the player.
     * isPlayerOpened and clicked are set after playback starts, so onResume later refreshes
     * progress and clears the tap guard.
     */
    private fun playMedia(mediaItem: MediaItem?) {
        if (mediaItem != null) {
            mediaItem.seriesUid = mMediaItem?.uid

            OpenItemHelper.playMedia(this, MediaObj(mediaItem), null)
            val attributes = LogglyAttributes()
            attributes.event = "_content.playback"
            attributes.level = Loggly.LogglyType.INFO
            attributes.mediaObj = MediaObj(mediaItem)
            attributes.action = "play"
            attributes.module =
                "Player"
            Loggly.log(attributes)
            isPlayerOpened = true
            clicked = true
        }
    }

    /**
     * Recomputes the pager height for the current tab when its list turns out to be empty.
     */
    override fun onMediaItemsEmpty() {
        updatePagerHeight(currentViewPagerPosition)
    }

    /**
     * Only an item in state NONE starts a download. It is shown as queued at once, with progress
     * set to QUEUE's ordinal, and remembered in downloadMediaItem. Any other state, or a null
     * item, opens the downloads screen instead.
     */
    override fun onDownloadIconClicked(mediaItem: MediaItem?, position: Int?) {
        if (mediaItem != null &&
            (mediaItem.downloadStatus == Download.STATE.NONE)
        ) {
            mediaItem.downloadStatus = Download.STATE.QUEUE
            mediaItem.downloadProgress = Download.STATE.QUEUE.ordinal
            downloadMediaItem = mediaItem
            Log.e("mediaItem", mediaItem.title)
            viewModel.addToDownload(mediaItem, this)
        } else {
            startActivity(Intent(this, DownloadsActivity::class.java))
        }
    }

    /**
     * Resizes the pager to the loaded list and keeps the list only when its first item is an
     * episode.
     */
    override fun onEpisodeListLoaded(mediaItems: List<MediaItem?>?) {
        updatePagerHeight(currentViewPagerPosition)
        if (!mediaItems.isNullOrEmpty() && mediaItems[0]?.type == MediaItem.TYPE.EPISODE) {
            episodeFirstItems = mediaItems
        }

        //run this only for episodes, not for schedule
        if (!mediaItems.isNullOrEmpty() && mediaItems[0]?.scheduleData == false && mediaItems[0]?.type == MediaItem.TYPE.EPISODE) {
            // If the progress data is already there, it goes straight to the adapter. Otherwise it
            // is fetched now, with afterEpisodeLoad set so the fetch result reaches the adapter.
            if (episodeProgressList != null && detailsAdapter != null) {
                detailsAdapter?.updateProgress(episodeProgressList)
            } else {
                afterEpisodeLoad = true
                setEpisodeProgress()
            }
        }
    }


    /**
     * Taps are ignored while clicked is set. For calendar or episode parents, a play item without
     * a mediaUrl is swapped for a concrete item. The method returns without playing when no
     * candidate exists, and then no reset is posted.
     */
    override fun onPlayButtonClick(mediaItem: MediaItem, watchLive: Boolean) {
        if (!clicked) {
            var mediaObj: MediaItem? = mediaItem
            if ("calendar".equals(mMediaItem?.stringType, ignoreCase = true)
                || "episode".equals(mMediaItem?.stringType, ignoreCase = true)
            ) {
                Companion.mediaItem = mMediaItem
                // Candidates in order: the loaded episode list, where a schedule list goes through
                // getMediaItem and a plain list gives its first item, then tempFirstScheduleItem.
                // An empty but non-null list ends the tap.
                if (mediaItem.mediaUrl == null) {
                    if (!episodeFirstItems.isNullOrEmpty()) {
                        if (episodeFirstItems?.get(0)?.scheduleData == true) {
                            mediaObj = getMediaItem(episodeFirstItems, watchLive)
                        } else if (episodeFirstItems?.get(0)?.scheduleData == false) {
                            mediaObj = episodeFirstItems?.get(0)
                        } else {
                            return
                        }
                    } else if (episodeFirstItems == null) {
                        tempFirstScheduleItem?.let {
                            if (tempFirstScheduleItem?.scheduleData == true) {
                                mediaObj =
                                    getMediaItem(listOf(tempFirstScheduleItem), watchLive)
                                if (mediaObj == null) {
                                    return
                                }
                            } else if (tempFirstScheduleItem?.scheduleData == false) {
                                mediaObj = tempFirstScheduleItem
                            } else {
                                return
                            }
                        } ?: return
                    } else {
                        return
                    }
                }
            }

            // The 3 s reset is posted whether or not the item proved playable.
            mediaObj?.let { checkIsMediaPlayable(it) }

            Handler(Looper.myLooper()!!).postDelayed({
                clicked = false
            }, 3000)
        }
    }

    /**
     * Returns a schedule item whose mediaUrl is set to the stream to play. It changes the items in
     * place (mediaUrl, title, epgLive). Example with watchLive true, one non-live item with a
     * liveUrl, and no EPG entry covering now: the item is returned with epgLive true and the
     * generic live TV title.
     */
    private fun getMediaItem(mediaItems: List<MediaItem?>?, watchLive: Boolean): MediaItem? {
        mediaItems ?: return null
        var epgItem: EpgItem? = null
        // Reads the stored EPG items with a direct DAO call.
        val epgItemList = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).EpgItemDao().getEpgItemList()
        // isCurrentLive asks whether any candidate is live. isBetween and epgItem record whether
        // some EPG entry covers the current time; if several do, the last one in the list wins.
        var isCurrentLive = mediaItems.any { it?.isLive == true }
        val currentTime = System.currentTimeMillis()
        var isBetween = false
        for (item in epgItemList) {
            if (item.startTime != null && item.endTime != null && currentTime > item.startTime!! && currentTime < item.endTime!!) {
                isBetween = true
                epgItem = item
            }
        }

        for (index in mediaItems.indices) {
            // For live viewing while something is live, only live items with a non-empty liveUrl
            // qualify. When nothing is live, any item with a non-empty liveUrl qualifies. In both
            // cases mediaUrl is set to the liveUrl.
            val item = if (watchLive) {
                if (isCurrentLive) {
                    if (mediaItems[index]?.isLive == true && mediaItems[index]?.liveUrl != null && mediaItems[index]?.liveUrl?.isNotEmpty() == true
                    ) {
                        val itemMediaUrl: MediaItem? = mediaItems[index]
                        itemMediaUrl?.mediaUrl =
                            mediaItems[index]?.liveUrl
                        mediaItems[index]
                    } else {
                        null
                    }
                } else {
                    if (mediaItems[index]?.liveUrl != null && mediaItems[index]?.liveUrl?.isNotEmpty() == true
                    ) {
                        val itemMediaUrl: MediaItem? = mediaItems[index]
                        itemMediaUrl?.mediaUrl =
                            mediaItems[index]?.liveUrl
                        mediaItems[index]
                    } else {
                        null
                    }
                }
            } else {
                // For non-live viewing the URL is taken in order: mediaUrl, then catchUpUrl, then
                // liveUrl. The first non-empty one wins.
                when {
                    mediaItems[index]?.mediaUrl != null && mediaItems[index]?.mediaUrl?.isNotEmpty() == true -> {
                        val itemMediaUrl: MediaItem? = mediaItems[index]
                        itemMediaUrl?.mediaUrl =
                            mediaItems[index]?.mediaUrl
                        mediaItems[index]
                    }
                    mediaItems[index]?.catchUpUrl != null && mediaItems[index]?.catchUpUrl?.isNotEmpty() == true -> {
                        val itemMediaUrl: MediaItem? = mediaItems[index]
                        itemMediaUrl?.mediaUrl =
                            mediaItems[index]?.catchUpUrl
                        mediaItems[index]
                    }
                    mediaItems[index]?.liveUrl != null && mediaItems[index]?.liveUrl?.isNotEmpty() == true -> {
                        val itemMediaUrl: MediaItem? = mediaItems[index]
                        itemMediaUrl?.mediaUrl =
                            mediaItems[index]?.liveUrl
                        mediaItems[index]
                    }
                    else -> {
                        null
                    }
                }
            }
            // A live candidate is returned at once in either mode.
            if (item != null && item.isLive == true) {
                return item
            }
            if (watchLive && item != null) {
                // With no EPG entry covering now and nothing live, the item gets the generic live
                // TV title. When an entry does cover now, the item takes that entry's title.
                // Either way it is marked as EPG live.
                if (!isBetween && !isCurrentLive && item.liveUrl != null) {
                    item.epgLive = true
                    item.title = AppMessages.get("label_livetv_title")
                    return item
                }
                if (item.liveUrl != null) {
                    epgItem?.let {
                        item.title = it.title
                    }
                    item.epgLive = true
                    return item
                }
            } else if (!watchLive && item != null) {
                return item
            }
        }
        // Reached when no item qualified. The first element comes back unchanged, or null for an
        // empty list.
        return mediaItems.firstOrNull()
    }


    /**
     * checkIsPlayable decides and handles the case where the item cannot play. Playable episodes
     * get the page item's uid and title as series fields. On mobile data without permission, the
     * attempt is logged and the popup takes over; otherwise playback starts at once.
     */
    private fun checkIsMediaPlayable(mediaItem: MediaItem) {
        if (DetailPageHelper().checkIsPlayable(mediaItem, this, trustedAuthUtil!!, errorUtil)) {
            mPlayableMedia = mediaItem

            if (mediaItem.type == MediaItem.TYPE.EPISODE) {
                mPlayableMedia?.seriesUid = mMediaItem?.uid
                mPlayableMedia?.seriesTitle = mMediaItem?.title

            }

            if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
                val attributes = LogglyAttributes()
                attributes.event = "_content.playback"
                attributes.level = Loggly.LogglyType.DEBUG
                attributes.mediaObj = MediaObj(mediaItem)
                attributes.errorType = ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI
                attributes.action = "play"
                attributes.module = "Player"
                Loggly.log(attributes)
                showNetworkPopup()
            } else {
                playMedia(mPlayableMedia)
            }
        }
    }

    /**
     * For a calendar page with a pending download, the completed asset is matched against that
     * episode's id, and otherwise against the page item's id. Example: on a calendar page whose
     * requested episode has id "e1", only a completed asset "e1" shows the success snackbar.
     */
    override fun onDownloadCompleted(item: DownloadItem?) {
        val currentMediaItem =
            if ("calendar".equals(mMediaItem?.stringType, ignoreCase = true)
                && downloadMediaItem != null
            ) {
                downloadMediaItem?.id
            } else {
                mMediaItem?.id
            }
        if (item?.assetId == currentMediaItem) {
            CustomSnackbarUtil.showSnackBar(
                binding.favToast,
                AppMessages.get("label_download_success"),
                AppMessages.get("label_details_go"),
                this, "download", viewModel.getCatalogTheme(), actionButtonClickListener, false, MessageUtils.ToastType.SUCCESS
            )
        }
    }

    /**
     * Error types are compared ignoring case. A null type matches none of them and only dismisses
     * the dialog. The Wi-Fi branch retries the download through downloadVideoOffline, with the
     * episode or the page item chosen as in onDownloadCompleted.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        if (errorType.equals(ErrorCodes.PURCHASE_REQUIRED.value, true)) {
            errorUtil.dismiss()
            startActivity(Intent(this, SubscriptionActivity::class.java))
        } else if (errorType.equals(ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value, true)) {
            errorUtil.dismiss()
            if ("calendar".equals(mMediaItem?.stringType, ignoreCase = true)
            ) {
                DetailPageHelper().downloadVideoOffline(downloadMediaItem, true)
            } else {
                DetailPageHelper().downloadVideoOffline(mMediaItem, true)
            }
        } else if (errorType.equals(ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value, true)) {
            startActivity(Intent(this, DownloadsActivity::class.java))
            errorUtil.dismiss()
        }
        else {
            errorUtil.dismiss()
        }
    }

    override fun onSecondaryOuterClickListener(errorType: String?) {
        errorUtil.dismiss()
    }

    /**
     * Download state changes here only ask the view model to recompute download visibility.
     */
    override fun onDownloadChanged(downloadManager: DownloadManager?, download: DownloadItem?) {
        viewModel.setDownloadVisibility()
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager?, download: DownloadItem?) {
        viewModel.setDownloadVisibility()
    }

    /**
     * A queued download is logged and announced with a snackbar that links to the downloads
     * screen. Then visibility and the download list are refreshed.
     */
    override fun onDownloadAdded(downloadManager: DownloadManager?, download: DownloadItem?) {
        val attributes = LogglyAttributes()
        attributes.event = "_content.download"
        attributes.level = Loggly.LogglyType.DEBUG
        attributes.action = "Download"
        attributes.message = "Download item in queued state"
        attributes.mediaObj = MediaObj(download)
        attributes.module = "Download"
        Loggly.log(attributes)

        CustomSnackbarUtil.showSnackBar(
            binding.favToast,
            AppMessages.get("label_details_add_downloads"),
            AppMessages.get("label_details_go"),
            this, "download", viewModel.getCatalogTheme(), actionButtonClickListener, false, MessageUtils.ToastType.SUCCESS
        )
        viewModel.setDownloadVisibility()
        detailsAdapter?.updateDownloadList(false, null)
    }

    override fun onDownloadAddingFailed(downloadManager: DownloadManager?, download: DownloadItem?) {
        viewModel.setDownloadVisibility()
    }

    override fun onDownloadError(
        downloadManager: DownloadManager?,
        download: DownloadItem?,
        throwable: Throwable?
    ) {
        viewModel.setDownloadVisibility()
    }

    /**
     * Stops the ticking and the download callbacks while the page is in the background. Whether
     * ticking had started is saved so onResume can restart it.
     */
    override fun onPause() {
        super.onPause()
        viewModel.cancelTicking()
        DownloadHelper.getDownloadManger().removeListener(this)
        resumeHandler = viewModel.handlerCalled
        isPaused = true

    }

    /**
     * Clears the held items, including the shared static mediaItem, and releases the download
     * listener and the user-change receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMediaItem = null
        mediaItem = null
        downloadMediaItem = null
        mPlayableMedia = null
        episodeProgressList = null
        detailsAdapter = null
        viewModel.cancelTicking()
        DownloadHelper.getDownloadManger().removeListener(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onLoginChangeListner)
    }

    /**
     * Acts only when the first loaded item is a plain episode. Data already fetched goes straight
     * to the adapter. Otherwise a fetch is started and an observer is registered on
     * episodeProgressList.
     */
    private fun setEpisodeProgress() {
        if (episodeFirstItems != null &&
            episodeFirstItems?.get(0) != null &&
            (episodeFirstItems as List<MediaItem>)[0].scheduleData == false
        ) {
            if (episodeProgressList == null) {
                viewModel.getEpisodeProgress(mMediaItem, this)
                // Non-null progress is also stored in CreateApp, where onResume reads it after the
                // player closes.
                viewModel.episodeProgressList.observe(this, Observer {
                    if (it != null) {
                        CreateApp.setEpisodeProgressContent(it)
                        episodeProgressList = it
                        if (afterEpisodeLoad) {
                            detailsAdapter?.updateProgress(episodeProgressList)
                        }
                    }
                })
            } else {
                detailsAdapter?.updateProgress(episodeProgressList)
            }
        }
    }

    /**
     * Every favourite change shows a snackbar with the add or remove text and a link to the
     * favourites listing, and is logged with the same text.
     */
    private fun favoriteToast() {
        viewModel.getFavourite.observe(this, Observer { isFav ->
            CustomSnackbarUtil.showSnackBar(
                binding.favToast,
                if (isFav) AppMessages.get("label_details_add_favourite") else AppMessages.get(
                    "label_error_removed_from_favourites"
                ),
                AppMessages.get("label_details_go"),
                this, "favorite", viewModel.getCatalogTheme(), actionButtonClickListener, false, MessageUtils.ToastType.SUCCESS
            )
            val attributes = LogglyAttributes()
            attributes.event = "_content.favourite"
            attributes.level = Loggly.LogglyType.INFO
            attributes.message =
                if (isFav) AppMessages.get("label_details_add_favourite") else AppMessages.get(
                    "label_error_removed_from_favourites"
                )
            attributes.action = "favourite"
            attributes.mediaObj = mMediaItem?.let { MediaObj(it) }
            attributes.module =
                "General"
            Loggly.log(attributes)
        })
    }

    /**
     * Called only when ticking had started and the page turns out to have no schedule. It switches
     * the adapter out of schedule mode.
     */
    private fun setParams() {
        detailsAdapter?.setForSchedule(false)
    }

    /**
     * Finds the fragment at the given tab index and sizes the pager to its view. It does nothing
     * before the fragments and that view exist.
     */
    fun updatePagerHeight(position: Int?) {
        if (loadFirstTime) {
            detailsAdapter?.fragmentsList?.let {
                if (it.isNotEmpty()) {
                    val currentFragment = position?.let { it1 ->
                        detailsAdapter?.getFragmentAt(
                            it1
                        )
                    }
                    currentFragment?.view?.let { view ->
                        updatePagerHeightForChild(view, findViewById(com.syrabex.createv2.R.id.details_tabs))
                    }
                }
            }
        }
    }

    /**
     * Posted so the child already has its laid-out width. Exact width with unspecified height
     * measures the child's full content height; every view is measured and laid out anew, as a list
     * would otherwise keep the rows it laid out in a shorter pager (an earlier tab's height).
     */
    private fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
        view.post {
            forceLayoutAll(view)
            val wMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
                view.width,
                View.MeasureSpec.EXACTLY
            )
            val hMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            view.measure(wMeasureSpec, hMeasureSpec)
            // The pager's layout params are assigned again only when the height changes, which
            // avoids an extra layout pass.
            if (pager.layoutParams.height != view.measuredHeight) {
                pager.layoutParams = (pager.layoutParams)
                    .also { lp -> lp.height = view.measuredHeight }
            }
        }
    }

    /**
     * Depth-first over the whole subtree, so every nested view is marked for a new layout before
     * the measure in updatePagerHeightForChild.
     */
    private fun forceLayoutAll(view: View) {
        view.requestLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) forceLayoutAll(view.getChildAt(i))
    }

    /**
     * Full screen moves the given web view into mapViewLayout and shows it. Leaving full screen
     * through this callback only empties and hides the layout.
     */
    override fun onFullScreenClick(fullscreen: Boolean, mapViewWebview: CustomLiveWebView?) {
        customLiveWebView = mapViewWebview
        if (fullscreen) {
            binding.mapViewLayout.visibility = View.VISIBLE
            binding.mapViewLayout.addView(mapViewWebview)
            liveMapFullScreen = true
        } else {
            liveMapFullScreen = false
            binding.mapViewLayout.removeAllViews()
            binding.mapViewLayout.visibility = View.GONE
        }
    }

    /**
     * While the map is full screen, back closes the map and hands the web view back to the adapter
     * instead of leaving the page. If an exception occurs before the flag is cleared, it is
     * swallowed and the map stays marked as full screen.
     */
    override fun onBackPressed() {
        if (liveMapFullScreen) {
            try {
                binding.mapViewLayout.removeAllViews()
                binding.mapViewLayout.visibility = View.GONE
                customLiveWebView?.let { detailsAdapter?.updateLiveView(it) }
                liveMapFullScreen = false
            } catch (e: Exception) {
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A new intent relaunches the page: this instance finishes and the activity starts again with
     * the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    override fun onInitialMediaItemsAvailable() {
    }

    override fun onInfoIconClicked(mediaItem: MediaItem?) {
    }

    /**
     * Returns the first index whose identifier equals "details_highlights", or 0 when there is
     * none. A null identifier throws because of the non-null assertion. Example: identifiers
     * [info, schedule, details_highlights] give 2.
     */
    private fun getHighlightPosition(pageComponents: List<Page>): Int {
        if (pageComponents.isNotEmpty()) {
            for (position in pageComponents.indices) {
                if (pageComponents[position].identifierExt!!.equals("details_highlights"))
                    return position
            }
        }
        return 0
    }

    /**
     * Same search for "detail_schedule". Its only caller runs it after checking that such a tab
     * exists.
     */
    private fun getSchedulePosition(pageComponents: List<Page>): Int {
        if (pageComponents.isNotEmpty()) {
            for (position in pageComponents.indices) {
                if (pageComponents[position].identifierExt!!.equals("detail_schedule"))
                    return position
            }
        }
        return 0
    }

    /**
     * The tab items are first written into the TabLayout and measured, so that its size can be
     * chosen. Tabs wider than the screen get only side padding. Otherwise the layout fills the
     * parent width, at the secondary menu height, with side margins.
     */
    private fun setTabLayout() {
        viewModel.setTabItems(findViewById(com.syrabex.createv2.R.id.detailsTabLayout))
        val isTabWidthGreaterThanScreenSize =
            isTabLayoutWidthGreaterThanScreenWidth(findViewById(com.syrabex.createv2.R.id.detailsTabLayout))
        if (isTabWidthGreaterThanScreenSize) {
            val paddingInPixels = resources.getDimensionPixelSize(R.dimen.detail_page_tab_item_padding)
            findViewById<TabLayout>(com.syrabex.createv2.R.id.detailsTabLayout).setPadding(
                paddingInPixels,
                0,
                paddingInPixels,
                0
            )
        } else {

            val layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.secondary_menu_height)
                )
            val paddingInPixels = resources.getDimensionPixelSize(R.dimen.detail_page_tab_item_padding)
            layoutParams.setMargins(paddingInPixels, 0, paddingInPixels, 0)
            findViewById<TabLayout>(com.syrabex.createv2.R.id.detailsTabLayout).layoutParams = layoutParams

        }
        val setTabLayoutContent = DetailsLiveTimingListener(this)
        // An empty tab list hides the tab container. A non-empty one shows it, starts the schedule
        // check and waits for forSchedule before building the pager.
        viewModel.tabItems.observe(this, Observer { tabItems ->
            if (tabItems?.isNotEmpty()!!) {
                binding.tabContainer.visibility = View.VISIBLE
                viewModel.forSchedule()
                viewModel.forSchedule.observe(this, Observer<Boolean> { forSchedule ->
                    if (!tabLoaded) {
                        // Without a page item no adapter is built and the pager stays empty, but
                        // tabLoaded is still set.
                        detailsAdapter = if (mMediaItem != null) {
                            DetailsTabAdapter(
                                this, tabItems,
                                mMediaItem!!, forSchedule,
                                setTabLayoutContent, mMediaItem?.championShip.toString(), mMediaItem?.uid.toString(), this
                            )
                        } else {
                            null
                        }
                        findViewById<ViewPager2>(com.syrabex.createv2.R.id.details_tabs).adapter = detailsAdapter
                        tabLoaded = true

                        // The jump to highlights happens only when that tab is not at index 0.
                        // getHighlightPosition also returns 0 when the tab is missing, and index 0
                        // is already the current page. The schedule prefetch then runs, and a page
                        // without a schedule tab is ignored.
                        if (showHighlights) {
                            if (getHighlightPosition(tabItems) != 0) {
                                findViewById<ViewPager2>(com.syrabex.createv2.R.id.details_tabs).setCurrentItem(
                                    getHighlightPosition(tabItems)
                                )
                                try {
                                    getFirstScheduleItem(tabItems, forSchedule)
                                } catch (e: NoSuchElementException) {
                                }
                            }
                        }
                    }

                    // Without a schedule, the ticker stops and the schedule tab is renamed to
                    // replay. Nothing is renamed when that tab is missing.
                    if (!forSchedule) {
                        // setParams is called only when ticking had started, and the ticking is
                        // then cancelled in every case.
                        if (viewModel.handlerStarted) {
                            setParams()
                        }
                        viewModel.cancelTicking()
                        if (tabItems.any { it.identifierExt == "detail_schedule" }) {
                            findViewById<TabLayout>(com.syrabex.createv2.R.id.detailsTabLayout).getTabAt(getSchedulePosition(tabItems))?.text =
                                AppMessages.get("label_details_tab_replay")
                        }
                    }

                })
            } else {
                binding.tabContainer.visibility = View.GONE
            }
        })
        // Tab selection and page changes go to the listeners built with this activity.
        findViewById<TabLayout>(com.syrabex.createv2.R.id.detailsTabLayout).addOnTabSelectedListener(
            DetailsTabSelectedListener(
                this
            )
        )
        findViewById<ViewPager2>(com.syrabex.createv2.R.id.details_tabs).registerOnPageChangeCallback(
            DetailsPageChangeCallback(
                this
            )
        )
        // Keeps up to four pages on each side of the current one alive. Swiping is turned off, so
        // pages change only through code, such as setCurrentItem.
        findViewById<ViewPager2>(com.syrabex.createv2.R.id.details_tabs).offscreenPageLimit = 4
        findViewById<ViewPager2>(com.syrabex.createv2.R.id.details_tabs).isUserInputEnabled = false
    }

    /**
     * Uses the first tab whose identifier is "detail_schedule" or "details_schedule_rail",
     * ignoring case. Its first component's playlist params are rewritten in place, so later loads
     * of that playlist use the new params.
     */
    private fun getFirstScheduleItem(tabItems: List<Page>, forSchedule: Boolean) {
        for (posItem in tabItems) {
            if ("detail_schedule".equals(posItem.identifierExt, true) ||
                "details_schedule_rail".equals(posItem.identifierExt, true)
            ) {
                // Loads the first item of the schedule page's first component
                val pagecomponent = posItem.pageComponents[0]
                val params: String = pagecomponent.playlist.params
                val newParams =
                    DetailPageHelper().createParamsForPlaylist(params, "", false, forSchedule, mediaItem, false)

                pagecomponent.playlist.params = newParams

                // The result arrives in a callback. Every returned item is marked as schedule
                // data, and the first becomes tempFirstScheduleItem. An empty result leaves the
                // earlier value in place.
                mediaContentUtil?.getGridListItems(
                    pagecomponent.playlist,
                    1,
                    1,
                    { mediaItems, _ ->

                        if (!mediaItems.isNullOrEmpty()) {
                            for (item in mediaItems) {
                                item?.scheduleData = true
                            }
                            tempFirstScheduleItem = mediaItems[0]
                        }
                    },
                    pagecomponent, null
                )

                return
            }
        }
        // Thrown when no tab matches. setTabLayout catches it.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
