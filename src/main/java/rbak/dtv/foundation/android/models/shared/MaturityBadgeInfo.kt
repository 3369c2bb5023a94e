/*
 * Immutable maturity badge data: a rating value, its display kind, and optional advisory strings.
 */
package rbak.dtv.foundation.android.models.shared

import androidx.compose.runtime.Immutable
import rbak.dtv.foundation.android.models.enums.BadgeDisplayType

@Immutable
data class MaturityBadgeInfo(
  val value: String?,
  val display: BadgeDisplayType,
  val advisories: List<String>?
)
