package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The content restriction by age band (the component's [AgeBandRepository]): the bands are the
 * session's maturity-rating age bands, the band the user chose is kept in
 * the user data store, and content is restricted to it while the configuration enables content
 * restrictions. A sign-out lifts the restriction.
 */
class UserStateManagerImpl(
    private val userDataStore: DataStore<Preferences>,
    accountInfo: AccountInfo,
    scope: CoroutineScope,
    private val configurationRepository: ConfigurationRepository,
    sessionRepository: SessionRepository,
    @Suppress("UNUSED_PARAMETER") deviceIdSource: DeviceIdSource,
) : AgeBandRepository {

    /** The session's age bands, in the order it gives them (least restrictive last). */
    private val bandFlow: Flow<List<AgeBand>?> = sessionRepository.cachedSession.map { session ->
        session?.maturityRatingAgeBands?.map { name -> AgeBand(BandKey(name), name) }
    }

    init {
        accountInfo.observeAccount()
            .filter { it is AccountLoggedOut }
            .onEach { storeBand(null) }
            .launchIn(scope)
    }

    override suspend fun loadContentBands(): List<AgeBand> = bandFlow.first().orEmpty()

    /**
     * The stored band, or the session's lowest band when it no longer offers the stored one; null
     * while content restrictions are off in the configuration or no band is stored.
     */
    override val restrictionFlow: Flow<AgeBand?> =
        combine(userDataStore.data, configurationRepository.configFlow, bandFlow) { preferences, config, bands ->
            if (config.isContentRestrictionEnabled != true) return@combine null
            val stored = BandKey.parse(preferences[BAND_KEY])
            if (stored == BandKey.UNKNOWN) return@combine null
            val candidates = bands.orEmpty()
            candidates.firstOrNull { it.key == stored } ?: candidates.firstOrNull()
        }

    /** A PIN guards the restriction: the restriction screen stores a band only after its PIN check. */
    override val pinExistsFlow: Flow<Boolean> = userDataStore.data.map { it[BAND_KEY] != null }

    /** Stores [band] while the configuration enables content restrictions; otherwise nothing is stored. */
    override suspend fun ensureBandStored(band: String?) {
        if (configurationRepository.configFlow.first().isContentRestrictionEnabled == true) {
            storeBand(band)
        }
    }

    override suspend fun storeBand(band: String?) {
        userDataStore.edit { preferences ->
            if (band == null) preferences.remove(BAND_KEY) else preferences[BAND_KEY] = band
        }
    }

    companion object {
        val BAND_KEY = stringPreferencesKey("contentRestrictionBandKey")
    }
}
