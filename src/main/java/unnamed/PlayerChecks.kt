/*
 * Reads from the given Media3 player whether an ad is playing now.
 */
package unnamed

import androidx.media3.common.Player

object PlayerChecks {
    fun isPlayingAd(player: Player): Boolean = player.isPlayingAd
}
