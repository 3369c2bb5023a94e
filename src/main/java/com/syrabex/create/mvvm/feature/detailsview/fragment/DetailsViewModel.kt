/*
 * Backs a media details screen: it holds one current MediaItem and publishes its display fields
 * (tags, dates, duration, description, play button text, favourite and download state, tabs) as
 * LiveData for the screen to observe. The init, setRefreshItem, initMainPage and initLiveCalendar
 * entry points set mediaItem, some after fetching an asset from DetailsRepository in
 * viewModelScope and converting it with MediaContentUtil. dataBind then recomputes the derived
 * fields. Feature switches, themes and download limits come from featureCatalog and
 * featureDownload. For scheduled events, setPlayText runs CountDownTimers, and forSchedule with
 * startTicking runs a once-per-second coroutine loop.
 */
package com.syrabex.create.mvvm.feature.detailsview.fragment

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.models.FeatureDownload
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem
import com.syrabex.create.mvvm.helpers.DetailPageHelper
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.FavoriteHelper
import com.syrabex.create.mvvm.repository.DetailsRepository
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.railcomponent.RailComponentHelper
import com.syrabex.create.rest.models2.FavouriteMediaRequest
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.create.rest.models2.ProgressResponse
import com.syrabex.downloadmanager.database.DownloadItem
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import laola1.wrc.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All network reads for the screen go through detailsRepository: asset details in getMediaDetails
 * and the championship calendar in initLiveCalendar.
 */
class DetailsViewModel(private val detailsRepository: DetailsRepository) : ViewModel() {

    private var mediaItemValue: MutableLiveData<Call<com.syrabex.create.mvvm.rest.models.mpx.asset.Asset>>? =
        null
    val description = MutableLiveData<String?>()
    val availabilityTag = MutableLiveData<Int?>()
    val flagTag = MutableLiveData<String?>()
    val availableTime = MutableLiveData<String?>()
    val assetDuration = MutableLiveData<String?>()
    val duration = MutableLiveData<String?>()
    val playButtonText = MutableLiveData<String?>()
    val playButtonVisibility = MutableLiveData<Boolean>()
    /**
     * Every entry point replaces this item, and the derived LiveData are rebuilt from it. Reading
     * it before any init call throws, and only setFavouriteVisibility and setPlayText check
     * isInitialized first.
     */
    lateinit var mediaItem: MediaItem
    /**
     * Posted after a fetch completes, or directly by initMainPage, and set to null while
     * initLiveCalendar waits for its response.
     */
    val mediaItemAvailable = MutableLiveData<MediaItem>()
    val episodeProgressList = MutableLiveData<List<ProgressContent>>()
    /**
     * At most one timer is live: each branch of setPlayText cancels the old one before creating a
     * new one, and onCleared cancels it because it is not tied to viewModelScope.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Set by init and setRefreshItem. It becomes null when the item lacks an id or type, and also
     * while a search result is being fetched in initMainPage.
     */
    val mediaItemAvailableForDetails = MutableLiveData<MediaItem>()
    val categoryTag = MutableLiveData<String?>()
    /**
     * Mirrors whether a favourite row exists for mediaItem.uid. setFavouriteVisibility reads it
     * from the database and callFavoriteApi flips it.
     */
    private var isFavorite = false
    val favouriteIcon = MutableLiveData<Boolean>()
    val downloadIcon = MutableLiveData<DownloadItem?>()

    /**
     * Emits only when callFavoriteApi toggles the state, whereas favouriteIcon also emits on every
     * rebind.
     */
    val getFavourite= MutableLiveData<Boolean>()

    /**
     * Set to true while a live window is running (by either timer in setPlayText) and back to
     * false when the running event ends.
     */
    var watchLive: Boolean = false
    val forSchedule= MutableLiveData<Boolean>()
    val downloadable=MutableLiveData<String?>()
    /**
     * handlerCalled lets forSchedule start the ticking loop only once. It is cleared when the
     * schedule window closes, which allows a later restart.
     */
    var handlerCalled = false
    var handlerStarted = false
    /**
     * Holds the loop launched by startTicking, so a new loop can cancel the previous one and
     * cancelTicking can stop it.
     */
    private var fetchJob: Job? = null

