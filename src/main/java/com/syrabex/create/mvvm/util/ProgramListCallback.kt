/*
 * Passes a non-null EPG response, the page-component callback and the current time as a Date to
 * EpgHelper.getLiveAndUpNextItems. Nothing happens when the body or callback is null, or on
 * failure.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.epg.ProgramListListener
import com.syrabex.epg.helper.EpgHelper
import com.syrabex.epg.model.network.EPGResponse

import java.util.Date

class ProgramListCallback(private val pageComponentItemCallback : PageComponentItemCallback?):
    ProgramListListener {
    override fun onSuccess(body: EPGResponse?, type: String) {
        if (body != null && pageComponentItemCallback != null) {
            val calendar = Date()
            val epgHelper = EpgHelper()
            epgHelper.getLiveAndUpNextItems(body, pageComponentItemCallback, calendar)
        }
    }

    override fun onFailed() {

    }
}
