/*
 * Derives content-restriction data from several flows. Construction launches a task on the
 * application scope and maps the session flow to a band flow. It also combines the store, config,
 * band and account flows into restriction data, and combines config with account into a boolean.
 * The suspend methods await the first value of these flows, and storeBand writes on a background
 * dispatcher.
 */
package unnamed

class ContentRestrictionRepository(
    @JvmField val store: RestrictionStore,
    @JvmField val preferences: AppPreferences,
    scope: ApplicationScope,
    configRepository: ConfigRepository,
    sessionRepository: SessionRepository,
    accountRepository: AMSAccountRepository,
) : ContentBandsRepository {

    @JvmField
    val bandFlow: FlowTransform

    @JvmField
    val restrictionFlow: FlowTransform

    @JvmField
    val combinedFlow: CombinedFlow

    init {
        Coroutines.launch(scope, null, null, RepositoryTask(this, null, 1), 3)
        bandFlow = FlowTransform((sessionRepository as SessionRepositoryImpl).sessionFlow, this, 3)
        val accountFlow = FlowWrapper(accountRepository.account)
        val configFlow = (configRepository as ConfigRepositoryImpl).config
        // bandFlow must already be assigned at this point, because it is one of the four inputs.
        restrictionFlow = FlowTransform(
            arrayOf<DataStream>(store.data, configFlow, bandFlow, accountFlow),
            RestrictionCombiner(this, null),
            15,
        )
        combinedFlow = CombinedFlow(configFlow, accountFlow, FlowCombiner(3, null, 3), 2)
    }

    override suspend fun loadContentBands(): List<*> {
        return (FlowValues.first(bandFlow) as List<*>?).orEmpty()
    }

    override suspend fun ensureBandStored(band: String) {
        // The write happens only when the first combined value is false; otherwise the call does
        // nothing.
        val bandStored = FlowValues.first(combinedFlow) as Boolean

        if (!bandStored) {
            storeBand(band)
        }
    }

    override suspend fun storeBand(band: String) {
        Coroutines.runWithContext(BackgroundDispatcher.instance, SuspendBlock(this, band, null, 29))
    }

    companion object {
        @JvmField
        val BAND_KEY = PreferenceKey("contentRestrictionBandKey")
    }
}
