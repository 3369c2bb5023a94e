package unnamed

/*
 * Pieces of the singleton component that its switching provider builds over itself (ProviderFactory
 * cases 95-97, 99): each holds what its case hands it.
 */

/** Makes the component's parts. */
class ComponentFactory

/** Serves the component's parts through [provider] ([kind] 0 or 1). */
class ComponentProviderFactory(val provider: ProviderFactory, val kind: Byte)

/** Hands the component's switching [provider] on. */
class ComponentBridge(val provider: ProviderFactory)
