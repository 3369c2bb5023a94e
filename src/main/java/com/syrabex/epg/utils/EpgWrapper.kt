/*
 * Connects the EPG module to the host app's configuration, messages, theme, local database and
 * network layer. EpgWrapper holds no state, and each call builds its own EpgHelper to do the work.
 * Program lists are read from the local cache when the "room" type is asked for and that cache has
 * items for the date; otherwise they are fetched over the network, and each listing of the first
 * entry is saved to the database before the listener is called. deleteOldEPG prunes cached items
 * that start before the prefetch start date, and updateNewEPG refreshes them. The remaining
 * methods turn host resources into EPG theme, font, size, error-view and details-popup objects.
 */
package com.syrabex.epg.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.custom.ErrorView
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.epgdatabase.EpgItem
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DimensionUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.epg.ProgramListListener
import com.syrabex.epg.TvGuideDetails
import com.syrabex.epg.helper.EpgHelper
import com.syrabex.epg.model.EpgConfig
import com.syrabex.epg.model.ImageViewDimensions
import com.syrabex.epg.model.network.EPGResponse
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.model.theme.Background
import com.syrabex.epg.model.theme.DatePicker
import com.syrabex.epg.model.theme.EPGTheme
import com.syrabex.epg.model.theme.Header
import com.syrabex.epg.model.theme.Placeholder
import com.syrabex.epg.model.theme.ProgramCell
import com.syrabex.epg.model.theme.Tag
import com.syrabex.epg.model.theme.Text
import com.syrabex.epg.util.EPGDays
import com.syrabex.epg.util.EPGLabels
import com.syrabex.epg.util.EPGLayoutType
import com.syrabex.epg.util.PGHelper

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Stateless adapter, so one instance can be shared or a new one created for each call; nothing is
 * carried between calls.
 */
class EpgWrapper {
    /**
     * Method to fetch the epgConfig
     */
    fun fetchEpgConfig(): EpgConfig {
        return ContentfulUtil.getFeatureEpg();
    }

