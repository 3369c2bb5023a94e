/*
 * Serializable singleton object with no properties or data.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import kotlinx.serialization.Serializable

@Serializable
object ContentRestrictionSettings
