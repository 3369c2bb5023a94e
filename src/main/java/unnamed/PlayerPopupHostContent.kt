/*
 * Captures every argument of a PlayerPopupHost composable call so the composition can run it again
 * later with a new Composer.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrilix.player.views.spatial.PlayerPopupHost

class PlayerPopupHostContent(
    val index: Int,
    val enabled: Boolean,
    val count: Int,
    val visible: Boolean,
    val focused: Boolean,
    val onDismiss: Function0<Unit>,
    val content: Function2<Composer, Int, Unit>,
    val host: PlayerPopupHost,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The incoming p2 is ignored; flags are recomputed from the captured changedFlags with bit
        // 0 set, and defaultFlags is passed on unchanged.
        PlayerPopupHost.ComposeDefaultImpls.`invoke$default`(index, enabled, count, visible, focused, onDismiss, content, host, p1, updateChangedFlags(changedFlags or 1), defaultFlags)
    }

}
