package com.syrabex.create.mvvm.views.activities

import android.content.BroadcastReceiver
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.EpisodeInfoDialog
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureRevenue
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductListResponse
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.utils.L
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import com.google.gson.Gson

class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback,
    CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener,
    SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    private var mediaItemReadyToPlay: MediaItem? = null
    private var detailPageHelper: DetailPageHelper? = null
    private var metaDataInfoDialog: EpisodeInfoDialog? = null
    private var isWentBackground = false
    private var selectedTrailer: Trailer? = null
    private var season: Season? = null
    private var relatedFragment: PageComponentFragment? = null
    private var featureRevenue: FeatureRevenue? = null
    private var refreshProductPage = false
    private var rootLayout: View? = null
    private var trustedAuthUtil: TrustedAuthUtil? = null
    private var isPaused = false
    private var mediaItem: MediaItem? = null
    private var isWebViewAttached = false
    private var popUpDialog: PopUpDialog? = null
    private var downloadMediaItem: MediaItem? = null
    var errorUtil: ErrorUtil? = null
    private lateinit var shareLinkListener: BroadcastReceiver

    private var miniControllerholder: View? = null
    private var isProductListFetched = false

    override fun onWebViewLoadFailed(errorMessage: String) {
        // The LOGIN_PAGE_LOAD_FAILED error shown here is handled by the primary button, which
        // reopens the login web view.
        Loggly.log("_user.login", Loggly.LogglyType.INFO, ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, "Authentication")
        errorUtil?.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value)
    }

    /**
     * Only a false value marks the web view as attached. This method never resets the flag.
     */
    override fun onLoginButtonClicked(clicked: Boolean) {
        if (!clicked) {
            isWebViewAttached = true
        }
    }

    override fun onPrimaryOuterClickListener(errorType: String) {
        L.e("error type details $errorType")
        when {
            errorType.equals(ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value, ignoreCase = true) -> {
                // Confirming retries the same download with the second argument set to true.
                errorUtil!!.dismiss()
                detailPageHelper?.downloadVideoOffline(
                    downloadMediaItem, true
                )
            }

            errorType.equals(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, ignoreCase = true) -> {
                // This uses the same precedence as the popup: the trailer first, then the pending
                // item. Both are cleared once played.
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

            // The error dialog is left open here, unlike the other branches.
            errorType.equals(ErrorCodes.LOGIN_SESSION_EXPIRE.value, ignoreCase = true) -> {
                startActivity(Intent(this, TrustedAuthLoginActivity::class.java))
            }

            // Each login failure dismisses the error, shows progress under the "webViewLogin" tag,
            // and reopens the login web view.
            errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                getTrustedAuthUtil()!!.getWebView(false, this, this)
            }

            errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                getTrustedAuthUtil()!!.getWebView(false, this, this)
            }

            errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                getTrustedAuthUtil()!!.getWebView(false, this, this)
            }

            errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true) -> {
                errorUtil?.dismiss()
                showProgressGuarded("webViewLogin")
                getTrustedAuthUtil()!!.getWebView(false, this, this)
            }

            else -> {
                errorUtil?.dismiss()
                // Unknown error types restore the normal page layout after the error view.
                setContentView(rootLayout)
            }
        }
    }

    override fun onSecondaryOuterClickListener(errorType: String) {
        L.e("error type details $errorType")
        // The trailer is cleared for every error type, so a declined prompt never leaves one
        // pending.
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
                // This resets the download icon after the user declines to manage downloads.
                setDownloadIcon(null)
            }

            errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true) -> {
                errorUtil!!.dismiss()
                showProgressGuarded("webViewLogin")
                getTrustedAuthUtil()!!.getWebView(false, this, this)
            }

            else -> {
                errorUtil!!.dismiss()
                setContentView(rootLayout)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isWentBackground = true
        isPaused = true
        // The dialog is dismissed and dropped on pause, so it is never shown against a
        // backgrounded activity.
        if (metaDataInfoDialog != null && metaDataInfoDialog!!.isShowing) {
            metaDataInfoDialog?.dismiss()
        }
        metaDataInfoDialog = null
        // The download listener is removed here and again in onDestroy.
        DownloadHelper.getDownloadManger().removeListener(this)
        FirebasePerformanceHelper.stopDetailsPageLoad()
        FirebasePerformanceHelper.stopDetailsEpisodePageLoad()
        FirebasePerformanceHelper.stopDetailsRelatedPageLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        CreateApp.removeMiniControllerListner(this)
        DownloadHelper.getDownloadManger().removeListener(this)
        FirebasePerformanceHelper.stopDetailsPageLoad()
        FirebasePerformanceHelper.stopDetailsEpisodePageLoad()
        FirebasePerformanceHelper.stopDetailsRelatedPageLoad()
        // shareLinkListener must have been assigned before destruction, since reading an
        // uninitialised lateinit property throws.
        LocalBroadcastManager.getInstance(CreateApp.getsInstance().applicationContext)
            .unregisterReceiver(shareLinkListener)
    }

    fun showNetworkPopup() {
        val featureSupport = ContentfulUtil.featureSupport
        if (featureSupport != null) {
            var errorConfiguration: ErrorConfiguration? = null
            val errorConfigurationList = featureSupport.errorConfiguration!!
            // If several entries match, the last one wins.
            for (errorType in errorConfigurationList) {
                if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value.equals(errorType.type, ignoreCase = true)) {
                    errorConfiguration = errorType
                }
            }
            // This throws unless the feature config holds an entry for
            // PLAYBACK_RESTRICTED_TO_WIFI. The positive button cancels and the negative button
            // plays.
            popUpDialog = PopUpDialog(this, false, false).setSecondaryText(null).setTitleText(errorConfiguration!!.title).setDescriptionText(errorConfiguration.description).
                setPositiveButtonText(AppMessages.get("button_cancel")) {
                    mediaItemReadyToPlay = null
                    popUpDialog!!.dismiss()
                }.setNegativeButtonText(AppMessages.get("label_details_play")) {
                    // A pending trailer takes precedence over mediaItemReadyToPlay. Each is
                    // cleared after use, so a later confirm cannot replay stale content.
                    if (selectedTrailer != null) {
                        val mediaObj = MediaObj(selectedTrailer)
                        mediaObj.title = mediaItem?.title
                        mediaObj.contentId = mediaItem?.id
                        mediaObj.subTitle = null
                        if (mediaItem?.type === MediaItem.TYPE.MOVIE) {
                            // For a movie the title reads as its title followed by the trailer
                            // label.
                            mediaObj.title =
                                mediaItem?.title + ' ' + AppMessages.get("label_details_trailer")
                        } else if (mediaItem?.type === MediaItem.TYPE.EPISODE || mediaItem?.type === MediaItem.TYPE.SERIES) {
                            // seasonNumber stays null unless both the season and its number are
                            // set.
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

    override fun onMiniControllerVisibiltyChange(isVisible: Boolean) {
        if (isVisible) {
            // This requires miniControllerholder to be set before the first visibility callback.
            miniControllerholder!!.visibility = View.VISIBLE
        } else {
            // GONE, unlike INVISIBLE, makes the hidden controller take no layout space.
            miniControllerholder!!.visibility = View.GONE
        }
    }

    private fun callGetProducts() {
        if (!isItemFree) {
            val productItemDB = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ProductDao().getProductItem(MediaContentUtil.getUserId())
            val mediaContentUtil = MediaContentUtil(this)
            // With no cached product row and no refresh pending, this activity is passed as the
            // callback, so the fresh response drives the UI. Otherwise the list is refetched
            // without a callback and the cached copy below is shown at once.
            if (productItemDB == null && !refreshProductPage) {
                mediaContentUtil.getProductList(mediaItem!!, this, this)
            } else {
                mediaContentUtil.getProductList(mediaItem!!, this, null)
                // Use the cached product response, if there is one
                if (productItemDB != null && productItemDB.response != "null") {
                    // The string "null" is excluded because Gson parses it to null, which would
                    // make the !! throw.
                    val response = Gson().fromJson(productItemDB.response, ProductListResponse::class.java)!!
                    // Empty lists are treated like absent ones, so a response with two empty lists
                    // goes to onProductListEmpty.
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
            // Free items skip the product lookup entirely. They are marked as fetched and the
            // related fragment is built straight away.
            isProductListFetched = true
            relatedFragment = createRelatedFragment()
        }
    }

    // Free unless the revenue mode is tvod or svod and the item's purchase mode is not "free"
    private val isItemFree: Boolean
        get() = if (detailPageHelper?.featureRevenue != null && null != detailPageHelper?.featureRevenue?.revenueMode) {
            // The revenue mode is matched by substring, so a mode such as "tvod,svod" counts as
            // paid. In a paid mode, a null mediaItem counts as not free.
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
}
