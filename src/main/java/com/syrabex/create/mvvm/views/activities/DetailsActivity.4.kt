package com.syrabex.create.mvvm.views.activities

import android.os.Handler
import android.os.Looper
import android.view.View
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.views.fragments.BaseMetaDataFragment
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.MetaData
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener
import java.util.Collections

class DetailsActivity : CastActivity(), ErrorButtonClickListener, PlayBackStatusInterface,
    SeasonsListDialog.SeasonSelectedListener, View.OnClickListener,
    TrustedAuthCallback, SeriesDetailsApiCallback, MediaDetailsApiCallback, CountDownState, MediaItemListener, ConcurrencyUtil.ConcurrencyUtilCallback,
    DownloadStatusListener, MediaActionListener, CustomSnackbarUtil.ActionButtonClickListener, CreateApp.MiniControllerListner {

    private var metaDataFragment: BaseMetaDataFragment? = null
    private var relatedFragment: PageComponentFragment? = null
    private var isDetailsPageShown = false
    private var season: Season? = null
    private var seasons: MutableList<Season>? = null
    private var mediaItem: MediaItem? = null
    private var currentSeason: Season? = null
    private var selectedSeasonNumber: String? = ""
    private var isfavorite = false
    private var analyticHelper: AnalyticHelper? = null
    private var isMediaSeriesDetailFetched = false
    private var isMediaPlayBackEpisodeFetched = false
    private var isMediaDetailFavoriteFetched = false
    private var isMediaItemUpdated = false
    private var playBackImageUpdated = false
    internal var mediaItemForPlay: MediaItem? = null
    private var recommededID: String? = null
    private var playBackEpisodeMissing = false

    // Fills the series details page once series details, playback episode and favorite state are all fetched.
    private fun showSeriesDetailsPage() {

        // Any exception in the body is dropped and ends the method, so later steps such as the
        // loading reset and shimmer stop are skipped.
        try {
            // Nothing happens until all three fetches are flagged done, so each fetch callback can
            // call this and only the last one fills the page.
            if (isMediaSeriesDetailFetched && isMediaPlayBackEpisodeFetched && isMediaDetailFavoriteFetched) {
                updateSeriesMediaItem(mediaItem)

                // Set before the favorite check below, which reads it.
                isMediaItemUpdated = true

                metaDataFragment?.setLoading(true)

                if (mediaItem != null && metaDataFragment != null) {
                    // An empty list hides the season selector. A null list goes to the else branch
                    // and hides both the selector and its list icon.
                    if (mediaItem!!.seasons != null && mediaItem!!.seasons?.isEmpty() == true) {
                        metaDataFragment?.hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON)
                    } else {
                        metaDataFragment?.showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON)
                        // With one season the selector stays visible but disabled, and the list
                        // icon is hidden because there is nothing to pick.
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

                if (mediaItem != null && mediaItem!!.playbackEpisode != null) {
                    mediaItemForPlay = mediaItem!!.playbackEpisode
                    mediaItemForPlay?.seriesUid = mediaItem!!.id
                    if (metaDataFragment != null) {
                        // An episode without a season number takes the first season's number, in
                        // the order received since sorting happens later, and is shown as episode
                        // "1".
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
                        // Play label, e.g. season prefix + "2" + " " + episode prefix + "5". A
                        // null number becomes an empty part.
                        metaDataFragment?.setText(
                            MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT,
                            AppMessages.get("label_details_season_prefix") + (if (mediaItem!!.playbackEpisode!!.seasonNumber == null) "" else mediaItem!!.playbackEpisode!!.seasonNumber) + " " + AppMessages.get("label_details_episode_prefix") + (if (mediaItem!!.playbackEpisode!!.episodeNumber == null) "" else mediaItem!!.playbackEpisode!!.episodeNumber))
                    }
                } else {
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
                        // This is a cast, not a copy, so sorting reorders mediaItem.seasons too,
                        // and the get(0) below reads the sorted first season.
                        seasons = mediaItem!!.seasons as MutableList<Season>?
                        if (seasons != null) {
                            Collections.sort(seasons!!)
                        }
                    }
                    // Default season if neither the selected number nor the playback episode
                    // matches one.
                    currentSeason = mediaItem!!.seasons?.get(0)

                    var found = false
                    // Gives every season its display title and prefers the season the user
                    // selected. A non-numeric selection throws in toInt and ends the method
                    // through the catch.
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
                        // Cleared after use so later calls fall back to the playback episode's
                        // season.
                        selectedSeasonNumber = null
                    }

                    // playBackEpisodeMissing stays true only when no season matches the playback
                    // episode's season number. If several match, the last one wins.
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
                        // The page description is replaced by the chosen season's description.
                        mediaItem!!.description = currentSeason!!.seasonDescription
                    }
                    // The cast needs the list to be an ArrayList at runtime.
                    onSeasonPopDataReady(seasons as ArrayList<Season>?)

                    mediaItem?.episodeCount = season?.numberOfEpisodes!!
                } else if (mediaItem != null && mediaItem!!.images != null) {
                    // Reset so the playback image is applied again for items without seasons.
                    playBackImageUpdated = false
                    setPlayBackImage(mediaItem!!)
                }

                metaDataFragment?.setMetaDataFromEpisode(mediaItem)

                // Contents and related fragments are only attached while isUiSafe holds. Otherwise
                // the metadata is still set but no fragments are added.
                if (isUiSafe) {
                    setContents()
                }

                metaDataFragment?.setLoading(false)
                if (isUiSafe) {
                    relatedFragment = createRelatedFragment()
                    addFragmentsToView()
                }
                metaDataFragment!!.showShimmeringEffect(false)

                if (currentSeason != null && !isDetailsPageShown) {
                    isDetailsPageShown = true
                    Handler(Looper.getMainLooper()).postDelayed({ }, 10)
                }
                // Stopped after the page content is set, so the measured load covers the whole
                // fill.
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

}
