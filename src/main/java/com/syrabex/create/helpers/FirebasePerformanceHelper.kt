package com.syrabex.create.helpers

import com.syrabex.create.mvvm.rest.models.mpx.profile.PROFILE_TYPE
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.utils.L
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Process-wide holder of traces. Each kind except downloads keeps at most one trace in its field
 * at a time, so starting a kind again replaces whatever that field held.
 */
object FirebasePerformanceHelper {
    var logoOutTrace: Trace? = null
    var searchPageLoadTrace: Trace? = null
    private var startRecentSearchTrace: Trace? = null
    var searchSuggestionsTrace: Trace? = null
    var staticPageTrace: Trace? = null
    private var listingPageLoadTrace: Trace? = null
    var detailsPageLoadTrace: Trace? = null
    var detailEpisodePageLoadTrace: Trace? = null
    var detailRelatedPageLoadTrace: Trace? = null
    private var chromeCastConnectTrace: Trace? = null
    /**
     * One entry per started download, so several downloads can be timed at once. Entries are keyed
     * by content id, and a duplicate start adds a second entry rather than replacing the first.
     */
    private var downloadTraces: MutableList<DownloadTrace>? = ArrayList()
    private var createProfileTrace: Trace? = null
    private var updateProfileTrace: Trace? = null
    private var deleteProfileTrace: Trace? = null
    private var selectProfileTrace: Trace? = null

    /**
     * Pairs a content id with its running download trace so stopDownloadTrace can find it.
     */
    class DownloadTrace {
        var id: String? = null
        var trace: Trace? = null
    }

    const val APP_LAUNCH: String = "app_launch"
    private const val APP_LOGOUT = "app_logout"
    private const val DOWNLOAD_START_TIME = "download_start_time"

    const val SEE_ALL = "seeAll"
    const val CAROUSEL_LOAD = "_carousel_load"
    private const val PROFILE_ADD = "profile_add"
    private const val PROFILE_EDIT = "profile_edit"
    private const val PROFILE_REMOVE = "profile_remove"
    private const val PROFILE_SELECT = "profile_select"
    private const val CHROMECAST_CONNECT = "chromecast_connect"
    private const val SEARCH_PAGE_LOAD = "search_page_load"
    private const val RECENT_SEARCH_LOAD = "recent_search_load"
    private const val STATIC_PAGE_LOAD = "static_page_load"
    private const val SEARCH_SUGGESTIONS_LOAD = "search_suggestions_load"
    const val LISTING_PAGE_LOAD: String = "listing_page_load"
    private const val DETAILS_PAGE_LOAD = "details_page_load"
    private const val DETAILS_CAROUSEL_LOAD = "details_carousel_load"
    private const val userIdAttributes = "user_id"
    private const val profileIdAttributes = "profile_id"
    private const val profileTypeAttributes = "profile_type"
    private const val useridTrace = "userId"
    private const val sessionIdTrace = "sessionId"
    private const val searchTerm = "searchTerm"
    private const val resultCount = "resultCount"
    private const val itemCount = "itemCount"
    private const val pageTitle = "pageTitle"
    private const val contentId = "contentId"
    private const val contentTitle = "contentTitle"
    private const val contentType = "contentType"
    private const val episodes = "episodes"
    private const val carouselId = "carouselId"
    private const val quality = "quality"

    /**
     * sessionId is a fresh random UUID on every call, so it does not tie traces together. It is
     * only added when a user id exists. A null trace is skipped.
     */
    private fun addCommonTrace(trace: Trace?) {
        if (MediaContentUtil.userId != null) {
            if (trace != null) {
                trace.putAttribute(
                    sessionIdTrace,
                    UrlUtil.generateRandomUuid()
                )
            }
        }
    }

    /**
     * The caller owns this trace and is responsible for starting and stopping it. This only adds
     * the login flag and the common attributes.
     */
    fun setApplaunch(trace: Trace,isLoggedIn:Boolean){
        if (isLoggedIn) {
            trace.putAttribute("isLoggedIn", "true")
        }else{
            trace.putAttribute("isLoggedIn", "false")
        }
        addCommonTrace(trace)
    }

