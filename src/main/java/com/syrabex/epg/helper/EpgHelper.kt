/*
 * Fetches electronic programme guide listings through MpxApi, keeps a local copy in the app
 * database keyed by a listing-time string, and converts between the network EPGResponse, stored
 * EpgItem rows and the MediaItem objects the views display. On a successful fetch,
 * requestEpgProgramListForSplash clears the rows for that key and then writes one row per listing
 * of the first entry, built by the three-argument getProgramListFromRoom. getResponseFromItemList
 * turns those rows back into a one-entry EPGResponse. getLiveAndUpNextItems and
 * getMediaItemFromListing produce view items, and the remaining methods handle analytics and
 * Loggly reporting, day-range strings and image choice.
 */
package com.syrabex.epg.helper

import android.content.Context
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.epgdatabase.EpgItem
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image as FilterImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.epg.model.network.ChampionshipLogo
import com.syrabex.epg.model.network.EPGResponse
import com.syrabex.epg.model.network.Entry
import com.syrabex.epg.model.network.Image
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.model.network.Program
import com.syrabex.epg.model.network.Thumbnail
import com.syrabex.epg.util.EventTriggers
import com.syrabex.epg.util.PGHelper
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state of its own. Each database call fetches the database through the application
 * singleton's context, not through any context passed in, so a fresh instance can be used for
 * every call.
 */
