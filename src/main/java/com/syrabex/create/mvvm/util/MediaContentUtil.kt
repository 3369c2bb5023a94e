/*
 * Fetches lists and details of media content from the Mpx, EPG, player and local database sources
 * and turns them into MediaItem objects for page components. getGridListItems picks a fetch path
 * from a playlist's recommendation rule, type, identifier or the component's identifierExt. Each
 * path stores a SOURCE_TYPE in the shared sourceType field and starts an asynchronous request; its
 * Retrofit callback hands the response to mapMediaItems, which converts assets through
 * getMediaItem, drops ignored entries and calls onMediaItemsAvailable. An error body also posts
 * showErrorPopup to the main thread, which for guest sessions may log out and show a dialog whose
 * buttons call back into this class. Favorites and recently watched lists run on GlobalScope
 * coroutines and post their results back through the main Looper.
 */
package com.syrabex.create.mvvm.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.item.AssetWrapper
import com.syrabex.create.custom.item.DisplayItem
import com.syrabex.create.helpers.LanguageHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.FeatureRevenue
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.database.scheduledatabase.ScheduleItem
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MultipleMediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse
import com.syrabex.create.mvvm.views.activities.TrustedAuthLoginActivity
import com.syrabex.create.mvvm.views.models.sports.SportsInfo
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.models.view.Playlist
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.player.MediaObj
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.L
import com.syrabex.epg.utils.EpgWrapper

import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds one Context for every MpxApi call and for error dialogs, and acts as the
 * ErrorButtonClickListener of the ErrorUtil it creates, so dialog button presses come back to
 * onPrimaryOuterClickListener and onSecondaryOuterClickListener below.
 */
class MediaContentUtil(private val mContext: Context) : ErrorButtonClickListener {
    /**
     * Set by every fetch method right before its request starts and read with !! inside the
     * callbacks, so a result is tagged with whatever value the field holds when the response
     * arrives, not the value it held when that request was sent; it is non-null by the time any
     * callback in this class reads it.
     */
    internal var sourceType: MediaItem.SOURCE_TYPE? = null

    /**
     * Cache filled by getFeatureRevenue; stays null, and is looked up again on each call, until
     * ContentfulUtil returns a non-null value.
     */
    private var featureRevenue: FeatureRevenue? = null

    /**
     * Returns true only for the branches that set success; the recommendation-rule,
     * recently_watched, shop-list, channelId and search branches start a fetch but still return
     * false, and a null callback returns false with no request at all. Branch order is the
     * priority: for example a playlist with a recommendationRule and type "favorites" goes to the
     * recommendation branch and never reaches the favorites check.
     */
    fun getGridListItems(
        playlist: Playlist,
        page: Int,
        size: Int,
        pageComponentItemCallback: PageComponentItemCallback?,
        pageComponent: PageComponent,
        epgNetworkType: String?
    ): Boolean {
        var success = false
        val identifier = playlist.identifier
        // A null identifier becomes an empty string so the contains and startsWith checks below
        // simply fail instead of throwing.
        val playlistId = identifier?:""
        if (pageComponentItemCallback != null) {
            //Priority for user specific api calls
            if (playlist.recommendationRule != null) {
                // This branch passes the page component and no URL params, so
                // getRecommendedContentForUser takes its user-id path; the "recommendation" type
                // branch further down does the opposite.
                getRecommendedContentForUser(
                    playlist.recommendationFilter,
                    pageComponentItemCallback,
                    null,
                    pageComponent
                )
            } else if ("other".equals(playlist.type, ignoreCase = true)) {
                    // Entries already carried by the playlist are delivered synchronously with
                    // their own size as the total, and no request is made; a null entries list
                    // gives a count of 0.
                    pageComponentItemCallback.onMediaItemsAvailable(playlist.entries, playlist.entries?.size?:0)
                    success = true
            } else if ("highlights".equals(playlist.type, ignoreCase = true)) {
                getHighlights(playlist.urlParams, page, size, pageComponentItemCallback)
                success = true
            } else if (playlistId.contains("on_now_and_next")) {
                getProgramList(pageComponentItemCallback, epgNetworkType)
                success = true
            } else if (playlistId.contains("archive")) {
                getArchiveSeriesList(
                    playlist.urlParams,
                    page,
                    size,
                    pageComponentItemCallback
                )
                success = true
            } else if (playlistId.contains("filter://")) {
                val filter = playlistId.replace("filter://","")
                getFilteredContent(filter.replace("filter://",""), playlist.urlParams, page, size, "filter://", pageComponentItemCallback, pageComponent)
                success = true
            } else if (playlistId.startsWith("recently_watched")) {
                // Matches identifiers such as "recently_watched_home" before any type check; the
                // later identifierExt check only sees playlists that fell through every earlier
                // branch.
                getRecentlyWatched(pageComponentItemCallback, page, size)
            } else if (playlistId.startsWith("shop-list")) {
                getShopList(playlist.urlParams, page, size, pageComponentItemCallback, pageComponent)
            }else if ("channelId".equals(playlist.type, ignoreCase = true)) {
                getChannel(null, pageComponentItemCallback)
            } else if ("search".equals(playlist.type, ignoreCase = true))  {
                val searchMode = playlist.searchMode
                val searchQuery = playlist.searchQuery
                val ratio = playlist.ratio
                val maxResultCount = playlist.maxResultCount
                val isSearchMode: Int = playlist.isSearchMode
                getSearch(searchMode, searchQuery, ratio, maxResultCount, isSearchMode, playlist.urlParams, pageComponentItemCallback)
            } else if ("listingParams".equals(playlist.type, ignoreCase = true)) {
                // The playlist's params decide between the schedule endpoint, which ignores page
                // and size, and the general listing endpoint, which also filters out
                // ignoreMediaItems.
                if (playlist.params.contains("forSchedule")){
                    getScheduleItems(playlist.urlParams, page, size, pageComponentItemCallback)
                } else{
                    getListingItems(pageComponentItemCallback, playlist.urlParams, page, playlist.ignoreMediaItems)
                }
                success = true
            } else if ("favorites".equals(playlist.type, ignoreCase = true)) {
                getFavoriteItems(pageComponentItemCallback)
                success = true
            } else if ("related".equals(playlist.type, ignoreCase = true)) {
                getRelated(pageComponentItemCallback, playlist.relatedUrlParams, page, size, playlist.ignoreMediaItems)
                success = true
            } else if ("recentlyWatched".equals(pageComponent.identifierExt, ignoreCase = true)) {
                getRecentlyWatched(pageComponentItemCallback, page, size)
                success = true
            } else if ("calendar".equals(playlist.type, ignoreCase = true)) {
                getCalendarContent(playlist.urlParams, page, size, pageComponentItemCallback, pageComponent)
                success = true
            } else if ("recommendation".equals(playlist.type, ignoreCase = true)) {
                getRecommendedContentForUser(
                    playlist.recommendationFilter,
                    pageComponentItemCallback,
                    playlist.urlParams,
                    null
                )
                success = true
            } else {
                // Unknown playlist kinds still answer the callback, with no items and a count of
                // 0, so the component is not left waiting.
                pageComponentItemCallback.onMediaItemsAvailable(null, 0)
            }
        }
        return success
    }

