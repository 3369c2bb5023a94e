/*
 * Another serializable singleton with no properties, identified by its type alone.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import kotlinx.serialization.Serializable

@Serializable
object ContentRestriction
