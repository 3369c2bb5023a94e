/*
 * Immutable holder for a client resource path, first-party hosts and build and debug flags.
 */
package rbak.dtv.foundation.android.models.shared

data class ClientAppDataModel(
    val clientResourcePath: String,
    val firstPartyHosts: List<String>,
    val buildType: String,
    val debug: Boolean,
    val enableDeveloperSettings: Boolean,
)
