/*
 * Presents many different call sites as a single Function2 shape. The constructor fixes a captured
 * target and a selector, and each invoke casts target, p1 and p2 to the types the chosen case
 * expects. It then either forwards them to a static helper or runs a short inline body. Most cases
 * forward (target, Composer, Int) to composable content functions. The inline cases update a
 * config property, offer a hint to two ControlItem states, end a press, apply a track or speed
 * choice from a player menu, or hand the media state to a callback. A selector paired with the
 * wrong target type is not rejected at construction; it fails with ClassCastException when invoke
 * casts.
 */
package unnamed

import android.content.Context
import android.graphics.RectF

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.foundation.gestures.AbstractScrollableNode
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.CommonContextMenuAreaKt
import androidx.compose.foundation.text.LongPressTextDragObserverKt
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MovableContentKt
import androidx.compose.runtime.composer.RememberManager
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

import com.dorrilix.player.views.mobile.MobileLandscapePlayerOptionsViewKt

import java.util.Locale

import rbak.dtv.foundation.android.core.MainActivity
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsUiState
import rbak.dtv.foundation.android.models.shared.InAppMessageModel
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDay
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt
import rbak.dtv.foundation.android.screens.epg.mobile.v2.MobileEpgLiveEventsViewKt
import rbak.dtv.foundation.android.views.shared.InAppMessagingViewKt
import rbak.dtv.foundation.android.views.shared.NavIconViewKt
import rbak.dtv.foundation.android.views.shared.ProductDescriptionViewKt
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import rbak.platform.time.DateFormatKt
import rbak.store.android.inapppurchase.ui.components.MobileExceptionStateCardKt
import rbak.store.android.inapppurchase.ui.components.MobilePurchasableProductCardKt

