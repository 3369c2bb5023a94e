package com.syrabex.epg.interfaces

import com.syrabex.epg.model.network.Listings
import java.util.Date

interface EpgEventTriggerListener {
    /**
     * Every argument is non-null, so the caller must already hold a date and a listing.
     */
    fun onEventTrigger(event: String, type: String, date: Date, listing: Listings)
}
