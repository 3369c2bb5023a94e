/*
 * Renders the account screen: a full-size box holds an account container whose content is a
 * settings view, followed by the app version text between device-sized spacers. The container
 * receives onBack, and every other callback and flag is forwarded unchanged to CommonSettingsView.
 * Policy rows are built on each composition from the session country and the optional link model,
 * as pairs of a resource id and a link. When policyLinks is null the settings view gets an empty
 * list.
 */
package rbak.dtv.foundation.android.screens.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.common.CommonAccountContainerView
import rbak.dtv.foundation.android.common.CommonSettingsView
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import rbak.dtv.foundation.android.models.enums.PrivacyPolicyLinkType
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import timber.log.Timber
import unnamed.PolicyLinksModel
import unnamed.toBadgeSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Compared against the lowercased session code, so "US" and "us" both match.
 */
private const val US_COUNTRY_CODE = "us"
private const val CANADA_COUNTRY_CODE = "ca"

@Composable
fun AccountView(
    modifier: Modifier = Modifier,
    showSettings: Boolean,
    showHelp: Boolean,
    showLogout: Boolean,
    title: String?,
    policyLinks: PolicyLinksModel?,
    countryCode: String?,
    onSelect: (String, String?) -> Unit,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onHelp: () -> Unit,
    onSignOut: () -> Unit,
    onDelete: () -> Unit,
    onLinkSelect: (String, String?) -> Unit,
    onContact: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        CommonAccountContainerView(
            onBack = onBack
        ) {
            // Logs on every composition of the container content, including a null country code.
            Timber.d("Current session country code: $countryCode")
            // Policy links depend on the session's country; links missing from the model are skipped
            val infoRows = policyLinks?.let { model ->
                buildList {
                    // Terms of use and privacy policy come first for every country; list order is
                    // the order the rows are shown in.
                    add(PrivacyPolicyLinkType.TERMS_OF_USE)
                    add(PrivacyPolicyLinkType.PRIVACY_POLICY)
                    // A null code falls through to the else branch. For example, "CA" lowercases
                    // to "ca", giving terms, privacy and imprint.
                    when (countryCode?.lowercase()) {
                        // For "US" five candidate types are listed; if the model has no link for
                        // LIMIT_USE, four rows remain after mapNotNull.
                        US_COUNTRY_CODE -> {
                            add(PrivacyPolicyLinkType.DO_NOT_SELL)
                            add(PrivacyPolicyLinkType.LIMIT_USE)
                            add(PrivacyPolicyLinkType.IMPRINT)
                        }

                        CANADA_COUNTRY_CODE -> {
                            add(PrivacyPolicyLinkType.IMPRINT)
                        }

                        else -> {
                            // Any code other than US or Canada, including null, adds accessibility
                            // before imprint.
                            add(PrivacyPolicyLinkType.ACCESSIBILITY)
                            add(PrivacyPolicyLinkType.IMPRINT)
                        }
                    }

                }.mapNotNull { infoRow ->
                    infoRow.link(model)?.let { link ->
                        Pair(
                            first = infoRow.resId,
                            second = link
                        )
                    }
                }.toPersistentList()
            } ?: persistentListOf()

            // infoRows pairs each type's resId with the link that type's link function returns for
            // the model.
            CommonSettingsView(
                feedbackLink = title,
                policyUrls = infoRows,
                isUserLoggedIn = showSettings,
                isInAppPurchaseEnabled = showHelp,
                isRateAppEnabled = showLogout,
                onAccountClick = onEdit,
                onInAppPurchaseClick = onHelp,
                onWatchProgressResetClick = onSignOut,
                onItemClick = onSelect,
                goToCookieManager = onDelete,
                onPolicyClick = onLinkSelect,
                onVersionClick = onContact,
            )

            // Size.forDevice takes three values and uses one of them, depending on the device, as
            // the gap below the settings view.
            Spacer(modifier = Modifier.height(Size.forDevice(24, 8, 8).value))

            // The version name comes from the app configuration that the LocalAppConfig
            // composition local provides.
            val config = LocalAppConfig.current
            CommonTextView(
                modifier = Modifier.padding(
                    vertical = Size.forDevice(16, 16, 16).value,
                    horizontal = Size.forDevice(0, 16, 16).value
                ),
                text = config.versionName,
                color = Theme.colors.textSecondary,
                style = Value.forDevice(
                    Theme.typography.body3, Theme.typography.body2, Theme.typography.body2
                )
            )
            // Bottom spacer sized through Size.forDevice, so the version text is not the last
            // element in the container.
            Spacer(modifier = Modifier.height(Size.forDevice(32, 8, 8).value))
        }
    }
}
