package unnamed

/** The `responseStatus` column of the Amazon Appstore's user age data. */
enum class ResponseStatus(val value: String?) {
    Success("SUCCESS"),
    AppNotOwned("APP_NOT_OWNED"),
    InternalTransientError("INTERNAL_TRANSIENT_ERROR"),
    InternalError("INTERNAL_ERROR"),
    FeatureNotSupported("FEATURE_NOT_SUPPORTED"),
    Unknown(null),
}

/** The `userStatus` column of the Amazon Appstore's user age data, and the app's [Status2] for it. */
enum class UserStatus(val value: String?, val statusCode: Status2) {
    Verified("VERIFIED", Status2.Verified),
    Supervised("SUPERVISED", Status2.Supervised),
    Unknown("UNKNOWN", Status2.Unknown),
}

/** One row of the Amazon Appstore's user age data, as it was read (for the log). */
data class AmazonUserData(
    val responseStatus: ResponseStatus,
    val userStatus: UserStatus,
    val ageLowerLimit: Int?,
    val ageUpperLimit: Int?,
    val userId: String?,
    val mostRecentApprovalDate: String?,
)

/** Whether a cursor's getColumnIndex found the column. */
internal fun Int.isFound(): Boolean = this >= 0
