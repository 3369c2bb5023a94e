/*
 * Shows a live TV page with a player area for the current or next program and a paging "on now and
 * up next" list below it. EPG data is loaded through EpgWrapper, first with the "room" type and
 * later with "network". initComponent keeps the first entry's listings, initList splits them into
 * live and up-next lists, and runHandlerForUIUpdate repeats that split at each program boundary.
 * getAvailableListing picks a live program, then an up-next one, then the pre-live program, and
 * that choice drives the title, URL, image, access check and playback. Playback runs
 * checkAuthCondition, then initPlayer, then startPlayback, which either casts or embeds a portrait
 * PlayerFragment. The isStopped, inPipMode and isPortraitPlayback flags decide when lifecycle and
 * visibility changes stop or resume that player.
 */
package com.syrabex.create.mvvm.views.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.braze.ui.support.setActivityRequestedOrientation
import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.ErrorView
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.PipScreenActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.utils.GoogleAnalyticsUtils
import com.syrabex.epg.ProgramListListener
import com.syrabex.epg.helper.EpgHelper
import com.syrabex.epg.interfaces.EPGNoProgramListener
import com.syrabex.epg.model.network.EPGResponse
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.util.PGHelper
import com.syrabex.epg.utils.EpgWrapper

import java.util.Date

import laola1.wrc.R

/**
 * mPage supplies the components and theme, and the constructor's context is kept in mContext,
 * which the code uses in place of the fragment's own context for views, intents and HomeActivity
 * casts.
 */
