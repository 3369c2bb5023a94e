/*
 * Single-argument callback that writes button click semantics onto a SemanticsPropertyReceiver.
 * Both constructors take the same values in a different order, and that order sets kind. Kind 0
 * hands everything to applyClickSemantics. Kind 1 sets the Button role, uses label as the content
 * description and registers a ClickAction that wraps action and enabled.
 */
package unnamed

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import rbak.views.android.common.extensions.applyClickSemantics

class ButtonAccessibilityAction : SingleArgFunction {
    @JvmField
    val label: String

    @JvmField
    val action: SingleArgFunction

    @JvmField
    val enabled: Boolean

    @JvmField
    val kind: Byte

    constructor(label: String, action: SingleArgFunction, enabled: Boolean) {
        this.label = label
        this.action = action
        this.enabled = enabled
        kind = 1
    }

    constructor(label: String, enabled: Boolean, action: SingleArgFunction) {
        this.label = label
        this.enabled = enabled
        this.action = action
        kind = 0
    }

    /**
     * Any kind other than 0 takes the inline path below.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                return applyClickSemantics(label, enabled, action, p1 as SemanticsPropertyReceiver)
            }
        }
        return run {
            val semantics = p1 as SemanticsPropertyReceiver

            semantics.role = Role.Button
            semantics.contentDescription = label
            semantics.onClick(
                action = ClickAction(action, enabled, 9.toByte())
            )

            UnitHolder.INSTANCE
        }
    }
}
