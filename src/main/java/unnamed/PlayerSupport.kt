package unnamed

import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

object PlayerSupport {
    /**
     * Plays group [index] of [groups] for [trackType]; an index of -1 (no matching group) turns
     * that track type off.
     */
    fun applySelection(index: Int, groups: List<Tracks.Group>, trackType: Int, player: Player) {
        val builder = player.trackSelectionParameters.buildUpon()
        if (index < 0 || index >= groups.size) {
            builder.setTrackTypeDisabled(trackType, true)
        } else {
            builder.setTrackTypeDisabled(trackType, false)
                .setOverrideForType(TrackSelectionOverride(groups[index].mediaTrackGroup, 0))
        }
        player.trackSelectionParameters = builder.build()
    }
}