class WatchLiveAndUpNextFragment(
    var mPage: Page,
    context: Context?,
    epgNoProgramListener: EPGNoProgramListener?
) : Fragment(), PlayBackStatusInterface, ErrorButtonClickListener {

    /**
     * Becomes true on the first visible call to setMenuVisibility, so the paging view is built and
     * the first EPG load runs only once.
     */
    private var isVisited = false
    /**
     * Set when this fragment stops the player, and cleared when onResume or setMenuVisibility
     * resumes it, so the two calls stay paired.
     */
    private var isStopped = false
    /**
     * Read once when the fragment is constructed, then passed to each new PlayerFragment and to
     * every startPlayback call.
     */
    private var playerConfiguration: PlayerConfiguration = ContentfulUtil.getPlayerConfiguration()
    private var playerFragment: PlayerFragment? = null
    /**
     * Filled by createPortraitPlayerSize. startPlayback dereferences it with !!, so initPlayer
     * must compute it before playback starts.
     */
    private var portraitPlayerSize: PlayerSize? = null
    /**
     * True while the player is embedded in this page. It is false while the player sits in
     * HomeActivity's player view, and setMenuVisibility and onStop only stop the player when this
     * is true.
     */
    private var isPortraitPlayback = false
    private var epgNoProgramListener: EPGNoProgramListener? = null
    /**
     * The third fallback after the live and up-next lists. It is written only when some listing
     * starts in the future, otherwise it keeps its previous value.
     */
    private var programBeforeLiveEvent: Listings? = null
    /**
     * While true, onPause, onStop and hiding the page leave the player running, because it has
     * been handed to the PiP screen or the details screen.
     */
    private var inPipMode = false
    private lateinit var onNowAndNextHolder: FrameLayout
    private lateinit var onNowAndNextPlayer: FrameLayout
    private lateinit var playerLayout: ConstraintLayout
    private lateinit var more: CustomTextView
    private lateinit var title: CustomTextView
    private lateinit var pipText: CustomTextView
    private var playButton: ThemableImageView? = null
    private var onNowImage: ImageView? = null
    private lateinit var errorLayout: FrameLayout
    private lateinit var rootView: ConstraintLayout
    var mContext: Context? = null
    /**
     * Index 0 supplies the player title and index 1 is bound to the paging view, so the page needs
     * at least two components.
     */
    var pageComponents: ArrayList<PageComponent> = ArrayList<PageComponent>()
    /**
     * Stays false until the first onResume, so only later resumes trigger a network refresh.
     */
    var loaded = false
    /**
     * Lets the timer's first run skip recomputing the lists, because initComponent has just done
     * it.
     */
    var handlerLoadedOnce = false
    /**
     * Passed to EpgWrapper and PageComponentViewPaging. It is "room" for the first load and
     * "network" for refreshes and boundary updates.
     */
    internal var epgNetworkType = "room"
    var runnable: Runnable? = null
    /**
     * Bound to the main looper, so the boundary runnable can touch views directly.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * The last accepted listing set. New responses are compared against it so unchanged data
     * causes no rebuild.
     */
    private var epgListing: List<Listings>? = null
    /**
     * Rebuilt by initList from the isLive flags set by PGHelper.
     */
    private val liveList = ArrayList<Listings>()
    /**
     * Rebuilt by initList from the isUpNext flags set by PGHelper.
     */
    private val upNextList = ArrayList<Listings>()
    private lateinit var errorToast: CoordinatorLayout

    /**
     * Copies the constructor arguments into fields, since the primary constructor does not declare
     * them as properties.
     */
    init {
        mContext = context
        this.epgNoProgramListener = epgNoProgramListener
    }

    /**
     * The pager's visibility call serves as the "page selected" signal here. It logs a live_tv
     * screen view, builds the page on the first visible call, keeps the screen on only while the
     * page is visible, and then resumes or stops the player.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && mContext != null) {
            GoogleAnalyticsUtils.logScreenView(
                mContext!!,
                "screenview",
                "live_tv"
            )
        }
        // The first visible call builds the paging list and starts the first EPG load from "room".
        if (menuVisible && !isVisited) {
            isVisited = true
            initPageComponentView()
            initStatusThread()
        }
        if (activity != null) {
            if (menuVisible) {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        // The resume branch is checked first, so a stopped player is resumed whatever menuVisible
        // is, and the stop branch runs only when nothing is stopped.
        if (isStopped && playerFragment != null) {
            isStopped = false
            playerFragment!!.onResume()
        } else {
            // Stops only a player embedded in this page that is not in PiP, so playback moved
            // elsewhere keeps running.
            if (isPortraitPlayback && !menuVisible && !inPipMode) {
                isStopped = true
                if (playerFragment != null) {
                    playerFragment!!.onStop()
                }
            }
        }
    }

    /**
     * The first resume only marks the fragment as loaded, because the first data comes from
     * initStatusThread. Each later resume fetches fresh EPG data from the network and resumes a
     * player this fragment stopped.
     */
    override fun onResume() {
        super.onResume()
        if (loaded) {
            initScreenRefresh()
        } else {
            loaded = true
        }
        if (isStopped && playerFragment != null) {
            isStopped = false
            playerFragment!!.onResume()
        }
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Stops the player unless it has been handed to PiP, and lets the screen turn off again.
     */
    override fun onPause() {
        super.onPause()
        if (!inPipMode) {
            isStopped = true
            if (playerFragment != null) {
                playerFragment!!.onStop()
            }
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Views must be bound by init before initLabels and initTheme use them. The cast requires the
     * page's component list to be an ArrayList.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_watch_live_and_up_next, container, false)
        pageComponents = mPage.pageComponents as ArrayList<PageComponent>
        init(view)
        initLabels()
        mPage.theme?.let { initTheme(it) }
        return view
    }

    /**
     * Binds the views and sets up the play button. With no available listing it shows the
     * NO_LIVE_PROGRAMS toast. On restricted mobile data it asks first, and otherwise it goes
     * through the access check.
     */
    private fun init(view: View) {
        onNowAndNextHolder = view.findViewById(R.id.onNowAndNextHolder)
        onNowAndNextPlayer = view.findViewById(R.id.onNowAndNextPlayer)
        playerLayout = view.findViewById(R.id.playerLayout)
        onNowImage = view.findViewById(R.id.onNowImage)
        playButton = view.findViewById(R.id.playButton)
        playButton?.setOnClickListener {
            if (getAvailableListing() == null) {
                if (context != null) {
                    getErrorConfigTitle()?.let { it ->
                        MessageUtils.showToast(
                            it,
                            errorToast,
                            context!!,
                            false,
                            MessageUtils.ToastType.ERROR
                        )
                    }
                }
            } else if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
                showNetworkPopup()
            } else {
                checkAuthCondition()
            }
        }
        errorLayout = view.findViewById(R.id.error_page)
        rootView = view.findViewById(R.id.rootView)
        title = view.findViewById(R.id.playerTitle)
        more = view.findViewById(R.id.more)
        pipText = view.findViewById(R.id.pipText)
        errorToast = view.findViewById(R.id.errorToast)
    }

    /**
     * Uses the last error configuration of type PLAYBACK_RESTRICTED_TO_WIFI, because the loop does
     * not stop at the first match. Both !! dereferences throw if the feature support or that
     * configuration is absent. The dialog cannot be cancelled by touching outside it, so the user
     * must pick a button.
     */
    private fun showNetworkPopup() {
        val errorConfigurations = ContentfulUtil.getFeatureSupport()?.errorConfiguration
        var errorConfiguration: ErrorConfiguration? = null
        for (configuration in errorConfigurations!!) {
            if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value.equals(configuration.type, true)) {
                errorConfiguration = configuration
            }
        }
        val popUpDialog = PopUpDialog(requireContext(), false, false)
        popUpDialog.setSecondaryText(null).setTitleText(errorConfiguration!!.title)
            .setDescriptionText(errorConfiguration.description).setPositiveButtonText(
                AppMessages.get("label_logout_cancel")
            ) { popUpDialog.dismiss() }.setNegativeButtonText(
                AppMessages.get("label_details_play")
            ) {
                // Choosing play runs the normal access check and saves the stream-on-mobile-data
                // preference as true.
                checkAuthCondition()
                popUpDialog.dismiss()
                var preferencesHelper: PreferencesHelper? = PreferencesHelper()
                preferencesHelper?.saveStreamOnMobileData(true)
            }
        popUpDialog.setCancelable(false)
        popUpDialog.show()

    }

    /**
     * Every colour path is dereferenced with !!, so a theme missing any of these entries throws
     * while the view is created.
     */
    private fun initTheme(theme: Theme) {
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.body!!.background!!.primaryColor!!.code))
        title.setTextColor(ThemeEngine.getColor(theme.body!!.text!!.primaryColor!!.code))
        more.setTextColor(ThemeEngine.getColor(theme.header!!.accent!!.secondaryColor!!.code))
        pipText.setTextColor(ThemeEngine.getColor(theme.body!!.text!!.secondaryColor!!.code))
        onNowAndNextPlayer.setBackgroundColor(ThemeEngine.getColor(theme.body!!.background!!.primaryColor!!.code))
    }

    /**
     * Sets the title from the first component and the PiP and "view all" labels.
     */
    private fun initLabels() {
        if (pageComponents.isNotEmpty()) {
            title.text = pageComponents[0].title
        }
        pipText.text = AppMessages.get("label_playing_pip")
        more.text = AppMessages.get("button_livetv_viewall")
        more.setOnClickListener {
            // Opening the details screen first marks the player as in PiP and hands it to
            // CreateApp, so onPause and onStop leave it playing while the new activity is in
            // front.
            if (isUrlAvailable()) {
                if (playerFragment != null) {
                    inPipMode = true
                    CreateApp.setPlayerFragment(playerFragment)
                }
                if (mContext != null) {
                    mContext!!.startActivity(
                        DetailsViewActivity.getEpgIntent(
                            mContext!!, true, getAvailableListing()?.program?.championship, true
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the paging list for the second component and adds it to the holder. Without a context
     * nothing is added.
     */
    private fun initPageComponentView() {
        val pageComponentViewPaging =
            if (mContext != null) {
                PageComponentViewPaging(
                    mContext!!,
                    false,
                    mPage.identifierExt,
                    true,
                    epgNoProgramListener,
                    object : PageComponentViewPaging.PageLoadLister {
                        // When the list has no items, an ErrorView with the NO_PROGRAM_LIST code
                        // is added, and its primary button is forwarded to epgNoProgramListener.
                        override fun onMediaItemsEmpty() {

                            val errorView = ErrorView(mContext)
                            errorView.setprimaryListener {
                                epgNoProgramListener?.primaryButtonClicked()
                            }
                            errorView.setErrorCode(
                                ErrorCodes.NO_PROGRAM_LIST.value,
                                ContentfulUtil.getFeatureSupport()
                            )
                            errorLayout.addView(errorView)
                        }
                    },
                    epgNetworkType
                )
            } else {
                null
            }
        pageComponentViewPaging?.setOnLiveTvPage(true)
        // Requires at least two page components, otherwise this index throws.
        pageComponentViewPaging?.bindComponent(pageComponents[1])
        pageComponentViewPaging?.let { onNowAndNextHolder.addView(it) }
    }

    /**
     * Starts the first EPG load for the current date from "room". A failure is ignored, so the
     * page stays in its initial state.
     */
    private fun initStatusThread() {
        epgNetworkType = "room"
        val epgWrapper = EpgWrapper()
        if (mContext != null) {
            epgWrapper.getProgramList(Date(), mContext!!, object : ProgramListListener {
                override fun onSuccess(body: EPGResponse?, type: String) {
                    initComponent(body)
                }

                override fun onFailed() {
                }
            }, epgNetworkType)
        }
    }

    /**
     * Same load as initStatusThread but with the "network" type, and it also stores that type for
     * the paging view that is rebuilt later.
     */
    private fun initScreenRefresh() {
        epgNetworkType = "network"
        val epgWrapper = EpgWrapper()
        if (mContext != null) {
            epgWrapper.getProgramList(Date(), mContext!!, object : ProgramListListener {
                override fun onSuccess(body: EPGResponse?, type: String) {
                    initComponent(body)
                }

                override fun onFailed() {
                }
            }, epgNetworkType)
        }
    }

    /**
     * Only the first entry's listings are used, and a null body or empty entries are ignored. The
     * first response is stored, split and timed. A later response is applied only when
     * compareListing finds a difference, and it also rebuilds the paging view.
     */
    fun initComponent(body: EPGResponse?) {
        if (body != null) {
            if (body.entries.isNotEmpty()) {
                if (epgListing != null) {
                    if (!compareListing(epgListing!!, body.entries[0].listings)) {
                        epgListing = null
                        epgListing = body.entries[0].listings
                        initList(body.entries[0].listings)
                        runHandlerForUIUpdate(body.entries[0].listings)
                        resetPageComponentView()
                    }
                } else {
                    epgListing = body.entries[0].listings
                    initList(body.entries[0].listings)
                    runHandlerForUIUpdate(body.entries[0].listings)
                }
            }
        }
    }

    // Re-evaluates the live and up-next state each time the next program boundary is reached.
    private fun runHandlerForUIUpdate(listings: List<Listings>) {
        // Removing the old runnable before creating a new one keeps a single timer chain running,
        // even when initComponent accepts new listings.
        handlerLoadedOnce = false
        if (runnable != null) {
            mHandler.removeCallbacks(runnable!!)
        }
        var stopHandler = false
        // Each run asks PGHelper for the delay to the next boundary of these listings and posts
        // itself again. Every run after the first recomputes the lists and, while the fragment is
        // attached, rebuilds the paging list with the "network" type.
        runnable = object : Runnable {
            override fun run() {
                if (!stopHandler) {
                    if (handlerLoadedOnce) {
                        initList(listings)
                        if (isAdded) {
                            epgNetworkType = "network"
                            resetPageComponentView()
                        }
                    }
                    handlerLoadedOnce = true
                    val pgHelper = PGHelper()
                    val time = pgHelper.calHandlerDelayTimeNew(listings)
                    mHandler.postDelayed(this, time)
                }
            }
        }
        // The first run is posted rather than called, so it happens on a later turn of the main
        // loop.
        mHandler.post(runnable!!)
    }

    /**
     * Does nothing while detached, because it touches views. It clears the old flags before
     * PGHelper sets them again, so a program that has ended does not stay live or up next.
     */
    internal fun initList(listings: List<Listings>) {
        if (!isAdded) return

        val epgHelper = EpgHelper()
        for (i in listings.indices) {
            listings[i].isLive = false
            listings[i].isUpNext = false
        }
        val pgHelper = PGHelper()
        pgHelper.checkIsLive(listings)
        pgHelper.checkUpNext(listings, Date())
        liveList.clear()
        upNextList.clear()
        listings.forEach {
            if (it.isLive) {
                liveList.add(it)
            }
            if (it.isUpNext) {
                upNextList.add(it)
            }
        }
        // Must run before isUrlAvailable below, because programBeforeLiveEvent counts as an
        // available program.
        getProgramBeforeLiveEvent(listings)
        // With a program available, the image is loaded at the size of the player container.
        // Before that container is laid out, both measurements are 0.
        if (isUrlAvailable()) {
            playerLayout.visibility = View.VISIBLE
            val w = onNowAndNextPlayer.measuredWidth.toFloat()
            val h = onNowAndNextPlayer.measuredHeight.toFloat()
            if (onNowImage != null) {
                if (mContext != null) {
                    Glide.with(mContext!!).load(
                        getAvailableListing()?.let { it1 ->
                            epgHelper.getMediaImage(it1, w, h, w / h)?.url
                        }
                    ).into(onNowImage!!)
                }
            }
            onNowImage?.visibility = View.VISIBLE
            pipText.visibility = View.GONE
        } else {
            playerLayout.visibility = View.VISIBLE
            more.visibility = View.GONE
            val placeHolderImage = CreateApp.getsInstance().contentfulData
                .getGraphics("app_placeholder_graphics")
            if (onNowImage != null) {
                if (mContext != null) {
                    Glide.with(mContext!!).load(placeHolderImage?.imageUrl).into(onNowImage!!)
                }
            }
            onNowImage?.visibility = View.VISIBLE
            // The player registered in CreateApp is finished and unregistered, so playback started
            // from this page stops when nothing is on air.
            if (CreateApp.getPlayerFragment() != null) {
                CreateApp.getPlayerFragment()!!.onPlaybackFinish()
                CreateApp.setPlayerFragment(null)
                playerFragment = null
            }
            if (playerFragment != null) {
                playerFragment!!.stopPlayback()
                removePlayer()
                playerFragment = null
            }
        }
    }

    /**
     * Clears the holder before building again, so only one paging view is ever attached.
     */
    internal fun resetPageComponentView() {
        onNowAndNextHolder.removeAllViews()
        initPageComponentView()
    }

    /**
     * First sends a local FINISH_ACTIVITY broadcast. If a cast session is connected or connecting
     * and the internet is reachable, the program is sent to the receiver and no local player is
     * created, so the play button stays visible. Otherwise a portrait PlayerFragment is created
     * and registered with CreateApp.
     */
    private fun startPlayback() {
        val intent = Intent("FINISH_ACTIVITY")
        if (mContext != null){
            LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(intent)
        }
        if (playerFragment == null) {
            if (mContext is CastActivity) {
                val castMContext = mContext as CastActivity
                if (castMContext.isCastConnectedOrConnecting && NetworkHelper.isInternetAvailable()) {
                    if (isUrlAvailable()) {
                        val mediaObj = setMediaObject()
                        castMContext.playRemote(mediaObj,
                            if (mediaObj != null && mediaObj.isTrailer) mediaObj.trailerMediaId else mediaObj?.mediaId,
                            if (mediaObj != null && mediaObj.isTrailer) mediaObj.isTrailer else false,
                            mediaObj?.mainMediaId,
                            mediaObj?.isLinear,
                            mediaObj?.seasonNumber,
                            mediaObj?.stringType
                        )
                    }
                    // Returns even when no program is available, so a connected cast session never
                    // falls back to the local player.
                    return
                }
            }

            inPipMode = false
            onNowAndNextPlayer.visibility = View.VISIBLE
            // When the fragment is detached, no player is created and the following calls on
            // playerFragment are skipped.
            activity?.let {
                playerFragment = PlayerFragment(
                    it,
                    playerConfiguration,
                    this,
                    PlayerSize.Mode.PORTRAIT
                )
            }
            CreateApp.setPlayerFragment(playerFragment)
            playerFragment?.setPipInPage(true)
            // A view can have only one parent, so the player is detached from any earlier
            // container before it is added here.
            if (playerFragment != null && playerFragment?.parent != null) {
                (playerFragment?.parent as ViewGroup).removeView(playerFragment)
            }
            onNowAndNextPlayer.addView(playerFragment)
            onNowImage?.visibility = View.GONE
            val isTablet = CreateApp.getsInstance().isTablet
            if (!isTablet) {
                playerFragment?.setSmallIcons()
            }
            playerFragment?.setIsPortrait()
            // Throws unless createPortraitPlayerSize has already set the size, which initPlayer
            // guarantees.
            playerFragment?.setPortraitSize(portraitPlayerSize!!)
            if (isUrlAvailable()) {
                val mediaObj = setMediaObject()
                playerFragment!!.loadPlayerData(mediaObj)
                playerFragment!!.playerInterface.switchPlayerSizeMode(PlayerSize.Mode.PORTRAIT)
                playerFragment!!.initialize()
            }
        }
        // Reached both for a new player and for one that already exists, so a second tap only
        // restarts playback on the existing player.
        playButton?.visibility = View.GONE
        isPortraitPlayback = true
        playerFragment?.playerInterface?.startPlayback(
            true,
            playerConfiguration.getPlayFromLastPosition()
        )
    }

    /**
     * Builds a channel MediaObj from the available listing and overrides its id, title and URL
     * with this page's choices. Returns null when no listing is available.
     */
    private fun setMediaObject(): MediaObj? {
        var mediaItemFull: MediaItem? = null
        if (getAvailableListing() != null) {
            mediaItemFull =
                getAvailableListing()?.let { EpgHelper().getMediaItemFromListing(it) }
        }
        var mediaObj: MediaObj? = null
        if (mediaItemFull != null) {
            mediaObj = MediaObj(mediaItemFull)
        }
        mediaObj?.setMediaId(mediaItemFull?.id)
        mediaObj?.setTitle(getTitle())
        mediaObj?.setMediaUrl(getMediaUrl())
        mediaObj?.setType(MediaItem.TYPE.CHANNEL)
        return mediaObj
    }

    /**
     * Counts any live, up-next or pre-live program, whether or not its liveUrl is set.
     */
    private fun isUrlAvailable(): Boolean {
        return liveList.isNotEmpty() || upNextList.isNotEmpty() || programBeforeLiveEvent != null
    }

    /**
     * Example: with no live program, up-next [A] and no pre-live program, the title is null while
     * getMediaUrl returns A.liveUrl.
     */
    private fun getTitle(): String? {
        return when {
            liveList.isNotEmpty() -> {
                EpgHelper().getMediaItemFromListing(liveList[0]).title
            }
            programBeforeLiveEvent != null -> {
                AppMessages.get("label_livetv_title")
            }
            else -> {
                null
            }
        }
    }

    /**
     * Uses the same live, then up-next, then pre-live order as getAvailableListing, so the URL
     * matches the listing used for the media item.
     */
    private fun getMediaUrl(): String? {
        return when {
            liveList.isNotEmpty() -> {
                liveList[0].liveUrl
            }
            upNextList.isNotEmpty() -> {
                upNextList[0].liveUrl
            }
            programBeforeLiveEvent != null -> {
                programBeforeLiveEvent!!.liveUrl
            }
            else -> {
                null
            }
        }
    }

    // Keeps the last of the listings that have not started yet.
    private fun getProgramBeforeLiveEvent(listings: List<Listings>) {
        // Uses list order, not start time. Example: at now=1000, listings starting at 500, 2000
        // and 1500 give 2000 and 1500 as future ones, and the one starting at 1500 is kept because
        // it comes last.
        val currentTime = System.currentTimeMillis()
        val currentProgram = ArrayList<Listings>()
        listings.forEach {
            val programStartTime = it.startTime
            if (currentTime < programStartTime) {
                currentProgram.add(it)
            }
        }
        if (currentProgram.isNotEmpty()) {
            programBeforeLiveEvent = currentProgram.last()
        }
    }

    /**
     * The single priority rule that the title, image, media object and access check all build on.
     */
    private fun getAvailableListing(): Listings? {
        return when {
            liveList.isNotEmpty() -> {
                liveList[0]
            }
            upNextList.isNotEmpty() -> {
                upNextList[0]
            }
            programBeforeLiveEvent != null -> {
                programBeforeLiveEvent
            }
            else -> {
                null
            }
        }
    }

    /**
     * Reads the purchase mode of the available listing. "free" plays, "register" requires login,
     * and "paid" requires login and a subscription. A null or unknown mode does nothing, because
     * the nullable equals returns false for every branch.
     */
    private fun checkAuthCondition() {
        if (isUrlAvailable()) {
            val listings = getAvailableListing()
            val purchaseMode = listings?.program?.purchaseMode
            when {
                purchaseMode.equals("free", true) -> {
                    initPlayer()
                }
                purchaseMode.equals("register", true) -> {
                    if (CreateApp.isLoggedIn()) {
                        initPlayer()
                    } else {
                        doLogin(false)
                    }
                }
                purchaseMode.equals("paid", true) -> {
                    if (CreateApp.isLoggedIn()) {
                        if (CreateApp.isSubscribed()) {
                            initPlayer()
                        } else {
                            if (mContext != null) {
                                // Passing this fragment as the listener routes the error's primary
                                // button to onPrimaryOuterClickListener, which opens the
                                // subscription screen.
                                ErrorUtil(
                                    mContext!!,
                                    this
                                ).showError(ErrorCodes.PURCHASE_REQUIRED.value)
                            }
                        }
                    } else {
                        doLogin(true)
                    }
                }
            }
        }
    }

     /**
      * The order matters, because startPlayback needs the size computed by
      * createPortraitPlayerSize.
      */
     fun initPlayer() {
        createPortraitPlayerSize()
        startPlayback()
    }

    /**
     * Starts the trusted login flow. Only the success callback acts: it reloads the user's local
     * lists and either plays or shows the purchase-required error. That error gets no listener
     * from this fragment, so its primary button is not handled here.
     */
    private fun doLogin(isSubscription: Boolean) {
        if (activity != null && mContext != null) {
            val trustedAuthUtil = TrustedAuthUtil(
                mContext!!,
                activity?.application,
                object : TrustedAuthCallback {
                    override fun onTokenStillValid(accessToken: String) {}

                    override fun onTrustedAuthLoginFailed(code: Int, errorMessage: String) {}

                    override fun onWebViewLoadFailed(errorMessage: String) {}

                    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {}

                    override fun onTrustedAuthLoginFailed() {}

                    override fun onTokenRefreshSuccess(accessToken: String) {}

                    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
                        UserListHelper.init(CreateApp.getsInstance().applicationContext)
                            .clearAndUpdateLocalDbData()
                        UserListHelper.init(CreateApp.getsInstance().applicationContext)
                            .saveRecentlyWatchItems(null, 1, 100)
                        if (isSubscription) {
                            if (mContext != null) {
                                ErrorUtil(mContext!!).showError(ErrorCodes.PURCHASE_REQUIRED.value)
                            }
                        } else {
                            initPlayer()
                        }
                    }

                    override fun onLoginButtonClicked(clicked: Boolean) {}

                    override fun onLogoutExtendPeriodReached(errorCode: String) {}

                    override fun redirectToExternal(externalUrl: String) {}
                })
            trustedAuthUtil.doRegistrationOrLogin(
                false, mContext!!, requireActivity(), true,
                false
            )
        }
    }

    /**
     * The width is a fixed dimension on tablets and the screen width on phones, and the height is
     * 16:9 of it. Example: 1080 × 0.5625 = 607.5, which truncates to 607. Without an attached
     * activity, the previous size is kept.
     */
    private fun createPortraitPlayerSize() {
        val screenWidth: Int = if (CreateApp.getsInstance().isTablet) {
            val landscapeWidth = resources.getDimensionPixelSize(R.dimen.portrait_player_width)
            landscapeWidth
        } else {
            DisplayUtil.getScreenWidth(CreateApp.getsInstance().applicationContext)
        }
        val screenHeight = (screenWidth * 0.5625f).toInt()
        if (activity != null)
            portraitPlayerSize = PlayerSize(
                screenWidth, screenHeight,
                DisplayUtil.getActionBarHeight(requireActivity()),
                0, 0, 0
            )
    }

    /**
     * Returns the page to its idle state, with the image and play button shown and no player
     * reference.
     */
    override fun onPlayerClosed() {
        removePlayer()
        playButton?.visibility = View.VISIBLE
        onNowImage?.visibility = View.VISIBLE
        playerFragment = null
        pipText.visibility = View.GONE
        playerFragment = null
    }


    /**
     * Moves the player between this page and HomeActivity's player view. Portrait puts it back
     * into the page container. Any other mode moves it into the activity view for larger playback.
     */
    override fun onChangePlayerSize(mode: PlayerSize.Mode, isPip: Boolean) {
        if (isAdded) {
            activity?.let { playerFragment?.setContext(it) }
            if (mode == PlayerSize.Mode.PORTRAIT) {
                // The cast throws if the context is not an Activity.
                if ((mContext as Activity) is HomeActivity) {
                    val homeActivity = mContext as HomeActivity
                    isPortraitPlayback = true
                    inPipMode = false
                    homeActivity.getPlayerView().removeAllViews()
                    homeActivity.getPlayerView().visibility = View.GONE
                    playerFragment?.setPipInPage(true)
                    if (CreateApp.getsInstance().isTablet) {
                        if (playerFragment != null) {
                            // Tablets size the player to the page container's current height and
                            // width.
                            playerFragment!!.updateFragmentDimens(
                                onNowAndNextPlayer.height, onNowAndNextPlayer.width
                            )
                        }
                    }
                    if (playerFragment != null && playerFragment?.parent != null) {
                        (playerFragment?.parent as ViewGroup).removeView(playerFragment)
                    }
                    playerFragment?.let { onNowAndNextPlayer.addView(it) }
                    onNowImage?.visibility = View.GONE
                    pipText.visibility = View.GONE
                    // Coming back from PiP brings HomeActivity to the top with CLEAR_TOP and
                    // reselects the live TV menu.
                    if (isPip) {
                        val homeIntent = Intent(homeActivity, HomeActivity::class.java)
                        homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(homeIntent)
                        homeActivity.selectMenu("live_tv")
                    }
                }
            } else {
                if ((mContext as Activity) is HomeActivity) {
                    val homeActivity = mContext as HomeActivity
                    isPortraitPlayback = false
                    playerFragment?.setPipInPage(true)
                    // Clears both containers and puts the image back before the player is added to
                    // the activity view.
                    removePlayer()
                    onNowImage?.visibility = View.VISIBLE
                    pipText.visibility = View.GONE
                    if (playerFragment != null && playerFragment?.parent != null) {
                        (playerFragment?.parent as ViewGroup).removeView(playerFragment)
                    }
                    homeActivity.getPlayerView().visibility = View.VISIBLE
                    homeActivity.getPlayerView().addView(playerFragment)
                }
            }
        }
    }


    /**
     * Hands the player to CreateApp and opens PipScreenActivity. It sets inPipMode so the
     * lifecycle methods leave playback running. Orientation is forced to landscape on tablets and
     * portrait on phones.
     */
    override fun onPipButtonClick(on: Boolean) {
        if (on) {
            (mContext as HomeActivity).getPlayerView().visibility = View.GONE
        }
        if (isAdded) {
            if ((mContext as Activity) is HomeActivity) {
                val homeActivity = mContext as HomeActivity
                removePlayer()
                if (CreateApp.getsInstance().isTablet) {
                    homeActivity.setActivityRequestedOrientation(
                        SCREEN_ORIENTATION_LANDSCAPE
                    )
                } else {
                    homeActivity.setActivityRequestedOrientation(
                        SCREEN_ORIENTATION_PORTRAIT
                    )
                }
                onNowImage?.visibility = View.GONE
                pipText.visibility = View.VISIBLE
                playerFragment?.setPipInPage(false)
                CreateApp.setPlayerFragment(playerFragment)
                startActivity(Intent(homeActivity, PipScreenActivity::class.java))
                DisplayUtil.setImmersiveModeEnabled(requireActivity().window, false)
                inPipMode = true
            }
        }
    }

    /**
     * Left empty because these playback events change nothing on this page.
     */
    override fun onCastDownload() {

    }

    override fun onPlayBackStatusEnded() {

    }

    override fun onPlayBackStatusStarted() {

    }

    /**
     * The error code is matched case-sensitively, and only PURCHASE_REQUIRED opens the
     * subscription screen.
     */
    override fun onPrimaryOuterClickListener(errorCode: String?) {
        if (errorCode.equals(ErrorCodes.PURCHASE_REQUIRED.value, false)) {
            val subscribeIntent = Intent(mContext, SubscriptionActivity::class.java)
            mContext?.startActivity(subscribeIntent)
        }
    }

    override fun onSecondaryOuterClickListener(errorCode: String?) {

    }

    /**
     * On a player error, drops the player and shows the image and play button again.
     */
    override fun showPlayerErrorOnPortraitMode(messageCode: String?, isFullscreen: Boolean) {
        removePlayer()
        onNowImage?.visibility = View.VISIBLE
        playButton?.visibility = View.VISIBLE
        pipText.visibility = View.GONE
        playerFragment = null
    }

    /**
     * Stops only a player embedded in this page that is not in PiP, and marks it for resuming
     * later.
     */
    override fun onStop() {
        super.onStop()
        if (isPortraitPlayback && !inPipMode) {
            isStopped = true
            if (playerFragment != null) {
                playerFragment!!.onStop()
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Both containers are cleared, and the image is then re-added, so the page container still
     * shows the program image. Clearing first also detaches the image, which lets it be added
     * back.
     */
    private fun removePlayer() {
        onNowAndNextPlayer.removeAllViews()
        if ((mContext as Activity) is HomeActivity) {
            val homeActivity = mContext as HomeActivity
            homeActivity.getPlayerView().removeAllViews()
        }
        onNowAndNextPlayer.addView(onNowImage)
    }

    override fun onHideFullScreenProgress() {

    }

    /**
     * Returns the title of the first NO_LIVE_PROGRAMS configuration, or null when there is none.
     * The !! dereference throws if no feature support is loaded.
     */
    private fun getErrorConfigTitle(): String? {
        val listOfErrorConfig = ContentfulUtil.getFeatureSupport()?.errorConfiguration!!
        listOfErrorConfig.forEach {
            if (ErrorCodes.NO_LIVE_PROGRAMS.value.equals(it.type, true)) {
                return it.title
            }
        }
        return null
    }

    // Returns true when both listings hold the same programs in the same order.
    private fun compareListing(
        old_listing: List<Listings>,
        new_listing: List<Listings>
    ): Boolean {
        // Listings of different length always count as different.
        when {
            old_listing.size < new_listing.size -> {
                return false
            }
            old_listing.size > new_listing.size -> {
                return false
            }
            else -> {
                // Compares field by field at each index. Images are compared only by count, and
                // program uses its own equals.
                for (i in old_listing.indices) {

                    if (old_listing[i].airingType != (new_listing[i].airingType)) {
                        return false
                    }
                    if (old_listing[i].airingType != (new_listing[i].airingType)) {
                        return false
                    }
                    if (old_listing[i].dummyLiveEvent != (new_listing[i].dummyLiveEvent)) {
                        return false
                    }
                    if (old_listing[i].ecordingEndTime != (new_listing[i].ecordingEndTime)) {
                        return false
                    }
                    if (old_listing[i].endTime != (new_listing[i].endTime)) {
                        return false
                    }
                    if (old_listing[i].id != (new_listing[i].id)) {
                        return false
                    }
                    if (old_listing[i].liveUrl != (new_listing[i].liveUrl)) {
                        return false
                    }
                    if (old_listing[i].mediaUrl != (new_listing[i].mediaUrl)) {
                        return false
                    }
                    if (old_listing[i].images.size != (new_listing[i].images.size)) {
                        return false
                    }
                    if (old_listing[i].program != (new_listing[i].program)) {
                        return false
                    }
                    if (old_listing[i].recordingStartTime != (new_listing[i].recordingStartTime)) {
                        return false
                    }
                    if (old_listing[i].startTime != (new_listing[i].startTime)) {
                        return false
                    }
                    if (old_listing[i].localTime != (new_listing[i].localTime)) {
                        return false
                    }
                    if (old_listing[i].stationId != (new_listing[i].stationId)) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
