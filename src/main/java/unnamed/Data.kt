/*
 * Subscription state holding the sign-in flag and the ongoing purchase list.
 */
package unnamed

data class Data(
    override val isUserSignedIn: Boolean,
    override val ongoingSubscriptions: List<PlayerPurchaseInfo>
) : SubscriptionState()
