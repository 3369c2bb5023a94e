package com.syrabex.epg.interfaces

import com.syrabex.epg.model.network.Listings
import java.util.Date

interface EpgEventTriggerListener {
    /**
     * Only the listing may be null: a date selection has none.
     */
    fun onEventTrigger(event: String, type: String, date: Date, listing: Listings?)
}