    /**
     *Start a trace named "app_logout"
     */
    fun setUpLogoutTrace() {
        // Ends any logout trace still running before a new one is created.
        logoOutTrace?.stop()
        logoOutTrace = FirebasePerformance.getInstance().newTrace(APP_LOGOUT)
        logoOutTrace?.start()
        // Attributes may be added after start(); this runs after start, unlike most other starts
        // here.
        addCommonTrace(logoOutTrace)
    }

    /**
     *stopLogoutTrace trace named "app_logout"
     */
    fun stopLogoutTrace() {
        logoOutTrace?.stop()
        logoOutTrace = null
    }

    // USER Search Traces

    /**
     *Start trace named "search_page_load" with attributes(searchTerm= $query)
     *  @param query search term which has entered by the user
     */
    fun setSearchPageLoad(query: String) {
        L.e("search_enable")
        // Any unfinished trace from an earlier search is ended before the reference is replaced,
        // so it is closed rather than left running. A new search therefore ends the previous
        // measurement early.
        searchPageLoadTrace?.stop()
        searchPageLoadTrace = FirebasePerformance.getInstance().newTrace(SEARCH_PAGE_LOAD)
        searchPageLoadTrace?.putAttribute(searchTerm, query)
        addCommonTrace(searchPageLoadTrace)
        searchPageLoadTrace?.start()
    }

    /**
     * stopSearchPageLoad Trace named "search_page_load" with attributes(resultCount= $count)
     *
     * @param count number of result that returned for the search
     */
    fun stopSearchPageLoad(count: Int) {
        L.e("search_stop")
        // The count is only known when results arrive, so it is set just before stop() to be part
        // of the recorded trace.
        searchPageLoadTrace?.putAttribute(resultCount, count.toString())
        searchPageLoadTrace?.stop()
        // Clearing the reference makes a repeated stop a no-op, and stops the next start from
        // stopping an already ended trace.
        searchPageLoadTrace = null
    }

    /**
     * Start Trace named "recent_search_load"
     */
    fun startRecentSearchLoad() {
        L.e("recent_search_enabled")
        startRecentSearchTrace = FirebasePerformance.getInstance().newTrace(RECENT_SEARCH_LOAD)
        addCommonTrace(startRecentSearchTrace)
        startRecentSearchTrace?.start()
    }

    /**
     *StopTrace named "recent_search_load" with attributes(itemCount= ${count})
     * @param count number of recent search items
     */
    fun stopRecentSearchLoad(count: Int) {
        L.e("recent_stop")
        startRecentSearchTrace?.putAttribute(itemCount, count.toString())
        startRecentSearchTrace?.stop()
        startRecentSearchTrace = null
    }

    /**
     *Start's a Trace named "search_suggestions_load" with attributes(searchTerm= $query)
     * @param query term that is typed by the user during search
     */
    fun startSearchSuggestionsLoad(query: String) {
        L.e("suggestion_enable")
        searchSuggestionsTrace = FirebasePerformance.getInstance().newTrace(SEARCH_SUGGESTIONS_LOAD)
        searchSuggestionsTrace?.putAttribute(searchTerm, query)
        addCommonTrace(searchSuggestionsTrace)
        searchSuggestionsTrace?.start()
    }

    // Stop's a Trace named "search_suggestions_load" with attributes(resultCount= ${count})
    // @param count number of search suggestions
    fun stopSearchSuggestionsLoad(count: Int) {
        L.e("suggestion_stop")
        searchSuggestionsTrace?.putAttribute(resultCount, count.toString())
        searchSuggestionsTrace?.stop()
        searchSuggestionsTrace = null
    }

    // User analytics -- Page and Menu Listing traces