    /**
     * Caches for getCatalogTheme and getCatalogMetaTheme, filled on the first successful read from
     * featureCatalog.
     */
    private var theme: Theme? = null
    private var metaTheme: Theme? = null

    /**
     * Only an item with both id and type gets bound. Otherwise observers receive null and no
     * derived field is touched.
     */
    fun init(item: MediaItem) {
        mediaItem = item
        mediaItemValue = MutableLiveData()
        if (mediaItem.id != null && mediaItem.type != null) {
            mediaItemAvailableForDetails.value = mediaItem
            dataBind()
        } else {
            mediaItemAvailableForDetails.value = null
        }
    }

    /**
     * Unlike init, there is no id/type check here: the item is always published and rebound.
     */
    fun setRefreshItem(item: MediaItem){
        mediaItem = item
        mediaItemAvailableForDetails.value = mediaItem
        dataBind()
    }

    /**
     * If the body is missing or MediaContentUtil returns null, mediaItem keeps the previous item,
     * and that item is still posted and rebound. Any exception from the call or the conversion is
     * only logged, and nothing is posted.
     */
    private fun getMediaDetails(id: String, stringType: String) {
        viewModelScope.launch {
            try {
                val response = detailsRepository.getDetails(id, stringType, "android")
                if (response?.body() != null) {
                    val filter = Filter()
                    val asset = response.body()!!
                    val assetList = ArrayList<Asset?>()
                    assetList.add(asset)
                    filter.content = assetList
                    val item = MediaContentUtil.getMediaItem(asset)
                    item?.let {
                        mediaItem = it
                    }
                }
                mediaItemAvailable.value = mediaItem
                dataBind()
            } catch (e: Exception) {
                Log.e(TAG, "Error on getMediaDetails " + e.localizedMessage)
            }
        }
    }

    /**
     * Each setter reads mediaItem and writes its own LiveData. The favourite and download setters
     * write only when the matching catalog switch is on, so otherwise their previous values
     * remain.
     */
    private fun dataBind() {
        setAvailabilityTag()
        setFlagTag()
        setCategoryTag()
        setFavouriteVisibility()
        setDownloadVisibility()
        setAvailableTime()
        setDuration()
        setDescription()
    }

    private fun setDescription() {
        description.value = mediaItem.description
    }

    /**
     * Only movies and episodes show a duration, and a displayDuration of 0 counts as unknown, so
     * both cases clear the field.
     */
    private fun setDuration() {
        if (MediaItem.TYPE.MOVIE == mediaItem.type || MediaItem.TYPE.EPISODE == mediaItem.type) {
            if (mediaItem.displayDuration != 0L) {
                duration.value = RailComponentHelper.getAssetDuration(mediaItem.displayDuration)
            } else {
                duration.value = null
            }
        } else {
            duration.value = null
        }
    }

    /**
     * Movies and episodes show a single date, for example "Sat 04 May 2024". Other types show a
     * range from availableOn to availableTill, for example "Thu 02 - Sun 05 May 2024". When
     * availableOn is null, the field keeps the previous item's value.
     */
    private fun setAvailableTime() {
        if (mediaItem.availableOn != null && (MediaItem.TYPE.MOVIE == mediaItem.type || MediaItem.TYPE.EPISODE == mediaItem.type)) {
            availableTime.value = RailComponentHelper.getStartTimeFoAsset(mediaItem.availableOn, "EEE dd MMM yyyy")
        } else if (mediaItem.availableOn != null) {
            availableTime.value = RailComponentHelper.getStartTimeFoAsset(mediaItem.availableOn, "EEE dd") + " - " +
                    RailComponentHelper.getStartTimeFoAsset(mediaItem.availableTill, "EEE dd MMM yyyy")
        }
    }

    /**
     * A search result is a partial item, so its details are cleared and the full asset is fetched
     * by id and stringType. A non-search item is posted as is, without dataBind.
     */
    fun initMainPage(item: MediaItem, fromSearch: Boolean) {
        mediaItem = item
        if (fromSearch) {
            mediaItemAvailableForDetails.value = null
            getMediaDetails(mediaItem.id, mediaItem.stringType)
        } else {
            if (mediaItem.id != null && mediaItem.type != null) {
                mediaItemAvailable.value = mediaItem
            }
        }
    }

