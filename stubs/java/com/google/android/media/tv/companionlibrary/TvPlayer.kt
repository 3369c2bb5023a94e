/*
 * Stand-in for com.google.android.media.tv.companionlibrary.TvPlayer (Android TV input companion library, not served
 * by any registry here): the player a live TV session plays its programs through. Only the members the app's player
 * implements.
 */
package com.google.android.media.tv.companionlibrary

import android.media.PlaybackParams
import android.view.Surface

interface TvPlayer {
    fun getCurrentPosition(): Long

    fun pause()

    fun play()

    fun seekTo(position: Long)

    fun setPlaybackParams(params: PlaybackParams)

    fun setSurface(surface: Surface?)

    fun setVolume(volume: Float)

    /** Hears the player's state changes. */
    abstract class Callback
}
