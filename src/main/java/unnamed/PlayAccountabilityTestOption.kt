/*
 * Immutable bundle of age-signal test values: status, age bounds, install id, approval date,
 * exception.
 */
package unnamed

import com.google.android.play.agesignals.AgeSignalsException
import java.util.Date

data class PlayAccountabilityTestOption(
        val userStatus: Status2,
        val ageLower: Int?,
        val ageUpper: Int?,
        val installId: String?,
        val mostRecentApprovalDate: Date?,
        val exception: AgeSignalsException?
)
