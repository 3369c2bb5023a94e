/*
 * Serializable age-verification record whose three flags are fixed at construction from the
 * fields; isEmpty holds only while every field keeps its default.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AgeVerificationData(
    val id: String? = null,
    val status: Status2 = Status2.Uninitialized,
    val mostRecentApprovalDate: String? = null,
    val ageLower: Int? = null,
    val ageUpper: Int? = null,
) {
    /**
     * Example: ageLower 10 and ageUpper 12 give true, while equal bounds give false.
     */
    val isAgeUpdated: Boolean = ageUpper != ageLower && ageUpper != null && ageUpper < 13
    val isTeen: Boolean =
        ageLower != null && ageUpper != null && ageLower < 17 && ageUpper >= 13
    val isEmpty: Boolean =
        id == null &&
                mostRecentApprovalDate == null &&
                ageLower == null &&
                ageUpper == null &&
                status == Status2.Uninitialized
}
