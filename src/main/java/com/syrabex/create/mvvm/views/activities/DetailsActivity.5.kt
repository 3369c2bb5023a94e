package com.syrabex.create.mvvm.views.activities

import android.content.Intent
import android.view.View
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.MetaData
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.create.rest.models2.ProgressResponse
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import com.syrabex.downloadmanager.utils.StringUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailsActivity : CastActivity(), MediaItemListener, CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener, MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener, SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {

    private var currentSeason: Season? = null
    private var detailPageHelper: DetailPageHelper? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var isLinearChannel = false
    private var isMediaDetailFavoriteFetched = false
    private var isMediaPlayBackEpisodeFetched = false
    private var isMediaSeriesDetailFetched = false
    private var isSportingEvent = false
    private var mediaItem: MediaItem? = null
    private var mediaPlayBackEpisode: MediaItem? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var playBackImageUpdated = false
    private var playerApi: PlayerApi? = null
    private var popUpDialog: PopUpDialog? = null
    private var season: Season? = null
    private var seasonListDialog: SeasonsListDialog? = null
    private var seasons: List<Season>? = null
    private var seriesGenre: List<String>? = null
    private var seriesImages: List<MediaImage>? = null
    private var PRODUCT_DETAILS_ACTIVITY: Int = 0

    public override fun onSeriesMediaItemsAvailable(detailsItem: MediaItem) {
        isMediaSeriesDetailFetched = true
        // Kept aside because mediaItem is replaced by detailsItem below, and the category Id is
        // copied back onto the new item.
        val categoryId = mediaItem?.categoryId  // To backup the original category Id

        var studios: List<String>? = mediaItem?.categoryId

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
        // These fields are cleared on the series item so that only season or episode data fills
        // them later, e.g. contentRating from the selected season.
        mediaItem?.countries = ArrayList()
        mediaItem?.contentRating = ""
        mediaItem?.cast = null
        mediaItem?.parentalControl = ""
        mediaItem?.releaseYear = ""

        seriesImages = mediaItem?.images
        // The access check runs only for items that are not free. The details page is shown either
        // way.
        if (!isItemFree()) {
            //Check if User can play or not.
            MediaContentUtil(this).checkHasAccessToPlayMedia(MediaObj(mediaItem!!), isLinearChannel, isSportingEvent, playerApi, getStreamFormat(), this)

        }
        showSeriesDetailsPage()
    }

    public override fun onSeasonSelected(season: Season?) {
        // With no season, or before the metadata fragment exists, only the playback image is
        // refreshed from the current item.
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
            if (season!!.images != null && season!!.images.size > 0) {
                mediaItem?.images = ImageWrapper.getImages(season!!.images)
            }
            // playBackImageUpdated is cleared before every setPlayBackImage call in this class.
            playBackImageUpdated = false
            setPlayBackImage(mediaItem)
            metaDataFragment!!.setShowMoreOrMoreInfo()
        }
    }

    private fun updateMetadataFragmentWithSeason(season: Season?) {
        if (season != null && metaDataFragment != null) {
            // A non-null title only decides whether the row is visible. The text itself is built
            // from seasonNumber, e.g. the season label followed by " 3".
            if (season!!.title != null) {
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
            // The episode count is hidden on tablets and whenever the season reports zero
            // episodes.
            if (season!!.numberOfEpisodes != 0 && !CreateApp.getsInstance().isTablet) {
                metaDataFragment!!.showUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT)
                metaDataFragment!!.setText(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT, season!!.numberOfEpisodes.toString())
            } else {
                metaDataFragment!!.hideUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT)
            }
            mediaItem!!.contentRating = season!!.rating
            mediaItem!!.episodeCount = season!!.numberOfEpisodes
            metaDataFragment!!.setMetaDataFromEpisode(mediaItem)
            // The season's images replace the item's images only when the season has some.
            // Otherwise the current images are kept, and the playback image is refreshed in both
            // cases.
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

    private fun updateSeriesMediaItem(seriesMediaItem: MediaItem?) {
        if (seriesMediaItem != null) {
            if (mediaItem != null) {
                mediaItem!!.title = seriesMediaItem.title
                // The series title fills both title and seriesTitle.
                mediaItem!!.seriesTitle = seriesMediaItem.title
                mediaItem!!.subTitle = seriesMediaItem.subTitle
                mediaItem!!.images = seriesMediaItem.images
                mediaItem!!.seasons = seriesMediaItem.seasons
                // playbackEpisode comes from mediaPlayBackEpisode, not from the argument. The
                // argument's playback episode only supplies the season number.
                mediaItem!!.playbackEpisode = mediaPlayBackEpisode
                if (seriesMediaItem.playbackEpisode != null) {
                    mediaItem!!.seasonNumber = seriesMediaItem.playbackEpisode.seasonNumber
                }
            }
        }
    }

    override fun showSeasonPopup() {
        if (seasons != null && !seasons!!.isEmpty()) {
            // The dialog is created once and reused on later opens.
            if (seasonListDialog == null) {
                seasonListDialog = SeasonsListDialog(this, mediaItem!!.seriesTitle, this)
            }
            seasonListDialog!!.setCanceledOnTouchOutside(true)
            seasonListDialog!!.show()
            getAdjustedDialogFitForWindow(seasonListDialog!!)
            seasonListDialog!!.setSeasonsList(seasons as ArrayList<Season>?)
            // currentSeason is applied once and then cleared, so later opens keep whatever the
            // dialog already has selected.
            if (currentSeason != null) {
                seasonListDialog!!.setSelectedSeason(currentSeason!!.title)
                currentSeason = null
            }
        } else {
            // With no seasons there is nothing to list, so the episode listing fragment is
            // dropped.
            episodeListingFragment = null
        }
    }

    fun onSeasonPopDataReady(seasons: ArrayList<Season>?) {
        // Runs only after series details, the playback episode and the favourite state have all
        // been fetched and a current season is known. The seasons parameter shadows the field of
        // the same name.
        if (isMediaSeriesDetailFetched && isMediaPlayBackEpisodeFetched && isMediaDetailFavoriteFetched && seasons != null && !seasons!!.isEmpty() && currentSeason != null) {
            // The current season is already shown
            if (season != null && season!!.seasonNumber == currentSeason!!.seasonNumber) return
            // This trace is stopped in onEpisodeListLoaded once the new listing reports its
            // episodes.
            FirebasePerformanceHelper.startDetailsEpisodePageLoad(mediaItem)
            season = currentSeason
            detailPageHelper?.updateEpisodeMetadataOnMediaItem(mediaItem, season)
            episodeListingFragment = createEpisodeListingFragment(currentSeason!!.seasonUid, currentSeason!!.numberOfEpisodes)
            addFragmentsToView()
        }
    }

    private fun getSeasonEpisodeProgress(seriesUid: String, seasonUid: String) {
        // Progress is reset to an empty list before the request, so episodes never show progress
        // from an earlier season. On failure it stays empty, and a response with no body stores
        // null.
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

    public override fun onEpisodeListLoaded(mediaItem: List<MediaItem?>?) {
        FirebasePerformanceHelper.stopDetailsEpisodePageLoad()
        if (episodeListingFragment != null) {
            episodeListingFragment!!.updateDownloadList(true, null)
        }
    }

    public override fun onProductClickListener(productList: Product?, isPurchasedItem: Boolean?) {
        // Purchased items do nothing here. A logged-in user with a product goes to product
        // details, and every other case falls back to checkIsPlayable.
        if (!isPurchasedItem!!) {
            if (CreateApp.isLoggedIn() && productList != null) {
                val productDetailIntent = Intent(this, ProductDetailsActivity::class.java)
                productDetailIntent.putExtra("product_id", productList.id)
                productDetailIntent.putExtra("is_product_purchased", false)
                productDetailIntent.putExtra("media_item_object", mediaItem)
                startActivityForResult(productDetailIntent, PRODUCT_DETAILS_ACTIVITY)
            } else {
                checkIsPlayable()
            }
        }
    }

    private fun showPopUpDialog(titleText: String?, descriptionText: String?, positiveBtnText: String?, negativeBtnText: String?) {
        // Each call builds a new dialog and replaces the stored reference.
        popUpDialog = PopUpDialog(this, true, true)
        // A null text leaves the dialog's default for that part, and a button whose text is null
        // is not set up.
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
}