    /**
     * Requests schedule entries; page and size are accepted but not sent, and the "range" key is
     * written as -1 instead.
     */
    private fun getScheduleItems(
        urlParams: MutableMap<String, String>?,
        page: Int,
        size: Int,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        // A non-null urlParams is the caller's own map, so the keys added here are written into
        // the playlist's map and stay there for later calls.
        val params = urlParams ?: HashMap()
        params["range"] = "-1"
        sourceType = MediaItem.SOURCE_TYPE.LIST
        Log.e("ParamPlayList", params.toString())
        MpxApi.getInstance(mContext).getScheduleDetails(
            params,
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    // Both outcomes go through mapMediaItems, so a failure reaches the callback as
                    // an empty result (null, 0).
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }
                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            })
    }

    /**
     * Runs saveToScheduleDbCoroutine on GlobalScope, which is not tied to any lifecycle, so the
     * write carries on after the caller is gone.
     */
    private fun saveToScheduleDb(response: Response<Filter>) {
        GlobalScope.launch {
            saveToScheduleDbCoroutine(response,this@MediaContentUtil)
        }
    }
    /**
     * Copies seven fields of a MediaItem into a ScheduleItem; a null item gives null.
     */
    internal fun mapMediaItemToSchedule(mediaItem: MediaItem?) : ScheduleItem? {
        return mediaItem?.let { item ->
            ScheduleItem(item.availableOn,item.availableTill,item.liveUrl,item.mediaUrl,item.title,item.uid,item.stringType)
        }
    }
    private fun getHighlights(
        urlParams: MutableMap<String, String>?,
        page: Int,
        size: Int,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        val params = urlParams ?: HashMap()
        // page and size are written into the caller's map, so each later call overwrites the
        // values of the previous one.
        params["page"] = page.toString()
        params["size"] = size.toString()
        sourceType = MediaItem.SOURCE_TYPE.HIGHLIGHTS
        MpxApi.getInstance(mContext).getHighlightsDetails(
            params,
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }
        )
    }

    /**
     * Missing "year", "event" or "championship" keys are passed as null, and the asset type is
     * always "episode".
     */
    private fun getArchiveSeriesList(
        params: Map<String, String?>,
        page: Int,
        size: Int,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        val year = params["year"]
        val event = params["event"]
        val championship = params["championship"]
        sourceType = MediaItem.SOURCE_TYPE.ARCHIVE
        MpxApi.getInstance(mContext).getArchiveSeriesDetails(
            year,
            "episode",
            championship,
            event,
            page,
            size,
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }
        )
    }


    /**
     * Same paging pattern as getHighlights, but results go through the ignore list so items
     * already shown elsewhere are left out.
     */
    private fun getRelated(
        pageComponentItemCallback: PageComponentItemCallback?,
        param: MutableMap<String, String>?,
        page: Int,
        size: Int,
        ignoreMediaItems: ArrayList<MediaItem>?
    ) {
        val params = param ?: HashMap()
        params["page"] = page.toString()
        params["size"] = size.toString()
        sourceType = MediaItem.SOURCE_TYPE.RELATED
        MpxApi.getInstance(mContext).getListItems(
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, ignoreMediaItems, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    // The health check is best effort; any exception is dropped so the callback
                    // below still receives its empty result.
                    try {
                        RestFunctions().checkApiHealth(RelatedPingListener(t))
                    } catch (e: Exception) { }
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            },
            params, sourceType
        )
    }

    /**
     * asset fetching for list page component
     */
    private fun getListingItems(
        pageComponentItemCallback: PageComponentItemCallback?,
        param: MutableMap<String, String>?,
        page: Int,
        ignoreMediaItems: java.util.ArrayList<MediaItem>?
    ) {
        val params = param ?: HashMap()
        params["page"] = page.toString()
        // The listing endpoint always asks for 200 items, whatever size the caller passed to
        // getGridListItems.
        params["size"] = 200.toString()
        sourceType = MediaItem.SOURCE_TYPE.LIST
          // The request is only started from the block handed to TokenRefreshHelper.init, so it
          // runs when that helper invokes the block; ListingItemsCallback receives this instance
          // to do the mapping.
          TokenRefreshHelper.init(mContext) {
              MpxApi.getInstance(mContext).getListItems(
                  ListingItemsCallback(this, pageComponentItemCallback, ignoreMediaItems),
                  params,
                  sourceType,
              )
          }

    }

    /**
     * Builds the favorites list from the local database on a GlobalScope coroutine, so the
     * database is not read on the calling thread.
     */
    private fun getFavoriteItems(pageComponentItemCallback: PageComponentItemCallback?) {
        sourceType = MediaItem.SOURCE_TYPE.FAVORITE
        GlobalScope.launch {
            try {
                val mediaItems: ArrayList<MediaItem> = ArrayList<MediaItem>()
                // Null rows from the DAO are skipped by the let below, so the list size can be
                // smaller than the row count.
                for (favoriteItem in UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                    .FavoriteItemDao().getAllFavoriteItems()) {
                    favoriteItem?.let {
                        val mediaItem = MediaItem(it.uid)
                        mediaItem.title = it.title
                        mediaItem.uid = it.uid
                        mediaItem.setLegacyAsset(it.asset)
                        mediaItem.images = (it.images)
                        mediaItem.seriesUid = (it.seriesUid)
                        it.type?.let { type -> mediaItem.setType(type) }
                        mediaItem.seasonUid = (it.seasonUid)
                        mediaItem.availableOn = (it.availableOn)
                        // A favorite with a null availableTill keeps the item's default value.
                        it.availableTill?.let { till -> mediaItem.availableTill = till }
                        mediaItem.startDate = (it.startDate)
                        mediaItem.purchaseMode = (it.purchaseMode)
                        mediaItem.displayDuration = (it.displayDuration)
                        mediaItem.country = (it.country)
                        mediaItem.championshipLogo = (it.championshipLogo)
                        mediaItems.add(mediaItem)
                    }

                }
                // If anything above throws, the exception is only logged and the callback is never
                // invoked.
                saveFavoritesDb(mediaItems, pageComponentItemCallback)
            } catch (ex: Exception) {
                Log.e(TAG, "Error on getFavouriteItems " + ex.localizedMessage)
            }
        }

    }

    /**
     * Delivers the local favorites to the UI on the main thread first, then schedules a server
     * refresh of favorites 15000 ms later through UserListHelper, so the screen shows stored data
     * without waiting for the network.
     */
    private fun saveFavoritesDb(
        mediaItems: ArrayList<MediaItem>,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        // The coroutine runs off the main thread, so the callback is posted to the main Looper
        // before it touches the UI.
        Handler(Looper.getMainLooper()).post {
            if (pageComponentItemCallback != null) {
                pageComponentItemCallback.onMediaItemsAvailable(mediaItems, mediaItems.size)
            }

        }
        Handler(Looper.getMainLooper()).postDelayed({
            UserListHelper.init(CreateApp.getsInstance().applicationContext)
                    .saveFavoriteItems()
        }, FAVOURITE_LIST_API_DELAY)
    }

    /**
     * params is passed through unchanged; unlike the paged fetches, nothing is added for page or
     * size.
     */
    private fun getSearch(
        searchMode: String?,
        query: String?,
        ratio: String?,
        maxResultCount: Int,
        isSearchMode: Int,
        param: Map<String, String?>?,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        val params = param ?: HashMap()
        sourceType = MediaItem.SOURCE_TYPE.LIST
        // This second assignment replaces the LIST value set just before it, so search results are
        // tagged SEARCH.
        sourceType = MediaItem.SOURCE_TYPE.SEARCH
        MpxApi.getInstance(mContext).getSearch(
            query, ratio, searchMode, maxResultCount, isSearchMode,
            params,
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    try {
                        RestFunctions().checkApiHealth(SearchPingListener(t))
                    } catch (e: Exception) { }
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }
        )
    }

    /**
     * Created on first use by getErrorUtil and reused for the life of this object.
     */
    private var errorUtil: ErrorUtil? = null

    /**
     * Builds the ErrorUtil only once, with the first context passed in; later calls with a
     * different context get the same instance, so dialogs and dismiss calls always use that first
     * context.
     */
    private fun getErrorUtil(context: Context): ErrorUtil {
        if (errorUtil == null)
            errorUtil = ErrorUtil(context, this)
        return errorUtil as ErrorUtil
    }

    /**
     * Empty or null params select the user-id path: without a logged-in user the callback gets
     * (null, 0) at once, otherwise the request is sent inside TokenRefreshHelper.init. Non-empty
     * params go straight to getRecommendedItemsWithUserId with no token refresh and no user check.
     */
    private fun getRecommendedContentForUser(
        filter: String?,
        pageComponentItemCallback: PageComponentItemCallback,
        param: Map<String, String?>?,
        pageComponent: PageComponent?
    ) {
        sourceType = MediaItem.SOURCE_TYPE.RECOMMENDED
        val userId = Companion.userId
        val params = param ?: HashMap()
        if (params.isEmpty()) {
            if (userId == null) {
                mapMediaItems(null, pageComponentItemCallback, sourceType!!)
            } else {
                TokenRefreshHelper.init(mContext) {
                    MpxApi.getInstance(mContext).getRecommendedItems(
                        userId, filter,
                        RecommendedContentCallback(this, pageComponentItemCallback),
                        pageComponent, sourceType
                    )
                }
            }
        } else {
            MpxApi.getInstance(mContext).getRecommendedItemsWithUserId(
                params,
                object : Callback<Filter> {
                    override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                        Log.e("recommendationnew", "2")
                        mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                    }

                    // Logging errors are swallowed so the empty result is always delivered after a
                    // failure.
                    override fun onFailure(call: Call<Filter>, t: Throwable) {
                        try {
                            Loggly.log(
                                "apiError",
                                Loggly.LogglyType.ERROR,
                                null,
                                ErrorCodes.API_ERROR.value,
                                "getRecommendedContentForUser",
                                t.message,
                                "General", ""
                            )
                        } catch (e: Exception) {
                        }
                        mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                    }
                }
            )
        }
    }

    /**
     * Asks the EPG helper for programs from the current time on, for the given network type;
     * ProgramListCallback passes the results to the page component callback.
     */
    private fun getProgramList(
        pageComponentItemCallback: PageComponentItemCallback?,
        epgNetworkType: String?
    ) {
        EpgWrapper().getProgramList(
            Date(),
            mContext,
            ProgramListCallback(pageComponentItemCallback),
            epgNetworkType
        )
    }

    /**
     * Public entry point; a null channelId is passed to the API unchanged, which is how
     * getGridListItems calls it.
     */
    fun getChannel(
        channelId: String?,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        sourceType = MediaItem.SOURCE_TYPE.CHANNEL
        MpxApi.getInstance(mContext).getChannel(channelId, object : Callback<Filter> {
            override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                mapMediaItems(response, pageComponentItemCallback, sourceType!!)
            }

            override fun onFailure(call: Call<Filter>, t: Throwable) {
                mapMediaItems(null, pageComponentItemCallback, sourceType!!)
            }
        })
    }

    private fun fetchChannelData(nowInMillis: Long, endDay: Long, context: Context) {
    }


    fun getEpgChannel(context: Context){
    }

    /**
     * Sends page and size in the caller's map plus the filter string and filter type; results are
     * tagged FILTER_CONTENT and any failure is logged before the empty result is delivered.
     */
    private fun getFilteredContent(
        filter: String,
        queryMaps: MutableMap<String, String>?,
        page: Int, size: Int,
        filterType: String,
        pageComponentItemCallback: PageComponentItemCallback?,
        pageComponent: PageComponent?
    ) {
        val params = queryMaps ?: HashMap()
        params["page"] = page.toString()
        params["size"] = size.toString()
        sourceType = MediaItem.SOURCE_TYPE.FILTER_CONTENT
        MpxApi.getInstance(mContext).getFilterItems(
            filter, params, filterType,
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    try {
                        Loggly.log(
                            "apiError",
                            Loggly.LogglyType.ERROR,
                            null,
                            ErrorCodes.API_ERROR.value,
                            "getFilteredContent",
                            t.message,
                            "General", ""
                        )
                    } catch (e: Exception) {
                    }
                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)

                }
            }, sourceType, pageComponent
        )
    }

    /**
     * Same request and failure pattern as getFilteredContent, but against the calendar endpoint;
     * results are also tagged FILTER_CONTENT.
     */
    private fun getCalendarContent(
        queryMaps: MutableMap<String, String>?,
        page: Int, size: Int,
        pageComponentItemCallback: PageComponentItemCallback?,
        pageComponent: PageComponent?
    ) {
        val params = queryMaps ?: HashMap()
        params["page"] = page.toString()
        params["size"] = size.toString()
        sourceType = MediaItem.SOURCE_TYPE.FILTER_CONTENT
        MpxApi.getInstance(mContext).getCalendar(
            params,
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    try {
                        Loggly.log(
                            "apiError",
                            Loggly.LogglyType.ERROR,
                            null,
                            ErrorCodes.API_ERROR.value,
                            "getCalendarContent",
                            t.message,
                            "General", ""
                        )
                    } catch (e: Exception) {
                    }

                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }, sourceType, pageComponent
        )
    }

    /**
     * Same request and failure pattern as getCalendarContent, against the shop list endpoint, with
     * results tagged FILTER_CONTENT.
     */
    private fun getShopList(
        queryMaps: MutableMap<String, String>?,
        page: Int, size: Int,
        pageComponentItemCallback: PageComponentItemCallback?,
        pageComponent: PageComponent?
    ) {
        val params = queryMaps ?: HashMap()
        params["page"] = page.toString()
        params["size"] = size.toString()
        sourceType = MediaItem.SOURCE_TYPE.FILTER_CONTENT
        MpxApi.getInstance(mContext).getShopList(
            params,
            object : Callback<Filter> {
                override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                    mapMediaItems(response, pageComponentItemCallback, sourceType!!)
                }

                override fun onFailure(call: Call<Filter>, t: Throwable) {
                    try {
                        Loggly.log(
                            "apiError",
                            Loggly.LogglyType.ERROR,
                            null,
                            ErrorCodes.API_ERROR.value,
                            "getCalendarContent",
                            t.message,
                            "General", ""
                        )
                    } catch (e: Exception) {
                    }

                    mapMediaItems(null, pageComponentItemCallback, sourceType!!)
                }
            }, sourceType, pageComponent
        )
    }


    /**
     * Convenience overload for fetches that have nothing to exclude; it passes a null ignore list.
     */
    internal fun mapMediaItems(
        response: Response<out Filter?>?,
        pageComponentItemCallback: PageComponentItemCallback?,
        sourceType: MediaItem.SOURCE_TYPE
    ) {
        mapMediaItems(response, pageComponentItemCallback, null, sourceType)
    }

    /**
     * Converts a Filter response into MediaItems and always answers the callback once on every
     * path. For example, totalElements 10 and three assets, one of which is in ignoreList, gives
     * two items and a count of 9, while each item's episodeCount stays 10. A body with an empty
     * content list returns an empty list with totalElements as the count. A null response, a body
     * without content or an error body gives (null, 0).
     */
    internal fun mapMediaItems(
        response: Response<out Filter?>?, pageComponentItemCallback: PageComponentItemCallback?,
        ignoreList: java.util.ArrayList<MediaItem>?, sourceType: MediaItem.SOURCE_TYPE
    ) {
        response?.body()?.let {
            val mediaItems = ArrayList<MediaItem>()
            val assets = response.body()?.content
            // Counts down once per ignored asset; null assets are skipped without changing it.
            var totalEpisodesCount: Int = response.body()?.totalElements ?: 0
            assets?.let { res ->
                for (content in res) {
                    if (content == null) continue
                    if (!contentInIgnoreList(content, ignoreList)) {
                        val mediaItem = getMediaItem(content)
                        mediaItem?.episodeCount = response.body()?.totalElements?:0
                        mediaItem?.sourceType = sourceType
                        mediaItem?.let { mediaItems.add(it) }
                    } else {
                        --totalEpisodesCount
                    }
                }
                // When the server reports zero totals but items were found, the body's total is
                // replaced by the item count; totalEpisodesCount was already read, so the callback
                // still receives the decremented server total.
                if (response.body() != null && response.body()?.totalElements == 0 && mediaItems.size > 0) {
                    response.body()?.totalElements = mediaItems.size
                }
                pageComponentItemCallback?.onMediaItemsAvailable(mediaItems, totalEpisodesCount)
                // Returning here keeps the empty-result calls below from firing after a successful
                // mapping.
                return

            }

        }
        var isErrorOccurred = false
        // An error body marks the response as failed so the final fallback does not call the
        // callback a second time.
        response?.errorBody()?.let { error ->
            isErrorOccurred = true
            try {
                // An OkHttp body can be read only once, so its text is kept here and wrapped in a
                // new ResponseBody before it is passed to convertToErrorResponse.
                val errorBodyString = error.string()
                // Expects a JSON object with an errorCode field that parses as an Int; a missing
                // field or any other shape throws and is logged in the catch below instead of
                // showing a popup.
                val errorCode: Int = JSONObject(errorBodyString)["errorCode"].toString().toInt()
                val mainThreadHandler = Handler(Looper.getMainLooper())
                // The popup work is posted to the main Looper because Retrofit callbacks and
                // coroutines may arrive on other threads.
                mainThreadHandler.post {
                    val httpResponse = response.raw()
                    val errorResponse = RestFunctions.convertToErrorResponse(
                        okhttp3.ResponseBody.create(error.contentType(), errorBodyString)
                    )
                    showErrorPopup(errorCode, mContext, httpResponse, errorResponse?.middlewareCid)
                }
            } catch (e: Exception) {
                Loggly.log(
                    "apiError",
                    Loggly.LogglyType.ERROR,
                    response.raw(),
                    ErrorCodes.API_ERROR.value,
                    "",
                    "General",
                    null
                )
            }
            // Called on the current thread right away, without waiting for the posted popup.
            pageComponentItemCallback?.onMediaItemsAvailable(null, 0)

        }

        // The first block has already returned whenever content is non-null, so this check does
        // not change the outcome for any response that reaches it.
        response?.body()?.let {
            if (it.content != null && it.content!!.size >= 1) {
                return
            }
        }
        if (!isErrorOccurred) {
            pageComponentItemCallback?.onMediaItemsAvailable(null, 0)
        }
    }

    /**
     * Acts only when errorCode is non-null and the identity provider is exactly "guest"
     * (case-sensitive); every other session gets no popup and no log from here.
     */
    private fun showErrorPopup(
        errorCode: Int?,
        context: Context,
        response: okhttp3.Response?,
        middlewareCid: String?
    ) {
        if (errorCode != null && "guest" == PreferencesHelper().identityProvider) {
            // Code 4010 takes the else branch: a logout, and then the USER_LOGIN_FAILED dialog.
            if (errorCode != 4010) {
                when (errorCode) {
                    // Logs the user out first and shows LOGIN_SESSION_EXPIRE only after the logout
                    // succeeds; a failed logout shows nothing, but the log entry below is still
                    // written.
                    7001 -> {
                        AppLogoutUtil(
                            false,
                            CreateApp.getsInstance().applicationContext,
                            object : AppLogoutUtil.LogoutCallback {
                                override fun onLogoutSuccess() {
                                    getErrorUtil(context).showErrorWithMiddleWareErrorCode(
                                        ErrorCodes.LOGIN_SESSION_EXPIRE.value,
                                        errorCode.toString()
                                    )
                                }

                                override fun onLogoutFailed() {
                                }
                            }).performLogout()
                        Loggly.log(middlewareCid, "_user.login", Loggly.LogglyType.INFO, ErrorCodes.LOGIN_SESSION_EXPIRE.value, "Authentication")
                    }
                    7002 -> {
                        getErrorUtil(context).showErrorWithMiddleWareErrorCode(
                            ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,
                            errorCode.toString()
                        )
                        Loggly.log(middlewareCid, "_user.login",
                                Loggly.LogglyType.INFO, ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, "Authentication")
                    }
                    7003 -> {
                        getErrorUtil(context).showErrorWithMiddleWareErrorCode(
                            ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value,
                            errorCode.toString()
                        )
                        Loggly.log(middlewareCid, "_user.profile",
                                Loggly.LogglyType.ERROR, ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value,
                                "Authentication")
                    }
                    7004 -> {
                        getErrorUtil(context).showErrorWithMiddleWareErrorCode(
                            ErrorCodes.USER_PROFILE_SAVING_FAILED.value,
                            errorCode.toString()
                        )
                        Loggly.log(middlewareCid, "_user.profile",
                                Loggly.LogglyType.ERROR, ErrorCodes.USER_PROFILE_SAVING_FAILED.value,
                                "Authentication")
                    }
                    // The dialog shows USER_LOGIN_FAILED while the log entry records
                    // LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.
                    7005 -> {
                        getErrorUtil(context).showErrorWithMiddleWareErrorCode(
                            ErrorCodes.USER_LOGIN_FAILED.value,
                            errorCode.toString()
                        )
                        Loggly.log(middlewareCid, "_user.login",
                                Loggly.LogglyType.INFO, ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value,
                                "Authentication")
                    }
                    else -> {
                        // Codes without their own case are only logged, with the raw HTTP response
                        // attached; no dialog is shown.
                        Loggly.log(
                            "apiError",
                            Loggly.LogglyType.ERROR,
                            response,
                            ErrorCodes.API_ERROR.value,
                            "",
                            "General", middlewareCid
                        )
                    }
                }
            } else {
                AppLogoutUtil(
                    false,
                    CreateApp.getsInstance().applicationContext,
                    object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutSuccess() {
                            getErrorUtil(context).showErrorWithMiddleWareErrorCode(
                                ErrorCodes.USER_LOGIN_FAILED.value,
                                errorCode.toString()
                            )
                        }

                        override fun onLogoutFailed() {
                        }
                    }).performLogout()
                Loggly.log(middlewareCid, "_user.login",
                        Loggly.LogglyType.ERROR, ErrorCodes.USER_LOGIN_FAILED.value,
                        "Authentication")
            }
        }
    }

    /**
     * True when any item in ignoreList has a non-null id equal to the asset's uid, ignoring case;
     * a null list or a null asset uid gives false. It does a linear scan, so the cost grows with
     * the ignore list times the page size.
     */
    private fun contentInIgnoreList(
        content: Asset?,
        ignoreList: java.util.ArrayList<MediaItem>?
    ): Boolean {
        ignoreList?.let {
            val contentUId = content?.uid
            for (mediaItem in it) {
                L.e("media content util mediaItem id: " + mediaItem.id + "  asset id : " + contentUId)
                if (mediaItem.id != null && mediaItem.id!!.equals(contentUId, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false

    }

    /**
     * Only signed-in, non-guest users get a recently watched list; others receive (null, 0) at
     * once.
     */
    private fun getRecentlyWatched(
        pageComponentItemCallback: PageComponentItemCallback?,
        page: Int,
        size: Int
    ) {
        this.sourceType = MediaItem.SOURCE_TYPE.RECENTLY_WATCHED
        // "guest".equals(null) is false, so the separate null check is what keeps a missing
        // identity provider out of this branch.
        if (!"guest".equals(PreferencesHelper().identityProvider, ignoreCase = true)
            && PreferencesHelper().identityProvider != null
        ) {
            GlobalScope.launch {
                displayRecentlyWatched(pageComponentItemCallback, size, page)
            }
        } else {
            pageComponentItemCallback?.onMediaItemsAvailable(null, 0)
        }
    }

    /**
     * Posts the stored continue-watch items to the UI on the main thread, using the number of
     * continue-watch rows as the total, and then starts a server fetch through saveRecentlyWatched
     * with no list callback, so that fetch does not deliver items to this list.
     */
    internal fun displayContinueWatch(
        pageComponentItemCallback: PageComponentItemCallback?,
        page: Int,
        size: Int,
        mediaItems: ArrayList<MediaItem>,
        continueWatchItems: List<ContinueWatchItem>
    ) {
        Handler(Looper.getMainLooper()).post {
            pageComponentItemCallback?.onMediaItemsAvailable(mediaItems, continueWatchItems.size)
            saveRecentlyWatched(null, page, size)
        }
    }

    fun getMultipleDetails(mediaId: String?, listener: MultipleMediaDetailsApiCallback?) {
        MpxApi.getInstance(mContext).getMultipleMediaDetails(mediaId, MultipleDetailsCallback(listener))
    }

    fun getDetails(mediaId: String?, listener: MediaDetailsApiCallback?, isDownload: Boolean) {
        // The !! throws a NullPointerException when mediaId is null, before any request is made.
        MpxApi.getInstance(mContext).getMediaDetails(mediaId!!, DetailsCallback(listener), isDownload)
    }
    fun getMediaDetails(
        mediaId: String?,
        mediaType: String?,
        listener: MediaDetailsApiCallback?
    ) {
        MpxApi.getInstance(mContext).getMediaDetails(mediaId, mediaType, MediaDetailsCallback(listener))
    }
    /**
     * Sends the user's selected language with the series id, so the details come back in that
     * language.
     */
    fun getSeriesDetails(seriesUid: String?, listener: SeriesDetailsApiCallback?) {
        MpxApi.getInstance(mContext).getSeriesDetails(seriesUid, LanguageHelper.getSelectedLanguageOnly(), SeriesDetailsCallback(listener))
    }
    /**
     * Logged-out users always get false. Logged-in users get true without a network call when
     * isItemFree says so, otherwise the answer comes from checkAccess. If playerApi is null for a
     * logged-in user the listener is never called.
     */
    fun checkHasAccessToPlayMedia(mediaObj: MediaObj,
            isChannel: Boolean, isSportingEvent: Boolean,
            playerApi: PlayerApi?,
            format: String?,
            listener: MediaDetailsApiCallback
    ) {
        if (CreateApp.isLoggedIn()){
            if (playerApi != null) {
                if (!isItemFree(mediaObj))
                    playerApi.checkAccess(
                        mediaObj.mediaUrl, format, mediaObj.mediaId, mediaObj.seriesId, CheckHasAccessCallback(
                            listener,
                            isChannel, isSportingEvent
                        )
                    )
                else listener.onMediaAccessCheck(true, isChannel, isSportingEvent)
            }
        } else {
            listener.onMediaAccessCheck(false, isChannel, isSportingEvent)
        }
    }
    /**
     * Prefers a locally stored continue-watch entry for the series; only when none exists is the
     * playback episode requested from the server. The database is read on the calling thread, and
     * a null listener makes the !! calls throw.
     */
    fun loadPlaybackEpisode(seriesUid: String?, listener: SeriesDetailsApiCallback?) {
        val episode =
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ContinueWatchDao()
                .getContinueWatchItemWithSeriesUid(seriesUid)
        if (episode != null) {
            episode.let {
                val mediaItem = MediaItem(it.uid, it)
                listener!!.onSeriesPlaybackEpisodeAvailable(mediaItem)
            }
        } else {
            TokenRefreshHelper.init(mContext) {
                MpxApi.getInstance(mContext).loadPlaybackEpisode(
                    it,
                    seriesUid, LanguageHelper.getSelectedLanguageOnly(),
                    object : Callback<Asset> {
                        override fun onResponse(
                            call: Call<Asset>,
                            response: Response<Asset>
                        ) {
                            // A response without a body is reported as a null episode rather than
                            // as a failure.
                            if (response.body() != null) {
                                val mediaItem = getMediaItem(
                                    response.body()!!
                                )
                                listener!!.onSeriesPlaybackEpisodeAvailable(mediaItem)
                            } else {
                                listener!!.onSeriesPlaybackEpisodeAvailable(null)
                            }
                        }

                        override fun onFailure(call: Call<Asset>, t: Throwable) {
                            try {
                                // Failures are logged only for logged-in users; the listener's
                                // failure call is made either way.
                                if (userId != null) {
                                    Loggly.log(
                                        "apiError",
                                        Loggly.LogglyType.ERROR,
                                        null,
                                        ErrorCodes.API_ERROR.value,
                                        "SeriesDetails",
                                        t.message,
                                        "General", ""
                                    )
                                }
                            } catch (e: Exception) {
                            }
                            listener!!.onSeriesMediaItemsFailed()
                        }
                    })
            }
        }
    }

    /**
     * Requests the recently watched list from the server with the player's maximum resume percent.
     * For a Kid profile the params come from the recentlyWatched component's playlist params
     * through getFilteredParams; other profiles send null params. Guest or missing identity
     * providers get (null, 0) without a request.
     */
    fun saveRecentlyWatched(pageComponentItemCallback: PageComponentItemCallback?, page: Int, size: Int) {
        sourceType = MediaItem.SOURCE_TYPE.RECENTLY_WATCHED
        val recentlyWatchedPercent = ContentfulUtil.getPlayerConfiguration().maxResumePercent
        if (!"guest".equals(
                PreferencesHelper().identityProvider,
                ignoreCase = true
            ) && PreferencesHelper().identityProvider != null
        ) {
            var param: Map<String, String>? = null
            if ("Kid".equals(PreferencesHelper().profileType, ignoreCase = true)) {
                val component = ThemeEngine.getInstance().getComponentFromIdExt("recentlyWatched")
                param = getFilteredParams(component.playlist.params)
            }
            TokenRefreshHelper.init(mContext) {
                MpxApi.getInstance(mContext).getRecentlyWatched(
                    LanguageHelper.getSelectedLanguageOnly(), PreferencesHelper().loadProfileId(), page, size, recentlyWatchedPercent,
                    param, SaveRecentlyWatchedCallback(pageComponentItemCallback, this));
            }
        } else {
            pageComponentItemCallback?.onMediaItemsAvailable(null, 0)
        }
    }

    /**
     * For login-failed, login-page-load-failed or session-expired errors the login screen is
     * opened; the dialog is dismissed after any button press. mContext must be able to start an
     * activity for this call to work.
     */
    override fun onPrimaryOuterClickListener(errorType: String) {
        // reopen login screen
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) ||
            errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) ||
            errorType.equals(ErrorCodes.LOGIN_SESSION_EXPIRE.value, ignoreCase = true)
        ) {
            mContext.startActivity(Intent(mContext, TrustedAuthLoginActivity::class.java))
        }
        getErrorUtil(mContext).dismiss()
    }

    /**
     * Only the unsupported-subscription error reopens login; the dialog is dismissed in every
     * case.
     */
    override fun onSecondaryOuterClickListener(errorType: String) {
        if (errorType.equals(
                ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value,
                ignoreCase = true
            )
        ) {
            mContext.startActivity(Intent(mContext, TrustedAuthLoginActivity::class.java))
        }
        getErrorUtil(mContext).dismiss()
    }

    /**
     * Fetches favorites from the server inside TokenRefreshHelper.init with fixed arguments 1, 50,
     * 50 and an empty string; Kid profiles add params taken from the recentlyWatched component's
     * playlist.
     */
    fun saveFavoriteItems(language: String?) {
        sourceType = MediaItem.SOURCE_TYPE.FAVORITE
        TokenRefreshHelper.init(mContext) {
            var params: Map<String, String>? = null
            if ("Kid".equals(PreferencesHelper().profileType, ignoreCase = true)) {
                val favouritesComponent = ThemeEngine.getInstance().getComponentFromIdExt("recentlyWatched")
                params = getFilteredParams(favouritesComponent.playlist.params)
            }
            MpxApi.getInstance(mContext).getFavourites(
                1, 50, 50, "", language,
                params, SaveFavoriteItemsCallback(this)
            )
        }
    }

    /**
     * Hands the favorites response to mapFavoriteItemCoroutine on GlobalScope so the mapping runs
     * off the caller's thread.
     */
    internal fun mapFavoriteItem(response: Response<out Filter?>?) {
        GlobalScope.launch {
            mapFavoriteItemCoroutine(response)
        }
    }

    /**
     * Marked suspend but only posts to the main Looper; mapMediaItems reads sourceType when the
     * post runs, not when this method is called.
     */
    internal suspend fun saveRecentlyWatchDb(
        response: Response<out Filter?>,
        pageComponentItemCallback: PageComponentItemCallback?
    ) {
        Handler(Looper.getMainLooper()).post {
            mapMediaItems(response, pageComponentItemCallback, sourceType!!)
        }
    }

    /**
     * Loads channels without a channel id, leaves out the items in ignoreMediaItems, and tags the
     * results RELATED.
     */
    fun getChannelForRelated(
        channelId: String?,
        ignoreMediaItems: java.util.ArrayList<MediaItem>,
        pageComponentItemCallback: PageComponentItemCallback
    ) {
        sourceType = MediaItem.SOURCE_TYPE.RELATED
        MpxApi.getInstance(mContext).getChannel(null, object : Callback<Filter> {
            override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
                mapMediaItems(response, pageComponentItemCallback, ignoreMediaItems, sourceType!!)
            }

            override fun onFailure(call: Call<Filter>, t: Throwable) {
                mapMediaItems(null, pageComponentItemCallback, sourceType!!)
            }
        })
    }

    fun getProductList(metaData: MediaItem, context: Context?, listener: MediaDetailsApiCallback?) {
        // A tournament id takes the place of the series id when present, so sporting events are
        // priced by tournament.
        var episodeId = metaData.seriesUid
        if (metaData.tournamentId != null) episodeId = metaData.tournamentId
        val programId = metaData.id
        val categoryId = metaData.categoryIdString
        // Uses the context passed in, not mContext, for the API instance.
        MpxApi.getInstance(context).getProducts(programId, episodeId, categoryId, ProductListCallback(listener))
    }

    /**
     * Returns the cached value or asks ContentfulUtil, caching the result; a null answer is not
     * cached, so the lookup repeats on the next call.
     */
    private fun getFeatureRevenue(): FeatureRevenue? {
        return featureRevenue ?: ContentfulUtil.getFeatureRevenue()
            .also { featureRevenue = it }
    }

    /**
     * Everything counts as free unless the revenue mode contains "tvod" or "svod". In those modes
     * only purchaseMode "free", ignoring case, counts as free. For example, mode "svod" with
     * purchaseMode "FREE" is free, while a null mediaObj or purchaseMode "paid" is not.
     */
    private fun isItemFree(mediaObj: MediaObj?): Boolean {
        return if (getFeatureRevenue() != null && (getFeatureRevenue()!!.revenueMode.contains(
                "tvod"
            ) || getFeatureRevenue()!!.revenueMode.contains("svod"))
        ) {
            "free".equals(
                mediaObj?.let { it.purchaseMode },
                true
            )
        } else true
    }

    /**
     * Turns a comma list of key=value pairs into a map. For example,
     * "type=movie,profile={user_id},x" gives type=movie and profile set to the stored profile id
     * when a user is logged in. With no user the profile entry is left out, and "x" is skipped
     * because it has no '='. For "a=b=c" only "b" is kept as the value. A null input or any
     * exception returns null.
     */
    private fun getFilteredParams(params: String?): Map<String, String>? {
        if (params == null) return null
        return try {
            val filteredArguments = params.split(",")
            val map: MutableMap<String, String> = HashMap()
            for (s in filteredArguments) {
                val apas = s.split("=")
                if (apas.size > 1) {
                    when{
                        apas[1].contains("{user_id}") -> {
                            if (userId != null) map[apas[0]] = PreferencesHelper().loadProfileId()
                        }
                        else -> {
                            map[apas[0]] = apas[1]
                        }
                    }
                }
            }
            map
        }catch (e:Exception){
            null
        }
    }

    /**
     * Passes the competition and season ids straight to the API; the caller's Retrofit callback
     * receives the raw SportsInfo response.
     */
    fun fetchSportsFixture(
        context: Context,
        id: String,
        seasonId: String,
        callBack: Callback<SportsInfo?>
    ) {
        MpxApi.getInstance(context).getFixtureList(id, seasonId, callBack)
    }

    /**
     * Thin pass-through; no mapping or error handling happens here.
     */
    fun fetchCompetition(
        context: Context, callBack: Callback<SportsInfo>
    ) {
        MpxApi.getInstance(context).getCompetitionList(callBack)
    }

    /**
     * Needs the competition, season and match ids together; the caller handles the response and
     * any failure.
     */
    fun fetchMatchPreview(
        context: Context,
        id: String,
        seasonId: String,
        matchId: String,
        callBack: Callback<SportsInfo>
    ) {
        MpxApi.getInstance(context).getMatchPreview(id, seasonId, matchId, callBack)
    }

    companion object {
        private const val TAG = "MediaContentUtil"
        /**
         * Delay in milliseconds before saveFavoritesDb triggers the server favorites refresh.
         */
        private const val FAVOURITE_LIST_API_DELAY = 15000L
        /**
         * Non-null only when the app reports a login and stored account details exist; preferences
         * are read again on every access, so the value follows logouts without any cache.
         */
        val userId: String?
            get() {
                val accountDetailsResponse = PreferencesHelper().accountDetailsResponse
                return if (CreateApp.isLoggedIn() && accountDetailsResponse != null) accountDetailsResponse.userId else null
            }
        /**
         * Unlike userId, this does not check the login state, so stored account details keep
         * returning an id.
         */
        val accountId: String?
            get() {
                val accountDetailsResponse = PreferencesHelper().accountDetailsResponse
                return accountDetailsResponse?.id
            }

        val customerType: String?
            get() {
                val accountDetailsResponse = PreferencesHelper().accountDetailsResponse
                return if (accountDetailsResponse != null) {
                    accountDetailsResponse.subscription?.customerType
                } else null
            }

        val subscription: AccountDetailsResponse.Subscription?
            get() {
                val accountDetailsResponse = PreferencesHelper().accountDetailsResponse
                return if (accountDetailsResponse != null) {
                    accountDetailsResponse.subscription
                } else null
            }

        val subscriptionType: String?
            get() {
                val accountDetailsResponse = PreferencesHelper().accountDetailsResponse
                return if (accountDetailsResponse != null) {
                    accountDetailsResponse.subscription?.subscriptionType
                } else null
            }

        /**
         * Wraps each asset in an AssetWrapper; a null list gives null, while an empty list gives
         * an empty list.
         */
        private fun assetsToDisplayItems(contents: List<Asset>?): MutableList<DisplayItem>? {
            val list: MutableList<DisplayItem> = ArrayList()
            contents?.let {
                for (asset in it) {
                    val wrapper = AssetWrapper(asset)
                    list.add(wrapper)
                }
                return list
            }
            return null
        }

        /**
         * Copies an Asset into a new MediaItem, or returns null for a null asset. Later
         * assignments override earlier ones: releaseYear is set twice and the second, with a
         * fallback for a missing year, wins. availableTill from the asset is replaced by
         * finishDate whenever finishDate is not 0. The sourceType copied here is overwritten by
         * mapMediaItems for list results.
         */
        fun getMediaItem(asset: Asset?): MediaItem? {
            asset?.let {
                val mediaItem = MediaItem(asset.uid)
                mediaItem.title = it.title
                mediaItem.uid = it.uid
                mediaItem.sport = it.sport
                mediaItem.subTitle = it.subTitle
                mediaItem.displayTitle = it.displayTitle
                mediaItem.legacyAsset = it
                mediaItem.stage = it.stage
                mediaItem.description = it.description
                mediaItem.mediaUrl = it.smilUrl

                mediaItem.images = (ImageWrapper.getImages(it.images))
                mediaItem.releaseYear = it.releaseYear?.toString()
                // The same content rating value feeds both contentRating and parentalControl.
                mediaItem.contentRating = MediaWrapDisplayUtil.getContentRating(it)
                mediaItem.audioLanguages = MediaWrapDisplayUtil.getAudioLanguages(it)
                mediaItem.subtitleLanguages = MediaWrapDisplayUtil.getSubtitleLanguages(it)
                mediaItem.setCast(MediaWrapDisplayUtil.getCast(it))
                mediaItem.setDirectors(MediaWrapDisplayUtil.getDirectors(it))
                mediaItem.genre = it.genres
                mediaItem.countries = MediaWrapDisplayUtil.getCountry(it)
                mediaItem.parentalControl = MediaWrapDisplayUtil.getContentRating(it)
                mediaItem.isCcAvailable = (it.isCcAvailable)
                mediaItem.availableTill = (it.availableTill)
                // eventId and rallyId are only assigned when present, so the MediaItem keeps its
                // own defaults otherwise.
                it.eventId?.let {
                    mediaItem.eventId = it
                }
                it.rallyId?.let {
                    mediaItem.rallyId = it
                }
                mediaItem.isDownloadable = (it.isDownloadable)
                mediaItem.episodeNumber = it.episodeNumber?.toString()
                mediaItem.seasonNumber = it.seasonNumber
                mediaItem.duration = it.duration
                mediaItem.displayDuration = it.displayDuration
                mediaItem.progress = it.progress
                mediaItem.trailers = (it.trailers)
                mediaItem.seriesUid = (it.seriesUid)
                mediaItem.seasons = (it.seasons)
                mediaItem.categoryId = it.categoryId
                mediaItem.setPlaybackEpisode(it.playbackEpisode)
                it.type?.let { type -> mediaItem.setType(type) }
                mediaItem.subTitle = it.subTitle
                mediaItem.date = it.date
                mediaItem.association = it.association
                mediaItem.setBroadcastStartTime(it.broadcastStartTime)
                mediaItem.tournamentId = it.tournamentId
                mediaItem.tournament = it.tournament
                mediaItem.sourceType = it.sourceType
                mediaItem.availableDays = it.availableDays
                mediaItem.downloadUrl = it.downloadUrl
                mediaItem.purchaseMode= (it.purchaseMode)
                mediaItem.contentGuid = it.contentGuid
                mediaItem.mediaGuid = it.mediaGuid
                mediaItem.contentOfferId = it.contentOfferId
                mediaItem.seasonUid = it.seasonUid
                mediaItem.recommId = it.recommendId
                mediaItem.maxQualityAvailable = it.maxQualityAvailable
                mediaItem.studios = it.studio
                mediaItem.releaseYear = it.releaseYear?.toString()?:"2023"
                mediaItem.startDate = it.startDate

                // A finishDate of 0 is treated as not set, leaving the availableTill copied
                // earlier in place.
                if (it.finishDate != 0L) mediaItem.availableTill = it.finishDate
                mediaItem.availableOn = it.availableOn

                mediaItem.country = it.country
                mediaItem.price = it.price

                mediaItem.liveUrl = it.liveUrl
                mediaItem.catchUpUrl = it.catchUpUrl

                mediaItem.setChampionShip(it.championShip)
                mediaItem.championshipLogo = ImageWrapper.getImages(it.championshipLogo)
                mediaItem.assetTypeIcon = ImageWrapper.getImages(it.assetTypeIcon)
                return mediaItem
            }

            return null
        }
    }

}
