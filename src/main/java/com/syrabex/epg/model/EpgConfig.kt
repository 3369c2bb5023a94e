/*
 * Groups four optional settings; each defaults to null when not supplied.
 */
package com.syrabex.epg.model

data class EpgConfig (
    var showDetailPopup:Boolean? = null,
    var numberOfPreviousDay:Int? = null,
    var numberOfUpNextDay:Int? = null,
    var prefetchData:Int? = null
)
