/*
 * Turns screen actions into intents and maps each intent to a new ContentRestrictionData state.
 * Each intent first goes through handleSideEffects for analytics, then through intentHandler,
 * which picks a handler flow and emits its output through toViewState. Every handler starts from
 * the data returned by currentDataOrNull and emits a modified copy of it. For this reason LoadData
 * has to run before the edit, save and consume intents, because those emit nothing while no data
 * exists. Saving checks for a PIN first, then either flags that PIN setup is needed or stores the
 * band through the age band repository.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import rbak.dtv.foundation.android.domain.analytics.contentrestriction.ContentRestrictionAnalyticsEvents
import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface
import rbak.platform.mvi.StateViewModel
import unnamed.AgeBandRepository
import unnamed.BandKey
import unnamed.ConfigurationRepository
import unnamed.AnalyticsApi
import unnamed.IdleChangeState
import unnamed.PasswordFlowResult
import unnamed.UiState

class ContentRestrictionViewModel @Inject constructor(
    private val ageBandRepository: AgeBandRepository,
    private val configurationRepository: ConfigurationRepository,
    private val pinRepository: PinRepositoryInterface,
    private val analyticsApi: AnalyticsApi,
) : StateViewModel<ContentRestrictionIntent, ContentRestrictionData>() {

    fun loadData() = emitIntent(ContentRestrictionIntent.LoadData)
    fun onToggleEnabled(enabled: Boolean) = emitIntent(ContentRestrictionIntent.ToggleEnabled(enabled))
    fun onSelectBand(bandKey: BandKey) = emitIntent(ContentRestrictionIntent.SelectBand(bandKey))
    fun onSaveWithPinCheck() = emitIntent(ContentRestrictionIntent.SaveWithPinCheck)
    fun onConsumeNeedsPinSetup() = emitIntent(ContentRestrictionIntent.ConsumeNeedsPinSetup)

    /**
     * onEach runs before transform, so a toggle is tracked for analytics even when read-only data
     * means its handler emits no new state.
     */
    override fun transformIntent(intentFlow: Flow<ContentRestrictionIntent>): Flow<UiState<ContentRestrictionData>> = intentFlow
        .onEach(::handleSideEffects)
        .transform { intent -> intentHandler(this, intent) }

    private suspend fun intentHandler(
        flowCollector: FlowCollector<UiState<ContentRestrictionData>>,
        intent: ContentRestrictionIntent,
    ) {
        val dataFlow = when (intent) {
            is ContentRestrictionIntent.LoadData -> handleLoadData()
            is ContentRestrictionIntent.ToggleEnabled -> handleToggleEnabled(intent.enabled)
            is ContentRestrictionIntent.SelectBand -> handleSelectBand(intent.bandKey)
            is ContentRestrictionIntent.SaveWithPinCheck -> handleSaveWithPinCheck()
            is ContentRestrictionIntent.ConsumeNeedsPinSetup -> handleConsumeNeedsPinSetup()
        }
        // The handler's flow is collected to the end before transform takes the next intent, so
        // intents are applied one at a time and in order.
        flowCollector.emitAll(dataFlow.toViewState())
    }


    /**
     * If data is already present, it is re-emitted as it is, so a second LoadData keeps any
     * unsaved edits instead of reloading them from the repositories.
     */
    private fun handleLoadData(): Flow<ContentRestrictionData> = flow {
        val currentData = currentDataOrNull()
        if (currentData != null) {
            emit(currentData)
            return@flow
        }
        val bands = ageBandRepository.loadContentBands().toImmutableList()
        val pinExists = ageBandRepository.pinExistsFlow.first()
        val restriction = ageBandRepository.restrictionFlow.firstOrNull()
        val currentKey = restriction?.key
        // Restriction counts as on only when a band is stored.
        val isEnabled = currentKey != null
        // A missing config gives a null policy link and does not stop the load.
        val config = configurationRepository.configFlow.firstOrNull()
        val contentRestrictionUrl = config?.policyLinks?.contentRestriction
        // isEnabled and currentKey are each passed twice: a stored band X gives true and X in both
        // places, while no stored restriction gives false and null.
        val initialData = ContentRestrictionData(
            IdleChangeState,
            bands,
            isEnabled,
            currentKey,
            isEnabled,
            currentKey,
            contentRestrictionUrl,
        )
        emit(initialData)
    }.flowOn(Dispatchers.IO)

    private fun handleToggleEnabled(enabled: Boolean): Flow<ContentRestrictionData> = flow {
        // No data or read-only data gives null here, and filterNotNull drops it, so the screen
        // state stays unchanged.
        val current = currentDataOrNull()?.takeUnless { it.isReadOnly }?.copy(enabled = enabled)
        emit(current)
    }.flowOn(Dispatchers.IO).filterNotNull()

    private fun handleSelectBand(bandKey: BandKey): Flow<ContentRestrictionData> = flow {
        val current = currentDataOrNull()?.takeUnless { it.isReadOnly }?.copy(selectedBandKey = bandKey)
        emit(current)
    }.flowOn(Dispatchers.IO).filterNotNull()

    /**
     * Read-only data or missing data is dropped by filterNotNull, so the repositories are never
     * touched.
     */
    private fun handleSaveWithPinCheck(): Flow<ContentRestrictionData> = flow {
        val current = currentDataOrNull()?.takeUnless { it.isReadOnly }
        if (current == null) {
            emit(null)
            return@flow
        }
        // A null answer counts as having no PIN, so the save becomes a request for PIN setup and
        // nothing is persisted.
        val pinExists = pinRepository.pinExists() ?: false
        if (!pinExists) {
            // needsPinSetup stays true until onConsumeNeedsPinSetup clears it.
            emit(current.copy(needsPinSetup = true))
            return@flow
        }
        val persisted = persistContentRestriction(current)
        emit(persisted)
    }.flowOn(Dispatchers.IO).filterNotNull()


    private suspend fun persistContentRestriction(current: ContentRestrictionData): ContentRestrictionData {
        // Only an enabled restriction keeps its selected band.
        val currentKey = if (current.enabled) current.selectedBandKey else null
        ageBandRepository.ensureBandStored(currentKey?.name)
        return current.copy(
            PasswordFlowResult,
            savedEnabled = current.enabled,
            savedBandKey = currentKey,
            selectedBandKey = currentKey,
        )
    }

    private fun handleConsumeNeedsPinSetup(): Flow<ContentRestrictionData> = flow {
        // There is no read-only check here, so the flag can be cleared on any loaded data.
        val current = currentDataOrNull()?.copy(needsPinSetup = false)
        emit(current)
    }.flowOn(Dispatchers.IO).filterNotNull()

    /**
     * Only ToggleEnabled has a side effect; every other intent maps to Unit.
     */
    private fun handleSideEffects(intent: ContentRestrictionIntent) = when (intent) {
        is ContentRestrictionIntent.ToggleEnabled -> trackContentRestrictionToggle(intent.enabled)
        else -> Unit
    }

    private fun trackContentRestrictionToggle(isOn: Boolean) {
        val event = ContentRestrictionAnalyticsEvents.clickContentRestrictionToggle(isOn)
        analyticsApi.track(event)
    }
}
