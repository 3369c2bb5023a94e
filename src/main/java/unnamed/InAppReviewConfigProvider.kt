package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Supplies the in-app review settings, updated whenever the remote configuration changes, and
 * the events ([TriggerMapping]) that count towards a review prompt.
 */
interface InAppReviewConfigProvider {
    val configFlow: Flow<ReviewConfigState>

    val triggerMappings: List<TriggerMapping>
}
