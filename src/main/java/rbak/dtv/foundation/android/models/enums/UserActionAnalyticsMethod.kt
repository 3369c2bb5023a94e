package rbak.dtv.foundation.android.models.enums

import com.dorrilix.analytics.models.InteractionMethod

enum class UserActionAnalyticsMethod(private val value: String) : InteractionMethod {
    GO_TO_DETAILS("go to details"),
    ADD_FAVORITES("add to favorites"),
    REMOVE_FAVORITES("remove from favorites"),
    SHARE("share");

    /**
     * Analytics receives the readable label, never the constant name.
     */
    override fun getValue() = value
}
