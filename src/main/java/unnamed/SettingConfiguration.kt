/*
 * Holds five nullable Boolean flags, serializable through kotlinx.serialization; the empty
 * companion lets extension functions attach to the type.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SettingConfiguration(
    val countryChange: Boolean?,
    val emailChange: Boolean?,
    val dmcToggle: Boolean?,
    val passwordReset: Boolean?,
    val accountTermination: Boolean?
) {
    companion object
}
