package unnamed

/**
 * ProviderFactory and the service component builder name the singleton component by these names; it is one class,
 * [ApplicationComponentImpl].
 */
typealias ProviderSource = ApplicationComponentImpl

typealias SingletonComponentImpl = ApplicationComponentImpl
