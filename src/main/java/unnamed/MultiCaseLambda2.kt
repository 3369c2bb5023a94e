/*
 * Bundles many unrelated one-argument callbacks into one Function1 class. caseId picks the body,
 * captured is the single value it closes over, and p1 is the call argument. Each is cast to the
 * type its case expects, so a mismatched type throws ClassCastException. Bodies refresh player
 * control state, forward to Compose helpers, build navigation entries and publish age-verification
 * data. Cases with no useful value return Unit.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.material3.NavigationDrawerKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.OnVisibilityChangedNode
import androidx.compose.ui.node.NodeChainKt
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.unit.Density
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewKt
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewModel

class MultiCaseLambda2(
    val captured: Any?,
    val caseId: Byte,
) : Function1<Any?, Any?> {

    /**
     * The extra value is dropped; only captured and caseId are stored.
     */
    constructor(captured: Any?, extra: Any?, caseId: Byte) : this(captured, caseId)

    override fun invoke(p1: Any?): Any? = when (caseId.toInt()) {
        0 -> (captured as GestureState).let { state ->
            val pressed = p1 as Offset
            // The offset is ignored, and each call switches the toggle off.
            state.onToggle(false)
            Unit
        }
        // Cases 1, 8, 13, 16, 18 and 24 only hand captured and the argument to one function and
        // return its result.
        1 -> MolGameViewModel.withAnswerText(captured as MolGameModel, p1 as MolGameState)
        2 -> {
            // The counter is read at call time, so each copy gets its current value, not the value
            // it had when this object was built.
            val timer = captured as Ref.IntRef
            (p1 as MolGameState).copy(countdownValue = timer.element)
        }
        3 -> (captured as CoroutineScope3).let { stuff ->
            val file = p1 as File
            LocalFile(stuff.storage, file)
        }
        4 -> (captured as ItemsStateHolder).let { holder ->
            p1 as DisposableEffectScope
            ItemsStateUpdater(holder, 1)
        }
        5 -> (captured as ToggleState).let { state ->
            p1 as Boolean
            // The new value comes from resolve(); the Boolean argument is only cast.
            state.current.value = state.resolve()
        }
        6 -> {
            val state = captured as VolumeState
            p1 as PlayerPosition
            val player = state.player
            // Volume can change only when commands 22 and 24 are both available; muted needs
            // command 22 and a volume of exactly 0f.
            state.canChangeVolume.value =
                player.isCommandAvailable(22) && player.isCommandAvailable(24)
            state.isMuted.value = player.isCommandAvailable(22) && player.volume == 0f
            Unit
        }
        // Unlocks the mutex with a null owner whether or not a Throwable arrived.
        7 -> (captured as Mutex2).let { mutex ->
            val response = p1 as Throwable?
            mutex.unlock(null)
            Unit
        }
        8 -> NavigationDrawerKt.B(
            captured as DrawerState,
            p1 as Density,
        )

        9 -> (captured as MenuState).let { setState ->
            setState.current.value = p1 as MenuSection
        }
        // Returns null if the entry has no destination or navigate returns null. Returns the same
        // entry when navigation lands on its own destination; otherwise it returns a new entry for
        // the navigated destination, built from withDefaultArguments over the original arguments.
        10 -> (captured as DestinationNavigator).let { navigator ->
            val backStackEntry = p1 as LifecycleHolder
            val destination = backStackEntry.destination
            if (destination != null) {
                backStackEntry.arguments()
                val navigatedDestination = navigator.navigate(destination)
                if (navigatedDestination != null) {
                    if (navigatedDestination == destination) backStackEntry else navigator.backStackState()
                        .createEntry(
                            navigatedDestination,
                            navigatedDestination.withDefaultArguments(backStackEntry.arguments()),
                        )
                } else {
                    null
                }
            } else {
                null
            }
        }

        // The sink must be a MediaRouteSinkImpl, or the cast throws.
        11 -> (captured as MediaRouteSink).let {
            val route = p1 as Route2
            (it as MediaRouteSinkImpl).add(route)
            Unit
        }
        12 -> {
            val state = captured as LocalState
            p1 as PlayerPosition
            // Enabled simply mirrors whether command 9 is available.
            state.isEnabled.value = state.player.isCommandAvailable(9)
            Unit
        }
        13 -> NodeChainKt.a(captured as hp7, p1 as Modifier.Element)
        14 -> (captured as AnnotationHolder).let { holder ->
            val builder = p1 as DescriptorBuilder
            builder.annotations = holder.annotations as List<Annotation>
        }
        15 -> (captured as st9).let { source ->
            val result = p1 as Throwable?
            source.close()
            Unit
        }

        16 -> OnVisibilityChangedNode.c(captured as OnVisibilityChangedNode, p1 as RelativeLayoutBounds)
        17 -> {
            // Each entry's handler gets the same argument plus that entry's own tag, in entries
            // order.
            for (entry in (captured as ObjectBag).entries) {
                entry.handler.dispatch(p1, entry.tag)
            }
            Unit
        }
        18 -> PaddingKt.e(captured as PaddingValues, p1 as InspectorInfo)
        19 -> {
            val state = captured as ActionState
            p1 as PlayerPosition
            val player = state.player
            // Play/pause is usable when there is something to play and a start command is available.
            var enabled = false
            if (player != null) {
                val playbackState = player.playbackState()
                // hasItem is false only when command 16 is available and there is no current item.
                val hasItem = !(player.isCommandAvailable(16) && player.currentItem() == null)
                val canPlayPause = player.isCommandAvailable(1)
                val canPrepare = playbackState == 1 && player.isCommandAvailable(2)
                // Example: playbackState 4 with command 4 available enables the button even
                // without command 1, provided hasItem holds.
                val canRestart = playbackState == 4 && player.isCommandAvailable(4)
                if (hasItem && (canPlayPause || canPrepare || canRestart)) {
                    enabled = true
                }
            }
            state.playPauseEnabled.value = enabled
            state.showPlayButton.value = PlayerUtil.shouldShowPlayButton(player, true)
            Unit
        }
        20 -> {
            val source = captured as AgeVerificationDataSource
            val response = p1 as AgeVerificationResponse
            // Status codes 0 to 4 map to named statuses, and any other code becomes Blank.
            val data = AgeVerificationData(
                response.id,
                when (response.statusCode) {
                    0 -> Status2.Verified
                    1 -> Status2.Supervised
                    2 -> Status2.ConsentPending
                    3 -> Status2.ConsentNotGranted
                    4 -> Status2.Unknown
                    else -> Status2.Blank
                },
                response.approvalDate.toString(),
                response.ageLower,
                response.ageUpper,
            )
            // The task and the AgeVerificationChanged event get the same data object, and the
            // event is posted right after the launch call returns.
            CoroutineLauncher.launch(source.scope, null, null, AgeVerificationTask(source, data, null, 2), 3)
            source.events.post(null, AgeVerificationChanged(data))
            Unit
        }
        21 -> (captured as ProgressState).let {
            p1 as PlayerPosition
            val player = it.player
            it.canChangeSpeed.value = player.isCommandAvailable(13)
            // Copies the player's current speed from its playback parameters; changing speed needs
            // command 13.
            it.speed.floatValue = player.playbackParameters().speed
        }
        22 -> (captured as ToggleHolder).let {
            val toggled = p1 as Boolean
            it.setToggled(toggled)
            Unit
        }
        23 -> {
            val mode = captured as ThemeMode
            val scope = p1 as GraphicsLayerScope
            // Only TRANSLUCENT gets alpha 0.5, and every other mode stays fully opaque.
            scope.alpha = if (mode == ThemeMode.TRANSLUCENT) 0.5f else 1.0f
            Unit
        }
        24 -> PlayerEntitlementsCheckerViewKt.entitlementsCheckerEffect(
            captured as PlayerEntitlementsCheckerViewModel,
            p1 as DisposableEffectScope,
        )

        25 -> (captured as KClass<*>).let { klass ->
            val wrapper = p1 as PlayerMediaControlUiModel
            // True only for a WrappedMediaControlUiModel whose wrapped value is an instance of the
            // captured class; an unwrapped model never matches, even if it is an instance itself.
            wrapper is WrappedMediaControlUiModel && klass.isInstance(wrapper.wrapped)
        }
        26 -> (captured as ListHolder).let { listState ->
            val items = p1 as SnapshotStateList<Any>
            // Clearing then adding leaves the holder's list with the argument's elements in the
            // same order.
            listState.items.clear()
            listState.items.addAll(items)
            Unit
        }
        27 -> DrmBinding(captured as AccountabilityRepository, p1 as DrmRepository)
        28 -> (captured as MediaPlaybackEventListenerProvider).let {
            val data = p1 as Map<*, *>
            // Passes the map unchanged, with null as the second argument.
            it.listenerHolder().listener.onVideoSSLExpiredError(data, null)
            Unit
        }
        else -> (captured as FrameHolder).let { holder ->
            val name = p1 as Context
            // Every caseId not listed above, including negative ones, lands here and returns the
            // holder's frame; the Context is not used.
            holder.frame
        }
    }
}
