/*
 * Defines the closed set of reasons a sign-in prompt can give, each passing a title and
 * description string resource up to SignInReasonBase.
 */
package rbak.dtv.foundation.android.models.shared

import rbak.dtv.foundation.android.R
import unnamed.SignInReasonBase

sealed class SignInRequiredReason(
    override val titleRes: Int,
    override val descriptionRes: Int,
) : SignInReasonBase(titleRes, descriptionRes) {
    /**
     * The three cases share the same default description resource and differ only in their default
     * title; a caller may override either value.
     */
    data class SubscriptionRequired(
        override val titleRes: Int = R.string.subscription_required,
        override val descriptionRes: Int = R.string.entitlements_sign_in_continue,
    ) : SignInRequiredReason(titleRes, descriptionRes)

    data class NeedSignIn(
        override val titleRes: Int = R.string.sign_in_label,
        override val descriptionRes: Int = R.string.entitlements_sign_in_continue,
    ) : SignInRequiredReason(titleRes, descriptionRes)

    data class ContentRestrictions(
        override val titleRes: Int = R.string.age_verification_required,
        override val descriptionRes: Int = R.string.entitlements_sign_in_continue,
    ) : SignInRequiredReason(titleRes, descriptionRes)
}
