/*
 * Builds the state of a content restriction menu entry from app configuration and age band data.
 * Calling load() emits a Load intent, and intentHandler turns each Load into one
 * ContentRestrictionMenuData wrapped in UiState.Success, or an ErrorViewState if loading throws.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import rbak.platform.mvi.StateViewModel
import timber.log.Timber
import unnamed.AgeBandRepository
import unnamed.ConfigurationRepository
import unnamed.ErrorViewState
import unnamed.UiState

class ContentRestrictionMenuViewModel @Inject constructor(
    private val ageBandRepository: AgeBandRepository,
    private val configurationRepository: ConfigurationRepository,
) : StateViewModel<ContentRestrictionMenuIntent, ContentRestrictionMenuData>() {

    private fun handleLoad(): Flow<ContentRestrictionMenuData> =
        flow {
            // first() reads only the current configuration, so later changes show up only on the
            // next Load.
            val configuration = configurationRepository.configFlow.first()
            // A null flag counts as disabled.
            val featureEnabled = configuration.isContentRestrictionEnabled == true
            if (!featureEnabled) {
                emit(ContentRestrictionMenuData(visible = false))
            } else {
                // An empty band list keeps the entry visible but marks it as unavailable in the
                // region.
                val notSuppressed = ageBandRepository.loadContentBands().isNotEmpty()
                if (!notSuppressed) {
                    emit(ContentRestrictionMenuData(visible = true, isAvailableInRegion = false))
                } else {
                    // If the restriction flow completes without a value, the subtitle is null.
                    val ageBand = ageBandRepository.restrictionFlow.firstOrNull()
                    emit(ContentRestrictionMenuData(visible = true, subtitle = ageBand?.label))
                }
            }
        }.flowOn(Dispatchers.IO)

    override fun transformIntent(intentFlow: Flow<ContentRestrictionMenuIntent>): Flow<UiState<ContentRestrictionMenuData>> =
        flow<UiState<ContentRestrictionMenuData>> {
            // Intents are handled in order: each Load's emissions finish before the next intent is
            // collected.
            intentFlow.collect { intent -> intentHandler(intent) }
        }

    private suspend fun FlowCollector<UiState<ContentRestrictionMenuData>>.intentHandler(
        intent: ContentRestrictionMenuIntent,
    ) {
        when (intent) {
            is ContentRestrictionMenuIntent.Load -> handleLoad().apply {
                // catch handles errors from loading and mapping. After emitting the error state,
                // this Load's flow ends normally, so later intents are still collected.
                emitAll(
                    map<ContentRestrictionMenuData, UiState<ContentRestrictionMenuData>> { UiState.Success(it) }.catch { e: Throwable ->
                        // The error handler is not given the intent, so it logs null.
                        Timber.d(e, "toViewState error $e with intent null")
                        emit(ErrorViewState(null, e))
                    },
                )
            }
        }
    }

    fun load() {
        // Every call starts a fresh load.
        emitIntent(ContentRestrictionMenuIntent.Load)
    }
}
