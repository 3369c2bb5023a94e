package unnamed

/** An ongoing subscription of the account: the plan's name and the subscription itself. */
data class OngoingSubscriptionUIModel(
    val title: String,
    val subtitle: Subscription,
)