class EpgHelper {
    fun requestEpgProgramListForSplash(byListingTime: String, context: Context) {
        // Rows for this key are cleared only once a response with entries arrives, so a failed
        // call keeps the stored rows for it.
        MpxApi.getInstance(context).getEpgProgramList(byListingTime,object : Callback<EPGResponse> {
            // A failure is sent to Loggly only when NetworkHelper reports internet access, so
            // failures while offline are not reported. The timestamp comes from PGHelper().getDate
            // on the current time.
            override fun onFailure(call: Call<EPGResponse>, t: Throwable) {
                if (NetworkHelper.isInternetAvailable()) {
                    logglyEvent(EventTriggers.LOGGLY.name, EventTriggers.API_FAILURE.name, PGHelper().getDate(System.currentTimeMillis()), null, t.message,
                            ErrorCodes.API_ERROR)
                }
            }
            override fun onResponse(call: Call<EPGResponse>, response: Response<EPGResponse>
            ) {
                // The check passes unless the body is null or its entries list is present but
                // empty.
                if (response.body() != null && (response.body()?.entries?.isEmpty() != true)) {
                    // Deleting before inserting leaves the key holding only the listings from this
                    // response, with no mix of old and new rows.
                    deleteProgramListFromRoom(byListingTime);
                    // Only the first entry's listings are stored. Each listing becomes one row,
                    // and rows are inserted one call at a time.
                    for (i in 0 until response.body()!!.entries?.get(0)?.listings!!.size) {
                        val programList = getProgramListFromRoom(response.body(), byListingTime, i)
                        UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).EpgItemDao().insert(programList)
                    }
                }
            }
        })

    }

    /**
     * Hands the caller's callback straight to MpxApi. Nothing is written to or read from the
     * database, so the caller decides what to do with the result.
     */
    fun requestEpgProgramListWithCallback(byListingTime: String, context: Context, callback: Callback<EPGResponse>) {
        MpxApi.getInstance(context).getEpgProgramList(byListingTime, callback)
    }

    /**
     * Behaves the same as requestEpgProgramListWithCallback: the callback receives the raw result
     * and nothing is cached.
     */
    fun requestEpgProgramListForFragment(byListingTime: String, context: Context, callback: Callback<EPGResponse>) {
        MpxApi.getInstance(context).getEpgProgramList(byListingTime, callback)
    }

    /**
     * Returns only the rows stored under this listing-time key, as written by
     * requestEpgProgramListForSplash.
     */
    fun getProgramListFromRoom(byListingTime: String): List<EpgItem> {
        return UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).EpgItemDao().getEpgItem(byListingTime)
    }

    /**
     * Removes every row stored under the key. It is called before a fresh set of listings is
     * inserted.
     */
    private fun deleteProgramListFromRoom(byListingTime: String) {
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).EpgItemDao().deleteEpgItemList(byListingTime)
    }

    /**
     * Returns rows for every key together, not just one listing-time key.
     */
    fun getCompleteListFromRoom(): List<EpgItem> {
        return UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).EpgItemDao().getEpgItemList()
    }

    fun deleteEpgItem(uid: String) {
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).EpgItemDao().deleteEpgItem(uid)
    }

    /**
     * Flattens listing i of entry 0 into one row. The response-level fields (description, counts,
     * start index, entry update time) are copied onto every row, so any single row can rebuild the
     * response header later. Only the first championship logo is kept, and a listing without logos
     * gives null logo fields. The row is created with 0 as its first argument.
     */
    fun getProgramListFromRoom(response: EPGResponse?, byListingTime: String, i: Int): EpgItem {
        val description = response?.description
        val entryCount = response?.entryCount
        val itemsPerPage = response?.itemsPerPage
        val startIndex = response?.startIndex
        val startTime = response?.entries?.get(0)?.listings?.get(i)?.startTime
        val localTime = response?.entries?.get(0)?.listings?.get(i)?.localTime
        val endTime = response?.entries?.get(0)?.listings?.get(i)?.endTime
        val recordingStartTime = response?.entries?.get(0)?.listings?.get(i)?.recordingStartTime
        val ecordingEndTime = response?.entries?.get(0)?.listings?.get(i)?.ecordingEndTime
        // Calling toString on a nullable value gives the text "null" when the value is absent, so
        // these three fields are never null in the row.
        val dummyLiveEvent = response?.entries?.get(0)?.listings?.get(i)?.dummyLiveEvent.toString()
        val liveUrl = response?.entries?.get(0)?.listings?.get(i)?.liveUrl.toString()
        val mediaUrl = response?.entries?.get(0)?.listings?.get(i)?.mediaUrl.toString()
        val updated = response?.entries?.get(0)?.updated
        val title = response?.entries?.get(0)?.listings?.get(i)?.program?.title
        val guid = response?.entries?.get(0)?.listings?.get(i)?.program?.guid
        val programId = response?.entries?.get(0)?.listings?.get(i)?.program?.id
        val programType = response?.entries?.get(0)?.listings?.get(i)?.program?.programType
        val championship = response?.entries?.get(0)?.listings?.get(i)?.program?.championship
        val championshipLogoUrl = response?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.getOrNull(0)?.url
        val championshipLogoType = response?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.getOrNull(0)?.type
        val championshipLogoWidth = response?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.getOrNull(0)?.width
        val championshipLogoHeight = response?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.getOrNull(0)?.height
        val purchaseMode = response?.entries?.get(0)?.listings?.get(i)?.program?.purchaseMode
        val images = response?.entries?.get(0)?.listings?.get(i)?.images
        return EpgItem(0, byListingTime, description, entryCount, itemsPerPage, startIndex, startTime, localTime, endTime,
                recordingStartTime, ecordingEndTime, dummyLiveEvent, liveUrl, mediaUrl, updated, title, guid, programId,
                programType, championship, championshipLogoUrl, championshipLogoType, championshipLogoWidth, championshipLogoHeight,
                purchaseMode, images)
    }

    /**
     * Clears the live and up-next flags on every listing of the first entry, lets PGHelper set
     * them again for the given date, and then collects the flagged listings as MediaItems. When
     * there are no entries, the callback still receives an empty list with size 0.
     */
    fun getLiveAndUpNextItems(response: EPGResponse, pageComponentItemCallback: PageComponentItemCallback, date: Date) {
        val liveMediaItems = ArrayList<MediaItem>()
        if (response.entries.isNotEmpty()) {
            if (response.entries[0].listings.isNotEmpty()) {
                for (listing in response.entries[0].listings) {
                    // Resetting first matters because the flags live on the listing objects. Flags
                    // left over from an earlier pass would otherwise survive into this one.
                    listing.isLive = false
                    listing.isUpNext = false
                }
                PGHelper().checkIsLive(response.entries[0].listings)
                PGHelper().checkUpNext(response.entries[0].listings, date)
            }
            for (listing in response.entries[0].listings) {
                if (listing.isLive || listing.isUpNext) {
                    liveMediaItems.add(getMediaItemFromListing(listing))
                }
            }
        }
        // Called on every path, so callers always get an answer, even when it is empty.
        pageComponentItemCallback.onMediaItemsAvailable(liveMediaItems, liveMediaItems.size)

    }

    /**
     * Expects at least one entry, because entries[0] is read without a check. Every listing of
     * that entry is converted, whatever its live state.
     */
    fun getMediaItemsFromResponse(response: EPGResponse): ArrayList<MediaItem> {
        val listMediaItem = ArrayList<MediaItem>()
        for (listing in response.entries[0].listings) {
            listMediaItem.add(getMediaItemFromListing(listing))
        }
        return listMediaItem
    }

    /**
     * Copies program and timing fields onto a new MediaItem. Image and logo lists are left unset
     * when empty. The item is always marked as EPG data.
     */
    fun getMediaItemFromListing(listings: Listings): MediaItem {
        val mediaItem = MediaItem(listings.id)
        mediaItem.id = listings.program.id
        mediaItem.title = listings.program.title
        mediaItem.subTitle = listings.program.title
        mediaItem.purchaseMode = listings.program.purchaseMode
        mediaItem.setType(listings.program.programType)
        mediaItem.availableOn = listings.startTime
        mediaItem.availableTill = listings.endTime
        mediaItem.startDate = listings.startTime
        mediaItem.setChampionShip(listings.program.championship)
        // The duration is the gap between the end and start values, in their own units: a start of
        // 1000 and an end of 4600 give 3600.
        mediaItem.displayDuration = listings.endTime - listings.startTime
        if (listings.images.isNotEmpty()) {
            // Network images are copied field by field into filter images so that ImageWrapper can
            // build the MediaItem's image set.
            val imageList = ArrayList<FilterImage>()
            listings.images.forEach {
                val imageFilter = FilterImage()
                imageFilter.height = it.height
                imageFilter.width = it.width
                imageFilter.url = it.url
                imageFilter.type = it.type
                imageList.add(imageFilter)
            }
            mediaItem.images = ImageWrapper.getImages(imageList)
        }
        if (listings.program.championshipLogo.isNotEmpty()) {
            val imageList = ArrayList<FilterImage>()
            listings.program.championshipLogo.forEach {
                val imageFilter = FilterImage()
                imageFilter.height = it.height
                imageFilter.width = it.width
                imageFilter.url = it.url
                imageFilter.type = it.type
                imageList.add(imageFilter)
            }
            mediaItem.championshipLogo = ImageWrapper.getImages(imageList)
        }
        mediaItem.setIsLive(listings.isLive)
        mediaItem.setEpgData(true)

        // The live state decides the playback target: a live listing is typed CHANNEL and plays
        // its liveUrl, while any other listing is typed MOVIE and plays its mediaUrl.
        if (listings.isLive) {
            mediaItem.type = MediaItem.TYPE.CHANNEL
            mediaItem.mediaUrl = listings.liveUrl
        } else {
            mediaItem.type = MediaItem.TYPE.MOVIE
            mediaItem.mediaUrl = listings.mediaUrl
        }
        return mediaItem
    }

    /**
     * Rebuilds a one-entry response from stored rows. The header fields and the entry update time
     * are taken from the first row. The list must not be empty, and every field read with !! must
     * be present, including the championship logo fields, or the call throws. Fields that are
     * never stored are filled with empty strings, zeros or empty lists.
     */
    fun getResponseFromItemList(it: List<EpgItem>): EPGResponse {
        val entrires = ArrayList<Entry>()
        val listings = ArrayList<Listings>()
        for (item in it.indices) {
            val arrayList = ArrayList<ChampionshipLogo>()
            // Each rebuilt listing carries a single championship logo, because only one was stored
            // per row.
            arrayList.add(ChampionshipLogo(it[item].championshipLogoHeight!!, it[item].championshipLogoType!!, it[item].championshipLogoUrl!!, it[item].championshipLogoWidth!!))
            listings.add(Listings("", it[item].dummyLiveEvent, it[item].recordingEndTime!!, it[item].endTime!!, "", it[item].liveUrl,
                    it[item].mediaUrl, it[item].images!!, Program(it[item].championship.toString(), arrayList, "", it[item].guid.toString(), it[item].programId.toString(), "", "",
                    it[item].programType.toString(), "", ArrayList(), "", "",
                    "", it[item].purchaseMode.toString(), ArrayList(), it[item].title.toString(), 0, 0),
                    it[item].recordingStartTime!!, it[item].startTime!!, it[item].localTime!!, ""))
        }
        entrires.add(Entry("", "", "", listings, Thumbnail(0, "", "", 0), "", it[0].updated!!))
        // The response title is read from the first row's title, which holds that row's program
        // title.
        return EPGResponse(it[0].description!!, entrires, it[0].entryCount!!, it[0].itemsPerPage!!, it[0].startIndex!!, it[0].title!!)
    }

    /**
     * The returned Date is the same instant; Calendar here only wraps the millisecond value.
     */
    fun getDateFromMillis(startTime: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        return calendar.time
    }

    /**
     * Despite returning a String, the result is "start~end" in epoch milliseconds for the local
     * day that contains the date: 00:00:00 through 23:59:00 in the default time zone. For example,
     * an afternoon date gives that same day's midnight value and the value for one minute before
     * the next midnight.
     */
    fun getMillisFromDate(date: Date): String {
        var fmt = SimpleDateFormat("yyyy-MM-dd")
        // Formatting to yyyy-MM-dd and parsing back removes the time of day.
        val date2 = fmt.parse(fmt.format(date))
        val function = date2?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDateTime()
        val day = function?.dayOfMonth
        val month = function?.monthValue
        val year = function?.year

        // Month and day are not zero-padded here. The yyyy/MM/dd pattern still parses them,
        // because numeric fields accept fewer digits when parsing.
        val dateString = "" + year + "/" + month + "/" + day + " " + "00:00:00"
        val dateString2 = "" + year + "/" + month + "/" + day + " " + "23:59:00"

        fmt = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val date1 = fmt.parse(dateString)
        val date3 = fmt.parse(dateString2)

        val startTime = date1?.time
        val endTime = date3?.time
        return "" + startTime + "~" + endTime
    }

    /**
     * All the analytics params go through here,
    * event : ANALYTICS
    * type : TYPE of the analytics event
    * listings : Present LIVE or VOD program info
    */

    fun analyticsEvent(event: String, type: String, date: Date, listings: Listings?) {
        // Does nothing unless the event is ANALYTICS. Each type maps to one analytics event name,
        // and the date is sent as Date.toString text. Every type except DATE_SELECT needs non-null
        // listings, because the start time is read with !!. The program is labelled live when
        // PGHelper finds the current time within its start and end, and vod otherwise.
        if (event == EventTriggers.ANALYTICS.name) {
            if (type == EventTriggers.DATE_SELECT.name) {
                AnalyticHelper().logEvent(Attributes().setDate("" + date).setTimestamp(System.currentTimeMillis()), "date_select")
            }
            if (type == EventTriggers.PROGRAM_SELECT.name) {
                AnalyticHelper().logEvent(Attributes().setDate("" + date).setTimestamp(System.currentTimeMillis()).setProgramTitle(listings?.program?.title)
                        .setProgramType(if (PGHelper().isBetweenLiveTime(System.currentTimeMillis(), listings?.startTime!!, listings.endTime)) "live" else "vod")
                        .setProgramId(listings.program.id), "program_select")
            }
            if (type == EventTriggers.PLAY_BUTTON_CLICKED.name) {
                AnalyticHelper().logEvent(Attributes().setDate("" + date).setTimestamp(System.currentTimeMillis()).setProgramTitle(listings?.program?.title)
                        .setProgramType(if (PGHelper().isBetweenLiveTime(System.currentTimeMillis(), listings?.startTime!!, listings.endTime)) "live" else "vod")
                        .setProgramId(listings.program.id), "epg_play_click")
            }
            if (type == EventTriggers.LIVE_TIMING_CLICKED.name) {
                AnalyticHelper().logEvent(Attributes().setDate("" + date).setTimestamp(System.currentTimeMillis()).setProgramTitle(listings?.program?.title)
                        .setProgramType(if (PGHelper().isBetweenLiveTime(System.currentTimeMillis(), listings?.startTime!!, listings.endTime)) "live" else "vod")
                        .setProgramId(listings.program.id), "epg_live_timing_click")
            }
        }
    }

    /**
     * Does nothing unless the event is LOGGLY. The message and value arguments are used only by
     * the API success and failure types, and PROGRAM_SELECT needs non-null listings. Other types,
     * such as PLAY_BUTTON_CLICKED, log nothing here.
     */
    fun logglyEvent(event: String, type: String, date: Date, listings: Listings?, message: String?, value: ErrorCodes?) {
        if (event == EventTriggers.LOGGLY.name) {
            if (type == EventTriggers.DATE_SELECT.name) {
                val logglyAttributes = LogglyAttributes()
                logglyAttributes.event = "dateSelected"
                logglyAttributes.level = Loggly.LogglyType.INFO
                logglyAttributes.message = "Date Selected: $date"
                logglyAttributes.module = "Epg"
                Loggly.log(logglyAttributes)
            }
            if (type == EventTriggers.PROGRAM_SELECT.name) {
                val logglyAttributes = LogglyAttributes()
                logglyAttributes.event = "programSelected"
                logglyAttributes.level = Loggly.LogglyType.INFO
                val programType = if (PGHelper().isBetweenLiveTime(System.currentTimeMillis(), listings?.startTime!!, listings.endTime)) "live" else "vod"
                logglyAttributes.message = "Program id:" + listings.program.id + " Program Type:" + programType + " Program title: " + listings.program.title
                logglyAttributes.module = "Epg"
                Loggly.log(logglyAttributes)
            }
            if (type == EventTriggers.API_SUCCESS.name) {
                val logglyAttributes = LogglyAttributes()
                logglyAttributes.event = "apiSuccess"
                logglyAttributes.level = Loggly.LogglyType.DEBUG
                logglyAttributes.customErrorMessage = message
                logglyAttributes.message = "API success: $date"
                logglyAttributes.module = "Epg"
                Loggly.log(logglyAttributes)
            }
            if (type == EventTriggers.API_FAILURE.name) {
                val logglyAttributes = LogglyAttributes()
                logglyAttributes.event = "apiError"
                logglyAttributes.level = Loggly.LogglyType.ERROR
                logglyAttributes.errorType = value
                logglyAttributes.customErrorMessage = message
                logglyAttributes.message = "API failed: $date"
                logglyAttributes.module = "Epg"
                Loggly.log(logglyAttributes)
            }
        }
    }


    /**
     * Picks the image whose orientation fits the target and whose worse side is closest to the
     * target, among those passing the aspect check. For example, with a 400x225 target, a 480x270
     * image scores max(80,45)=80 and beats a 1280x720 image at 880. When nothing qualifies, the
     * first image is returned, and null is returned only when there are no images.
     */
    fun getMediaImage(listing: Listings, targetWidth: Float, targetHeight: Float, aspectRatio: Float): Image? {
        var bestImage: Image? = null
        // The large starting score ensures any qualifying image replaces the empty choice.
        var bestScore = 9999999f

        val isLookingForPortrait = targetWidth < targetHeight
        // A square target counts as landscape. Square images match either orientation.
        val isLookingForLandscape = targetWidth >= targetHeight

        for (imageLink in listing.images) {
            // Match based on orientation
            if (imageLink.height == imageLink.width ||
                    (isLookingForLandscape && imageLink.height <= imageLink.width) ||
                    (isLookingForPortrait && imageLink.height >= imageLink.width)) {
                val currentScore = Math.abs(targetWidth - imageLink.width)
                        .coerceAtLeast(Math.abs(targetHeight - imageLink.height))

                // The strict comparison keeps the earlier image when two scores tie.
                if (currentScore < bestScore && checkAspectRatio(aspectRatio, imageLink.width, imageLink.height)) {
                    bestImage = imageLink
                    bestScore = currentScore
                }
            }
        }
        if (bestImage == null) {
            bestImage = if (listing.images.isNotEmpty()) {
                listing.images[0]
            } else {
                null
            }
        }
        return bestImage
    }

    /**
     * A ratio of 0 or below turns the check off. Otherwise the image ratio must be within 0.1 of
     * the target. For 16:9 (about 1.778), 480x270 passes, while 4:3 (about 1.333) fails. A zero
     * height gives an infinite or NaN ratio, which fails.
     */
    private fun checkAspectRatio(aspectRatio: Float, imageWidth: Int, imageHeight: Int): Boolean {
        return if (aspectRatio > 0) {
            val delta = .1
            val currentAspectRatio = (imageWidth.toFloat() / imageHeight).toDouble()
            (currentAspectRatio >= aspectRatio - delta && currentAspectRatio <= aspectRatio + delta)
        } else {
            return true
        }
    }

}