    /**
     * Method to fetch the epgLabel
     */
    fun fetchEpgLabel(): HashMap<String, String> {
        // Day labels are keyed by the lowercased enum name, for example EPGDays.MONDAY gives
        // "monday" and EPGDays.MONDAY_FULL gives "monday_full", so callers must look days up in
        // lowercase.
        var labelHashMap: HashMap<String, String> = HashMap<String, String>()
        labelHashMap.put(
            EPGDays.MONDAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_MONDAY
            )
        )
        labelHashMap.put(
            EPGDays.TUESDAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_TUESDAY
            )
        )
        labelHashMap.put(
            EPGDays.WEDNESDAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_WEDNESDAY
            )
        )
        labelHashMap.put(
            EPGDays.THURSDAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_THURSDAY
            )
        )
        labelHashMap.put(
            EPGDays.FRIDAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_FRIDAY
            )
        )
        labelHashMap.put(
            EPGDays.SATURDAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_SATURDAY
            )
        )
        labelHashMap.put(
            EPGDays.SUNDAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_SUNDAY
            )
        )
        labelHashMap.put(
            EPGDays.TODAY.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_CALENDAR_TODAY
            )
        )

        // The _FULL entries hold the details-screen wording of each day, while the plain entries
        // hold the calendar wording; both forms sit in the same map under different keys.
        labelHashMap.put(
            EPGDays.MONDAY_FULL.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_DETAILS_MONDAY
            )
        )
        labelHashMap.put(
            EPGDays.TUESDAY_FULL.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_DETAILS_TUESDAY
            )
        )
        labelHashMap.put(
            EPGDays.WEDNESDAY_FULL.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_DETAILS_WEDNESDAY
            )
        )
        labelHashMap.put(
            EPGDays.THURSDAY_FULL.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_DETAILS_THURSDAY
            )
        )
        labelHashMap.put(
            EPGDays.FRIDAY_FULL.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_DETAILS_FRIDAY
            )
        )
        labelHashMap.put(
            EPGDays.SATURDAY_FULL.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_DETAILS_SATURDAY
            )
        )
        labelHashMap.put(
            EPGDays.SUNDAY_FULL.name.lowercase(), AppMessages.get(
                AppMessages.LABEL_EPG_DETAILS_SUNDAY
            )
        )
        // The EPGLabels entries are keyed by the enum name exactly as declared, with no
        // lowercasing, unlike the day keys above.
        labelHashMap.put(
            EPGLabels.LABEL_EPG_TEXT_LOCALLYRALLYTIME.name,
            AppMessages.get(AppMessages.LABEL_EPG_TEXT_LOCALLYRALLYTIME)
        )
        labelHashMap.put(
            EPGLabels.LABEL_COMPONENT_LIVE.name,
            AppMessages.get(AppMessages.LABEL_COMPONENT_LIVE)
        )
        labelHashMap.put(
            EPGLabels.LABEL_COMPONENT_UP_NEXT.name,
            AppMessages.get(AppMessages.LABEL_COMPONENT_UP_NEXT)
        )
        labelHashMap.put(
            EPGLabels.LABEL_EPG_DURATION_HR.name,
            AppMessages.get(AppMessages.LABEL_EPG_DURATION_HR)
        )
        labelHashMap.put(
            EPGLabels.LABEL_EPG_DURATION_MIN.name,
            AppMessages.get(AppMessages.LABEL_EPG_DURATION_MIN)
        )
        labelHashMap.put(
            EPGLabels.LABEL_EPG_DURATION_SEC.name,
            AppMessages.get(AppMessages.LABEL_EPG_DURATION_SEC)
        )
        labelHashMap.put(
            EPGLabels.LABEL_EPG_BUTTON_LIVE_MAPPING.name,
            AppMessages.get(AppMessages.LABEL_EPG_BUTTON_LIVE_MAPPING)
        )
        labelHashMap.put(
            EPGLabels.LABEL_EPG_BUTTON_PLAY.name,
            AppMessages.get(AppMessages.LABEL_EPG_BUTTON_PLAY)
        )
        labelHashMap.put(
            EPGLabels.LABEL_EPG_TIME_PM.name,
            AppMessages.get(AppMessages.LABEL_EPG_TIME_PM)
        )
        labelHashMap.put(
            EPGLabels.LABEL_EPG_TIME_AM.name,
            AppMessages.get(AppMessages.LABEL_EPG_TIME_AM)
        )
        return labelHashMap
    }

    /**
     * Method to fetch the epgTheme
     */
    fun fetchEpgTheme(requireContext: Context): EPGTheme? {
        // A null theme from the content source makes this method return null, so callers must
        // handle a missing theme.
        val theme = ContentfulUtil.getEpgTheme()
        if (theme != null) {
            val text = Text(
                theme.header.text.primaryColor.code,
                theme.header.text.secondaryColor.code,
                theme.header.text.tertiaryColor.code
            )
            // The third background colour is a fixed literal, not a value read from the theme.
            val background = Background(
                theme.body.background.primaryColor.code,
                theme.body.background.secondaryColor.code,
                "#4A4A4A"
            )
            // The header reuses the body background colours, not the theme's header colours.
            val header = Header(
                theme.body.background.primaryColor.code,
                theme.body.background.secondaryColor.code
            )
            val placeholder = Placeholder(
                theme.body.background.primaryColor.code
            )
            // Tag colours come from the normal-state background of the primary, secondary and
            // tertiary buttons, in that order.
            val tag = Tag(
                theme.compositeStyle.primaryButton.normal.backgroundColor.code,
                theme.compositeStyle.secondaryButton.normal.backgroundColor.code,
                theme.compositeStyle.tertiaryButton.normal.backgroundColor.code
            )
            val programCell =
                ProgramCell(
                    background,
                    header,
                    placeholder,
                    tag,
                    text
                )
            val datePicker = DatePicker(
                text,
                background
            )
            // The fonts are loaded from assets again on every call, because nothing is cached
            // here.
            val font = getFont(requireContext)
            val epgTheme = EPGTheme(
                datePicker,
                font,
                programCell
            )
            return epgTheme;
        } else
            return null;
    }

    /**
     * Index 0 holds the semi-bold face and index 1 the medium face, and consumers depend on that
     * order. Typeface.createFromAsset throws if an asset file is missing.
     */
    fun getFont(context: Context): List<Typeface> {
        val list = ArrayList<Typeface>()
        list.add(Typeface.createFromAsset(context.assets, "Generic_Font_SemiBold.ttf"))
        list.add(Typeface.createFromAsset(context.assets, "Generic_Font_Medium.ttf"))
        return list
    }

    /**
     * Only "room" and "network" are handled. A null or any other type matches neither branch, so
     * the listener is never called.
     */
    fun getProgramList(
        date: Date, context: Context,
        listener: ProgramListListener, type: String?
    ) {
        // An exception thrown while reading the cache or starting the request is reported to
        // the listener through onFailed.
        try {
            val epgHelper = EpgHelper()
            when (type) {
                "room" -> {
                    // The cache is queried by the date converted to milliseconds, so stored items
                    // must use the same key.
                    val itemList =
                        epgHelper.getProgramListFromRoom(epgHelper.getMillisFromDate(date))
                    // An empty cache falls back to the network but still passes "room", so the
                    // listener cannot tell that the data came from the network.
                    if (itemList.isEmpty()) {
                        getProgramListFromNetwork(date, context, listener, "room")
                    } else {
                        val response = epgHelper.getResponseFromItemList(itemList)
                        listener.onSuccess(response, "room")
                    }
                    return
                }
                "network" -> {
                    getProgramListFromNetwork(date, context, listener, "network")
                    return
                }
            }
        } catch (e: Exception) {
            // Only exceptions raised synchronously, while reading the cache or starting the
            // request, end up here.
            listener.onFailed()
        }
    }

    private fun getProgramListFromNetwork(
        date: Date,
        context: Context,
        listener: ProgramListListener,
        type: String
    ) {
        try {
            val epgHelper = EpgHelper()
            // The request is asynchronous. The surrounding try only covers starting it, so
            // exceptions thrown inside onResponse or onFailure are not caught by it.
            epgHelper.requestEpgProgramListWithCallback(
                epgHelper.getMillisFromDate(date),
                context,
                object : Callback<EPGResponse> {
                    override fun onResponse(
                        call: Call<EPGResponse>,
                        response: Response<EPGResponse>
                    ) {
                        // A null body, null entries or empty entries are still passed to
                        // onSuccess, possibly as null, and nothing is cached.
                        if (response.body()?.entries == null || response.body()?.entries.isNullOrEmpty()) {
                            listener.onSuccess(response.body(), type)
                            return
                        }
                        // Only the listings of the first entry are considered. Null listings give
                        // a size of 0, so the loop does not run.
                        val size = response.body()?.entries?.get(0)?.listings?.size ?: 0
                        // Cache every listing of the first entry in the local EPG database
                        for (i in 0 until size) {
                            // Each listing index is converted to an EpgItem and inserted on its
                            // own. The database is opened through the application instance rather
                            // than the context passed in.
                            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                                .EpgItemDao()
                                .insert(
                                    epgHelper.getProgramListFromRoom(
                                        response.body(),
                                        epgHelper.getMillisFromDate(date),
                                        i
                                    )
                                )
                        }
                        // The listener is called after the inserts, so a later "room" request for
                        // the same date can be answered from the cache.
                        listener.onSuccess(response.body(), type)
                    }

                    // The listener is told about the failure first. The failure is then logged
                    // only when the device reports internet access, so offline failures are not
                    // logged.
                    override fun onFailure(call: Call<EPGResponse>, t: Throwable) {
                        listener.onFailed()
                        if (NetworkHelper.isInternetAvailable()) {
                            val logglyAttribute = LogglyAttributes()
                            logglyAttribute.setEvent("apiErrors")
                            logglyAttribute.setLevel(Loggly.LogglyType.ERROR)
                            logglyAttribute.setErrorType(ErrorCodes.API_ERROR)
                            logglyAttribute.setCustomErrorMessage(t.message)
                            logglyAttribute.setModule("Epg")
                            Loggly.log(logglyAttribute)
                        }
                    }

                })
        } catch (e: Exception) {
            listener.onFailed()
        }
    }

    private fun getDimensionForEpg(): Dimensions {
        // Tablets and phones get different aspect-ratio strings. The size is MEDIUM in both
        // branches.
        val aspectRatio = if (CreateApp.getsInstance().isTablet()) "1.778" else "0.667"
        val size = if (CreateApp.getsInstance().isTablet()) Dimensions.Size.MEDIUM else Dimensions.Size.MEDIUM
        val dimensions = Dimensions(Dimensions.LayoutType.HORIZONTAL_LIST, aspectRatio, size)
        // The edge radius is set on the object after construction, because it is not a constructor
        // argument.
        dimensions.setItemEdgeRadius(0.25f)
        return dimensions
    }


    fun getEPGDimensions(context: Context): ImageViewDimensions {
        // The width and height from DimensionUtil are truncated to whole pixels by toInt.
        val dimensionUtil = DimensionUtil(context, getDimensionForEpg(), 0)
        return ImageViewDimensions(dimensionUtil.getWidth().toInt(), dimensionUtil.getHeight().toInt())
    }

    fun showErrorLayout(
        context: Context,
        commonLayout:LinearLayout,
        onClickListener: View.OnClickListener,
        type: String
    ) {
        // The type is compared with enum names as strings. A type that matches neither constant
        // adds nothing, and each matching call adds another ErrorView, so repeated calls stack
        // views in commonLayout.
        if (type == EPGLayoutType.API_FALIED.name) {
            val errorView = ErrorView(context)
            errorView.setprimaryListener(onClickListener);
            errorView.setErrorCode(ErrorCodes.API_ERROR.value, ContentfulUtil.getFeatureSupport());
            commonLayout.addView(errorView)
        }
        // Same set-up as the API failure case, but with the no-program error code, so the two
        // cases differ only in the message shown.
        if (type == EPGLayoutType.NO_PROGRAM.name) {
            val errorView = ErrorView(context)
            errorView.setprimaryListener(onClickListener);
            errorView.setErrorCode(ErrorCodes.NO_PROGRAM_LIST.value, ContentfulUtil.getFeatureSupport());
            commonLayout.addView(errorView)
        }
    }

    fun showDetailsPopup(
        context: Context,
        type: String,
        listings: Listings?,
        date: Date,
        activity: FragmentActivity?
    ) {
        // Nothing is shown unless the type matches, listings is non-null and activity is non-null.
        // The caller gets no signal when the popup is skipped.
        if (type == EPGLayoutType.DESCRIPTION_POPUP.name) {
            if (listings != null && activity != null) {
                TvGuideDetails(context, listings, date, activity).show()
            }
        }
    }

    fun deleteOldEPG(
        epgConfig:EpgConfig
    ) {
        // Items that start before this prefetch start date count as stale. For example, with a
        // prefetch start of Monday 00:00, an item starting Sunday 23:00 is deleted and one
        // starting Monday 00:00 is kept.
        val date: Date = PGHelper().getPrefetchStartDate(epgConfig);
        val epgHelper = EpgHelper()
        // The whole cache is loaded into memory and checked item by item.
        val itemList:List<EpgItem> = epgHelper.getCompleteListFromRoom();
        for(items in itemList){
            // An item with a null startTime gives a null date, so the comparison is not true and
            // the item is kept.
            val fromMillis = items.startTime?.let { EpgHelper().getDateFromMillis(it) }
            if(fromMillis?.before(date) == true)
                // Items are deleted one at a time by their uid, converted to a string.
                epgHelper.deleteEpgItem(items.uid.toString());
        }

    }

    /**
     * Refreshes the cached items for one date. myCallback runs only when the response has entries;
     * failures, empty results and exceptions all end silently.
     */
    fun updateNewEPG(date: Date, context: Context,updatedAt:Long,
    myCallback: (EPGResponse) -> Unit) {
        try {
            val epgHelper = EpgHelper()
            epgHelper.requestEpgProgramListForFragment(
                epgHelper.getMillisFromDate(date),
                context,
                object : Callback<EPGResponse> {
                    override fun onResponse(
                        call: Call<EPGResponse>,
                        response: Response<EPGResponse>
                    ) {
                        // An empty or missing entries list returns without calling myCallback, so
                        // the caller cannot tell it apart from a request still in progress.
                        if (response.body()?.entries.isNullOrEmpty()) {
                            return
                        }
                        // The items are collected first and written in one batch, unlike
                        // getProgramListFromNetwork, which inserts them one by one.
                        val list = ArrayList<EpgItem>()
                        val size = response.body()?.entries?.get(0)?.listings?.size
                        for (i in 0 until size!!) {
                            list.add(
                                epgHelper.getProgramListFromRoom(
                                    response.body(),
                                    epgHelper.getMillisFromDate(date),
                                    i
                                )
                            )
                        }
                        // The whole batch is passed to updateAll in a single call.
                        UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                            .EpgItemDao().updateAll(list)
                        // The callback receives the response body after the database write has
                        // been made.
                        myCallback(response.body()!!)
                    }

                    // Failures are ignored here: no callback, no listener and no logging.
                    override fun onFailure(call: Call<EPGResponse>, t: Throwable) {
                    }

                })
        } catch (e: Exception) {
        }
    }

}
