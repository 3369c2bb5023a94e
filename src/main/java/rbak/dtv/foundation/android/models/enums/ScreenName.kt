/*
 * Analytics screen names built through of(): a null content id gives STATIC, and any content id
 * gives DYNAMIC, which also implements ScreenWithContentId.
 */
package rbak.dtv.foundation.android.models.enums

import com.dorrilix.analytics.models.Screen
import com.dorrilix.analytics.models.ScreenWithContentId

sealed class ScreenName(override val screenName: String) : Screen {
    companion object {
        /**
         * Example: of("Home") gives STATIC, and of("Video", "42") gives DYNAMIC with contentId
         * "42".
         */
        fun of(screenName: String, contentId: String? = null): ScreenName = when (contentId) {
            null -> STATIC(screenName)
            else -> DYNAMIC(screenName, contentId)
        }
    }

    class STATIC(override val screenName: String) : ScreenName(screenName)

    class DYNAMIC(
        override val screenName: String,
        override val contentId: String
    ) : ScreenName(screenName), ScreenWithContentId {
        /**
         * DYNAMIC is a plain class, so this override puts both the name and the id into log
         * output.
         */
        override fun toString(): String = "${DYNAMIC::class.simpleName}($screenName, contentId=$contentId)"
    }

    data object UNKNOWN : ScreenName("Unknown Screen")
}
