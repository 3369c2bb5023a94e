/*
 * Holds a fixed date with a replaceable program list and a Long updatedAt value.
 */
package com.syrabex.epg.model

import com.syrabex.epg.model.network.Listings
import java.util.Date

data class EPGPage(
    val date: Date,
    var programList: MutableList<Listings>,
    var updatedAt: Long
)
