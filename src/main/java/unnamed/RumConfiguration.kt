/*
 * Holds a set of monitoring settings as one value with hand-written equality, hashing and text
 * form. equals() checks the thirty fields in turn and stops at the first difference. hashCode()
 * folds the fields into one Int with a multiply-by-31 chain. toString() lists every field. Some
 * names that are not fields here still appear: three of them as fixed null or false terms in the
 * hash and the text, and two more only in the text.
 */
package unnamed

/**
 * Because equals, hashCode and toString are overridden, the data class generates only copy and the
 * componentN functions, and those still cover all thirty properties.
 */
data class RumConfiguration(
    val sampleRate: Float,
    val telemetrySampleRate: Float,
    val telemetryConfigurationSampleRate: Float,
    val userActionTracking: Boolean,
    val touchTargetExtraAttributesProviders: List<ViewAttributesProvider>,
    val interactionPredicate: InteractionPredicate,
    val viewTrackingStrategy: ViewTrackingStrategy?,
    val longTaskTrackingStrategy: LongTaskTrackingStrategy?,
    val viewEventMapper: EventMapper<ViewEvent>,
    val errorEventMapper: EventMapper<ErrorEvent>,
    val resourceEventMapper: EventMapper<ResourceEvent>,
    val actionEventMapper: EventMapper<ActionEvent>,
    val longTaskEventMapper: EventMapper<LongTaskEvent>,
    val vitalOperationStepEventMapper: EventMapper<VitalEvent>,
    val vitalAppLaunchEventMapper: EventMapper<VitalEvent>,
    val telemetryConfigurationMapper: EventMapper<TelemetryConfigurationEvent>,
    val backgroundEventTracking: Boolean,
    val trackFrustrations: Boolean,
    val trackNonFatalAnrs: Boolean,
    val vitalsMonitorUpdateFrequency: VitalsUpdateFrequency,
    val sessionListener: RumSessionListener,
    val initialResourceIdentifier: InitialResourceIdentifier,
    val lastInteractionIdentifier: LastInteractionIdentifier,
    val slowFramesConfiguration: SlowFramesConfiguration?,
    val composeActionTrackingStrategy: ActionTrackingStrategy,
    val additionalConfig: Map<String, Any?>,
    val trackAnonymousUser: Boolean,
    val insightsCollector: InsightsCollector,
    val appStartupActivityPredicate: AppStartupActivityPredicate,
    val rumViewEventWriteConfig: RumViewEventWriteConfig,
) {
    // Returns true at once for the same instance, and false for null or any object that is not a
    // RumConfiguration.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RumConfiguration) return false
        // The floats use compareTo rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches how Float.hashCode treats them. vitalsMonitorUpdateFrequency alone is
        // compared by reference (===), so two distinct instances of it make the configurations
        // unequal even if they are equal by value.
        return sampleRate.compareTo(other.sampleRate) == 0 &&
            telemetrySampleRate.compareTo(other.telemetrySampleRate) == 0 &&
            telemetryConfigurationSampleRate.compareTo(other.telemetryConfigurationSampleRate) == 0 &&
            userActionTracking == other.userActionTracking &&
            touchTargetExtraAttributesProviders == other.touchTargetExtraAttributesProviders &&
            interactionPredicate == other.interactionPredicate &&
            viewTrackingStrategy == other.viewTrackingStrategy &&
            longTaskTrackingStrategy == other.longTaskTrackingStrategy &&
            viewEventMapper == other.viewEventMapper &&
            errorEventMapper == other.errorEventMapper &&
            resourceEventMapper == other.resourceEventMapper &&
            actionEventMapper == other.actionEventMapper &&
            longTaskEventMapper == other.longTaskEventMapper &&
            vitalOperationStepEventMapper == other.vitalOperationStepEventMapper &&
            vitalAppLaunchEventMapper == other.vitalAppLaunchEventMapper &&
            telemetryConfigurationMapper == other.telemetryConfigurationMapper &&
            backgroundEventTracking == other.backgroundEventTracking &&
            trackFrustrations == other.trackFrustrations &&
            trackNonFatalAnrs == other.trackNonFatalAnrs &&
            vitalsMonitorUpdateFrequency === other.vitalsMonitorUpdateFrequency &&
            sessionListener == other.sessionListener &&
            initialResourceIdentifier == other.initialResourceIdentifier &&
            lastInteractionIdentifier == other.lastInteractionIdentifier &&
            slowFramesConfiguration == other.slowFramesConfiguration &&
            composeActionTrackingStrategy == other.composeActionTrackingStrategy &&
            additionalConfig == other.additionalConfig &&
            trackAnonymousUser == other.trackAnonymousUser &&
            insightsCollector == other.insightsCollector &&
            appStartupActivityPredicate == other.appStartupActivityPredicate &&
            rumViewEventWriteConfig == other.rumViewEventWriteConfig
    }

    // Each step adds the next field's hash and multiplies by 31. A nullable field adds 0 when it
    // is null. Int arithmetic wraps silently on overflow, so the result can be any Int, including
    // a negative one.
    override fun hashCode(): Int {
        // The chain starts from sampleRate alone. For example, a sampleRate whose hash is 2 gives
        // 62 here, and the next line adds telemetrySampleRate's hash to 62 before multiplying by
        // 31 again.
        var result = sampleRate.hashCode() * 31
        result = (telemetrySampleRate.hashCode() + result) * 31
        result = (telemetryConfigurationSampleRate.hashCode() + result) * 31
        result = (result + userActionTracking.hashCode()) * 31
        // interactionPredicate adds no term of its own
        result = (result + touchTargetExtraAttributesProviders.hashCode()) * 961
        result = (result + (viewTrackingStrategy?.hashCode() ?: 0)) * 31
        result = (result + (longTaskTrackingStrategy?.hashCode() ?: 0)) * 31
        result = (viewEventMapper.hashCode() + result) * 31
        result = (errorEventMapper.hashCode() + result) * 31
        result = (resourceEventMapper.hashCode() + result) * 31
        result = (actionEventMapper.hashCode() + result) * 31
        result = (longTaskEventMapper.hashCode() + result) * 31
        result = (vitalOperationStepEventMapper.hashCode() + result) * 31
        result = (vitalAppLaunchEventMapper.hashCode() + result) * 31
        result = (telemetryConfigurationMapper.hashCode() + result) * 31
        result = (result + backgroundEventTracking.hashCode()) * 31
        result = (result + trackFrustrations.hashCode()) * 31
        result = (result + trackNonFatalAnrs.hashCode()) * 31
        // Hashed with hashCode() although equals compares it by reference. Identical references
        // always give identical hashes, so equal configurations still agree here.
        result = (vitalsMonitorUpdateFrequency.hashCode() + result) * 31
        result = (sessionListener.hashCode() + result) * 31
        result = (initialResourceIdentifier.hashCode() + result) * 31
        // Only the value inside lastInteractionIdentifier is hashed, while equals compares the
        // identifier objects themselves.
        result = (result + lastInteractionIdentifier.value.hashCode()) * 31
        result = (result + (slowFramesConfiguration?.hashCode() ?: 0)) * 31
        result = (composeActionTrackingStrategy.hashCode() + result) * 31
        result = (additionalConfig.hashCode() + result) * 31
        // rumSessionTypeOverride (null), collectAccessibility and disableJankStats (false)
        result = (result + trackAnonymousUser.hashCode()) * 961
        result = (result + false.hashCode()) * 31
        result = (result + false.hashCode()) * 31
        result = (insightsCollector.hashCode() + result) * 31
        result = (appStartupActivityPredicate.hashCode() + result) * 31
        return (rumViewEventWriteConfig.hashCode() + result) * 31
    }

    // The text begins with "Configuration(" rather than the class name. It prints fixed
    // placeholders for customEndpointUrl, rumSessionTypeOverride, collectAccessibility,
    // disableJankStats and timeseriesConfiguration, none of which are fields of this class.
    override fun toString(): String =
        "Configuration(customEndpointUrl=null, sampleRate=$sampleRate" +
            ", telemetrySampleRate=$telemetrySampleRate" +
            ", telemetryConfigurationSampleRate=$telemetryConfigurationSampleRate" +
            ", userActionTracking=$userActionTracking" +
            ", touchTargetExtraAttributesProviders=$touchTargetExtraAttributesProviders" +
            ", interactionPredicate=$interactionPredicate" +
            ", viewTrackingStrategy=$viewTrackingStrategy" +
            ", longTaskTrackingStrategy=$longTaskTrackingStrategy" +
            ", viewEventMapper=$viewEventMapper" +
            ", errorEventMapper=$errorEventMapper" +
            ", resourceEventMapper=$resourceEventMapper" +
            ", actionEventMapper=$actionEventMapper" +
            ", longTaskEventMapper=$longTaskEventMapper" +
            ", vitalOperationStepEventMapper=$vitalOperationStepEventMapper" +
            ", vitalAppLaunchEventMapper=$vitalAppLaunchEventMapper" +
            ", telemetryConfigurationMapper=$telemetryConfigurationMapper" +
            ", backgroundEventTracking=$backgroundEventTracking" +
            ", trackFrustrations=$trackFrustrations" +
            ", trackNonFatalAnrs=$trackNonFatalAnrs" +
            ", vitalsMonitorUpdateFrequency=$vitalsMonitorUpdateFrequency" +
            ", sessionListener=$sessionListener" +
            ", initialResourceIdentifier=$initialResourceIdentifier" +
            ", lastInteractionIdentifier=$lastInteractionIdentifier" +
            ", slowFramesConfiguration=$slowFramesConfiguration" +
            ", composeActionTrackingStrategy=$composeActionTrackingStrategy" +
            ", additionalConfig=$additionalConfig" +
            ", trackAnonymousUser=$trackAnonymousUser" +
            ", rumSessionTypeOverride=null, collectAccessibility=false, disableJankStats=false" +
            ", insightsCollector=$insightsCollector" +
            ", appStartupActivityPredicate=$appStartupActivityPredicate" +
            ", rumViewEventWriteConfig=$rumViewEventWriteConfig" +
            ", timeseriesConfiguration=null)"
}
