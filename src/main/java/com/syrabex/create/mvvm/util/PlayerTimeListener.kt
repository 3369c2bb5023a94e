/*
 * Callback that receives a media item's time as a Long.
 */
package com.syrabex.create.mvvm.util

interface PlayerTimeListener {
    fun onTimeChange(mediaItemTime: Long)
}