    /**
     * Start's a trace named "static_page_load" with attributes(pageTitle= ${title}).
     * @param title name of the title of the static page
     */
    fun startStaticPageLoad(title: String?) {
        L.e("static_page_load_enabled")
        // Ends a static page trace still running from a previous page before replacing it.
        staticPageTrace?.stop()
        staticPageTrace = FirebasePerformance.getInstance().newTrace(STATIC_PAGE_LOAD)
        addCommonTrace(staticPageTrace)

        // The comparisons are case-sensitive, so "FAQ_PAGE" falls through to the else branch and
        // keeps its raw title.
        when {
            title.equals("faq_page", false) -> {
                staticPageTrace?.putAttribute(pageTitle, "faq")
            }
            title.equals("tos_page", false) -> {
                staticPageTrace?.putAttribute(pageTitle, "tos")
            }
            title.equals("pp_page", false) -> {
                staticPageTrace?.putAttribute(pageTitle, "privacy")
            }
            title.equals("contact_page", false) -> {
                staticPageTrace?.putAttribute(pageTitle, "contactus")
            }
            title.equals("appsetting", false) -> {
                staticPageTrace?.putAttribute(pageTitle, "settings")
            }
            else -> {
                // A null title fails every branch above and is recorded as an empty string.
                staticPageTrace?.putAttribute(pageTitle, title ?: "")
            }

        }

        staticPageTrace?.start()
    }

    /**
     * stop trace for static_page_load
     */
    fun stopStaticPageLoad() {
        L.e("static_page_load_stop")
        staticPageTrace?.stop()
        staticPageTrace = null
    }

    /**
     * start the trace for listing screen
     * @param title title of the listing page
     */
    fun startListingPageLoad(title: String?) {
        L.e("startListingPageLoad_enabled")
        // Ends any listing trace still running before replacing it.
        listingPageLoadTrace?.stop()
        listingPageLoadTrace = FirebasePerformance.getInstance().newTrace(LISTING_PAGE_LOAD)
        listingPageLoadTrace?.putAttribute(pageTitle, title?:"")
        addCommonTrace(listingPageLoadTrace)
        listingPageLoadTrace?.start()
    }

    /**
     * stop the trace for listing screens
     */
    fun stopListingPageLoad() {
        L.e("startListingPageLoad_stop")
        listingPageLoadTrace?.stop()
        listingPageLoadTrace = null
    }

    /**
     * start trace for details page
     * @param mediaItem MediaItem as a parameter
     */
    fun startDetailsPageLoad(mediaItem: MediaItem?) {
        // Ends any details trace still running before replacing it. A null mediaItem records empty
        // id, title and type.
        detailsPageLoadTrace?.stop()
        detailsPageLoadTrace = FirebasePerformance.getInstance().newTrace(DETAILS_PAGE_LOAD)
        detailsPageLoadTrace?.putAttribute(contentId, mediaItem?.uid ?: "")
        detailsPageLoadTrace?.putAttribute(contentTitle, mediaItem?.title ?: "")
        detailsPageLoadTrace?.putAttribute(contentType, mediaItem?.stringType ?: "")
        addCommonTrace(detailsPageLoadTrace)
        detailsPageLoadTrace?.start()
    }

    /**
     * Stop trace for details page load
     */
    fun stopDetailsPageLoad() {
        detailsPageLoadTrace?.stop()
        detailsPageLoadTrace = null
    }

    /**
     * start trace for details episode carousel
     * @param mediaItem MediaItem as a parameter
     */
    fun startDetailsEpisodePageLoad(mediaItem: MediaItem?) {
        detailEpisodePageLoadTrace?.stop()
        detailEpisodePageLoadTrace =
            FirebasePerformance.getInstance().newTrace(DETAILS_CAROUSEL_LOAD)
        detailEpisodePageLoadTrace?.putAttribute(contentId, mediaItem?.uid ?: "")
        detailEpisodePageLoadTrace?.putAttribute(contentTitle, mediaItem?.title ?: "")
        detailEpisodePageLoadTrace?.putAttribute(contentType, mediaItem?.stringType ?: "")
        // With the three content attributes and the sessionId from addCommonTrace, this trace
        // carries five custom attributes, the most a Firebase trace accepts.
        detailEpisodePageLoadTrace?.putAttribute(
            carouselId,
            episodes
        )
        addCommonTrace(detailEpisodePageLoadTrace)

        detailEpisodePageLoadTrace?.start()
    }

