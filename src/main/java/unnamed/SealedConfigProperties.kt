package unnamed

/**
 * The app's config properties whose defaults the remote configuration gets and the config
 * properties screen lists: each one is an object subclass of this class.
 */
sealed class SealedConfigProperties(
    title: String,
    description: String,
    remoteKey: String,
    defaultValue: Any,
) : ConfigProperties(title, description, remoteKey, defaultValue)
