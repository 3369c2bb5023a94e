package unnamed

/**
 * What the TV "subscriptions" screen shows: loading, the account's ongoing subscriptions, or an
 * error.
 */
sealed class SubscriptionsState

object SubscriptionsLoading : SubscriptionsState()

object SubscriptionsError : SubscriptionsState()

data class SubscriptionsData(
    val isUserSignedIn: Boolean,
    val ongoingSubscriptions: List<OngoingSubscriptionUIModel>,
) : SubscriptionsState()