    /**
     * The empty placeholder item keeps the lateinit field initialised while the request runs, and
     * both outputs are cleared first. Unlike getMediaDetails, nothing is posted or bound when the
     * body is missing.
     */
    fun initLiveCalendar(championship: String) {
        mediaItem = MediaItem("")
        mediaItemAvailable.value = null
        mediaItemAvailableForDetails.value = null
        viewModelScope.launch {
            try {
                val response = detailsRepository.getLiveCalendarDetails(championship)
                if (response?.body() != null) {
                    val filter = Filter()
                    val asset = response.body()
                    val assetList = ArrayList<Asset?>()
                    assetList.add(asset)
                    filter.content = assetList
                    val item = MediaContentUtil.getMediaItem(asset!!)
                    item?.let {
                        mediaItem = it
                    }
                    mediaItemAvailable.value = mediaItem
                    dataBind()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error on getLiveCalendarDetails " + e.localizedMessage)
            }
        }
    }

    /**
     * Uses only the first championship logo's uri.
     */
    private fun setCategoryTag() {
        if (mediaItem.championshipLogo != null && mediaItem.championshipLogo.isNotEmpty() && mediaItem.championshipLogo.size > 0) {
            categoryTag.value = mediaItem.championshipLogo[0].uri
        } else {
            categoryTag.value = null
        }
    }

    /**
     * A value of 0 means no badge. For example, "free" with a logged-out user gives free_logo,
     * "paid" without a subscription gives lock_logo, and "free" with a logged-in user falls
     * through to 0. Calendar and series items never get a badge.
     */
    private fun setAvailabilityTag() {
        availabilityTag.value = if (mediaItem.type == MediaItem.TYPE.CALENDAR || mediaItem.type == MediaItem.TYPE.SERIES) {
            0
        } else if ("free" == mediaItem.purchaseMode && !CreateApp.isLoggedIn()) {
            R.drawable.free_logo
        } else if ("register" == mediaItem.purchaseMode && !CreateApp.isLoggedIn()) {
            R.drawable.lock_logo
        } else if ("paid" == mediaItem.purchaseMode && !CreateApp.isSubscribed()) {
            R.drawable.lock_logo
        } else {
            0
        }
    }

    /**
     * Only the first flag's url is shown.
     */
    private fun setFlagTag() {
        val isFlagAvailable =
            mediaItem.country != null && mediaItem.country.flag != null && !mediaItem.country.flag.isEmpty()
        if (isFlagAvailable) {
            flagTag.value = mediaItem.country?.flag?.get(0)?.url
        } else {
            flagTag.value = null
        }
    }

    /**
     * Public so the screen can refresh the icon after returning. The isInitialized guard lets it
     * run before any init call without throwing.
     */
    fun setFavouriteVisibility() {
        if (!::mediaItem.isInitialized) {
            return
        }
        if (featureCatalog.isAllowFavoriting) {
            val favoriteItemDao = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao()
            val item = favoriteItemDao.getFavoriteItem(mediaItem.uid)
            isFavorite = item != null
            favouriteIcon.value = isFavorite
        }
    }

    /**
     * The download is looked up by the shared accountId and the item id. Without an account the
     * icon is cleared.
     */
    fun setDownloadVisibility() {
        if (featureCatalog.isAllowDownloading) {
            var download: DownloadItem? = null
            if (MediaContentUtil.accountId != null) {
                download = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.accountId, mediaItem.id)
            }
            if (download != null) {
                downloadIcon.value = download
            } else {
                downloadIcon.value = null
            }
        }
    }

