/*
 * Groups an application's id, name and linear stream URL.
 */
package unnamed

public data class AdConfigModel(
    val applicationId: String,
    val applicationName: String,
    val linearStreamUrl: String,
)
