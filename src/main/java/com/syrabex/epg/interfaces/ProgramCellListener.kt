/*
 * Declares a click callback that receives the tapped program's Listings.
 */
package com.syrabex.epg.interfaces

import com.syrabex.epg.model.network.Listings

interface ProgramCellListener {
    fun programCellClicked(event: Listings)
}