// Two-argument callback over one captured value that picks its body by selector.
class ComposeCallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val selector: Byte
) : Function2<Any?, Any?, Any?> {
    /**
     * The result is whatever the chosen helper returns; the inline bodies return Unit, except an
     * unmatched option type in case 27, which returns null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any selector outside 0 to 28, including a negative byte, falls to the final branch and
        // renders product description content, so the when itself never rejects a selector. Only
        // the casts can throw.
        when (selector.toInt()) {
            0 -> return AbstractComposeView.a(target as AbstractComposeView, p1 as Composer, p2 as Int)
            1 -> return AbstractScrollableNode.d(target as AbstractScrollableNode, p1 as Float, p2 as Float)
            2 -> return AndroidContentCaptureManager.c(target as AndroidContentCaptureManager, p1 as Int, p2 as SemanticsNode)
            3 -> return AndroidParagraph.a(target as TextInclusionStrategy, p1 as RectF, p2 as RectF)
            4 -> return BasicTextKt.u(target as SelectionRegistrar, p1 as SaverScope, p2 as Long)
            5 -> return CommonContextMenuAreaKt.f(target as MenuCoroutineScope, p1 as TextFieldSelectionState, p2 as TextContextMenuItems)
            6 -> return CommonEpgContainerViewV2Kt.liveEventsContent(target as EpgLiveEventsUiState, p1 as Composer, p2 as Int)
            7 -> return ComposedModifierKt.a(target as Composer, p1 as Modifier, p2 as Modifier.Element)
            // p2 is passed through uncast because ComposerKt.a takes it untyped.
            8 -> return ComposerKt.a(target as RememberManager, p1 as Int, p2)
            9 -> {
                val model = target as ConfigPropertiesViewModel
                val key = p1 as String
                val value = p2 as String
                // Whatever updateConfigProperty returns is discarded and the callback yields Unit.
                model.updateConfigProperty(key, value)
                return Unit
            }
            10 -> return DateFormatKt.localizedFormatContent(target as Locale, p1 as Composer, p2 as Int)
            11 -> return DatePickerKt.j(target as FiniteAnimationSpec<*>, p1 as IntSize, p2 as IntSize)
            12 -> return DefaultTextContextMenuDropdownProvider_androidKt.c(target as TextContextMenuItem, p1 as Composer, p2 as Int)
            13 -> return DragAndDropSourceNode.b(target as DragAndDropSourceNode, p1 as DragAndDropStartTransferScope, p2 as Offset)
            14 -> {
                val viewportHint = target as AccessHint
                val prependState = p1 as ControlItem
                val appendState = p2 as ControlItem
                // Each direction is judged separately, so one viewport hint can replace the
                // prepend hint, the append hint, both or neither. HintRules.shouldReplace decides
                // by comparing the new hint with that state's current hint for the given
                // direction.
                if (HintRules.shouldReplace(viewportHint, prependState.hint, GainControlPoint2.PREPEND)) {
                    // The stored hint is assigned before the same value is offered to hintFlow, so
                    // the field already holds the new hint when the flow receives it.
                    prependState.hint = viewportHint
                    prependState.hintFlow.offer(viewportHint)
                }
                if (HintRules.shouldReplace(viewportHint, appendState.hint, GainControlPoint2.APPEND)) {
                    appendState.hint = viewportHint
                    appendState.hintFlow.offer(viewportHint)
                }
                return Unit
            }
            15 -> return InAppMessagingViewKt.inAppMessageContent(target as InAppMessageModel, p1 as Composer, p2 as Int)
            16 -> return LongPressTextDragObserverKt.a(target as TextDragObserver, p1 as PointerInputChange, p2 as Offset)
            17 -> return MainActivity.mainContent(target as MainActivity, p1 as Composer, p2 as Int)
            18 -> return MobileEpgLiveEventsViewKt.liveEventItemKey(target as EpgEventStopDay, p1 as Int, p2 as ProductModel)
            19 -> return MobileExceptionStateCardKt.exceptionStateCardContent(target as Context, p1 as Composer, p2 as Int)
            20 -> return MobileLandscapePlayerOptionsViewKt.landscapePlayerOptionContent(target as SubtitleOptionBase, p1 as Composer, p2 as Int)
            21 -> {
                val gestureState = target as GestureState
                val settledPointer = p1 as PointerInputChange
                val offset = p2 as Offset
                // Signals that the press has ended by passing false to the captured
                // onPressedChange.
                gestureState.onPressedChange.invoke(false)
                return Unit
            }
            22 -> return MobilePurchasableProductCardKt.purchasableProductCardContent(target as MobilePurchasedProduct, p1 as Composer, p2 as Int)
            23 -> return ModalBottomSheetKt.a(target as ModalBottomSheetState, p1 as IntSize, p2 as Constraints)
            24 -> return androidx.compose.material3.ModalBottomSheetKt.j(target as SheetState, p1 as IntSize, p2 as Constraints)
            25 -> return MovableContentKt.p(target as MovableContent<*>, p1 as Composer, p2 as Int)
            26 -> return NavIconViewKt.navIconContent(target as Pair<*, *>, p1 as Composer, p2 as Int)
            // p1 is the label of a control group and p2 is the index of the chosen option within
            // that group.
            27 -> {
                val groupMenuHolder = target as TrackMenuHolder
                val player = p1 as ControlOptionLabel
                val settledPointer = p2 as Int
                val controls = groupMenuHolder.controlsState.items
                // Find control option with matching group
                val groupIndex = controls.indexOfFirst { it is PlayerMediaControlUiModel && it.label == player }
                val trackGroup = if (groupIndex >= 0) {
                    val control = controls[groupIndex]
                    if (control is PlayerMediaControlUiModel) {
                        // Rebuilds every option so that exactly the one at index p2 is selected.
                        // For example, options [A, B, C] with p2 = 1 become A unselected, B
                        // selected and C unselected.
                        val updatedOptions = (control.options as Iterable<*>).mapIndexed { index, option ->
                            (option as SubtitleOptionBase).withSelected(index == settledPointer)
                        }
                        // The rebuilt group is written back into the same position of
                        // controlsState.items, replacing the old model in place.
                        PlayerMediaControlUiModel(control.label, updatedOptions).also { controls[groupIndex] = it }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // When no group matched, no track or speed change is applied, but the menu is
                // still dismissed below.
                if (trackGroup != null) {
                    // Reads the chosen option from the rebuilt list. An index outside the options
                    // marks none as selected and then throws here, after the rebuilt group has
                    // already been stored.
                    val trackOption = trackGroup.options[settledPointer] as SubtitleOptionBase
                    val tracksUpdater = groupMenuHolder.tracksUpdater
                    val trackSelector = groupMenuHolder.trackSelector
                    val selectorScope = trackSelector.scope
                    when (trackOption) {
                        is AudioOption -> {
                            val track = trackOption.track
                            // Pending work on the selector is cancelled before a new
                            // TrackSelectionJob is launched on the selector's scope. The audio and
                            // subtitle paths differ only in the job's byte flag and in which
                            // tracksUpdater callback runs afterwards.
                            trackSelector.cancelPending()
                            CoroutineLaunchers.launchDefault(selectorScope, null, null, TrackSelectionJob(trackSelector, track, null, 0.toByte()), 3)
                            tracksUpdater.onAudioSelection(track)
                        }
                        is SpeedOption -> groupMenuHolder.playbackController.setSpeed(trackOption.speed)
                        is SubtitleOption -> {
                            val track = trackOption.track
                            trackSelector.cancelPending()
                            CoroutineLaunchers.launchDefault(selectorScope, null, null, TrackSelectionJob(trackSelector, track, null, 1.toByte()), 3)
                            tracksUpdater.onSubtitleSelection(track)
                        }
                        else -> {
                            // An option of any other type returns null and skips the menu
                            // dismissal.
                            Errors.noWhenBranchMatched()
                            return null
                        }
                    }
                }
                // Runs both after an applied choice and when no matching group was found.
                groupMenuHolder.menuState.dismiss()
                return Unit
            }
            28 -> {
                val composeMediaView = target as ComposeMediaView
                val positionInfo = p1 as PlayerPosition
                val event = p2 as PlayerEvents
                // Hands the view's current mediaState to its callback.
                composeMediaView.callback.invoke(composeMediaView.mediaState)
                return Unit
            }
            else -> return ProductDescriptionViewKt.productDescriptionContent(target as MaturityRating, p1 as Composer, p2 as Int)
        }
    }
}
