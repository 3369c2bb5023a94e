package com.syrabex.epg.interfaces

import com.syrabex.epg.model.network.Listings
import java.util.Date

interface EPGListener {
    /**
     * Every page update carries its program list and its date.
     */
    fun updateProgramListForEachFragment(
        position: Int,
        programList: MutableList<Listings>,
        date: Date,
        updatedAt: Long
    )

    fun callProgramList(date: Date, position: Int)
}
