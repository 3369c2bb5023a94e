/*
 * Renders a settings screen as a run of optional sections: account header, in-app purchase button,
 * feedback entry, legal links, a developer area and a rate-app button. Each section is gated by a
 * flag parameter or by the app config from a composition local. Row taps go to the caller's
 * callbacks, and link-style rows report their label and paired string through onPair. Consent
 * links instead open consent preferences through the consent manager. The function emits its
 * children straight into the caller's layout with no container of its own, so the vertical
 * stacking comes from the caller's parent.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import rbak.account.ui.header.AccountHeaderRoute
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonChevronButtonView
import rbak.dtv.foundation.android.extensions.isConsentLink
import rbak.dtv.foundation.android.extensions.showConsentPreferencesIfPossible
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.interfaces.LocalConsentManager
import rbak.dtv.foundation.android.screens.program.EpgProgramDetailPreferences
import rbak.dtv.foundation.android.views.shared.RateAppButtonView
import rbak.store.android.inapppurchase.ui.header.MobileInAppPurchaseButton
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.PrimaryButtonColors
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DeviceType
import unnamed.DeviceTypeKey

/**
 * Fixed, unlocalized labels used only inside the developer-gated prototype section.
 */
private const val LIVE_TV_PROTOTYPE_LABEL = "LIVE TV PROTOTYPE"
private const val FULL_SCREEN_PROGRAMME_DETAIL_LABEL = "Full-screen programme detail"

@Composable
fun MobileSettingsView(
    feedbackSubject: String?,
    items: ImmutableList<Pair<Int, String>>,
    showAccountHeader: Boolean,
    showInAppPurchase: Boolean,
    showRateApp: Boolean,
    showDataPrivacy: Boolean,
    onAccountHeader: () -> Unit,
    onAccountHeaderSecondary: () -> Unit,
    onInAppPurchase: () -> Unit,
    onDevelopmentSettings: () -> Unit,
    onPair: (String, String) -> Unit,
    onRateApp: () -> Unit,
) {
    // One tint shared by every section heading and passed into LiveTvPrototypeSettings, so the
    // headings there match the ones here.
    val linkColor = Color(0x99EBEBF5)
    // Context and consent manager are read here during composition because composition locals
    // cannot be read inside the click lambdas, which run later outside composition.
    val context = LocalContext.current
    val ci = LocalConsentManager.current
    if (showAccountHeader) {
        AccountHeaderRoute(
            onSignIn = onAccountHeader,
            onManageAccount = onAccountHeaderSecondary,
        )
    }
    if (showInAppPurchase) {
        Box(
            modifier = Modifier.padding(horizontal = Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp),
            contentAlignment = Alignment.TopStart
        ) {
            MobileInAppPurchaseButton(onClick = onInAppPurchase)
        }
    }
    // The feedback row appears only for a non-null subject; a tap passes the localized label and
    // the subject to onPair.
    if (feedbackSubject != null) {
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp))
        val feedbackLabel = stringResource(R.string.settings_menu_feedback)
        CommonChevronButtonView(
            text = feedbackLabel,
            onClick = { onPair(feedbackLabel, feedbackSubject) }
        )
    }
    // With an empty list the whole legal block is skipped, including the divider, the heading and
    // the data-privacy row, even when showDataPrivacy is true.
    if (items.isNotEmpty()) {
        HorizontalDivider(
            modifier = Modifier.height(Size.forDevice(mobile = 2.dp, tablet = 2.dp).dp),
            color = Theme.colors.light10
        )
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp))
        val legalTitle = stringResource(R.string.legal_title).uppercase()
        CommonTextView(
            modifier = Modifier.padding(horizontal = Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp),
            text = legalTitle,
            style = Theme.typography.label,
            color = linkColor,
        )
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 12.dp, tablet = 12.dp).dp))
        // Each pair holds a string resource id and a string; only the id decides whether the row
        // is a consent link. For example, with two items of which one is a consent link and
        // showDataPrivacy false, only one row is drawn.
        items.forEach { (first, second) ->
            val label = stringResource(first)
            val isConsentLink = isConsentLink(first)
            if (!isConsentLink || showDataPrivacy) {
                CommonChevronButtonView(
                    text = label,
                    onClick = {
                        if (isConsentLink) {
                            // Consent rows never call onPair, so the second value of their pair
                            // goes unused.
                            context.showConsentPreferencesIfPossible(ci)
                        } else onPair(label, second)
                    }
                )
            }
        }
        // This row is added on top of any consent-link item, and both open the same consent
        // preferences.
        if (showDataPrivacy) {
            val label = stringResource(R.string.settings_menu_data_privacy)
            CommonChevronButtonView(
                text = label,
                onClick = { context.showConsentPreferencesIfPossible(ci) }
            )
        }
    }
    // This divider is drawn whatever the flags are, closing the sections above it.
    HorizontalDivider(
        modifier = Modifier.height(Size.forDevice(mobile = 2.dp, tablet = 2.dp).dp),
        color = Theme.colors.light10
    )
    val appConfig = LocalAppConfig.current
    // The developer area depends only on app config; the prototype settings inside it are shown
    // only when the device type is MOBILE, not on tablets.
    if (appConfig.enableDeveloperSettings) {
        if (DeviceTypeKey.current.deviceType == DeviceType.MOBILE) LiveTvPrototypeSettings(linkColor)
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp))
        CommonTextView(
            modifier = Modifier.padding(horizontal = Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp),
            text = "DEVELOPMENT",
            style = Theme.typography.label,
            color = linkColor,
        )
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 12.dp, tablet = 12.dp).dp))
        CommonChevronButtonView(
            "Development Settings",
            true,
            onClick = onDevelopmentSettings,
        )
        HorizontalDivider(
            modifier = Modifier.height(Size.forDevice(mobile = 2.dp, tablet = 2.dp).dp),
            color = Theme.colors.light10
        )
    }
    // The rate-app button comes last and uses default primary colours with the tertiary text
    // colour.
    if (showRateApp) {
        val label = stringResource(R.string.settings_menu_rate_app)
        val colors = PrimaryButtonColors()
        RateAppButtonView(
            text = label,
            onClick = onRateApp,
            textColor = Theme.colors.textTertiary,
            colors = colors,
        )
    }
}

