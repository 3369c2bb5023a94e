/*
 * Packs many unrelated one-argument callbacks into a single Function1. The constructor fixes a
 * target object and a kind byte, and each invoke casts the target, and usually the argument, to
 * the types that kind expects before running that branch. Several branches copy player command
 * availability and state into observable state holders, and the rest forward to Compose,
 * serialization or database helpers. A target or argument of the wrong type for its kind fails
 * with ClassCastException at the cast.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.ScrollingLogic2D
import androidx.compose.foundation.layout.RulerAlignmentKt
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.saveable.RememberSaveableKt
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RootMeasurePolicy
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.EditCommand
import com.dorrilix.player.controllers.PreviewPlayerController
import kotlinx.serialization.descriptors.SerialDescriptor
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.navigation.ScreenContentKt
import rbak.dtv.foundation.android.screens.search.SearchRouteKt
import rbak.dtv.foundation.android.screens.search.SearchViewModel

/**
 * The kind selects the branch in invoke, and any value not matched by 0 to 28 falls to the final
 * branch, so kind must agree with the runtime type of target.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Ignores the argument and returns the target itself, so this callback acts as a constant.
        0.toByte() -> target as ContextBoundValue
        1.toByte() -> {
            val view = target as View
            // Keep-screen-on is switched on at once, and the returned DisposeAction holds the same
            // view with kind 4.
            view.keepScreenOn = true
            DisposeAction(view, 4)
        }

        2.toByte() -> {
            target as TrackSelectionState
            p1 as PlaybackPlayer
            // The tracks flag is set first because the tracks and selected-index lines below reuse
            // it; when command 17 is missing, the tracks fall back to TrackGroups.EMPTY and the
            // index to -1.
            target.tracksAvailable = p1.isCommandAvailable(17)
            target.metadata.value = if (p1.isCommandAvailable(18)) p1.mediaMetadata() else MediaMetadataInfo.EMPTY
            target.tracks.value = if (target.tracksAvailable) p1.currentTracks() else TrackGroups.EMPTY
            target.selectedIndex.intValue = if (target.tracksAvailable) p1.currentItemIndex() else -1
            Unit
        }

        3.toByte() -> "${(target as SerialDescriptor).e(p1 as Int)}: ${target.g(p1).h()}"
        4.toByte() -> {
            val serializer = target as PolymorphicTypeSerializer
            val builder = p1 as DescriptorElementBuilder
            BuiltinSerializers.stringSerializer(String.Companion)
            // The builder gets two elements, a "type" string and a "value" descriptor named after
            // the base class, so a base class Foo gives kotlinx.serialization.Polymorphic<Foo>.
            builder.element("type", StringTypeDescriptor.descriptor)
            builder.element(
                "value",
                DescriptorFactory.buildEmpty(
                    "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                    ValueKindHolder.kind,
                    emptyArray<SerialDescriptor>(),
                ),
            )
            builder.annotations = emptyList<Any?>()
            Unit
        }

        5.toByte() -> PreviewPlayerDisposer(target as PreviewPlayerController)
        6.toByte() -> {
            val state = target as CommandState
            // Reads availability from the holder's own player and ignores p1.
            state.available.value = state.player.isCommandAvailable(7)
            Unit
        }

        7.toByte() -> {
            (target as PlayerRefresher).refresh()
            Unit
        }

        8.toByte() -> PullToRefreshKt.e(target as FloatProducer, p1 as SemanticsPropertyReceiver)
        9.toByte() -> ReceiveContentNode.b(target as ReceiveContentNode, p1 as DragAndDropEvent)
        10.toByte() -> Recomposer.c(target as ControlledComposition, p1)
        11.toByte() -> Recomposer.g(target as Recomposer, p1 as Throwable)
        12.toByte() -> RecordingInputConnection.a(target as RecordingInputConnection, p1 as EditCommand)
        13.toByte() -> DisposeAction(target as EffectOwner, 5)
        14.toByte() -> RememberSaveableKt.a(target as Saver<*, *>, p1 as MutableState<*>)
        15.toByte() -> {
            val state = target as QueueState
            val player = state.player
            // Navigation is enabled only when command 15 is available and the item list is
            // non-empty, while the item count is refreshed in either case.
            state.canNavigate.value = player.isCommandAvailable(15) && !(state.items as Collection<*>).isEmpty()
            state.itemCount.intValue = player.mediaItemCount()
            Unit
        }

        // Keeps only the latest value, because each call overwrites the previous one.
        16.toByte() -> {
            (target as ResultHolder).latest = p1 as ResultValue
            Unit
        }

        17.toByte() -> (target as LocalDatabase).createOpenHelper(p1 as DatabaseConfig)
        18.toByte() -> RootMeasurePolicy.c(target as ArrayList<Placeable?>, p1 as Placeable.PlacementScope)
        19.toByte() -> RulerAlignmentKt.d(target as Measurable, p1 as Placeable.PlacementScope)
        // Mutates the argument map in place by removing the entry keyed by a value read from the
        // scope.
        20.toByte() -> {
            val scope = target as com.datadog.android.rum.internal.domain.scope.f
            (p1 as MutableMap<Any?, Any?>).remove(scope.D)
            Unit
        }

        21.toByte() -> {
            val section = target as ListSection
            ListState.withSection(p1 as ListState, section, null, 4)
        }

        22.toByte() -> ScreenContentKt.c(target as ScreenData, p1 as SearchViewModel.Factory)
        23.toByte() -> ScrollState.e(target as ScrollState, p1 as Float)
        24.toByte() -> ScrollingLogic.a(target as ScrollingLogic, p1 as Offset)
        25.toByte() -> ScrollingLogic2D.a(target as ScrollingLogic2D, p1 as Offset)
        26.toByte() -> SearchBarKt.B(target as SearchBarState, p1 as LayoutCoordinates)
        27.toByte() -> SearchRouteKt.a(target as SearchViewModel, p1 as SearchAction)
        28.toByte() -> SecureTextFieldController.a(target as SecureTextFieldController, p1 as FocusState)
        else -> {
            // Every kind not listed above lands here; it reads the availability of command 11 and
            // the current position from the holder's player inside one apply block.
            target as PlaybackAvailabilityState
            target.player.apply {
                target.available.value = isCommandAvailable(11)
                target.position.longValue = currentPosition()
            }
            Unit
        }
    }
}
