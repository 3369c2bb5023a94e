package com.syrabex.epg.interfaces

import com.syrabex.epg.model.network.Listings
import java.util.Date

interface EPGListener {
    /**
     * programList and date are nullable, so a page update can arrive without data.
     */
    fun updateProgramListForEachFragment(
        position: Int,
        programList: MutableList<Listings>?,
        date: Date?,
        updatedAt: Long
    )

    fun callProgramList(date: Date, position: Int)
}
