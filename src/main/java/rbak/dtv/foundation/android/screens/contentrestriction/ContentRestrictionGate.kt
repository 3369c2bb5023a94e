/*
 * Serializable stateless object; its single instance is named ContentRestrictionGate.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import kotlinx.serialization.Serializable

@Serializable
internal object ContentRestrictionGate
