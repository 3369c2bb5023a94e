/*
 * Serializable singleton object with no properties, so only its type carries meaning.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import kotlinx.serialization.Serializable

@Serializable
object AgeRating
