package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Datadog settings of the configuration. Datadog starts only when every one is given.
 */
@Serializable
data class DatadogModel(
    @SerialName("client_token") val clientToken: String? = null,
    @SerialName("application_id") val applicationId: String? = null,
    @SerialName("long_task_threshold_ms") val longTaskThresholdMs: Long? = null,
    @SerialName("session_sample_rate") val sessionSampleRate: Float? = null,
    @SerialName("telemetry_sample_rate") val telemetrySampleRate: Float? = null,
    @SerialName("track_frustrations") val trackFrustrations: Boolean? = null,
    val site: String? = null,
    @SerialName("crash_reports_enabled") val crashReportsEnabled: Boolean? = null,
    @SerialName("developer_mode_enabled") val developerModeEnabled: Boolean? = null,
    @SerialName("log_level") val logLevel: Int? = null,
)
