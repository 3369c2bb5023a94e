/*
 * Pairs a talent's platform name, link URL and icon with an optional network.
 */
package rbak.dtv.foundation.android.models.shared

data class TalentSocialLinkModel(
    val platform: String,
    val url: String,
    val iconUrl: String,
    val network: TalentSocialNetwork? = null,
)
