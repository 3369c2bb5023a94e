/*
 * While a restore is requested, the composable is tagged in its semantics with a token that
 * persists across recompositions. After a short delay, the view's semantics tree is searched
 * depth-first for the node carrying that token, and the accessibility node provider is asked to
 * give it accessibility focus. The callback runs at the end of the effect whether or not the node
 * was found.
 */
package rbak.dtv.foundation.android.screens.epg.common

import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.delay

/**
 * The stored value is the remembered token. Because a plain Any compares by identity, only this
 * composable's node can match.
 */
private val AccessibilityFocusRequestKey = SemanticsPropertyKey<Any>("AccessibilityFocusRequest")

/**
 * Moves accessibility focus to this composable when [requestRestore] is true,
 * then calls [onFocusRequested].
 */
@Composable
internal fun Modifier.accessibilityFocusRequest(
    requestRestore: Boolean,
    onFocusRequested: () -> Unit,
): Modifier {
    val view = LocalView.current
    // remember keeps the same token across recompositions, so the value set in semantics and the
    // value searched for are the same object.
    val token = remember { Any() }

    if (requestRestore) {
        // Keyed on Unit, the effect starts when requestRestore becomes true and is cancelled if it
        // turns false before finishing. A later true starts it again.
        LaunchedEffect(Unit) {
            // Give the semantics tree time to settle before looking up the node.
            delay(ACCESSIBILITY_FOCUS_SETTLE_MS)
            // When the view is not a RootForTest, root is null and only the callback runs.
            val root = (view as? RootForTest)?.semanticsOwner?.rootSemanticsNode
            val targetId = root
                ?.findFirst { candidate ->
                    candidate.config.getOrElseNullable(AccessibilityFocusRequestKey) { null } == token
                }
                ?.id
            if (targetId != null) {
                view.accessibilityNodeProvider?.performAction(
                    targetId,
                    AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                    null,
                )
            }
            onFocusRequested()
        }
    }

    return if (requestRestore) {
        // The key is set only while a restore is pending, so at other times no node carries the
        // token.
        semantics { set(AccessibilityFocusRequestKey, token) }
    } else {
        this
    }
}

/**
 * Milliseconds.
 */
private const val ACCESSIBILITY_FOCUS_SETTLE_MS = 200L

private fun SemanticsNode.findFirst(
    predicate: (SemanticsNode) -> Boolean,
): SemanticsNode? {
    // Pre-order search: a node is tested before its children, and the first match in child order
    // wins.
    if (predicate(this)) return this
    for (child in children) {
        child.findFirst(predicate)?.let { return it }
    }
    return null
}
