package com.syrabex.create.mvvm.views.activities

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ScrollView
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.MovieMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.MetaData
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.downloadmanager.database.DownloadItem
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener

class DetailsActivity : CastActivity(), MediaItemListener,
    CountDownState, PlayBackStatusInterface, MediaDetailsApiCallback, CustomSnackbarUtil.ActionButtonClickListener,
    MediaActionListener, View.OnClickListener, SeasonsListDialog.SeasonSelectedListener,
    SeriesDetailsApiCallback, TrustedAuthCallback, ErrorButtonClickListener,
    ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    private var mediaItem: MediaItem? = null
    internal var mediaItemForPlay : MediaItem? = null
    private var isfavorite = false
    private var isMediaItemUpdated = false
    private var scrollView: ScrollView? = null
    private var episodeListingFragment: PageComponentFragment? = null
    private var metaDataFragment: BaseMetaDataFragment? = null
    private var isSportingEvent = false
    private var setPortraitPlayer = false
    private var playButton: ThemableImageView? = null
    private var isOnNow = false
    private var seasons: List<Season>? = null
    private var season: Season? = null
    private var currentSeason: Season? = null
    private var mediaPlayBackEpisode: MediaItem? = null
    private var downloads: List<DownloadItem>? = null

    companion object {
        private fun showPopUpDialogLogin(activity: DetailsActivity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }

        private fun showPopUpDialogSignUp(activity: DetailsActivity) {
            activity.startActivity(Intent(activity, SignUpActivity::class.java))
        }
    }

    /**
     * Requires mediaItem to be non-null, since refreshEpisodeProgressAndFavorite dereferences it
     * with !!. Runs that method first so a locally stored playback episode is in place before the
     * checks below read it.
     */
    private fun refreshSeriesDetails() {
        refreshEpisodeProgressAndFavorite()
        if (mediaItem != null && mediaItem?.playbackEpisode != null) {
            mediaItemForPlay = mediaItem?.playbackEpisode
            // Tags the episode with the series id so playback keeps its link to the series.
            mediaItemForPlay?.seriesUid = mediaItem?.id
            if (metaDataFragment != null) {
                metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY)
                metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT)
                // Null numbers become empty text. Season 2 episode 5 gives the season prefix then
                // 2, a space, then the episode prefix then 5.
                metaDataFragment?.setText(
                    MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, AppMessages.get("label_details_season_prefix") + (if (mediaItem?.playbackEpisode?.seasonNumber == null) "" else mediaItem?.playbackEpisode?.seasonNumber) + " " + AppMessages.get("label_details_episode_prefix") + if (mediaItem?.playbackEpisode?.episodeNumber == null) "" else mediaItem?.playbackEpisode?.episodeNumber
                )
            }
        } else if (metaDataFragment != null) {
            metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY)
            metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT)
        }
        // Switches seasons only when the playback episode lies in a season other than the selected
        // one. Otherwise the current listing just gets fresh progress and downloads.
        if (mediaItem != null && mediaItem?.playbackEpisode != null && season?.seasonNumber != mediaItem?.playbackEpisode?.seasonNumber) {
            if (mediaItem?.seasons != null) {
                for (seasonItem in mediaItem?.seasons!!) {
                    // The loop does not stop at a match, so if two seasons share a number the last
                    // one wins.
                    if (mediaItem?.playbackEpisode?.seasonNumber == seasonItem.seasonNumber) {
                        season = seasonItem
                        // Overwrites the season title, for example the season label followed by 3
                        // for season 3.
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

            // Fetches progress only when the shared cache is null or empty; otherwise reuses the
            // cached list.
            if (CreateApp.getEpisodeProgressContent() == null || CreateApp.getEpisodeProgressContent()!!.size == 0) {
                getSeasonEpisodeProgress(mediaItem!!.uid, mediaItem!!.seasonUid)
            } else {
                episodeListingFragment?.updateProgressOfEpisodes(
                    CreateApp.getEpisodeProgressContent()
                )
            }
            episodeListingFragment?.updateDownloadList(true, null)
        }
        // On tablets the show-more or more-info control is set up only once a season matching the
        // playback episode has been found.
        if (CreateApp.getsInstance().isTablet && currentSeason != null) {
            metaDataFragment?.setShowMoreOrMoreInfo()

        }
    }

    private fun refreshEpisodeProgressAndFavorite() {
        //get storage item
        var dao: ContinueWatchDao = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ContinueWatchDao()
        var item = dao.getContinueWatchItemWithSeriesUid(mediaItem!!.id)
        if (item != null) {
            // A continue-watch entry for this series takes precedence; loadPlaybackEpisode is
            // called only when none is stored.
            mediaItem!!.playbackEpisode = MediaItem(item.uid, item)
            mediaPlayBackEpisode = mediaItem?.playbackEpisode
        }else{
            var util = MediaContentUtil(this@DetailsActivity)
            util.loadPlaybackEpisode(mediaItem!!.id, object: SeriesDetailsApiCallback{
                override fun onSeriesMediaItemsAvailable(detailsItem: MediaItem?) {

                }

                // Repeats the play-button setup from refreshSeriesDetails, because that method
                // reads playbackEpisode right after loadPlaybackEpisode returns and this result
                // may arrive later.
                override fun onSeriesPlaybackEpisodeAvailable(detailsItem: MediaItem?) {
                    mediaItem!!.playbackEpisode = detailsItem
                    mediaPlayBackEpisode = mediaItem?.playbackEpisode
                    if (mediaItem?.seasons != null && mediaItem?.seasons!!.size > 0) {
                        // Picks the first season, not the one holding the playback episode;
                        // currentSeason is set only when that first season's number matches the
                        // episode's.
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

        val favoriteDao: FavoriteItemDao = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao()
        var favoriteItem = favoriteDao.getFavoriteItem(mediaItem!!.id)
        isfavorite = favoriteItem != null
        // The favorite flag is always refreshed, but it reaches the UI only once
        // isMediaItemUpdated is set.
        if (isMediaItemUpdated) {
            if (metaDataFragment != null && mediaItem != null) {
                metaDataFragment?.checkIsFavorite(isfavorite)
            }
        }
    }

    private fun setUpPortraitPlayer() {
        setPortraitPlayer = true
        // A sporting event starts the player only while it is on now; otherwise the play button is
        // hidden. Other types always start the player.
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

    private fun setListeners() {
        if (playButton != null) {
            playButton?.setOnClickListener(this)
        }
        if (scrollView != null) {
            // The scroll view's hit rect is taken once, when the listener is attached.
            val scrollBounds = Rect()
            scrollView!!.getHitRect(scrollBounds)
            scrollView!!.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (metaDataFragment != null && metaDataFragment is MovieMetaDataFragment) {
                    val title =
                        (metaDataFragment as MovieMetaDataFragment).getView(MetaData.UI_COMPONENT.VIEW_TITLE)
                    val pageTitle = mediaItem?.title
                    if (title != null) {
                        // getLocalVisibleRect returns false once no part of the title view is
                        // visible, so the header then shows the media title. Otherwise it falls
                        // back to the default title and logo.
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
        // The downloads list is created only when the download feature is present, so it stays
        // null otherwise.
        if (featureDownload != null) {
            downloads = ArrayList()
        }
    }
}