    /**
     * Calendar items are favourited under their series uid, and everything else under the item's
     * own uid. The local Room row is changed first, then FavoriteHelper sends the remote request,
     * and mediaType is set only when adding. The local flag flips as soon as these calls return.
     */
    fun callFavoriteApi() {
        val favoriteItemDao = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao()
        val favoriteItem = FavoriteItem()
        val favoriteAsset= favoriteItem.getFavoriteAsset(mediaItem)
        val favoriteHelper = FavoriteHelper(mediaItem)
        val request = if ("calendar".equals(mediaItem.stringType, ignoreCase = true)) {
            FavouriteMediaRequest(mediaItem.seriesUid)
        } else {
            FavouriteMediaRequest(mediaItem.uid)
        }
        if (isFavorite) {
            favoriteItemDao.delete(favoriteAsset)
            favoriteHelper.removeFavoriteList(request)
        } else {
            request.mediaType = mediaItem.stringType
            favoriteItemDao.insert(favoriteAsset)
            favoriteHelper.saveFavoriteList(request)

        }
        isFavorite = !isFavorite
        val value=isFavorite
        getFavourite.value=value
        favouriteIcon.value = isFavorite
    }

    fun downloadMediaApi(activity : Activity) {
        addToDownload(mediaItem,activity)
    }

    /**
     * Counts only active downloads. For example, 5 sorted minus 1 expired minus 1 pending cleanup
     * gives 3, and with maxCount 3 the result is false, meaning the limit is reached. Without an
     * account the check passes.
     */
    private fun checkMaximumNumberDownloads(maxCount: Long): Boolean {
        if (MediaContentUtil.accountId == null) {
            return true
        }
        val downloadManager = DownloadHelper.getDownloadManger()
        val list = downloadManager.getAllDownloadsSorted(MediaContentUtil.accountId)
        var size = list.sortedDownloads.size
        size -= list.expiredDownloads.size + list.pendingCleanupDownloads.size
        return size < maxCount
    }

    /**
     * The checks run in order: account, download limit, mobile-data rule, free space. Each failed
     * check refreshes the icon and posts a message to downloadable, and only an item passing all
     * of them is handed to DetailPageHelper. The mediaItem parameter shadows the property.
     */
    fun addToDownload(mediaItem: MediaItem?,activity: Activity) {

        if (MediaContentUtil.accountId == null) {
            return
        }

        // When featureDownload is null this stays 0, and the limit check then passes only if the
        // counted size is negative.
        var maxDownloads: Long = 0
        if (featureDownload != null) {
            maxDownloads = featureDownload!!.maxDownloads!!.toLong()
        }

        if (!checkMaximumNumberDownloads(maxDownloads)) {
            setDownloadVisibility()
            downloadable.value=ErrorCodes.GENERIC_DOWNLOAD_LIMIT.value
            return
        }


        if (CreateApp.isStreamingOnMobileData() && !CreateApp.canDownloadOnMobileData()) {
            setDownloadVisibility()
            downloadable.value=ErrorCodes.DOWNLOAD_RESTRICTED_TO_WIFI.value
            return
        }

        if (!DetailPageHelper().checkMemoryWarning(mediaItem, activity)) {
            setDownloadVisibility()
            downloadable.value= AppMessages.get("label_download_low_space_title")
            return
        }

        DetailPageHelper().downloadVideoOffline(mediaItem, false)
    }

    /**
     * Episodes are never favourited. Calendar items also need a seriesUid, because callFavoriteApi
     * builds their request from it.
     */
    fun isFavouriteEnable(): Boolean {
        if (mediaItem.type == MediaItem.TYPE.EPISODE) {
            return false
        } else if (mediaItem.type == MediaItem.TYPE.CALENDAR) {
            return featureCatalog.isAllowFavoriting && CreateApp.isLoggedIn() && mediaItem.seriesUid != null
        }else {
            return featureCatalog.isAllowFavoriting && CreateApp.isLoggedIn()
        }
    }

    /**
     * Series and calendar entries are containers, so downloading is offered only for other
     * logged-in, downloadable items when the catalog allows it.
     */
    fun isDownloadEnable(): Boolean {
        return CreateApp.isLoggedIn() && !"calendar".equals(mediaItem.stringType, ignoreCase = true) && !"series".equals(mediaItem.stringType, ignoreCase = true) && featureCatalog.isAllowDownloading && mediaItem.isDownloadable
    }

    fun isShareEnable(): Boolean {
        return featureCatalog.isAllowSharing
    }

    fun maxLine(): Int {
        return featureCatalog.maxCollapsedLines
    }

