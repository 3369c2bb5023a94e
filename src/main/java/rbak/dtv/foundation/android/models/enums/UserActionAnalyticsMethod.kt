package rbak.dtv.foundation.android.models.enums

import com.dorrilix.analytics.models.InteractionMethod

/**
 * Analytics receives the readable label ([value]), never the constant name.
 */
enum class UserActionAnalyticsMethod(override val value: String) : InteractionMethod {
    GO_TO_DETAILS("go to details"),
    ADD_FAVORITES("add to favorites"),
    REMOVE_FAVORITES("remove from favorites"),
    SHARE("share");
}