@Composable
private fun LiveTvPrototypeSettings(linkColor: Color) {
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp))
    CommonTextView(
        modifier = Modifier.padding(horizontal = Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp),
        text = LIVE_TV_PROTOTYPE_LABEL,
        style = Theme.typography.label,
        color = linkColor,
    )
    Spacer(modifier = Modifier.height(Size.forDevice(mobile = 12.dp, tablet = 12.dp).dp))
    // The remembered preference value is resolved to a Boolean through isFullScreenDetailOrDefault
    // when it is passed to the switch below.
    val isFullScreenDetail = EpgProgramDetailPreferences.rememberIsFullScreenDetail()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Size.forDevice(mobile = 16.dp, tablet = 16.dp).dp)
            .padding(bottom = Size.forDevice(mobile = 12.dp, tablet = 12.dp).dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 makes the label take all width left over, which pushes the switch to the row's
        // end.
        CommonTextView(
            modifier = Modifier.weight(1f),
            text = FULL_SCREEN_PROGRAMME_DETAIL_LABEL,
            style = Theme.typography.body2,
            color = Theme.colors.textPrimary,
        )
        // Switch keeps no state of its own: checked comes from the remembered preference, and a
        // toggle only writes the new value with setFullScreenDetail. The shown position therefore
        // changes only when the remembered value changes.
        Switch(
            checked = EpgProgramDetailPreferences.isFullScreenDetailOrDefault(isFullScreenDetail),
            onCheckedChange = { value ->
                EpgProgramDetailPreferences.setFullScreenDetail(context, value)
            },
        )
    }
    HorizontalDivider(
        modifier = Modifier.height(Size.forDevice(mobile = 2.dp, tablet = 2.dp).dp),
        color = Theme.colors.light10
    )
}
