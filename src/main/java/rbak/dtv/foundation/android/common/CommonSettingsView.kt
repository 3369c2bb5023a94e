/*
 * Builds the settings screen and picks a TV or mobile layout from the device type in
 * LocalDeviceTypeProvider. Whether consent and privacy entries appear comes from a Hilt-provided
 * AccountabilityViewModel flow, collected with lifecycle awareness. On TV, getTvSettingsItems
 * turns the flags and policy URLs into an ordered list of typed items. On mobile, the flags and
 * the raw policy list go straight to MobileSettingsView. In both cases the click callbacks are
 * handed on to the chosen view.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import rbak.dtv.foundation.android.extensions.isConsentLink
import rbak.dtv.foundation.android.models.enums.SettingsItemType
import rbak.dtv.foundation.android.views.mobile.MobileSettingsView
import rbak.dtv.foundation.android.views.tv.TvSettingsView
import rbak.store.android.inapppurchase.R

import unnamed.DeviceType
import unnamed.LocalDeviceTypeProvider
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

@Composable
fun CommonSettingsView(
    feedbackLink: String?,
    policyUrls: PersistentList<Pair<Int, String>>,
    isUserLoggedIn: Boolean,
    isInAppPurchaseEnabled: Boolean,
    isRateAppEnabled: Boolean,
    onAccountClick: () -> Unit,
    onInAppPurchaseClick: () -> Unit,
    onWatchProgressResetClick: () -> Unit,
    onItemClick: (String, String?) -> Unit,
    goToCookieManager: () -> Unit,
    onPolicyClick: (String, String?) -> Unit,
    onVersionClick: () -> Unit
) {
    val accountabilityViewModel: AccountabilityViewModel = hiltViewModel()
    // Until the flow emits, consent entries count as shown, so the first frames can include
    // consent items that disappear when a false value arrives.
    val showConsentPreferences by accountabilityViewModel.showConsentPreferences
        .collectAsStateWithLifecycle(initialValue = true)

    // Every device type other than TV, whatever it is, falls through to the mobile layout.
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> TvSettingsView(
            items = getTvSettingsItems(
                isUserLoggedIn,
                isInAppPurchaseEnabled,
                isRateAppEnabled, feedbackLink,
                showConsentPreferences,
                policyUrls
            ),
            settingsOpen = onAccountClick,
            accountOpen = onInAppPurchaseClick,
            hyperLinkOpen = onWatchProgressResetClick,
            urlOpen = onItemClick,
            consentOpen = goToCookieManager,
            rateAppOpen = onVersionClick
        )
        else -> MobileSettingsView(
            feedbackSubject = feedbackLink, items = policyUrls,
            showAccountHeader = isUserLoggedIn,
            showInAppPurchase = isInAppPurchaseEnabled,
            showRateApp = isRateAppEnabled,
            showDataPrivacy = showConsentPreferences,
            onAccountHeader = onAccountClick,
            onAccountHeaderSecondary = onInAppPurchaseClick,
            onInAppPurchase = onWatchProgressResetClick,
            onDevelopmentSettings = goToCookieManager,
            onPair = onPolicyClick,
            onRateApp = onVersionClick
        )
    }
}

/**
 * This is composable because the labels are resolved with stringResource. Items are always added
 * in this order: account, in-app purchase, feedback, the legal section, the development entries,
 * then rate app.
 */
@Composable
private fun getTvSettingsItems(
    isUserLoggedIn: Boolean,
    isInAppPurchaseEnabled: Boolean,
    isRateAppEnabled: Boolean,
    feedbackLink: String?,
    showConsentPreferences: Boolean,
    policyUrls: PersistentList<Pair<Int, String>>
): PersistentList<TvSettingsItem> {

    val settingsItems = mutableListOf<TvSettingsItem>()
    if (isUserLoggedIn) settingsItems.add(TvSettingsItem(SettingsItemType.ACCOUNT))
    if (isInAppPurchaseEnabled) settingsItems.add(
        TvSettingsItem(
            SettingsItemType.IN_APP_PURCHASE,
            label = stringResource(id = R.string.subscription_and_purchases)
        )
    )
    // A null or empty feedbackLink adds no feedback item, so the url given to the item is never
    // null.
    if (!feedbackLink.isNullOrEmpty()) settingsItems.add(
        TvSettingsItem(
            SettingsItemType.FEEDBACK_LINK,
            url = feedbackLink,
            label = stringResource(id = rbak.dtv.foundation.android.R.string.settings_menu_feedback)
        )
    )
    // The LEGAL title and the cookie settings entry depend on this block, so with no policy URLs
    // the cookie entry is left out even when consent preferences are shown.
    if (policyUrls.isNotEmpty()) {
        settingsItems.add(TvSettingsItem(SettingsItemType.TITLE, label = "LEGAL"))
        // The Int in each pair is a string resource id. It is used for the label and also decides,
        // through isConsentLink, whether the entry is a consent link or a policy link.
        policyUrls.forEach { (resId, link) ->
            if (isConsentLink(resId)) {
                // Consent entries are only listed when consent preferences are shown
                if (showConsentPreferences) {
                    settingsItems.add(
                        TvSettingsItem(
                            SettingsItemType.CONSENT_LINK,
                            url = link,
                            label = stringResource(id = resId)
                        )
                    )
                }
            }
            else settingsItems.add(
                TvSettingsItem(
                    SettingsItemType.POLICY_LINK,
                    url = link,
                    label = stringResource(id = resId)
                )
            )
        }
        // The cookie settings entry always comes after every policy and consent link.
        if (showConsentPreferences) {
            settingsItems.add(
                TvSettingsItem(
                    SettingsItemType.COOKIE_SETTINGS,
                    label = stringResource(id = rbak.dtv.foundation.android.R.string.settings_menu_data_privacy)
                )
            )
        }
    }
    // The development title and entry are added whatever the flags say.
    settingsItems.add(TvSettingsItem(SettingsItemType.DEVELOPMENT_TITLE, label = "DEVELOPMENT"))
    settingsItems.add(TvSettingsItem(SettingsItemType.DEVELOPMENT_SETTINGS))
    if (isRateAppEnabled) {
        settingsItems.add(
            TvSettingsItem(
                SettingsItemType.RATE_APP,
                label = stringResource(id = rbak.dtv.foundation.android.R.string.settings_menu_rate_app)
            )
        )
    }

    // Example: logged in, purchases off, no feedback link, one policy link and one consent link
    // with consent hidden, rate app off. The result is ACCOUNT, TITLE, POLICY_LINK,
    // DEVELOPMENT_TITLE, DEVELOPMENT_SETTINGS, which is five items.
    return settingsItems.toPersistentList()
}
