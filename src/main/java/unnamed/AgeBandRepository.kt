package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The content restriction by age band: the bands the API offers, the band the user restricted
 * content to and whether a restriction PIN is set. Implemented by [UserStateManagerImpl].
 */
interface AgeBandRepository {
    /** The age bands the user can restrict content to; empty when the API offers none. */
    suspend fun loadContentBands(): List<AgeBand>

    /** The band content is restricted to; null while the restriction is off. */
    val restrictionFlow: Flow<AgeBand?>

    /** Whether a restriction PIN is set. */
    val pinExistsFlow: Flow<Boolean>

    /**
     * Stores [band] (a [BandKey.name], null to lift the restriction) while the configuration enables
     * content restrictions: the restriction screen saves the user's choice through it.
     */
    suspend fun ensureBandStored(band: String?)

    /** Stores [band] (a [BandKey.name], null to lift the restriction). */
    suspend fun storeBand(band: String?)

    // The restriction under the other names the guide and error mapping read it by.
    val ageBands: Flow<AgeBand?> get() = restrictionFlow
    val selectedAgeBand: Flow<AgeBand?> get() = restrictionFlow
}
