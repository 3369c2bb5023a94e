/*
 * Pairs each policy link with its label string resource and a getter that reads that link from a
 * PolicyLinksModel.
 */
package rbak.dtv.foundation.android.models.enums

import rbak.dtv.foundation.android.R
import unnamed.PolicyLinksModel

/**
 * link holds a property reference, so type.link(model) returns that model's matching field. The
 * result is String?, so callers must handle a missing link.
 */
enum class PrivacyPolicyLinkType(
    val resId: Int,
    val link: (policyLinksModel: PolicyLinksModel) -> String?
) {
    TERMS_OF_USE(
        resId = R.string.settings_menu_terms_of_use,
        link = PolicyLinksModel::terms
    ),
    PRIVACY_POLICY(
        resId = R.string.settings_menu_privacy_policy,
        link = PolicyLinksModel::policy
    ),
    DO_NOT_SELL(
        resId = R.string.settings_menu_do_not_sell,
        link = PolicyLinksModel::doNotSell
    ),
    LIMIT_USE(
        resId = R.string.settings_menu_limit_use,
        link = PolicyLinksModel::limitUse
    ),
    IMPRINT(
        resId = R.string.settings_menu_imprint,
        link = PolicyLinksModel::imprint
    ),
    ACCESSIBILITY(
        resId = R.string.settings_menu_accessibility_info,
        link = PolicyLinksModel::accessibility
    ),
}
