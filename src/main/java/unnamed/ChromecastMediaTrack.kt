/*
 * Pairs a Cast MediaTrack with its selection flag and gives value equality over both, so two
 * wrappers match only when track and selection agree; hashCode combines the same two fields.
 */
package unnamed

import com.google.android.gms.cast.MediaTrack

class ChromecastMediaTrack(
    val track: MediaTrack,
    val selected: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChromecastMediaTrack) return false
        return track == other.track && selected == other.selected
    }

    override fun hashCode(): Int {
        return 31 * track.hashCode() + selected.hashCode()
    }

    override fun toString(): String {
        return "ChromecastMediaTrack(track=$track, isSelected=$selected)"
    }
}
