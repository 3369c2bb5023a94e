package com.syrabex.create.mvvm.views.activities

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.GoogleAnalyticsHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.ContentfulApi
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulProvider
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.AppLogoutUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.MovieMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.MetaData
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.downloadmanager.DownloadManager
import com.syrabex.downloadmanager.database.DownloadItem
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import laola1.wrc.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailsActivity : CastActivity(), MediaItemListener,
    CountDownState,
    PlayBackStatusInterface,
    MediaDetailsApiCallback,
    CustomSnackbarUtil.ActionButtonClickListener,
    MediaActionListener,
    View.OnClickListener,
    SeasonsListDialog.SeasonSelectedListener,
    SeriesDetailsApiCallback,
    TrustedAuthCallback,
    ErrorButtonClickListener,
    ConcurrencyUtil.ConcurrencyUtilCallback,
    DownloadStatusListener,
    CreateApp.MiniControllerListner {
    private var detailPageHelper: DetailPageHelper? = null
    private var analyticHelper: AnalyticHelper? = null
    private var mediaItem: MediaItem? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var rootLayout: View? = null
    private var errorUtil: ErrorUtil? = null
    private var isWebViewAttached: Boolean = false
    private var isPaused: Boolean = false
    private var mediaItemForPlay: MediaItem? = null
    private var openPlayerScreen: Boolean = false
    private var downloadMediaItem: MediaItem? = null
    private var playerConfiguration: PlayerConfiguration? = null
    private var popUpDialog: PopUpDialog? = null
    private var featureCatalog: FeatureCatalog? = null

    companion object

    /**
     * Checks run in order: signed-in account, download limit, mobile-data rule, free storage. The
     * first failure returns without queuing. Each refusal resets the movie download icon to its
     * idle state.
     */
    private fun addToDownload(mediaItem: MediaItem?) {
        if (MediaContentUtil.getAccountId() == null)
            return
        // With no download configuration the limit is 0, so any active count, even zero, refuses
        // the download. A configuration whose maxDownloads is null throws here.
        val maxDownloadCount = if (featureDownload == null) 0L else featureDownload!!.maxDownloads!!.toLong()
        if (!checkMaximumNumberDownloads(maxDownloadCount)) {
            setDownloadIcon(mediaItem)
            showMaximumDownloadPopUp()
            return
        }
        // Mobile data is refused only when streaming is on mobile data and the setting disallows
        // downloads on it. The item is kept in downloadMediaItem before the error is shown.
        if (CreateApp.isStreamingOnMobileData() && !CreateApp.canDownloadOnMobileData()) {
            downloadMediaItem = mediaItem
            setDownloadIcon(mediaItem)
            Loggly.log("_content.download", Loggly.LogglyType.DEBUG, MediaObj(mediaItem!!), ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value, "download", "Download")
            errorUtil!!.showError(ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value)
            analyticHelper!!.logMediaAttribute(mediaItem, "error", "_content.download", ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value)
            return
        }
        // When detailPageHelper is null the storage check is skipped, and the download call below
        // does nothing.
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
    fun showError() {
        if (mediaItemForPlay != null) {
            Loggly.log("_content.download", Loggly.LogglyType.ERROR, MediaObj(mediaItemForPlay!!), ErrorCodes.GENERIC_DOWNLOAD_FAILED.value, "download", "Download")
        }
        errorUtil!!.showError(ErrorCodes.GENERIC_DOWNLOAD_FAILED.value)
    }
    fun setDownloadIcon(mediaItem: MediaItem?) {
        // Only a movie page with no episode listing and a signed-in user has its own download
        // icon. The episode listing, when present, is refreshed whatever the content type.
        if (metaDataFragment != null && metaDataFragment is MovieMetaDataFragment && episodeListingFragment == null && MediaContentUtil.getUserId() != null) {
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
        if (MediaContentUtil.getAccountId() == null)
            // Without an account every download is allowed. addToDownload already returns earlier
            // in that case.
            return isAllowed

        val downloadManager = DownloadHelper.getDownloadManger().getAllDownloadsSorted(MediaContentUtil.getAccountId())
        val downloadItemsList = downloadManager.sortedDownloads
        val expiredDownloadsCount = downloadManager.expiredDownloads.size
        val pendingCleanupCount = downloadManager.pendingCleanupDownloads.size
        // Expired and pending-cleanup items are also in sortedDownloads, so they are subtracted.
        // For example, 10 sorted, 2 expired and 1 pending cleanup gives 7 active; with a limit of
        // 7 the download is refused.
        val activeDownloadCount = downloadItemsList.size - (expiredDownloadsCount + pendingCleanupCount)
        if (activeDownloadCount >= maxcount) {
            isAllowed = false
        }
        return isAllowed
    }

    override fun onActionButtonClicked(type: String) {
        // These strings must match the action type given to showSnackBar, such as "download" in
        // onDownloadAdded.
        if (type == "download") {
            startActivity(Intent(getApplicationContext(), DownloadsActivity::class.java))
        } else if (type == "favorite") {
            OpenItemHelper.loadFavoriteListing(this)
        }
    }

    fun showMessageAndClearCache() {
        if (rootLayout != null) {
            // A fresh ErrorUtil is built on rootLayout each time. Without rootLayout no message is
            // shown, but the progress dialog is still dismissed.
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

    fun onTrustedAuthLoginFailed(errocode: Int, errorMessage: String) {
        dismissProgressGuarded("trusted_login")
        // Each known middleware code maps to its own message. If errorUtil has not been created,
        // nothing is shown and only the log entry is written.
        when (errocode) {
            // The session-expired message appears only after logout succeeds. On a failed logout
            // nothing is shown, and this code writes no log entry.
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
                // Casting null to MediaObj? picks the Loggly.log overload that takes a media
                // object.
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
            // The user is logged out first. The login-failed message is shown only if logout
            // succeeds, while the log entry is written at once.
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
        // The session-expired message depends on a successful logout. A failed logout leaves the
        // screen unchanged.
        AppLogoutUtil(false, CreateApp.getsInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
            override fun onLogoutSuccess() {
                if (errorUtil != null) {
                    errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE.value, errorCode)
                }
            }

            override fun onLogoutFailed() {}
        }).performLogout()

    }
    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
        // The fetch is asynchronous, and a failure is ignored. The session is tagged as premium
        // only when appConfig is loaded and allows tracking.
        ContentfulApi.getInstance(this).fetchAppData(object : Callback<ContentfulProvider> {

            override fun onResponse(call: Call<ContentfulProvider>, response: Response<ContentfulProvider>) {

                if (null != appConfig && appConfig!!.allowTracking) {
                    val googleAnalyticsHelper = GoogleAnalyticsHelper(this@DetailsActivity)
                    googleAnalyticsHelper.trackSessionUserValue("premium")
                }
            }

            override fun onFailure(call: Call<ContentfulProvider>, t: Throwable) {
            }

        }, PreferencesHelper().loadLanguage())
        // Broadcast user change
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_user_change"))

        // The fragment refresh must come first. The feature catalog and download configuration are
        // then re-read, so later download checks use the signed-in values.
        metaDataFragment!!.refreshFeatureCatalog()
        featureCatalog = ContentfulUtil.getFeatureCatalog()
        featureDownload = ContentfulUtil.getDownloadConfiguration()

        // update favorites and downloads

        UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAndUpdateLocalDbData()
        // Runs after recently-watched items are saved. mediaItem must already be set or this
        // throws.
        UserListHelper.init(CreateApp.getsInstance().applicationContext).saveRecentlyWatchItems({ _, _ ->
            if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) {
                // A paused screen with no pending player request only refreshes its download list,
                // not the full series details. Both flags are cleared afterwards, so the next
                // resume starts fresh.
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
            // Restoring rootLayout replaces the login web view, which is why isWebViewAttached is
            // reset.
            setContentView(rootLayout)
            isWebViewAttached = false
            metaDataFragment!!.refreshFeatureCatalog()
            playerConfiguration =  ContentfulUtil.getPlayerConfiguration();

            initChromecast()
            // playerConfiguration must be present in the fetched configuration, or this throws.
            setCastEnabled(playerConfiguration!!.isAllowCasting)
        }, 1, 20);
        Loggly.log("Token validation success",
            Loggly.LogglyType.INFO, "",
            "Authentication")
    }

}
