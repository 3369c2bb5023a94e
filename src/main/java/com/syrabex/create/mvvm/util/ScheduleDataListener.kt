/*
 * Callbacks that signal schedule data arrival or deliver fetched EPG items.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.mvvm.database.epgdatabase.EpgItem

interface ScheduleDataListener {
    fun onDataFetchedFromSchedule()
    fun onDataFetchedFromEpg(fetchedData: List<EpgItem>)
}
