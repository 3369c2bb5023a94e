/*
 * Serializable value that holds a user's purchase state: the user id, an optional external account
 * code, the subscription list and an active-subscriptions flag. equals compares all four fields,
 * and the list is compared by content. hashCode mixes the same fields in the same order and hands
 * the list part to PathShapes.hashList.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class AccountPurchaseResponse(
    val userId: String,
    val externalAccountCode: String?,
    val subscriptions: MutableList<Subscription>,
    val hasActiveSubscriptions: Boolean,
) {
    override fun equals(value: Any?): Boolean {
        if (this === value) {
            return true
        }

        if (value !is AccountPurchaseResponse) {
            return false
        }
        val result = value

        if (this.userId != result.userId) {
            return false
        }
        if (this.externalAccountCode != result.externalAccountCode) {
            return false
        }
        // List equality goes element by element, so changing the mutable list after it is stored
        // in a hashed collection changes both equality and hash.
        if (this.subscriptions != result.subscriptions) {
            return false
        }
        if (this.hasActiveSubscriptions != result.hasActiveSubscriptions) {
            return false
        }

        return true
    }

    /**
     * A null externalAccountCode adds 0 here, because Kotlin's hashCode on a null receiver returns
     * 0.
     */
    override fun hashCode(): Int = this.userId.hashCode()
        .times(31)
        .plus(this.externalAccountCode.hashCode())
        .times(31)
        .let { PathShapes.hashList(it, 31, this.subscriptions) }
        .plus(this.hasActiveSubscriptions.hashCode())

    override fun toString(): String {
        // The printed label is AccountPurchaseResponseModel, not the class name.
        val prefix =
            "AccountPurchaseResponseModel(userId=" + this.userId + ", externalAccountCode=" + this.externalAccountCode + ", subscriptions="
        val subscriptionList = this.subscriptions
        return prefix + subscriptionList + ", hasActiveSubscriptions=" + this.hasActiveSubscriptions + ")"
    }
}