    /**
     * Stop trace for details episode page load
     */
    fun stopDetailsEpisodePageLoad() {
        detailEpisodePageLoadTrace?.stop()
        detailEpisodePageLoadTrace = null
    }

    /**
     * start trace for details related carousel
     * @param mediaItem MediaItem as a parameter
     */
    fun startDetailsRelatedPageLoad(mediaItem: MediaItem?) {
        detailRelatedPageLoadTrace?.stop()
        // Episode and related carousels share the DETAILS_CAROUSEL_LOAD name. The carouselId
        // attribute ("episodes" here, "related" in startDetailsRelatedPageLoad) is the only way to
        // tell them apart.
        detailRelatedPageLoadTrace =
            FirebasePerformance.getInstance().newTrace(DETAILS_CAROUSEL_LOAD)
        detailRelatedPageLoadTrace?.putAttribute(contentId, mediaItem?.uid ?: "")
        detailRelatedPageLoadTrace?.putAttribute(contentTitle, mediaItem?.title ?: "")
        detailRelatedPageLoadTrace?.putAttribute(contentType, mediaItem?.stringType ?: "")
        detailRelatedPageLoadTrace?.putAttribute(carouselId, "related")
        addCommonTrace(detailRelatedPageLoadTrace)
        detailRelatedPageLoadTrace?.start()
    }

    /**
     * Stop trace for details Related page load
     */
    fun stopDetailsRelatedPageLoad() {
        detailRelatedPageLoadTrace?.stop()
        detailRelatedPageLoadTrace = null
    }

    /**
     *start trace for chromecast connect
     */
    fun startChromecastConnectTrace() {
        // Ends any cast-connect trace still running, so repeated connect attempts measure only the
        // latest one.
        chromeCastConnectTrace?.stop()
        chromeCastConnectTrace = FirebasePerformance.getInstance().newTrace(CHROMECAST_CONNECT)
        addCommonTrace(chromeCastConnectTrace)
        chromeCastConnectTrace?.start()
    }

    /**
     * stoptrace for chromecast connect
     */
    fun stopChromecastConnectTrace() {
        chromeCastConnectTrace?.stop()
        chromeCastConnectTrace = null
    }

