package com.syrabex.create.mvvm.views.activities

import android.view.View
import android.widget.FrameLayout
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.database.UserListDataBase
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
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.models2.PlaybackProgress
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener

class DetailsActivity : CastActivity(),
    MediaItemListener,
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

    private var mediaItem: MediaItem? = null
    internal var mediaItemForPlay: MediaItem? = null
    private var checkProduct = false
    private var availableProductList: List<Product> ? = null
    private var purchasedProductList : List<Product> ? = null
    private var hasAccess = false
    private var isSportingEvent=false
    private var isLinearChannel= false
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var season: Season? = null
    private var playbackProgress: PlaybackProgress? = null

    private var isMediaDetailFetched = false
    private var isMediaSeriesDetailFetched = false
    private var isMediaPlayBackEpisodeFetched = false
    private var isMediaDetailProgressFetched = false
    private var isMediaDetailFavoriteFetched = false

    private var isfavorite = false
    private var isMediaItemUpdated = false
    private var isPaused = false
    private var isWentBackground = false
    private var isWentOffline = false
    private var openPlayerScreen = false
    private var isOnNow = false

    private var isProductListFetched = false
    private var accessCheckUpdated = false

    private var playerApi: PlayerApi? = null
    private var playerConfiguration: PlayerConfiguration?=null

    private var playerHolder: FrameLayout? = null
    private var playButton: ThemableImageView? = null
    private var setPortraitPlayer=false

    override fun onOnline() {
        super.onOnline()

        // Returning from background takes one of two lighter refresh paths below, so only a fresh,
        // foreground resume reloads all media details.
        if (!isWentBackground) {
            loadMediaDetails()
        } else {
            if (isWentOffline) {
                // Reload series details if any part was missing when the connection dropped
                if (!isMediaSeriesDetailFetched || !isMediaPlayBackEpisodeFetched
                    || !isMediaDetailFavoriteFetched
                ) {
                    // The season and the three flags are cleared so that getSeriesDetails starts
                    // from scratch and the page waits for every part to report again.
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
                // These flags are reset so the next onOnline call takes the normal refresh path
                // instead of repeating this reload.
                isWentOffline = false
                isPaused = false
                isWentBackground = false
            } else {
                if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) {
                    // When the user paused without opening the player, only downloads and
                    // favourite state can have changed. Otherwise playback may have moved
                    // progress, so the whole series is refreshed.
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

        // This runs only while setPortraitPlayer is false. Without an enabled portrait player,
        // both the holder and the play button are hidden, and only when both views exist.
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

    private fun refreshProgressAndFavorite() {
        var seriesProgress = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                .ContinueWatchDao().getContinueWatchItem(mediaItem!!.id)
        // With no continue-watch row, progress is reset to 0 and duration is left as it was, so
        // the play label falls back from resume.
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

    private fun playButtonUpdate() {
        // Resume is shown only when progress is above 0 and the item is not live. Sporting events
        // and channels always read as stream live. The else branch needs both mediaItem and
        // metaDataFragment to be set.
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

    private fun refreshFavorite() {
        if (UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                        .FavoriteItemDao().getFavoriteItem(mediaItem!!.id) != null) {
            isfavorite = true
        } else {
            isfavorite = false
        }

        // The favourite flag is always recomputed, but the fragment is told only after details
        // have arrived.
        if (isMediaItemUpdated && metaDataFragment != null && mediaItem != null) {
            metaDataFragment?.checkIsFavorite(isfavorite)
        }
    }

    private fun setContents() {
        metaDataFragment?.setLoading(true)
        addFragmentsToView()
    }

    private fun getMovieDetails() {
        val contentUtil = MediaContentUtil(this@DetailsActivity)
        // An item that already carries an id, a description and a contentGuid is used as-is, with
        // no network fetch.
        if (mediaItem?.id != null && mediaItem?.description != null && mediaItem?.contentGuid ?: null != null) {
            onMediaDetailsAvailable(mediaItem!!)
        } else {
            contentUtil.getDetails(mediaItem!!.id, this, false)
        }
        // Progress and favourite are local database reads done on both paths. Each one sets its
        // flag before asking the page to show.
        checkProgress()
        checkIsMediaFavorite(mediaItem!!.id)
    }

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

    private fun checkIsMediaFavorite(id: String?) {
        // With a null id nothing is set, so isMediaDetailFavoriteFetched stays false.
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

    override fun onMediaDetailsAvailable(detailsItem: MediaItem) {
        isMediaDetailFetched = true
        isMediaItemUpdated = true
        // The fetched item replaces both the displayed item and the one handed to the player.
        mediaItem = detailsItem
        mediaItemForPlay = detailsItem
        // Products are requested for every item, but the access check runs only for items that are
        // not free. Its result comes back through onMediaAccessCheck.
        callGetProducts()
        if(!isItemFree()){
            val mediaContentUtil = MediaContentUtil(this@DetailsActivity)
            mediaContentUtil.checkHasAccessToPlayMedia(MediaObj(mediaItemForPlay!!),isLinearChannel,isSportingEvent,playerApi,getStreamFormat(),this@DetailsActivity)
        }
        mediaItem?.let { setPlayBackImage(it) }
        showMovieDetailsPage()
    }

    override fun onProductListAvailable(availableProductList: List<Product>?,purchasedProductList:List<Product>?) {
        this.availableProductList = availableProductList
        this.purchasedProductList = purchasedProductList
        // checkProduct becomes true only here. The empty-list path leaves it unchanged.
        checkProduct = true
        isProductListFetched = true
        if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) showSeriesDetailsPage() else showMovieDetailsPage()
    }

    override fun onProductListEmpty() {
        isProductListFetched = true
        // Lists from an earlier response are dropped, so an empty reply does not leave stale
        // products behind.
        availableProductList = null
        purchasedProductList = null
        if (mediaItem!!.type == MediaItem.TYPE.SERIES || mediaItem!!.type == MediaItem.TYPE.EPISODE) showSeriesDetailsPage() else showMovieDetailsPage()
    }

    override fun onMediaAccessCheck(hasAccess: Boolean, isChannel: Boolean,isSportingEvent:Boolean) {
        this.hasAccess=hasAccess
        accessCheckUpdated=true
        // The play button is shown only when the check reports a sporting event, the event is on
        // now and the portrait player is enabled. This path requires playButton to be set.
        if(isSportingEvent && isOnNow){
            if(playerConfiguration!=null && playerConfiguration?.portraitPlayerEnabled==true){
                playButton!!.visibility=View.VISIBLE
            }
        }
    }
}
