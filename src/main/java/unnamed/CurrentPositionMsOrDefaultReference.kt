/*
 * Wraps PlaybackPositions.getCurrentPositionMsOrDefault as a Player-to-Long function value,
 * carrying the method name and JVM signature as reference metadata.
 */
package unnamed

import androidx.media3.common.Player
import kotlin.jvm.internal.FunctionReferenceImpl

object CurrentPositionMsOrDefaultReference : FunctionReferenceImpl(
    1,
    PlaybackPositions::class.java,
    "getCurrentPositionMsOrDefault",
    "getCurrentPositionMsOrDefault(Landroidx/media3/common/Player;)J",
    1
), Function1<Player, Long> {    override fun invoke(p0: Player): Long {
    return PlaybackPositions.getCurrentPositionMsOrDefault(p0)
}
}