    /**
     * Reads the catalog once and caches the result. If the catalog theme is null, the !! throws
     * and nothing is cached. getCatalogMetaTheme below does the same for metaTheme.
     */
    fun getCatalogTheme(): Theme {
            var currentTheme = theme
            if (currentTheme != null) {
                return currentTheme
            }
            currentTheme = featureCatalog.theme
            theme = currentTheme
        return currentTheme!!
    }

    fun getCatalogMetaTheme(): Theme {
            var currentTheme = metaTheme
            if (currentTheme != null) {
                return currentTheme
            }
            currentTheme = featureCatalog.metaTheme
            metaTheme = currentTheme
        return currentTheme!!
    }
    /**
     * There are three cases. First, an event that has not started yet: the button is hidden and a
     * countdown ticks each second. Second, an event between availableOn and availableTill: the
     * button shows "watch live" until the end. Third, anything else, including movies, episodes,
     * items with no start, or items past their end: the button shows play or continue. For
     * example, with availableOn 90 s ahead, the first timer runs 90 s and then switches the button
     * to live.
     */
    fun setPlayText() {
        val millis = System.currentTimeMillis()
        if (::mediaItem.isInitialized){
            if (mediaItem.availableOn != null && mediaItem.availableOn!! > millis && MediaItem.TYPE.MOVIE != mediaItem.type && MediaItem.TYPE.EPISODE != mediaItem.type) {
                playButtonVisibility.value = false
                mCountDownTimer?.cancel()
                // Counts down to the start of the event
                mCountDownTimer = object : CountDownTimer(mediaItem.availableOn!! - millis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {

                        disableButton.value=true
                        mediaItem.availableOn?.let {
                            playButtonText.value = RailComponentHelper.countDownTimeValue(mediaItem.availableOn!!, false)
                        }
                    }

                    override fun onFinish() {
                        mCountDownTimer?.cancel()
                        disableButton.value=false
                       playButtonText.value = AppMessages.get("label_watch_live")
                       watchLive=true
                       // Hands over to the schedule loop, which may start ticking now that the
                       // start time has passed.
                       forSchedule()
                        playButtonVisibility.value = true
                    }
                }.start()
            } else if (mediaItem.availableOn != null && mediaItem.availableOn!! < millis && millis < mediaItem.availableTill && MediaItem.TYPE.MOVIE != mediaItem.type && MediaItem.TYPE.EPISODE != mediaItem.type) {
                mCountDownTimer?.cancel()
                // Keeps "watch live" until the event ends
                mCountDownTimer =
                    object : CountDownTimer(mediaItem.availableTill - millis, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            playButtonText.value = AppMessages.get("label_watch_live")
                            watchLive=true

                        }

                        override fun onFinish() {
                            mCountDownTimer?.cancel()
                            playButtonText.value = AppMessages.get("label_details_play")
                            watchLive=false
                            playButtonVisibility.value = true
                        }
                    }.start()

            } else {
                if (checkContinueWatch()) {
                    playButtonText.value = AppMessages.get("label_recently_watched_continue_watching")
                } else {
                    playButtonText.value = AppMessages.get("label_details_play")
                }
            }
        }

    }

    /**
     * Series and calendar items never count as continue-watching. When a row exists, its progress
     * and duration are copied into mediaItem and its legacy asset, so the player can resume from
     * that point.
     */
    private fun checkContinueWatch(): Boolean {
        val continueWatchDao = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ContinueWatchDao()
        val item = continueWatchDao.getContinueWatchItem(mediaItem.id)
        if (!"series".equals(mediaItem.stringType, ignoreCase = true) && !"calendar".equals(mediaItem.stringType, ignoreCase = true) && item != null) {
            mediaItem.progress = item.progress
            mediaItem.duration = item.duration
            val legacyAsset = mediaItem.legacyAsset
            if (legacyAsset != null) {
                legacyAsset.progress = item.progress
            }
            return true
        }
        return false
    }

    /**
     * Starts a performance trace, then builds the related rail from the catalog component. A
     * missing size defaults to the grid dimensions, '+' is escaped as %2B before DetailPageHelper
     * adds the item parameters, and the current item is listed in ignoreMediaItems so it is left
     * out of its own related list. Without a catalog component, a bare "component_related"
     * component is used.
     */
    fun createRelatedFragment(): PageComponentFragment {
        FirebasePerformanceHelper.startDetailsRelatedPageLoad(mediaItem)
        val pageComponent = featureCatalog.relatedMediaComponent
        val generalMediaComponent: PageComponent?
        if (pageComponent != null) {
            if (pageComponent.dimensions == null) {
                pageComponent.dimensions = generalDimensionsForRelated
            }
            if (pageComponent.playlist != null) {
                val baseQuery = pageComponent.playlist.params
                val initQuery = baseQuery.replace("+", "%2B")
                val detailPageHelper = DetailPageHelper()
                val queryFinal = detailPageHelper.createParamsForPlaylist(initQuery, "", true, false, mediaItem,
                    false
                )
                val mediaItems = arrayListOf<MediaItem>()
                mediaItems.add(mediaItem)
                pageComponent.playlist.params = queryFinal
                pageComponent.playlist.type = "related"
                pageComponent.playlist.ignoreMediaItems = mediaItems
            }
            generalMediaComponent = pageComponent
        } else {
            generalMediaComponent = PageComponent("component_related")
        }
        return PageComponentFragment.newInstance(generalMediaComponent)
    }

    /**
     * Read once when the view model is constructed. Properties initialise in declaration order
     * before any method can run, so placing them here is harmless.
     */
    var featureCatalog: FeatureCatalog = ContentfulUtil.getFeatureCatalog()
    var featureDownload: FeatureDownload? = ContentfulUtil.getDownloadConfiguration()
    /**
     * Builds a fresh Dimensions on each access: a medium grid with a "0.667" ratio and a 0.25
     * corner radius.
     */
    private val generalDimensionsForRelated: Dimensions
        get() {
            val dimensions = Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.MEDIUM)
            dimensions.itemEdgeRadius = 0.25f
            return dimensions
        }

    val tabItems = MutableLiveData<List<Page>>()

    /**
     * Only series, events and calendars get tabs; other types publish an empty list. Each kept
     * page is added to the TabLayout directly and also published in tabItems in the same order, so
     * tab index and page index line up.
     */
    fun setTabItems(tabLayout: TabLayout) {
        val pages: MutableList<Page> = arrayListOf()
        if (mediaItem.type == MediaItem.TYPE.SERIES || mediaItem.type == MediaItem.TYPE.EVENT || mediaItem.type == MediaItem.TYPE.CALENDAR) {
            for (item in featureCatalog.tabs) {
                if (item.page != null && filterItem(item.page!!)) {
                    val tabItem = tabLayout.newTab()
                    tabItem.text = setTabText(item.page!!)
                    tabLayout.addTab(tabLayout.newTab().setText(setTabText(item.page!!)))
                    pages.add(item.page!!)
                }
            }
        }
        tabItems.value = pages
    }

    /**
     * Once the event is over, the live-timing tab is relabelled as results.
     */
    private fun setTabText(item: Page): String {
        return if (item.identifierExt == "details_live_timing" && isComplete) {
            AppMessages.get(AppMessages.LABEL_TAB_TITLE_RESULTS)
        } else item.title
    }

    private val isComplete: Boolean
        get() {
            val timeNow = System.currentTimeMillis()
            return timeNow >= mediaItem.availableTill
        }

    /**
     * Schedule and highlights tabs are always kept. Live timing appears from one day before the
     * start with no end. A live-maps tab appears only inside the live window and only for the
     * championship it belongs to.
     */
    private fun filterItem(item: Page): Boolean {
        val championship = mediaItem.championShip
        if ("details_live_timing".equals(item.identifierExt, ignoreCase = true) && calculateIsLiveForLiveTiming()) {
            return true
        } else if ("detail_schedule".equals(item.identifierExt, ignoreCase = true) || "details_schedule_rail".equals(item.identifierExt, ignoreCase = true)) {
            return true
        } else if ("details_highlights".equals(item.identifierExt, ignoreCase = true)) {
            return true
        } else if (calculateIsLive() && championship == MediaItem.CHAMPIONSHIPTYPE.WRC && "detail_live_maps_wrc".equals(item.identifierExt, ignoreCase = true)) {
            return true
        } else if (calculateIsLive() && championship == MediaItem.CHAMPIONSHIPTYPE.ERC && "detail_live_maps_erc".equals(item.identifierExt, ignoreCase = true)) {
            return true
        }
        return false
    }

    // Live window opens one day before the start and lasts until the end
    private fun calculateIsLive(): Boolean {
        val timeNow = System.currentTimeMillis()
        val calendarDate = if (mediaItem.availableOn != null) mediaItem.availableOn!! - 24 * 60 * 60 * 1000 else null
        return calendarDate != null && timeNow >= calendarDate && timeNow <= mediaItem.availableTill
    }

    /**
     * Same opening time as calculateIsLive but with no closing bound, so live timing stays
     * available after the event.
     */
    private fun calculateIsLiveForLiveTiming(): Boolean {
        val timeNow = System.currentTimeMillis()
        val calendarDate = if (mediaItem.availableOn != null) mediaItem.availableOn!! - 24 * 60 * 60 * 1000 else null
        return !(calendarDate == null || timeNow < calendarDate)
    }

    /**
     * Clears the app-wide episode progress first. The Retrofit callback posts progressContent,
     * which is null when the body is missing, and failures are dropped. The try only covers
     * building and enqueuing the call, not the callback.
     */
    fun getEpisodeProgress(mMediaItem: MediaItem?, context: Context) {
        CreateApp.setEpisodeProgressContent(ArrayList())
        viewModelScope.launch {
            try {
                PlayerApi.getInstance(context)
                    .getEpisodeProgress(mMediaItem?.seriesUid, mMediaItem?.seasonUid, object : Callback<ProgressResponse?> {
                        override fun onResponse(call: Call<ProgressResponse?>, response: Response<ProgressResponse?>) {
                            episodeProgressList.value = response.body()?.progressContent
                        }

                        override fun onFailure(call: Call<ProgressResponse?>, t: Throwable) {
                        }
                    })

            } catch (e: Exception) {
                Log.e(TAG, "Error on getEpisodeProgress " + e.localizedMessage)
            }
        }
    }

    /**
     * The window stays open until one day after availableTill, and the loop starts once now
     * reaches availableOn. postValue is used because the loop calls this from Dispatchers.Default.
     * When the window closes, the loop is stopped and handlerCalled is reset. Exceptions are
     * silently ignored.
     */
    fun forSchedule(){
        try{
            val currentTime = System.currentTimeMillis()
            if (currentTime <= mediaItem.availableTill+24*60*60*1000) {
                if (!handlerCalled && mediaItem.availableOn!=null) {
                    if (currentTime >= mediaItem.availableOn!!) {
                        startTicking()
                    }
                }
                forSchedule.postValue(true)
            } else {
                forSchedule.postValue(false)
               cancelTicking()
                handlerCalled = false
            }
        }catch (e : java.lang.Exception){

        }
    }

    // Re-evaluates the schedule once per second
    private fun startTicking() {
        try {
            handlerCalled = true
            handlerStarted = true
            fetchJob?.cancel()
            fetchJob = viewModelScope.launch(Dispatchers.Default) {
                while (isActive) {
                    delay(1000)
                        forSchedule()
                }
            }
        } catch (e : java.lang.Exception){

        }
    }
    /**
     * Stops only the coroutine loop. The CountDownTimer is separate and is cancelled in
     * setPlayText and onCleared.
     */
    fun cancelTicking() {
        fetchJob?.cancel()
    }

    /**
     * viewModelScope cancels the ticking loop by itself, but the CountDownTimer must be cancelled
     * here to stop callbacks after the screen is gone.
     */
    override fun onCleared() {
        mCountDownTimer?.cancel()
        super.onCleared()
    }

    companion object {
        private const val TAG = "DetailsViewModel"
    }

    /**
     * Set to true on every pre-start countdown tick and to false when the countdown finishes.
     */
    val disableButton = MutableLiveData<Boolean>()

    /**
     * Delegates entirely to DetailPageHelper, using the passed item rather than the current
     * mediaItem.
     */
    fun createShareLink(mediaItem: MediaItem, activity: Activity): String? {
        return DetailPageHelper().createShareLink(mediaItem, activity)
    }

}
