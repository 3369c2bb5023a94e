package unnamed

import androidx.media3.common.C
import androidx.media3.common.Tracks

object TrackUtils {
    /** Marks [track] as the one selected track of [selected]. */
    fun select(selected: MutableList<TrackInfo>, track: TrackInfo) {
        for (i in selected.indices) {
            selected[i] = selected[i].copy(isActive = selected[i].id == track.id)
        }
    }

    /** True when [group] is the group the track was read from. */
    fun matches(group: Tracks.Group, track: TrackInfo): Boolean =
        group.length > 0 && group.getTrackFormat(0).id == track.id

    /** The tracks of one type that the player can play, in group order. */
    fun tracksOfType(tracks: Tracks, trackType: Int): List<TrackInfo> =
        tracks.groups.filter { it.type == trackType && it.isSupported }.map { group ->
            val format = group.getTrackFormat(0)
            TrackInfo(format.id.orEmpty(), format.label.orEmpty(), format.language.orEmpty(), group.isSelected)
        }

    fun groupsOfType(tracks: Tracks, trackType: Int): List<Tracks.Group> =
        tracks.groups.filter { it.type == trackType && it.isSupported }

    const val TEXT = C.TRACK_TYPE_TEXT
    const val AUDIO = C.TRACK_TYPE_AUDIO
}
