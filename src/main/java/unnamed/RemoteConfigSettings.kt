package unnamed

/**
 * The settings of the remote configuration: the custom signals ([defaultPrefsFile]: name to
 * value) it is fetched with, which let it target devices and builds.
 */
data class RemoteConfigSettings(val defaultPrefsFile: Map<String, String>)
