/*
 * Renders the account-management settings screen with Compose, using state from a Hilt-provided
 * ManageAccountViewModel. The view model's state drives whether a full-screen spinner or a
 * scrolling list of rows is shown. The profile and metadata flows decide which optional rows
 * appear and what they show. User actions either call the click callbacks passed in or send
 * intents to the view model's intent channel. Sign-out is the only row that always appears, and it
 * is always last.
 */
package rbak.account.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.SettingRowMobile
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.extensions.accessibilitySwitchModifier
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.common.CommonSwitchView

import androidx.navigation.NavController
import unnamed.ExternalMenuItemConfig
import unnamed.LoadingResult

@Composable
fun ManageAccountScreenMobile(
    navigator: NavController,
    menuItems: List<ExternalMenuItemConfig>,
    onCountryClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onTerminateClick: () -> Unit,
    onSignOutClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its flows.
    val viewModel: ManageAccountViewModel = hiltViewModel()
    val screenState by viewModel.getState().collectAsState()
    // Both flows start as null, so every row gated on metadata stays hidden until the first value
    // arrives, because null never compares equal to true.
    val userProfile by viewModel.userProfile.collectAsState(initial = null)
    val userMetadata by viewModel.userMetadata.collectAsState(initial = null)

    // Runs once each time the screen enters composition. trySend does not suspend, and its result
    // is ignored, so the intent is dropped without any notice if the channel cannot accept it.
    LaunchedEffect(Unit) {
        viewModel.intent.trySend(ManageAccountScreenIntent.BackFromManageAccountScreen)
    }

    // A LoadingResult hides the whole screen behind the spinner. This is separate from
    // data()?.isLoading, which only disables the consent switch.
    if (screenState is LoadingResult<*>) {
        CommonSpinnerView()
    } else {
        ColumnWithTopBar(
            title = stringResource(R.string.manage_account_title),
            topBarId = R.drawable.cosmos_icon_chevron_left,
            onBack = onBackClick,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The explicit == true check makes a null metadata, null settings or null flag
                // hide the row.
                if (userMetadata?.settings?.countryChange == true) {
                    // The subtitle is the displayText of the country whose isoCode matches the
                    // profile's countryOfResidence. For example, a profile value of "DE" shows the
                    // entry with isoCode "DE". There is no subtitle when there is no match or when
                    // either source is null.
                    SettingRowMobile(
                        modifier = Modifier.accessibilityButtonModifier(onClick = onCountryClick),
                        title = stringResource(R.string.country_of_residence_title),
                        subtitle = userMetadata
                            ?.countries
                            ?.find { it.isoCode == userProfile?.countryOfResidence }?.displayText,
                        onClick = onCountryClick,
                        switchElement = { },
                    )
                    // Dividers follow only the country and consent rows. Menu items and the rows
                    // after them have none.
                    HorizontalDivider(thickness = 1.dp, color = Theme.colors.light20)
                }

                // The consent row needs both the settings toggle and showDirectMarketing to be
                // true.
                if (userMetadata?.settings?.dmcToggle == true &&
                    userMetadata?.showDirectMarketing == true
                ) {
                    // A missing dmcStatus counts as not accepted, so the switch shows off.
                    val isConsentAccepted = userMetadata?.dmcStatus?.accepted == true
                    // The same modifier is applied to the row and to its switch.
                    val switchModifier = Modifier.accessibilitySwitchModifier(
                        checked = isConsentAccepted,
                        onToggle = {
                            viewModel.intent.trySend(ManageAccountScreenIntent.MarketingConsentChange(it))
                        },
                    )
                    // The row and the switch send the same MarketingConsentChange intent carrying
                    // the new checked value. The switch is disabled only when data()?.isLoading is
                    // true, so null data leaves it enabled.
                    SettingRowMobile(
                        modifier = switchModifier,
                        title = stringResource(R.string.direct_marketing_consent_title),
                        description = userMetadata?.dmcText?.text,
                        switchElement = {
                            CommonSwitchView(
                                modifier = switchModifier,
                                checked = isConsentAccepted,
                                enabled = !(screenState.data()?.isLoading == true),
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = Theme.colors.white1,
                                    checkedTrackColor = Theme.colors.accentFocus,
                                    uncheckedThumbColor = Theme.colors.white1,
                                    uncheckedTrackColor = Theme.colors.light20,
                                    disabledCheckedTrackColor = Theme.colors.accentFocus,
                                    disabledUncheckedTrackColor = Theme.colors.light20,
                                ),
                                onCheckedChange = {
                                    viewModel.intent.trySend(ManageAccountScreenIntent.MarketingConsentChange(it))
                                },
                            )
                        },
                    )
                    HorizontalDivider(thickness = 1.dp, color = Theme.colors.light20)
                }

                // Each config draws its own content between the consent and password rows, in list
                // order. Each one gets the navigator and two null arguments.
                menuItems.forEach {
                    it.menuItem(navigator, null, null)
                }

                // Shown only when the passwordReset flag is true. It has no subtitle or switch and
                // only forwards taps to onPasswordClick.
                if (userMetadata?.settings?.passwordReset == true) {
                    SettingRowMobile(
                        modifier = Modifier.accessibilityButtonModifier(onClick = onPasswordClick),
                        title = stringResource(R.string.password_title),
                        onClick = onPasswordClick,
                        switchElement = { },
                    )
                }

                // Shown only when the accountTermination flag is true. Taps go straight to
                // onTerminateClick without an intent being sent here.
                if (userMetadata?.settings?.accountTermination == true) {
                    SettingRowMobile(
                        modifier = Modifier.accessibilityButtonModifier(onClick = onTerminateClick),
                        title = stringResource(R.string.terminate_account_title),
                        onClick = onTerminateClick,
                        switchElement = { },
                    )
                }

                // Unconditional, so sign-out is available even when metadata is still null.
                SettingRowMobile(
                    modifier = Modifier.accessibilityButtonModifier(onClick = onSignOutClick),
                    title = stringResource(R.string.sign_out_title),
                    onClick = onSignOutClick,
                    switchElement = { },
                )
            }
        }
    }
}
