package rbak.dtv.foundation.android.views.shared

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import rbak.dtv.foundation.android.domain.analytics.buildTrackEvent
import rbak.dtv.foundation.android.models.enums.UserActionsSource
import unnamed.AnalyticsApi

private const val CLICK = "click"
private const val USER_ACTIONS_CONTENT_TYPE = "user_actions"

/**
 * Tracks the actions picked in a card's user actions menu (the dropdown on large screens, the
 * sheet on phones): which action, on what content, what opened the menu ([UserActionsSource]) and
 * the card's position in its rail when known.
 */
@HiltViewModel
class UserActionsViewModel @Inject constructor(
    private val analytics: AnalyticsApi,
) : ViewModel() {

    /** Favorite toggled; [isFavorite] is the state before the toggle, so true means it is removed. */
    fun onFavoriteClicked(source: UserActionsSource, contentId: String, isFavorite: Boolean, position: Int? = null) =
        track(source, if (isFavorite) "unfavorite" else "favorite", contentId, position)

    fun onShareClicked(source: UserActionsSource, contentId: String, position: Int? = null) =
        track(source, "share", contentId, position)

    /** The details (or talent) page [detailsLink] opened. */
    fun onDetailsClicked(source: UserActionsSource, detailsLink: String, position: Int? = null) =
        track(source, "details", detailsLink, position)

    private fun track(source: UserActionsSource, method: String, value: String, position: Int?) =
        analytics.track(
            buildTrackEvent(
                action = CLICK,
                value = value,
                elementPosition = position?.toString(),
                rbContentType = "${USER_ACTIONS_CONTENT_TYPE}_${source.name.lowercase()}",
                rbMethod = method,
            )
        )
}
