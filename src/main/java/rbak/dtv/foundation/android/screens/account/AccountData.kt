/*
 * Carries the account screen's feature flags plus an optional feedback link, policy links and
 * country code.
 */
package rbak.dtv.foundation.android.screens.account

import unnamed.PolicyLinksModel

data class AccountData(
    val supportsAccount: Boolean,
    val supportsInAppPurchase: Boolean,
    val supportsRateApp: Boolean,
    val feedbackLink: String?,
    val policyLinksModel: PolicyLinksModel?,
    val countryCode: String?,
)
