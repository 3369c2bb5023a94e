/*
 * Declares one no-argument refresh callback; implementers decide what refreshing does.
 */
package com.syrabex.epg.interfaces

interface ErrorViewListener {
    fun onRefresh()
}
