/*
 * Stand-in for com.google.android.media.tv.companionlibrary.BaseTvInputService (Android TV input companion library,
 * not served by any registry here): a TvInputService whose sessions tune to a channel by finding the program on air
 * in the TV provider (TvContract) and handing it to the app's session to play through its TvPlayer. Only the
 * members the app calls or overrides.
 */
package com.google.android.media.tv.companionlibrary

import android.content.ContentUris
import android.content.Context
import android.media.tv.TvContentRating
import android.media.tv.TvContract
import android.media.tv.TvInputManager
import android.media.tv.TvInputService
import android.net.Uri
import android.view.Surface
import com.google.android.media.tv.companionlibrary.model.Program
import com.google.android.media.tv.companionlibrary.model.RecordedProgram

abstract class BaseTvInputService : TvInputService() {
    private val sessions = mutableListOf<Session>()

    /** Keeps [session] until the service is destroyed (then it is released) and returns it. */
    fun sessionCreated(session: Session): Session {
        synchronized(sessions) { sessions += session }
        return session
    }

    override fun onDestroy() {
        synchronized(sessions) { sessions.toList().also { sessions.clear() } }.forEach { it.onRelease() }
        super.onDestroy()
    }

    /** One viewing session: plays the program on air on the channel it is tuned to. */
    abstract class Session(private val context: Context) : TvInputService.Session(context) {
        abstract fun getTvPlayer(): TvPlayer

        /** Plays [program] from [startPosMs]; false when it cannot be played. */
        abstract fun onPlayProgram(program: Program?, startPosMs: Long): Boolean

        abstract fun onPlayRecordedProgram(recordedProgram: RecordedProgram?): Boolean

        /** The content rating [contentRating] is blocked for the viewer. */
        open fun onBlockContent(contentRating: TvContentRating?) {}

        /**
         * Finds the program on air on [channelUri] and plays it; without one (or when it cannot be
         * played) the video is marked unavailable.
         */
        override fun onTune(channelUri: Uri): Boolean {
            val program = currentProgram(channelUri)
            if (program == null || !onPlayProgram(program, 0L)) {
                notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN)
            }
            return true
        }

        override fun onRelease() {
            getTvPlayer().setSurface(null)
        }

        override fun onSetSurface(surface: Surface?): Boolean {
            getTvPlayer().setSurface(surface)
            return true
        }

        override fun onSetStreamVolume(volume: Float) {
            getTvPlayer().setVolume(volume)
        }

        override fun onSetCaptionEnabled(enabled: Boolean) {}

        private fun currentProgram(channelUri: Uri): Program? {
            val now = System.currentTimeMillis()
            val programsUri = TvContract.buildProgramsUriForChannel(ContentUris.parseId(channelUri), now, now + 1)
            return context.contentResolver.query(programsUri, null, null, null, null)?.use { cursor ->
                generateSequence { if (cursor.moveToNext()) Program.fromCursor(cursor) else null }
                    .firstOrNull { now in it.startTimeUtcMillis until it.endTimeUtcMillis }
            }
        }
    }
}
