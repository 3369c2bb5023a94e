/*
 * Passes each event to the mapper for its type, then decides whether to keep, restore or drop it,
 * logging each outcome. Mappers may only return the same instance or null: view events always keep
 * the original, crash errors keep it when the mapper returns null, and any other changed or null
 * result drops the event. Telemetry debug, error and usage events and unknown types skip mapping
 * and are returned as they are.
 */
package unnamed

internal data class RumEventMapper(
    private val viewEventMapper: EventMapper<ServiceInfo>,
    private val errorEventMapper: EventMapper<ErrorInfo2>,
    private val resourceEventMapper: EventMapper<ResourceEvent2>,
    private val actionEventMapper: EventMapper<ActionEvent>,
    private val longTaskEventMapper: EventMapper<LongTaskEvent>,
    private val vitalOperationStepEventMapper: EventMapper<VitalOperationStepEvent>,
    private val vitalAppLaunchEventMapper: EventMapper<VitalAppLaunchEvent>,
    private val telemetryConfigurationMapper: EventMapper<TelemetryConfigurationEvent>,
    private val internalLogger: EventLogger
) : EventMapper<Any> {

    override fun map(event: Any): Any? {
        // Each event type goes to its own mapper; other telemetry events and
        // unknown types pass through unchanged.
        val result = when (event) {
            is ServiceInfo -> viewEventMapper.map(event)
            is ActionEvent -> actionEventMapper.map(event)
            is ErrorInfo2 -> {
                // A missing crash flag counts as non-fatal, so such an error can be dropped by its
                // mapper.
                if (event.error.isCrash == true) {
                    // A null result here restores the crash, but a different instance still
                    // reaches the identity check below and is dropped.
                    errorEventMapper.map(event) ?: run {
                        internalLogger.log(
                            LogLevel2.WARN,
                            Audience.USER,
                            { "A fatal error event can't be dropped by the event mapper, the original event is kept." }
                        )
                        event
                    }
                } else {
                    errorEventMapper.map(event)
                }
            }
            is ResourceEvent2 -> resourceEventMapper.map(event)
            is LongTaskEvent -> longTaskEventMapper.map(event)
            is VitalOperationStepEvent -> vitalOperationStepEventMapper.map(event)
            is VitalAppLaunchEvent -> vitalAppLaunchEventMapper.map(event)
            is TelemetryConfigurationEvent -> telemetryConfigurationMapper.map(event)

            is TelemetryDebugEvent, is TelemetryErrorEvent, is TelemetryUsageEvent -> event
            else -> {
                internalLogger.log(
                    LogLevel2.WARN,
                    listOf(Audience.MAINTAINER, Audience.TELEMETRY),
                    { "No event mapper for event type ${event.javaClass.simpleName}." }
                )
                event
            }
        }
        // Runs before the generic checks so a view is never dropped; a mapper returning a copy
        // logs an ERROR and the original is returned.
        if (event is ServiceInfo && (result == null || result !== event)) {
            internalLogger.log(
                LogLevel2.ERROR,
                Audience.USER,
                { "View event $event can't be dropped or replaced by the event mapper, the original event is kept." }
            )
            return event
        }
        if (result == null) {
            internalLogger.log(
                LogLevel2.INFO,
                Audience.USER,
                { "Event $event was dropped by the event mapper." }
            )
            return null
        } else if (result !== event) {
            internalLogger.log(
                LogLevel2.WARN,
                Audience.USER,
                { "The event mapper returned a different instance than $event, the event is dropped." }
            )
            return null
        }
        return event
    }
}
