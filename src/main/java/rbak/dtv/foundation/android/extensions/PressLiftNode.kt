package rbak.dtv.foundation.android.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidatePlacement
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState

/**
 * Scales the node up while a press is held past the long-press timeout. Presses that end or
 * drag away before the timeout never trigger the lift.
 */
internal class PressLiftNode(growsFromTop: Boolean) :
    DelegatingNode(),
    LayoutModifierNode,
    CompositionLocalConsumerModifierNode {

    private var growsFromTop by mutableStateOf(growsFromTop)

    private var liftScale = Animatable(1f)
    private val isLowEndDevice: Boolean
        get() = currentValueOf(LocalLowEndDeviceState)

    override fun onAttach() {
        // A fresh Animatable starts every attach at scale 1, so a lift whose animation was
        // cancelled on detach cannot leave a reused node enlarged.
        liftScale = Animatable(1f)
    }

    init {
        delegate(SuspendingPointerInputModifierNode { detectPressLift() })
    }

    fun updateGrowsFromTop(growsFromTop: Boolean) {
        if (this.growsFromTop == growsFromTop) return
        this.growsFromTop = growsFromTop
        // growsFromTop is observable state, so the layer block rereads it and applies the new
        // transformOrigin; placement reruns as well.
        invalidatePlacement()
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(width = placeable.width, height = placeable.height) {
            placeable.placeWithLayer(
                x = 0,
                y = 0,
                layerBlock = layerBlock,
            )
        }
    }

    private val layerBlock: GraphicsLayerScope.() -> Unit = {
        scaleX = liftScale.value
        scaleY = liftScale.value
        // Growing from the top keeps the top edge in place; otherwise the node grows from its center.
        transformOrigin =
            if (growsFromTop) TransformOrigin(pivotFractionX = 0.5f, pivotFractionY = 0f)
            else TransformOrigin.Center
    }

    private fun setLifted(isLifted: Boolean) {
        // A 5% lift draws a 200px-tall node 210px tall while its layout size stays 200px.
        val targetScale = if (isLifted) 1.05f else 1f
        // Skipping a repeat target avoids restarting the spring on every call.
        if (liftScale.targetValue == targetScale) return
        // The launched animation keeps the Animatable it started on, even if a later attach
        // replaces liftScale.
        val animatable = liftScale
        coroutineScope.launch {
            // Low-end devices jump straight to the target.
            if (isLowEndDevice) {
                animatable.snapTo(targetScale)
            } else {
                animatable.animateTo(
                    targetValue = targetScale,
                    animationSpec =
                        spring(
                            dampingRatio = 0.65f,
                            stiffness = 400f,
                        ),
                )
            }
        }
    }

    /**
     * Watches each gesture in the [PointerEventPass.Initial] pass. A press that is released or
     * dragged before the long-press timeout is left alone; a press held past it lifts the node
     * until it is released or dragged away.
     */
    private suspend fun PointerInputScope.detectPressLift() {
        awaitEachGesture {
            // The Initial pass, with consumed downs accepted, sees the press before children
            // consume it.
            val down = awaitFirstDown(pass = PointerEventPass.Initial, requireUnconsumed = false)
            // A timeout yields null, so only a result within longPressTimeoutMillis counts as
            // ending before the lift.
            val endedBeforeLift =
                withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                    awaitReleaseOrDrag(down)
                } != null
            if (endedBeforeLift) return@awaitEachGesture

            // Held past the timeout: lift, give haptic feedback, then wait for the release or drag.
            setLifted(true)
            currentValueOf(LocalHapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
            val consumedByUs = awaitReleaseOrDrag(down, true)
            // Lowering comes before the consumption check, so the node always returns to scale 1.
            setLifted(false)
            if (consumedByUs) return@awaitEachGesture
            // Otherwise wait for the release that is still unclaimed.
            awaitUnclaimedRelease(down)
        }
    }
}