    /**
     * start trace for download
     * @param contentId id of the item that is downloading
     * @param quality quality of the download
     */
    fun startDownloadTrace(contentId: String, quality: String) {
        // If building or starting the trace throws, no entry is added and the error is not
        // reported. The later stop for that id then finds nothing.
        try {
            val trace: Trace = FirebasePerformance.getInstance().newTrace(DOWNLOAD_START_TIME)
            trace.putAttribute(FirebasePerformanceHelper.contentId, contentId)
            trace.putAttribute(FirebasePerformanceHelper.quality, quality)
            addCommonTrace(trace)
            trace.start()
            val download = DownloadTrace()
            download.id = contentId
            download.trace = trace
            downloadTraces?.add(download)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * stop trace for downloatTrace
     * @param contentId id of the item that is downloading
     */
    fun stopDownloadTrace(contentId: String?) {
        try {
            downloadTraces?.let {
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    var trace: DownloadTrace = iterator.next()
                    // The match is case-sensitive. Every entry whose id matches is stopped and
                    // removed, so duplicate starts for one content id all end together. A null
                    // contentId matches nothing, because stored ids are always non-null.
                    if (trace.id.equals(contentId, false)) {
                        trace.trace?.stop()
                        // Removing through the iterator lets entries be dropped during the loop
                        // without a ConcurrentModificationException.
                        iterator.remove()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * startCreateProfileTrace
     * @param isKidsProfile whether user creating a kids profile or not
     */
    fun startCreateProfileTrace(isKidsProfile: Boolean) {
        // Ends any unfinished create trace before replacing it.
        createProfileTrace?.stop()
        createProfileTrace = FirebasePerformance.getInstance().newTrace(PROFILE_ADD)
        createProfileTrace?.putAttribute(profileTypeAttributes, if (isKidsProfile) "kids" else "normal")
        // Profile traces carry user_id from preferences directly instead of using addCommonTrace,
        // so they get no sessionId. A missing user id is recorded as an empty string.
        val preferencesHelper = PreferencesHelper()
        createProfileTrace?.putAttribute(userIdAttributes, preferencesHelper.userId?: "")
        createProfileTrace?.start()
    }

    /**
     * stopCreateProfileTrace
     * @param profileId id of the created profile
     */
    fun stopCreateProfileTrace(profileId: String?) {
        // The profile id exists only after creation succeeds, so it is attached at stop time
        // rather than at start.
        createProfileTrace?.putAttribute(profileIdAttributes, profileId?: "")
        createProfileTrace?.stop()
        createProfileTrace = null
    }

    /**
     * startUpdateProfileTrace
     * @param profileId id of the updated profile
     * @param isKidsProfile whether the profile is a kids profile or not
     */
    fun startUpdateProfileTrace(profileId: String?, isKidsProfile: Boolean) {
        updateProfileTrace?.stop()
        updateProfileTrace = FirebasePerformance.getInstance().newTrace(PROFILE_EDIT)
        updateProfileTrace?.putAttribute(profileIdAttributes, profileId ?: "")
        updateProfileTrace?.putAttribute(profileTypeAttributes, if (isKidsProfile) "kids" else "normal")
        val preferencesHelper = PreferencesHelper()
        updateProfileTrace?.putAttribute(userIdAttributes, preferencesHelper.userId?: "")
        updateProfileTrace?.start()
    }

    /**
     * stopUpdateProfileTrace
     */
    fun stopUpdateProfileTrace() {
        updateProfileTrace?.stop()
        updateProfileTrace = null
    }

    /**
     * startDeleteProfileTrace
     * @param profileId id of the deleted profile
     * @param isKidsProfile whether the profile is a kids profile or not
     */
    fun startDeleteProfileTrace(profileId: String?, isKidsProfile: Boolean) {
        deleteProfileTrace?.stop()
        deleteProfileTrace = FirebasePerformance.getInstance().newTrace(PROFILE_REMOVE)
        deleteProfileTrace?.putAttribute(profileIdAttributes, profileId ?: "")
        deleteProfileTrace?.putAttribute(profileTypeAttributes, if (isKidsProfile) "kids" else "normal")
        val preferencesHelper = PreferencesHelper()
        deleteProfileTrace?.putAttribute(userIdAttributes, preferencesHelper.userId?: "")
        deleteProfileTrace?.start()
    }

    /**
     * stopDeleteProfileTrace
     */
    fun stopDeleteProfileTrace() {
        deleteProfileTrace?.stop()
        deleteProfileTrace = null
    }

    /**
     * startSelectProfileTrace
     * @param profileId id of the selected profile
     * @param profileType type of the selected profile
     */
    fun startSelectProfileTrace(profileId: String?, profileType: PROFILE_TYPE) {
        selectProfileTrace?.stop()
        selectProfileTrace = FirebasePerformance.getInstance().newTrace(PROFILE_SELECT)
        selectProfileTrace?.putAttribute(profileIdAttributes, profileId ?: "")
        // Every profile type other than KID is recorded as "normal".
        selectProfileTrace?.putAttribute(profileTypeAttributes,  if(profileType == PROFILE_TYPE.KID) "kids" else "normal")
        val preferencesHelper = PreferencesHelper()
        selectProfileTrace?.putAttribute(userIdAttributes, preferencesHelper.userId?: "")
        selectProfileTrace?.start()
    }

    /**
     * stopSelectProfileTrace
     */
    fun stopSelectProfileTrace() {
        selectProfileTrace?.stop()
        selectProfileTrace = null
    }
}
