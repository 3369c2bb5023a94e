package unnamed

/**
 * Carries one telemetry debug event. Context, date, service, source, version and telemetry are
 * required, and the other fields may be null.
 */
data class TelemetryDebugEvent(
    val dd: DdContext,
    val date: Long,
    val service: String,
    val source: TelemetrySource,
    val version: String,
    val application: ApplicationInfo?,
    val session: SessionId?,
    val view: ViewId?,
    val action: Action?,
    val effectiveSampleRate: Number?,
    val experimentalFeatures: List<String>?,
    val telemetry: Telemetry
)
