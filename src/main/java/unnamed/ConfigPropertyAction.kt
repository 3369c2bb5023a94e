package unnamed

/** What the config-properties debug screen asks of its view model: load the list, set or reset a property's override. */
sealed class ConfigPropertyAction

/** The intents of the config-properties screen under the name its view model uses. */
typealias ConfigPropertiesIntent = ConfigPropertyAction

/** Loads the property list (and fetches the remote configuration again). */
object LoadIntent : ConfigPropertyAction()

/** Sets [value] (JSON text, or a plain text) as the local override of the property titled [name]. */
data class UpdateIntent(val name: String, val value: String) : ConfigPropertyAction()

/** Removes the local override of the property titled [name]. */
data class ResetIntent(val name: String) : ConfigPropertyAction()

/**
 * One row of the config-properties screen: the property's title, its value as JSON text (the override, else the
 * remote value; null when neither is set) and where that value comes from.
 */
data class ConfigState(
    val name: String,
    val value: String?,
    val overrideSource: FeatureFlagOverrideSource,
    val description: String?,
)

/** The rows under the name the row and sheet composables use. */
typealias ConfigProperty = ConfigState

/** The properties the config-properties screen lists. */
data class ConfigFetchEvent(val configPropertyViewItemList: List<ConfigState>)

/** The property of [properties] titled [name] (the screens name a property by its title), null without one. */
fun findConfigPropertyByName(name: String, properties: List<ConfigProperties>): ConfigProperties? =
    properties.find { it.title == name }
