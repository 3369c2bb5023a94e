/*
 * Collects lists of streams and, for each list, rebuilds either the subtitle or the audio options
 * in the controller's playback state, then signals downstream with Unit. A kind of 0 selects
 * subtitles and any other kind selects audio. Options of the other kind are left untouched.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector

class ListItemCollector(
    val downstream: FlowCollector<Unit>,
    val mapper: PlaybackStateController2,
    val kind: Byte
) : FlowCollector<List<Stream>> {
    override suspend fun emit(value: List<Stream>) {
        val stateOption = mapper.playbackState
        val optionClass: KClass<*> = when (kind.toInt()) {
            0 -> SubtitleOption::class
            else -> AudioOption::class
        }
        val newOptions = if (optionClass == SubtitleOption::class) {
            mapper.createSubtitleOptions(value)
        } else if (optionClass == AudioOption::class) {
            mapper.createAudioOptions(value)
        } else {
            null
        }

        // replace the options of this kind with the new ones
        removeMatching({ item: Any? -> optionClass.isInstance(item) }, stateOption.items)
        // The old entries of this kind have already been removed, so when no options are produced
        // the state has none of that kind.
        if (newOptions != null) {
            stateOption.items.add(newOptions)
        }

        // Downstream receives only Unit, since the change has already been applied to the shared
        // item list.
        return downstream.emit(Unit)
    }
}
