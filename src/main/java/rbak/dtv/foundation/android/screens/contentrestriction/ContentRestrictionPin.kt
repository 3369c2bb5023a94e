/*
 * Serializable pair of flags, resetPin and fromSave, both defaulting false.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import kotlinx.serialization.Serializable

@Serializable
data class ContentRestrictionPin(
    val resetPin: Boolean = false,
    val fromSave: Boolean = false
)
