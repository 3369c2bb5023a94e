package rbak.dtv.views.android.common.extensions

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Modifier.dismissSheetSemantics(
    onDismiss: () -> Unit,
): Modifier = this.semantics(mergeDescendants = false) {
    role = Role.Button
    contentDescription = "Drag handle"
    onClick(label = "Close bottom sheet") {
        onDismiss()
        // Returning true reports the click as handled to the accessibility service.
        true
    }
}


// -------------------------------------------------------------------------------------------------
// Platform Accessibility Detection
// -------------------------------------------------------------------------------------------------

/**
 * Access the platform's accessibility manager.
 */
val Context.accessibilityManager: AccessibilityManager
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

/**
 * Check if accessibility services are currently enabled on this device
 * (AccessibilityManager.isEnabled).
 */
fun Context.isAccessibilityEnabled(): Boolean =
    accessibilityManager.isEnabled

// -------------------------------------------------------------------------------------------------
// Carousel Semantics
// -------------------------------------------------------------------------------------------------

/**
 * Makes a pager a carousel: not focusable, horizontal scroll axis range,
 * scroll-by-page for swipe, collection info (1 row, N cols), and role=Carousel.
 * Returns the receiver unchanged when [count] is not positive.
 * */
@Composable
fun Modifier.mobileCarouselModifier(
    state: PagerState,
    count: Int,
): Modifier = this.composed(
    inspectorInfo = debugInspectorInfo { name = "mobileCarouselModifier" },
) {
    // Applies no semantics when count is zero or negative. Count is not otherwise used.
    if (count <= 0) return@composed this

    val scope: CoroutineScope = rememberCoroutineScope()
    // Keyed only on state. The axis range reads the current page and page count through lambdas,
    // so the values stay current without rebuilding, and count changes do not rebuild this block.
    val pagerModifierSemantics = remember(state) {
        val fling: (Float, Float) -> Boolean =
            { dx: Float, _: Float ->
                if (state.isScrollInProgress) {
                    false
                } else {
                    val cur = state.currentPage
                    val total = state.pageCount
                    if (dx > 0f) {
                        // Clamped to the last page. With cur = 4 and total = 5 the target stays 4,
                        // so the action reports false and the reader knows nothing scrolled.
                        val target = (cur + 1).coerceAtMost(total - 1)
                        if (target != cur) {
                            scope.launch { state.animateScrollToPage(target) }; true
                        } else {
                            false
                        }
                    } else if (dx < 0f) {
                        // Clamped to page 0. On the first page the target equals cur and the
                        // action returns false.
                        val target = (cur - 1).coerceAtLeast(0)
                        if (target != cur) {
                            scope.launch { state.animateScrollToPage(target) }; true
                        } else false
                    } else
                        false
                }
            }
        val axisRange =
            ScrollAxisRange(
                value = { state.currentPage.toFloat() },
                maxValue = { (state.pageCount - 1).toFloat() },
                reverseScrolling = false,
            )
        // Keeps the pager itself out of focus traversal. Only its pages can take input focus.
        Modifier.focusProperties { canFocus = false }
            .semantics(mergeDescendants = false) {
                role = Role.Carousel
                collectionInfo = CollectionInfo(rowCount = 1, columnCount = state.pageCount)
                horizontalScrollAxisRange = axisRange
                scrollBy(action = fling)
            }
    }
    this.then(pagerModifierSemantics)
}

/**
 * Returns true if accessibility is enabled on this device.
 * Updates live when the accessibility state changes.
 */
@Composable
fun rememberAccessibilityEnabled(): Boolean {
    val context = LocalContext.current
    val accessibilityManager = context.accessibilityManager
    val enabled = remember { mutableStateOf(context.isAccessibilityEnabled()) }
    DisposableEffect(accessibilityManager) {
        // Reads the flag again when the effect starts, so a change between composition and
        // listener registration is not missed.
        enabled.value = context.isAccessibilityEnabled()
        val listener =
            AccessibilityManager.AccessibilityStateChangeListener { isEnabled ->
                enabled.value = isEnabled
            }
        accessibilityManager.addAccessibilityStateChangeListener(listener)
        // The listener is removed on dispose, so the manager stops writing into state that has
        // left composition.
        onDispose { accessibilityManager.removeAccessibilityStateChangeListener(listener) }
    }
    return enabled.value
}

// -------------------------------------------------------------------------------------------------
// Button Semantics
// -------------------------------------------------------------------------------------------------

/**
 * Requests focus on this [FocusRequester] and moves accessibility focus to [view].
 */
fun FocusRequester.requestFocusForAccessibility(view: View) {
    requestFocus()
    // Posted so that accessibility focus is requested in a later pass of the view's message queue,
    // after the requestFocus call above has returned.
    view.post {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}

/**
 * Applies button-pattern accessibility semantics:
 * - [Role.Button] -  screen reader announces "button" after the label.
 * - [onClick]     -  exposes a simple clickable action to the screen reader.
 * - [mergeDescendants] true by default so child label Text nodes are squashed into one
 *   node, preventing double announcements.
 */
fun Modifier.buttonSemantics(
    mergeDescendants: Boolean = true,
    label: String? = null,
    onClick: (() -> Unit)? = null,
): Modifier = this.semantics(mergeDescendants) {
    role = Role.Button
    // With no callback, only the role is exposed and no click action is added.
    if (onClick != null) {
        onClick(label = label) {
            onClick()
            true
        }
    }
}

// -------------------------------------------------------------------------------------------------
// Checkbox Semantics
// -------------------------------------------------------------------------------------------------

/**
 * Applies full accessibility semantics for a checkbox-style control:
 * - [Role.Checkbox]
 * - [contentDescription]       -  screen reader label
 * - Clickable action with toggled label ("Check" / "Uncheck")
 */
fun Modifier.checkboxSemantics(
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
): Modifier = this.semantics(mergeDescendants = true) {
    role = Role.Checkbox
    contentDescription = description
    // The label names the action a click will perform, so it is the opposite of the current state.
    onClick(label = if (checked) "Uncheck" else "Check") {
        // Only reports the inverted value. The caller must update checked for the next label to
        // flip.
        onCheckedChange(!checked)
        true
    }
}

// -------------------------------------------------------------------------------------------------
// Toggleable Semantics
// -------------------------------------------------------------------------------------------------

/**
 * Applies [Role.Switch] accessibility semantics:
 * - [Role.Switch] -  announces "Switch" with the on/off [stateDescription].
 * - [mergeDescendants] -  collapses child label Text nodes into one node to
 *   prevent the label from being read twice by TalkBack.
 * - [stateDescription] (optional) -  custom on/off label for TalkBack.
 * - [onClick] -  activates the bound switch callback.
 */
fun Modifier.toggleableSemantics(
    checked: Boolean,
    mergeDescendants: Boolean = true,
    stateDescription: ((Boolean) -> String)? = null,
    onToggle: (Boolean) -> Unit = {},
): Modifier = this.semantics(mergeDescendants = mergeDescendants) {
    role = Role.Switch
    // Set only when a formatter is given. Otherwise the default switch state wording applies.
    stateDescription?.let { this.stateDescription = it(checked) }
    onClick {
        onToggle(!checked)
        true
    }
}
