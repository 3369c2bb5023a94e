package rbak.views.android.common.extensions

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import rbak.theme.android.themes.Theme
import rbak.views.android.common.R
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind

// region Constants

private const val UNCHECK = "Uncheck"

private const val CHECK = "Check"

// endregion Constants

// region Public extensions

/**
 * Returns a [Modifier] that adds the button role and, optionally, a click action with a label and
 * a lambda. Merges the entirety of its [semantics] by default.
 *
 * @param mergeDescendants Sets whether the semantics will be merged with existing semantics.
 * @param label Associated click action label for an accessibility service to [onClick].
 * @param onClick Optional lambda implementing the action.
 */
fun Modifier.accessibilityButtonModifier(
    mergeDescendants: Boolean = true,
    label: String? = null,
    onClick: (() -> Unit)? = null,
): Modifier =
    semantics(mergeDescendants = mergeDescendants) {
        role = Role.Button
        // Without onClick only the role is set and no click action is added.
        if (onClick != null) {
            // Returning true reports the action as handled.
            onClick(
                label = label,
                action = {
                    onClick()
                    true
                },
            )
        }
    }

/**
 * Returns a [Modifier] that adds the checkbox role and description, and a click action labelled
 * with the action it performs. Merges the entirety of its [semantics].
 *
 * @param description Content description for the associated icon or text.
 * @param checked Current state of the checkbox.
 * @param onCheckedChange Callback to handle toggling the checkbox. The provided boolean value is 
 * the new state of the checkbox.
 */
fun Modifier.accessibilityCheckboxModifier(
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
): Modifier =
    semantics(mergeDescendants = true) {
        role = Role.Checkbox
        contentDescription = description
        // The label names the action about to happen, so a checked box reads "Uncheck" and an
        // unchecked one reads "Check".
        onClick(label = if (checked) UNCHECK else CHECK) {
            // Passes the new state, the inverse of checked; checked must be current or the label
            // and the toggle go stale together.
            onCheckedChange(!checked)
            true
        }
    }

/**
 * Returns a [Modifier] that adds the switch role, an optional state description and a click
 * action that toggles the state. Merges the entirety of its [semantics] by default.
 *
 * @param checked The state of the switch.
 * @param mergeDescendants Sets whether the semantics will be merged with existing semantics.
 * @param stateDescription Allows external state description to be added.
 * @param onToggle Called with the new state when the switch is toggled.
 */
fun Modifier.accessibilitySwitchModifier(
    checked: Boolean,
    mergeDescendants: Boolean = true,
    stateDescription: ((Boolean) -> String)? = null,
    onToggle: (Boolean) -> Unit = {},
): Modifier =
    semantics(mergeDescendants = mergeDescendants) {
        role = Role.Switch
        if (stateDescription != null) {
            // this is required because the parameter shadows the semantics property of the same
            // name.
            this.stateDescription = stateDescription(checked)
        }
        // No label, so the service uses its default wording for the click.
        onClick(action = {
            onToggle(!checked)
            true
        })
    }

/**
 * Adds accessibility semantics to the bottom sheet drag handle.
 *
 * @param onClick Callback invoked when the drag handle is activated by the user or an
 *   accessibility service.
 */
@Composable
fun Modifier.bottomSheetDragHandleModifier(onClick: () -> Unit): Modifier {
    // Strings are resolved here because the semantics block is not composable.
    val dragHandleDescription = stringResource(R.string.accessibility_drag_handle)
    val closeBottomSheetDescription = stringResource(R.string.accessibility_close_bottom_sheet)
    return semantics {
        role = Role.Button
        contentDescription = dragHandleDescription
        onClick(
            label = closeBottomSheetDescription,
            action = {
                onClick()
                true
            },
        )
    }
}

/**
 * Requests focus and then moves the accessibility focus to the given [view].
 */
fun FocusRequester.requestAccessibilityFocus(view: View) {
    requestFocus()
    // Posting defers the accessibility focus action until after the requestFocus call returns, so
    // it runs on the view's queue once the focus change is underway rather than racing it.
    view.post { view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null) }
}

// endregion Public extensions

// region Public composables

/**
 * Composable for getting the state of the system's global accessibility switch.
 *
 * @return A boolean state update for whether the switch is engaged.
 */
