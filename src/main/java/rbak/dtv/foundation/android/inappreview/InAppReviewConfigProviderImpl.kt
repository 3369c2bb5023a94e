/*
 * Keeps the latest in-app review settings in a state flow that starts with review disabled. The
 * flow is rebuilt from the remote app-rating settings whenever the configuration repository emits.
 * Construction launches that collection on a scope bound to the given dispatcher, so configFlow
 * shows remote values only after that work runs. Trigger configs are re-queried from every config
 * provider on each emission, while trigger mappings are built once at construction. An upstream
 * error is logged as a warning and ends the collection, leaving the last state in place.
 */
package rbak.dtv.foundation.android.inappreview

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import unnamed.ConfigurationRepository
import unnamed.DeviceTypeRule
import unnamed.InAppReviewConfigProvider
import unnamed.InAppReviewTrigger
import unnamed.InAppReviewTriggerConfig
import unnamed.ReviewConfigState
import unnamed.TriggerMapping

/**
 * Used before any remote value arrives and whenever minutesBetweenRequests is absent.
 */
private const val MIN_MINUTES_BETWEEN_PROMPTS = 86400

internal class InAppReviewConfigProviderImpl(
    dispatcher: CoroutineDispatcher,
    configurationRepository: ConfigurationRepository,
    triggerProviders: Set<@JvmSuppressWildcards InAppReviewTrigger>,
    private val triggerConfigProviders: Set<@JvmSuppressWildcards InAppReviewTriggerConfig>,
) : InAppReviewConfigProvider {

    private val scope = CoroutineScope(dispatcher + CoroutineName("InAppReviewConfigProvider"))

    /**
     * Until the first configuration arrives, review stays off with null triggers, and the allowed
     * device types are the same single rule used in every rebuilt state.
     */
    private val _configFlow = MutableStateFlow(
        ReviewConfigState(
            reviewEnabled = false,
            minMinutesBetweenPrompts = MIN_MINUTES_BETWEEN_PROMPTS,
            allowedDeviceTypes = setOf(DeviceTypeRule.AMAZON),
            triggers = null,
        ),
    )

    init {
        // Rebuild the review config from the remote app-rating settings on every configuration change.
        configurationRepository.configFlow
            .map { config ->
                val triggerConfigs = triggerConfigProviders.map { it.provideConfig() }
                ReviewConfigState(
                    reviewEnabled = config.appRatingModel?.enabled ?: false,
                    triggers = triggerConfigs,
                    minMinutesBetweenPrompts = config.appRatingModel?.minutesBetweenRequests
                        ?: MIN_MINUTES_BETWEEN_PROMPTS,
                    allowedDeviceTypes = setOf(DeviceTypeRule.AMAZON),
                )
            }
            .onEach { _configFlow.value = it }
            .catch { e -> Timber.w(e, "Error collecting In-App Review configuration") }
            .launchIn(scope)
    }

    override val triggerMappings: List<TriggerMapping> = triggerProviders.map { it.provide() }

    /**
     * Collectors receive the current state immediately, even before any remote configuration.
     */
    override val configFlow: Flow<ReviewConfigState> = _configFlow.asStateFlow()
}
