/*
 * Maps free-text platform names to known social networks by matching either a canonical name or an
 * alias.
 */
package rbak.dtv.foundation.android.models.shared

import java.util.Locale

enum class TalentSocialNetwork(private val platform: String, private val alias: String? = null) {
    FACEBOOK("facebook"),
    X(platform = "x", alias = "twitter"),
    INSTAGRAM("instagram"),
    LINKEDIN("linkedin"),
    TIKTOK("tiktok"),
    SPOTIFY("spotify"),
    YOUTUBE("youtube");

    companion object {
        fun from(platform: String?): TalentSocialNetwork? {
            // Trimming and root-locale lowercasing let " Twitter " match X through its alias; null
            // or blank input returns null, as does an unknown name.
            val normalized = platform?.trim()?.lowercase(Locale.ROOT).orEmpty()
            if (normalized.isEmpty()) return null
            return entries.firstOrNull { network ->
                network.platform == normalized || network.alias == normalized
            }
        }
    }
}
