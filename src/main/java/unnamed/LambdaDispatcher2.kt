/*
 * Presents many call sites as a single Function2, like a one-value dispatcher but capturing two
 * values, target and argument, chosen by selector at construction. Most cases forward (target,
 * argument, Composer, Int) to composable content functions after casting. Two inline bodies hold
 * real logic. One converts a pixel size to Dp and stores it only when it changes. The other reacts
 * to player events by updating a SizeHolder's surface size, its placeholder visibility and the
 * period uid it remembers.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material.FabPlacement
import androidx.compose.material.ScaffoldKt
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostKt
import androidx.compose.material.TabRowKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPainterKt
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import com.dorrilix.player.views.tv.TvPlayerOptionsViewKt
import com.brarito.core.theme.provider.ThemeKt

import java.time.ZoneId
import java.util.Locale

import kotlinx.serialization.KSerializer

import rbak.dtv.foundation.android.extensions.ZonedDateTimeExtensionsKt
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.screens.main.tv.TvNavigationViewKt
import rbak.dtv.foundation.android.views.shared.RailsViewKt
import rbak.views.android.common.views.tv.TvFullDescriptionViewKt

// Two-argument callback that picks its body by selector.
class LambdaDispatcher2(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val selector: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any selector outside 0 to 19 falls to the final branch and formats date content, so the
        // when never rejects a selector; only the casts can throw.
        when (selector.toInt()) {
            0 -> return NodeCoordinator.i(target as NodeCoordinator, argument as CoordinatorInvoker, p1 as Canvas, p2 as GraphicsLayer)
            1 -> {
                val density = target as Density
                val paddingSize = argument as MutableState<Pair<Dp, Dp>?>
                val width = p1 as Int
                val height = p2 as Int
                // Converts pixels with the captured density. For example, at density 2.0, p1 = 200
                // and p2 = 100 become 100.dp and 50.dp.
                val widthDp = with(density) { width.toDp() }
                val heightDp = with(density) { height.toDp() }
                val oldWidth = paddingSize.value?.first
                // The state is written only when width or height differs from the stored pair. A
                // null stored value never matches, so it is always replaced.
                if (oldWidth == widthDp) {
                    val oldHeight = paddingSize.value?.second
                    if (oldHeight == heightDp) {
                        return Unit
                    }
                }
                paddingSize.value = Pair(widthDp, heightDp)
                return Unit
            }
            2 -> {
                val suspendedSeekHolder = target as SizeHolder
                val empty = argument as PlayerPosition
                val player = p1 as PlayerPosition
                val events = p2 as PlayerEvents
                // The event checks are independent, so one callback carrying events 25, 26 and 2
                // runs all three blocks in order. The size comes from argument, while the
                // video-size and state tests read p1.
                if (events.contains(25) && player.currentVideoSize() != VideoSize.UNKNOWN && player.playbackState() != 1) {
                    val size = SizeHolder.sizeOf(empty)
                    suspendedSeekHolder.surfaceSize.value = size
                }
                if (events.contains(26)) {
                    // Once event 26 is seen, the placeholder is hidden; nothing in this body makes
                    // it visible again.
                    suspendedSeekHolder.placeholderVisible.value = false
                }
                if (events.contains(2)) {
                    // If argument does not report command 17 as available, the timeline is treated
                    // as empty, which clears lastPeriodUid.
                    val timeline = if (empty.isCommandAvailable(17)) empty.currentTimeline() else Timeline.EMPTY
                    if (timeline.isEmpty()) {
                        suspendedSeekHolder.lastPeriodUid = null
                    } else {
                        val playerPositionHolder = PlayerPositionHolder()
                        if (empty.isCommandAvailable(30) && !empty.currentTracks().groups.isEmpty()) {
                            // Passing true to getPeriod fills in the period's uid (Media3 setIds),
                            // which is remembered while tracks are present.
                            suspendedSeekHolder.lastPeriodUid = timeline.getPeriod(empty.currentPeriodIndex(), playerPositionHolder, true).uid
                        } else {
                            // Without tracks, the remembered uid is kept only while it still
                            // resolves in the timeline to the window now playing. In that case the
                            // body returns before update runs; in every other case the uid is
                            // cleared.
                            val suspendedSeekIndex = suspendedSeekHolder.lastPeriodUid
                            if (suspendedSeekIndex != null) {
                                val indexOfSuspendedSeek = timeline.indexOfPeriod(suspendedSeekIndex)
                                if (indexOfSuspendedSeek != -1) {
                                    val index = timeline.getPeriod(indexOfSuspendedSeek, playerPositionHolder, false).windowIndex
                                    if (empty.currentMediaItemIndex() == index) {
                                        return Unit
                                    }
                                }
                                suspendedSeekHolder.lastPeriodUid = null
                            }
                        }
                    }
                    // Reached after any timeline branch except the early return above.
                    suspendedSeekHolder.update(empty)
                }
                return Unit
            }
            3 -> return RailsViewKt.railItemSelected(target as Function1<*, *>, argument as MutableIntState, p1 as Int, p2 as String)
            4 -> return ScaffoldKt.g(target as FabPlacement, argument as Function2<*, *, *>, p1 as Composer, p2 as Int)
            5 -> return ScaffoldKt.k(target as Function3<*, *, *, *>, argument as `_ScaffoldLayout$contentPadding$1$1`, p1 as Composer, p2 as Int)
            6 -> return ScaffoldKt.d(target as Function3<*, *, *, *>, argument as ScaffoldState, p1 as Composer, p2 as Int)
            7 -> return SelectionContainerKt.g(target as Function2<*, *, *>, argument as SelectionManager, p1 as Composer, p2 as Int)
            // p2 is passed through uncast because SerializableSaverKt.b takes it untyped.
            8 -> return SerializableSaverKt.b(target as KSerializer<*>, argument as SerializationFormat, p1 as SaverScope, p2)
            9 -> return SnackbarHostKt.b(target as Function3<*, *, *, *>, argument as SnackbarData, p1 as Composer, p2 as Int)
            10 -> return TabRowKt.h(target as Function3<*, *, *, *>, argument as ArrayList<*>, p1 as Composer, p2 as Int)
            11 -> return androidx.tv.material3.TabRowKt.c(target as MutableState<*>, argument as Function3<*, *, *, *>, p1 as Composer, p2 as Int)
            12 -> return TabRowKt.i(target as Function3<*, *, *, *>, argument as List<*>, p1 as Composer, p2 as Int)
            13 -> {
                val manager = target as TextFieldSelectionManager
                val coroutineScope = argument as MenuCoroutineScope
                val menuBuilder = p1 as TextContextMenuBuilderScope
                // The Context from p2 is passed ahead of the menu builder from p1, so the helper's
                // argument order differs from invoke's.
                return TextFieldSelectionManager_androidKt.l(manager, coroutineScope, p2 as Context, menuBuilder)
            }
            14 -> {
                val state = target as TextFieldSelectionState
                val coroutineScope = argument as MenuCoroutineScope
                val menuBuilder = p1 as TextContextMenuBuilderScope
                // Same argument reordering as the previous case, for a TextFieldSelectionState
                // instead of a TextFieldSelectionManager.
                return TextFieldSelectionState_androidKt.b(state, coroutineScope, p2 as Context, menuBuilder)
            }
            15 -> return ThemeKt.themeContent(target as ThemeConfig, argument as Function2<*, *, *>, p1 as Composer, p2 as Int)
            16 -> return TvFullDescriptionViewKt.fullDescriptionContent(target as String, argument as TextStyle, p1 as Composer, p2 as Int)
            17 -> return TvNavigationViewKt.navigationContent(target as AppStateInterface, argument as MutableState<*>, p1 as Composer, p2 as Int)
            18 -> return TvPlayerOptionsViewKt.tvPlayerOptionContent(target as SubtitleOptionBase, argument as MutableState<*>, p1 as Composer, p2 as Int)
            19 -> return VectorPainterKt.b(target as VectorGroup, argument as Map<*, *>, p1 as Composer, p2 as Int)
            else -> return ZonedDateTimeExtensionsKt.formattedDateContent(target as ZoneId, argument as Locale, p1 as Composer, p2 as Int)
        }
    }
}
