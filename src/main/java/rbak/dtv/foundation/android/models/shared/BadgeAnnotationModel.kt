/*
 * Holds an immutable description of one badge for Compose, with defaults for style, background,
 * padding and indicator, plus helpers that map an incoming content type and a raw type string onto
 * badge enums.
 */
package rbak.dtv.foundation.android.models.shared

import androidx.compose.runtime.Immutable
import java.util.UUID
import rbak.dtv.foundation.android.models.enums.BadgeDisplayType
import rbak.dtv.foundation.android.models.enums.BadgeStyleType
import rbak.dtv.foundation.android.models.enums.BadgeType
import unnamed.BadgeContentType

const val BADGE_DEFAULT_HORIZONTAL_PADDING_IN_DP = 10

@Immutable
data class BadgeAnnotationModel(
  val id: UUID = UUID.randomUUID(),
  val displayType: BadgeDisplayType,
  val value: String? = null,
  val type: BadgeType? = null,
  val style: BadgeStyleType = BadgeStyleType.DARK,
  val addBackground: Boolean = true,
  val textHorizontalPaddingInDp: Int = BADGE_DEFAULT_HORIZONTAL_PADDING_IN_DP,
  val fileName: String? = null,
  val showIndicator: Boolean = false
) {
  companion object {
    /**
     * IMAGE, URL and TEXT map one-to-one; null or any other value becomes UNKNOWN instead of
     * failing.
     */
    fun getBadgeDisplayType(displayType: BadgeContentType?): BadgeDisplayType {
      return when (displayType) {
        BadgeContentType.IMAGE -> BadgeDisplayType.IMAGE
        BadgeContentType.URL -> BadgeDisplayType.URL
        BadgeContentType.TEXT -> BadgeDisplayType.TEXT
        else -> BadgeDisplayType.UNKNOWN
      }
    }

    fun getBadgeType(type: String?): BadgeType? {
      // Returns the first entry whose key matches ignoring case; null input or no match yields
      // null.
      return type?.let { BadgeType.entries.find { key -> key.key.equals(type, ignoreCase = true) } }
    }
  }
}
