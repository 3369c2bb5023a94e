/*
 * Supplies a listener with programme guide rows and works out which programme title to show for a
 * playback time. fetchEpgAndScheduleData runs in a background coroutine. For schedules it reads
 * saved schedule rows from the Room database and converts them to EpgItem form. For the guide it
 * reads cached EpgItem rows and, only when that cache is empty, fetches the guide from the
 * network, stores each listing and hands the list on. Both paths report through the same
 * onDataFetchedFromEpg callback, and an empty result on either database path sends nothing.
 * callUpdater keeps the matched programme in currentItem between calls, so a title is returned
 * once per programme.
 */
package com.syrabex.create.mvvm.util

import android.util.Log
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.epgdatabase.EpgItem
import com.syrabex.create.mvvm.database.scheduledatabase.ScheduleItem
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.epg.helper.EpgHelper
import com.syrabex.epg.model.network.EPGResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScheduleDataUtil(var scheduleDataListener: ScheduleDataListener) {

    /**
     * Programme matched by the last successful callUpdater search. While it is set, callUpdater
     * skips the search and returns an empty title. It is cleared only when a later time falls
     * outside its start..end range.
     */
    var currentItem : EpgItem ?= null

    fun fetchEpgAndScheduleData(isSchedule: Boolean) {

        // GlobalScope with no dispatcher runs on Dispatchers.Default, so the database reads stay
        // off the main thread and the listener is called from a background thread. The coroutine
        // is not tied to any lifecycle and is never cancelled here.
        GlobalScope.launch(exceptionHandler) {

            if (isSchedule){

                val scheduleItemList = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                    .ScheduleItemDao().getScheduleItemList()

                val scheduledListItems = mapScheduleItemToEpgItem(scheduleItemList)

                if (scheduledListItems.isNotEmpty())
                    scheduleDataListener.onDataFetchedFromEpg(scheduledListItems)
            }else {
                val epgItemList = UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                    .EpgItemDao().getEpgItemList()

                // Cached rows win. The network is asked only when the cache is empty, keyed by the
                // current time in milliseconds as a string.
                if (epgItemList.isNotEmpty())
                    scheduleDataListener.onDataFetchedFromEpg(epgItemList)
                else
                    requestEpgProgramListForSplash(EpgHelper().getMillisFromDate(Date()))
            }
        }

    }

    /**
     * Any exception thrown in the launched coroutine, such as a database error, is only logged, so
     * the listener gets no callback for that failure.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, "Error " + exception.localizedMessage)
        }
    }

    /**
     * Only times, URLs, title, guid and programType carry over, and the other fields get zero,
     * empty or null placeholders. Because championship is empty, callUpdater can match these rows
     * against a non-empty championshipType only through liveUrl. A null liveUrl or mediaUrl
     * becomes the text "null".
     */
    private fun mapScheduleItemToEpgItem(scheduleItems: List<ScheduleItem>): MutableList<EpgItem> {
        val epgItems = mutableListOf<EpgItem>()
        for (item in scheduleItems) {
            epgItems.add(
                EpgItem(
                    uid = 0,
                    timeInMillis = "",
                    description = "",
                    entryCount = 0,
                    itemsPerPage = 0,
                    startIndex = 0,
                    startTime = item.startTime,
                    localTime = 0,
                    endTime = item.endTime,
                    recordingStartTime = 0,
                    recordingEndTime = 0,
                    dummyLiveEvent = "",
                    liveUrl = item.liveUrl.toString(),
                    mediaUrl = item.mediaUrl.toString(),
                    updated = 0,
                    title = item.title,
                    guid = item.guid,
                    programId = "",
                    programType = item.programType,
                    championship = "",
                    championshipLogoUrl = "",
                    championshipLogoType = "",
                    championshipLogoWidth = 0,
                    championshipLogoHeight = 0,
                    purchaseMode = "",
                    images = null
                )
            )
        }
        return epgItems
    }

    private fun requestEpgProgramListForSplash(byListingTime: String) {
        // Rows stored under this listing time are removed before the request, so after a
        // successful response the table holds only this fetch's rows for that key. If the request
        // fails, those rows stay deleted.
        deleteProgramListFromRoom(byListingTime)

        MpxApi.getInstance().getEpgProgramList(byListingTime,
            object : Callback<EPGResponse> {
                override fun onResponse(call: Call<EPGResponse>, response: Response<EPGResponse>) {
                    // A missing body or an empty entries list ends here without calling the
                    // listener, so the caller receives no callback at all.
                    if (response.body() != null && !response.body()?.entries.isNullOrEmpty()) {
                        val epgProgramList = arrayListOf<EpgItem>()
                        // Only the first entry is read, and its listings count sets how many rows
                        // are built. A null count gives zero iterations, and the listener then
                        // still receives an empty list.
                        val numberOfChannels = response.body()?.entries?.get(0)?.listings?.size

                        for (j in 0 until (numberOfChannels ?: 0)) {

                            // Each row is inserted as soon as it is built, so an exception partway
                            // through leaves the earlier rows stored and skips the listener.
                            val epgItem = getProgramListFromRoom(response.body(), byListingTime, j)

                            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                                .EpgItemDao().insert(epgItem)

                            epgProgramList.add(epgItem)
                        }
                        scheduleDataListener.onDataFetchedFromEpg(epgProgramList)

                    }
                }

                override fun onFailure(call: Call<EPGResponse>, t: Throwable) {
                    // Failures are logged remotely only while the device reports connectivity, so
                    // offline failures are dropped silently. The listener is not called in either
                    // case.
                    if (NetworkHelper.isInternetAvailable())
                        Loggly.log(
                            "apiError",
                            Loggly.LogglyType.ERROR,
                            "",
                            "",
                            t.message,
                            ErrorCodes.API_ERROR.value,
                            "Epg"
                        )
                }
            })
    }

    private fun deleteProgramListFromRoom(byListingTime: String){
        UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).EpgItemDao()
            .deleteEpgItemList(byListingTime)
    }

    /**
     * Builds one row from listing i of the first entry, with the paging fields taken from the
     * response itself. i must be below that listings size. An entries or championshipLogo list
     * that is present but empty makes get(0) throw.
     */
    private fun getProgramListFromRoom(res: EPGResponse?, byListingTime: String, i : Int): EpgItem {
        // timeInMillis keeps the listing time that deleteProgramListFromRoom is given, which
        // ties each row to its fetch. If a nullable value such as liveUrl is null, toString stores
        // the text "null" rather than null. Only the first championship logo is kept.
        val epgItem = EpgItem(
            uid = 0,
            timeInMillis = byListingTime,
            description = res?.description,
            entryCount = res?.entryCount,
            itemsPerPage = res?.itemsPerPage,
            startIndex = res?.startIndex,
            startTime = res?.entries?.get(0)?.listings?.get(i)?.startTime,
            localTime = res?.entries?.get(0)?.listings?.get(i)?.localTime,
            endTime = res?.entries?.get(0)?.listings?.get(i)?.endTime,
            recordingStartTime = res?.entries?.get(0)?.listings?.get(i)?.recordingStartTime,
            recordingEndTime = res?.entries?.get(0)?.listings?.get(i)?.ecordingEndTime,
            dummyLiveEvent = res?.entries?.get(0)?.listings?.get(i)?.dummyLiveEvent.toString(),
            liveUrl = res?.entries?.get(0)?.listings?.get(i)?.liveUrl.toString(),
            mediaUrl = res?.entries?.get(0)?.listings?.get(i)?.mediaUrl.toString(),
            updated = res?.entries?.get(0)?.updated,
            title = res?.entries?.get(0)?.listings?.get(i)?.program?.title,
            guid = res?.entries?.get(0)?.listings?.get(i)?.program?.guid,
            programId = res?.entries?.get(0)?.listings?.get(i)?.program?.id,
            programType = res?.entries?.get(0)?.listings?.get(i)?.program?.programType,
            championship = res?.entries?.get(0)?.listings?.get(i)?.program?.championship,
            championshipLogoUrl = res?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.get(0)?.url,
            championshipLogoType = res?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.get(0)?.type,
            championshipLogoWidth = res?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.get(0)?.width,
            championshipLogoHeight = res?.entries?.get(0)?.listings?.get(i)?.program?.championshipLogo?.get(0)?.height,
            purchaseMode = res?.entries?.get(0)?.listings?.get(i)?.program?.purchaseMode,
            images =  res?.entries?.get(0)?.listings?.get(i)?.images
        )

        return epgItem
    }

    // Returns the title of the programme airing at mediaItemTime, the live TV label when nothing
    // in the guide is live now, or an empty string otherwise.
    fun callUpdater(
        mediaItemTime: Long,
        fetchedData: List<EpgItem>?,
        championshipType: String?,
        mediaUrl: String?
    ): String? {

        // True when any row spans the current clock time, false when none does, and null when
        // fetchedData is null. A missing start or end counts as 0. Example: with rows 10..20 and
        // 30..40 and the clock at 35, isLive is true.
        val isLive :Boolean?= fetchedData?.any {
            (it.startTime  ?: 0) <=  System.currentTimeMillis() &&  System.currentTimeMillis() <= (it.endTime ?: 0)
        }
        var title : String? = ""

        // Searches only when nothing is remembered. Example: rows 10..20 and 30..40, mediaItemTime
        // 35, championshipType null, and something live now. The first row misses and title stays
        // empty; the second matches, so its title is returned and it becomes currentItem.
        if (currentItem == null && fetchedData!= null){
            for (item in fetchedData) {
                if (championshipType != null) {
                    // Both bounds are forced non-null, so a row without a start or end time throws
                    // here. A match also needs the row's championship or live URL to equal the
                    // given value, ignoring case.
                    if (mediaItemTime in item.startTime!!..item.endTime!!) {
                        if (item.championship.equals(championshipType, ignoreCase = true)
                            || item.liveUrl.equals(mediaUrl, ignoreCase = true)
                        ) {
                            title = item.title
                            currentItem = item
                            break
                         }
                    }
                    // When nothing is live now, the loop stops at the first row that did not match
                    // and returns the live TV label, so later rows are never checked.
                    if (isLive == false){
                        title = AppMessages.get("label_livetv_title")
                        break
                    }
                    else
                        title = ""
                }
                else {
                    if (mediaItemTime in item.startTime!!..item.endTime!!){
                        title = item.title
                        currentItem = item
                        break
                    }
                    if (isLive == false){
                        title = AppMessages.get("label_livetv_title")
                        break
                    }
                    else
                        title = ""
                }
            }
        }else if (fetchedData != null){
            // While currentItem is set, calls return an empty title. Once mediaItemTime leaves its
            // range, currentItem is cleared and the next call searches again. Example: after
            // matching 30..40, time 36 gives an empty title and time 45 clears it. A null
            // fetchedData skips both branches, returns an empty title and leaves currentItem
            // unchanged.
            title = ""
            if (mediaItemTime !in currentItem!!.startTime!!..currentItem!!.endTime!!) {
                currentItem = null
            }
        }
        return title
    }

    companion object {
        private const val TAG = "ScheduleDataUtil"
    }
}
