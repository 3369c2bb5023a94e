package com.syrabex.create.mvvm.views.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.EpisodeInfoDialog
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PlayDecisionHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.FavouriteMediaRequest
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import java.util.concurrent.TimeUnit
import laola1.wrc.R

class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener, SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    private var PRODUCT_DETAILS_ACTIVITY = 0
    var mediaItemForPlay: MediaItem? = null
    private var mediaItem: MediaItem? = null
    private var analyticHelper: AnalyticHelper? = null
    private var accessCheckUpdated = false
    var errorUtil: ErrorUtil? = null
    private var refreshProductPage = false
    private var metaDataFragment: BaseMetaDataFragment? = null

    private var season: Season? = null
    private var actionButtonClickListener: CustomSnackbarUtil.ActionButtonClickListener? = null
    private var seriesImages: List<MediaImage>? = null
    private var recommededID: String? = null
    private var downloadMediaItem: MediaItem? = null
    private var selectedTrailer: Trailer? = null
    private var handler: Handler? = null
    private var metaDataInfoDialog: EpisodeInfoDialog? = null

    override fun onFavouriteClicked(mediaId: String, mediaItem: MediaItem, addFavorite: Boolean) {
        if (mediaItemForPlay != null) {
            // This is logged against the playable item, not the mediaItem passed in, and is
            // skipped when there is none.
            Loggly.log("_content.favourite", Loggly.LogglyType.INFO, MediaObj(mediaItemForPlay!!), if (addFavorite) ErrorCodes.GENERIC_ADD_FAVOURITE.value else ErrorCodes.GENERIC_ERROR_REMOVE_FAVOURITE.value, "favourite", "General")
        }
        val favouriteMediaRequest = FavouriteMediaRequest(mediaId)
        val favoriteItem = FavoriteItem()
        favoriteItem.uid = mediaItem.uid
        favoriteItem.episodeTitle = mediaItem.seriesTitle
        // Series artwork, when loaded, is stored in place of the item's own images.
        favoriteItem.images = if (seriesImages != null) seriesImages else mediaItem.images
        favoriteItem.asset = mediaItem.legacyAsset
        favoriteItem.seriesUid = mediaItem.seriesUid
        favoriteItem.title = mediaItem.title
        favoriteItem.type = mediaItem.stringType
        // Stored in whole seconds, with milliseconds truncated: 90_500 ms gives 90.
        favoriteItem.updatedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        if (addFavorite) {
            // The local favourites table changes first, so the page reflects the change before the
            // remote save or delete returns.
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao().insert(favoriteItem)
            if (metaDataFragment != null) {
                metaDataFragment!!.setItemAsFavorite(true)
                // The snackbar is shown only when a metadata fragment is present.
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
            // Removal reports contentGuid as item and content id, while adding reports id and uid.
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

    override fun onPlayTrailerClicked(trailers: List<Trailer>) {
        if (!trailers.isEmpty()) {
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
                // The player's season number comes from the selected season, while the title uses
                // the item's own seasonNumber.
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
            // A connected or connecting cast session takes priority over the mobile data
            // restriction.
            if (isCastConnectedOrConnecting) {
                PlayDecisionHelper.playMedia(this, trailerMediaObject, trailerMediaObject.seasonNumber)
            } else if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
                // Only the first trailer is used. An empty list does nothing.
                selectedTrailer = trailers[0]
                Loggly.log("_content.playback", Loggly.LogglyType.DEBUG, MediaObj(trailers[0]), ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, "play", "Settings")
                showNetworkPopup()
            } else {
                OpenItemHelper.playMedia(this, trailerMediaObject, trailerMediaObject.seasonNumber)
            }
        }
    }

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
                // A null season or mediaItem throws here. The catch below swallows it after the
                // dialog is already shown, so the popup stays open without data.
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

    private fun showMaximumDownloadPopUp() {
        Loggly.log("_content.download", Loggly.LogglyType.INFO, MediaObj(mediaItem!!), ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value, "download", "Download")
        // The item is stored before the limit error is shown.
        downloadMediaItem = mediaItem
        errorUtil!!.showError(ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value)
    }

    override fun onClick(v: View) {
        // Clicks are ignored until the access check has completed.
        if (accessCheckUpdated) {
            when (v.id) {
                R.id.playButton ->
                    if (isCastConnectedOrConnecting) {
                        // The recommendation id is copied onto both the item and its legacy asset
                        // before casting.
                        if (recommededID != null) {
                            if (mediaItemForPlay != null) {
                                mediaItemForPlay!!.setRecommId(recommededID)
                            }
                            val currentAsset = if (mediaItemForPlay != null) mediaItemForPlay!!.legacyAsset else null
                            currentAsset?.setRecommendId(recommededID)
                        }
                        // A null mediaItemForPlay throws here when casting.
                        PlayDecisionHelper.playMedia(this, MediaObj(mediaItemForPlay!!), null)
                    } else {
                        onPlayClicked()
                    }
            }
        }
    }

    private fun getAdjustedDialogFitForWindow(dialog: Dialog?): Dialog? {
        val displaymetrics = resources.displayMetrics
        val width = displaymetrics.widthPixels
        val height = displaymetrics.heightPixels
        // A null dialog throws here. A dialog without a window makes this return null and leaves
        // the dialog unchanged.
        val window = dialog!!.window
        if (window == null) {
            return null
        }
        if (!CreateApp.getsInstance().isTablet) {
            // Phones get (width * 7.5) / 9 of the screen width, so 1080 px becomes 8100 / 9 = 900
            // px. Tablets get (width * 7.3) / 15, so 1080 px becomes 7884 / 15 = 525 px after
            // integer division. Height is always the full screen.
            window.setLayout((width * 7.5).toInt() / 9, height)
        } else {
            window.setLayout((width * 7.3).toInt() / 15, height)
        }
        return dialog
    }

    override fun onSeriesMediaItemsFailed() {
        CustomSnackbarUtil.showSnackBar(findViewById(R.id.favToast), AppMessages.get("error_something_wrong"), null, applicationContext, "download", getPageTheme(), this, false, MessageUtils.ToastType.ERROR)
        dismissProgress()
        handler = Handler()
        // The error snackbar stays for 3 seconds before the page is left. Each failure replaces
        // the handler, so an earlier pending post is no longer referenced here.
        handler!!.postDelayed(runnable, 3000L)
    }

    // Leaves the page after the failure message, unless the activity is already going away
    private val runnable = Runnable {
        // The delayed post can fire after the activity has closed, so going back is skipped then.
        if (!isDestroyed && !isFinishing) {
            backPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Only an OK result for this request code reloads products. Any exception, including
            // one from super, is swallowed.
            if (requestCode == PRODUCT_DETAILS_ACTIVITY
                    && resultCode == Activity.RESULT_OK) {
                refreshProductPage = true
                callGetProducts()
            }
        } catch (e: Exception) {

        }
    }
    override fun onDownloadClicked() {
        // When the item is not playable, any download in the fragment is stopped and nothing is
        // queued.
        if (!checkIsPlayable()) {
            if (metaDataFragment != null) {
                metaDataFragment!!.stopDownloading()
            }
            return
        }
        addToDownload(mediaItem)
    }
}
