/*
 * Suspending lookup of the programs for one channel id, given the current time in milliseconds.
 */
package rbak.dtv.foundation.android.amazon.live.tv.interfaces

import com.google.android.media.tv.companionlibrary.model.Program

interface TvInputServiceProgramInterface {
    suspend fun getPrograms(channelId: String, currentTimeMs: Long): List<Program>
}
