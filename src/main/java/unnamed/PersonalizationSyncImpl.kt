package unnamed

/** Syncs the user's personalisation consent with the territory's configuration (ProviderFactory case 61). */
class PersonalizationSyncImpl(
    val configurationRepository: ConfigurationRepository,
    val territoryRepository: TerritoryRepository,
    val consent: PersonalizationConsent,
    val connectivityMonitor: ConnectivityMonitor,
    val dispatchers: DispatcherProvider,
)