@Composable
fun rememberAccessibilityEnabled(): Boolean {
    val context = LocalContext.current
    val accessibilityManager = context.accessibilityManager
    // Seeded synchronously so the first composition returns the real value instead of waiting for
    // the effect.
    var accessibilityEnabled by remember { mutableStateOf(context.isAccessibilityEnabled()) }
    DisposableEffect(accessibilityManager) {
        // Re-read inside the effect because the state may have changed between the initial
        // remember and listener registration, or the manager key may have changed.
        accessibilityEnabled = context.isAccessibilityEnabled()

        val accessibilityListener =
            AccessibilityManager.AccessibilityStateChangeListener { enabled ->
                accessibilityEnabled = enabled
            }

        accessibilityManager.addAccessibilityStateChangeListener(accessibilityListener)

        // Removing the listener on dispose stops the manager from holding this composition's state
        // after it leaves.
        onDispose { accessibilityManager.removeAccessibilityStateChangeListener(accessibilityListener) }
    }
    return accessibilityEnabled
}

/**
 * Composable for getting the state of the system's touch exploration.
 *
 * @return A boolean state update for whether touch exploration is engaged.
 */
@Composable
fun rememberTouchExplorationEnabled(): Boolean {
    val accessibilityManager = LocalContext.current.accessibilityManager
    var touchExplorationEnabled by remember {
        mutableStateOf(accessibilityManager.isTouchExplorationEnabled)
    }
    DisposableEffect(accessibilityManager) {
        // Same re-read as the enabled state: catches changes that happened before the listener was
        // added.
        touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled

        val touchExplorationListener =
            AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
                touchExplorationEnabled = enabled
            }

        accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationListener)

        onDispose { accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener) }
    }
    return touchExplorationEnabled
}

/**
 * Composable which extends the default [Modifier] class by providing a border while the node has
 * focus and TalkBack is not enabled.
 *
 * @param shape Used to target descendant shapes.
 *
 * @return [Modifier.border] with the provided [Shape] if the node is focused and TalkBack is off.
 */
@Composable
fun Modifier.accessibilityBorder(shape: Shape): Modifier {
    var isFocused by remember { mutableStateOf(false) }
    // TalkBack here means accessibility enabled plus touch exploration, read during composition.
    val showBorder = isFocused && !LocalContext.current.isTalkBackEnabled()
    // hasFocus is also true when a descendant holds focus, so the border wraps the whole node
    // around a focused child.
    return onFocusChanged { isFocused = it.hasFocus } then
        if (showBorder) {
            Modifier.border(width = 2.dp, color = Theme.colors.white1, shape = shape)
        } else {
            Modifier
        }
}

/**
 * Clears the semantics of the carousel and replaces them with a content description in an
 * assertive live region.
 *
 * @param contentDescription Content description to inform a user of the carousel's existence.
 * @param customActions Can be added to provide alternative means of interacting with the carousel,
 * such as custom TalkBack gestures.
 */
fun Modifier.mobileCarouselModifier(
    contentDescription: String,
    customActions: List<CustomAccessibilityAction> = emptyList(),
): Modifier =
    clearAndSetSemantics {
        // clearAndSetSemantics drops all descendant semantics, so items inside the carousel cannot
        // be reached one by one; only this description and the actions remain.
        this.contentDescription = contentDescription
        // Assertive asks services to announce changes to the description immediately, interrupting
        // current speech.
        liveRegion = LiveRegionMode.Assertive
        // An empty list is never set, so no empty custom actions property is added.
        if (customActions.isNotEmpty()) { this.customActions = customActions }
    }

// endregion Public composables

// region Utilities

val Context.accessibilityManager: AccessibilityManager
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

fun Context.isAccessibilityEnabled(): Boolean = accessibilityManager.isEnabled

fun Context.isTalkBackEnabled(): Boolean =
    accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled

/**
 * Blank results become null, so callers get either non-blank text or null.
 */
fun BadgeAnnotationModel.toAccessibleText(context: Context): String? =
    when (displayType) {
        // A badge without resId gives null here, so the name fallback never runs for it; otherwise
        // a name like A_B becomes "A B" when no label resource exists.
        BadgeDisplayType.IMAGE ->
            type
                ?.takeIf { it.drawable != null }
                ?.imageBadgeLabel(context = context)
        BadgeDisplayType.TEXT -> value
        BadgeDisplayType.URL -> value
        // Unknown display types have no accessible text.
        BadgeDisplayType.UNKNOWN -> null
    }
        ?.takeUnless(String::isBlank)

// Falls back to the badge's name with underscores replaced by spaces
fun BadgeKind.imageBadgeLabel(context: Context): String =
    accessibilityLabelRes?.let(context::getString)
        ?: name.replace('_', ' ')

// endregion Utilities
