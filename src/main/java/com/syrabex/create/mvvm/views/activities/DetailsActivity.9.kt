package com.syrabex.create.mvvm.views.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.EpisodeInfoDialog
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.RestFunctions
import com.syrabex.downloadmanager.constants.Download
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import laola1.wrc.R

class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback,
        CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener, SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    var errorUtil: ErrorUtil? = null
    private var playButton: ThemableImageView? = null
    private var mediaItem: MediaItem? = null


    private var handler: Handler? = null
    private lateinit var runnable: Runnable
    private var recommededID: String? = null
    private var shareUrl: String? = ""
    private var mLastClickTime: Long = 0

    private var playerConfiguration: PlayerConfiguration? = null

    private var isPlaying = false

    private var openPlayerScreen = false
    private var detailPageHelper: DetailPageHelper? = null
    private var fragmentManager: FragmentManager? = null
    private var playerFragment: PlayerFragment? = null
    var mediaItemForPlay: MediaItem? = null
    private var mediaItemReadyToPlay: MediaItem? = null
    private var isSportingEvent = false
    private var isOnNow = false
    private var accessCheckUpdated = false
    private var episodeInfoDialog: EpisodeInfoDialog? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var purchasedProductList: List<Product>? = null
    private var isWebViewAttached = false
    private var rootLayout: View? = null


    override fun onInitialMediaItemsAvailable() {
        dismissProgress()
    }

    override fun onInfoIconClicked(mediaItem: MediaItem) {
        // A single dialog instance is created once and reused across clicks.
        if (episodeInfoDialog == null) {
            episodeInfoDialog = EpisodeInfoDialog(this)
        }
        episodeInfoDialog?.setCanceledOnTouchOutside(true)
        episodeInfoDialog?.show()
        episodeInfoDialog = getAdjustedDialogFitForWindow(episodeInfoDialog as Dialog) as EpisodeInfoDialog?
        this.mediaItem?.let { mediaItem.seriesTitle = it.seriesTitle }
        episodeInfoDialog?.setData(mediaItem, null)
    }

    fun onDownloadIconClicked(mediaItem: MediaItem, position: Int) {
        // The list is notified before the access check, so it sees the click even when the
        // download is refused.
        if (episodeListingFragment != null) {
            episodeListingFragment!!.notifyMediaItems(mediaItem, position)
        }

        // When access is refused, the metadata fragment's download is stopped and the list is
        // refreshed at this position.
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

        // Only an item in state NONE starts a download. Any other state opens the downloads screen
        // instead. While queued, the progress field holds the QUEUE ordinal.
        if (mediaItem.downloadStatus == Download.STATE.NONE) {
            mediaItem.downloadStatus = Download.STATE.QUEUE
            mediaItem.downloadProgress = Download.STATE.QUEUE.ordinal
            addToDownload(mediaItem)

        } else {
            startActivity(Intent(this, DownloadsActivity::class.java))
        }
    }


    /**
     * If the web view is showing, back restores the saved root layout and stops there. Otherwise
     * the pending runnable is removed after the activity handles back. The handler must only be
     * set once runnable is assigned, or this throws.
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


    override fun countDownStateOnNow() {
        isOnNow = true
        // The play button appears only for a sporting event with the portrait player enabled.
        // playButton must be non-null in that case.
        if (isSportingEvent && playerConfiguration?.portraitPlayerEnabled == true)
            playButton!!.visibility = View.VISIBLE
        accessCheckUpdated = true
    }

    override fun onBackPressed() {
        if (isWebViewAttached) {
            isWebViewAttached = !isWebViewAttached
            setContentView(rootLayout)
            return
        }
        // The player fragment is looked up by tag once and then cached. While it exists, back is
        // not passed to the activity, so the page stays open.
        if (playerFragment == null) {
            playerFragment = fragmentManager!!.findFragmentByTag("PlayerFragment") as PlayerFragment?
        }
        if (playerFragment == null) {
            super.onBackPressed()
        }
    }

    override fun onPlayBackStatusStarted() {
        isEnableOffline = true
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

    override fun onMediaDetailsFailed(response: okhttp3.Response?, errorBody: String?) {
        // The error code is empty when there is no response, the body cannot be parsed, or parsing
        // throws.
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


    override fun onPlayClicked() {

        // Episodes and series take the page item's series title, on the legacy asset as well.
        if (mediaItemForPlay?.type == MediaItem.TYPE.EPISODE || mediaItemForPlay?.type == MediaItem.TYPE.SERIES) {
            mediaItemForPlay?.seriesTitle = mediaItem?.seriesTitle
            (mediaItemForPlay?.legacyAsset)?.seriesTitle = mediaItem?.seriesTitle

        }
        if (!checkIsPlayable()) {
            return
        }

        // On mobile data with streaming restricted, the item is parked in mediaItemReadyToPlay and
        // the network popup is shown instead of playback. Nothing happens if there is no item to
        // play.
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
     * Returns false in three cases. The first is paid content for a guest or a user with no
     * identity provider under "OnPaidPlayback". The second is any user not previously logged in
     * under "OnPlayback". The third is content that is not free when no purchases are loaded.
     * While finishing, no prompt is shown, but the result is still false.
     */
    private fun checkIsPlayable(): Boolean {
        if ("OnPaidPlayback" == getTrustedAuthUtil()!!.getFeatureUserManagement().showLoginPopup
                && !"free".equals(mediaItem?.purchaseMode, ignoreCase = true) && ("guest".equals(PreferencesHelper().getIdentityProvider(), ignoreCase = true) || PreferencesHelper().getIdentityProvider() == null)) {
            if (!isFinishing) {
                // Non-empty genres are joined with commas. For example, rating "PG" with ["Drama",
                // "", "Sport"] gives "PG~Drama,Sport". With no genres it gives "PG~null".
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
                getTrustedAuthUtil()!!.doRegistrationOrLogin(false, this, this, true, true)
            }
            return false
        } else if ("OnPlayback" == getTrustedAuthUtil()!!.getFeatureUserManagement().showLoginPopup && !getTrustedAuthUtil()!!.isPreviouslyLoggedIn) {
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
                getTrustedAuthUtil()!!.doRegistrationOrLogin(false, this, this, true, true)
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

    private fun playMedia(mediaItem: MediaItem?) {
        mediaItem?.let {
            openPlayerScreen = true
            // The recommendation id is copied to both the item and its legacy asset, but only when
            // one was set.
            recommededID?.let {
                mediaItem.recommId = recommededID
                mediaItem.legacyAsset?.recommendId = recommededID
            }
            OpenItemHelper.playMedia(this, MediaObj(mediaItem), null)
            Loggly.log("_content.playback", Loggly.LogglyType.INFO, MediaObj(mediaItem), "", "play", "Player")
        }
    }


    override fun onShareClicked() {
        try {
            // Taps within 2000 ms of the last accepted tap are ignored. elapsedRealtime is used
            // because it keeps counting through sleep and is not changed by wall-clock edits.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            var instance = LocalBroadcastManager.getInstance(CreateApp.getsInstance().applicationContext)
            // Every accepted tap registers this receiver for the chosen-app broadcast. The link is
            // built after registering, and the receiver reads shareUrl only when the broadcast
            // arrives.
            instance.registerReceiver(shareLinkListener, IntentFilter("action_share_link_selected_app"))
            shareUrl = detailPageHelper?.createShareLink(mediaItem, this)
        } catch (e: Exception) {
        }
    }

    @SuppressLint("WrongConstant")
    private val shareLinkListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                val className = intent.getStringExtra("extra_class_name")
                val packageName = intent.getStringExtra("extra_package_name")
                var sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The send intent targets exactly the package and class named in the broadcast
                // extras, not a system chooser.
                sharingIntent.component = ComponentName(packageName, className)
                // This is the link from the most recent share tap, or an empty string if none was
                // built yet.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                this@DetailsActivity.startActivity(sharingIntent)
            }
        }
    }

}
