package unnamed

/**
 * Groups a session's identifiers, index, event timestamp and data collection status. Only the
 * installation id may be null.
 */
data class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: DataCollectionStatus,
    val firebaseInstallationId: String?,
    val firebaseAuthenticationToken: String,
)
