/*
 * Turns the channel map into a list where each channel carries its live program, that program's
 * progress and its index in the program list.
 */
package rbak.dtv.foundation.android.screens.epg.data

import rbak.dtv.foundation.android.extensions.findLiveIndex
import rbak.dtv.foundation.android.extensions.getProgress
import rbak.dtv.foundation.android.models.shared.ChannelModel

internal fun buildChannelListWithLiveIndex(
    channelsMap: Map<String, ChannelModel>?,
): List<ChannelModel>? = channelsMap?.values?.map { channel ->
    val liveIdx = channel.programs.findLiveIndex()
    // getOrNull yields null for any index outside the program list, such as a negative one.
    val current = channel.programs.getOrNull(liveIdx)
    channel.copy(
        liveProgress = current.getProgress(),
        liveProgram = current,
        liveProgramIndex = liveIdx,
    )
}
