package unnamed

import kotlinx.serialization.Serializable
import rbak.account.ui.dialog.DialogType

/** The route of an account dialog of the given [type]. */
@Serializable
data class DialogDestination(val type: DialogType)
