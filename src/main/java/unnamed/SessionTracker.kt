/*
 * Issues and reuses an analytics session id stored in AnalyticsPreferences. getSessionId checks
 * expiry, creates and stores a new id with its generation time when needed, then stamps the
 * last-record time. Expiry uses the limits held in session, which must be assigned before
 * getSessionId runs or the lateinit access throws.
 */
package unnamed

import com.dorrilix.analytics.data.models.Session

import java.math.BigDecimal
import java.util.Calendar
import kotlin.math.pow

class SessionTracker(private val store: AnalyticsPreferences) {

    lateinit var session: Session

    suspend fun createSessionId(): String {
        val startDate = Calendar.getInstance().timeInMillis

        store.writePreference(
            AnalyticsPreferences.sessionIdGenerationTimeKey,
            startDate
        )

        // Random whole number below 10^9, then the current time in seconds
        val sessionId =
            "${BigDecimal(Math.floor(10.0.pow(9) * Math.random()))
                .toPlainString()}.${(Calendar.getInstance().timeInMillis / 1000)}"

        store.writePreference(AnalyticsPreferences.sessionIdKey, sessionId)

        return sessionId

    }

    suspend fun getSessionId(): String {
        val sessionId =
            if (isSessionExpired()) createSessionId() else store.readPreference(
                AnalyticsPreferences.sessionIdKey
            ) as String

        val now = Calendar.getInstance().timeInMillis

        store.writePreference(
            AnalyticsPreferences.lastAnalyticsRecordTimeKey,
            now
        )

        return sessionId
    }

    private suspend fun isSessionExpired(): Boolean {
        // A missing generation time reads as 0, so unless the lifetime exceeds the current epoch
        // time, the first call creates an id.
        val sessionGenerationTime =
            store.readPreference(AnalyticsPreferences.sessionIdGenerationTimeKey) as Long?
                ?: 0

        val now = Calendar.getInstance().timeInMillis

        // Example: an id generated at 1,000,000 ms with a lifetime of 600,000 ms expires once now
        // passes 1,600,000.
        val sessionLifetimeExceeded =
            now > (sessionGenerationTime + session.lifetimeDuration)

        // Unlike the generation time, a missing last-record time never counts as expired.
        val lastAnalyticsRecordTime =
            store.readPreference(AnalyticsPreferences.lastAnalyticsRecordTimeKey) as Long?

        val inactivityTimeoutExeeded =
            lastAnalyticsRecordTime != null && Calendar.getInstance().timeInMillis > (lastAnalyticsRecordTime + session.inactivityTimeout)

        return sessionLifetimeExceeded || inactivityTimeoutExeeded
    }
}
