/*
 * Shows the TV account-settings screen as a scrollable column of setting rows backed by a
 * Hilt-provided ManageAccountViewModel. On entering composition it asks the view model to load
 * metadata in the device language, and while the state is a LoadingResult a spinner replaces the
 * whole frame. Flags in the collected metadata decide which rows appear. Focus is restored by
 * remembering the title of the last focused row and letting only the row with that title request
 * it.
 */
package rbak.account.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import java.util.Locale

import rbak.account.R
import rbak.account.ui.components.SettingRowTv
import rbak.account.ui.components.TvBasicFrame
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonSpinnerView

import androidx.navigation.NavController
import unnamed.ExternalMenuItemConfig
import unnamed.LoadingResult

@Composable
internal fun ManageAccountScreenTv(
    navigator: NavController,
    menuItems: List<ExternalMenuItemConfig>,
    onCountryChange: () -> Unit,
    onPasswordReset: () -> Unit,
    onAccountTermination: () -> Unit,
    onSignOut: () -> Unit,
) {
    val viewModel = hiltViewModel<ManageAccountViewModel>()
    // Profile and metadata start as null until their flows first emit, so every metadata-dependent
    // row stays hidden until then, while the external menu items and the sign-out row can already
    // show.
    val state by viewModel.getState().collectAsState()
    val userProfile by viewModel.userProfile.collectAsState(null)
    val userMetadata by viewModel.userMetadata.collectAsState(null)

    // Keyed on Unit, so the load runs once each time this screen enters composition, not on
    // recomposition; the language is the default locale's at that moment, e.g. "de" for a German
    // locale.
    LaunchedEffect(Unit) {
        viewModel.loadUserMetadata(Locale.getDefault().language)
    }

    // Declared outside the loading branch, so the title survives the spinner replacing the rows
    // and the matching row can ask for focus again when they return. Rows are matched by localized
    // title, so two rows with equal titles would both request focus.
    var focusedItemTitle by rememberSaveable { mutableStateOf<String?>(null) }

    if (state is LoadingResult) {
        CommonSpinnerView {}
    } else {
        TvBasicFrame(
            title = stringResource(R.string.manage_account_title),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(Size.forDevice(72, 0).value),
                horizontalAlignment = Alignment.Start,
            ) {

                if (userMetadata?.settings?.countryChange == true) {
                    val countryTitle = stringResource(R.string.country_of_residence_title)
                    // The subtitle is the display text of the country whose isoCode equals the
                    // profile's country of residence; with no profile, no country list or no match
                    // it is empty.
                    SettingRowTv(
                        title = countryTitle,
                        subtitle = userMetadata
                            ?.countries
                            ?.firstOrNull { it.isoCode == userProfile?.countryOfResidence }
                            ?.displayText.orEmpty(),
                        buttonIcon = null,
                        buttonText = stringResource(R.string.edit),
                        onClick = onCountryChange,
                        // The first row also counts as focused while nothing has been focused yet.
                        requestFocus = focusedItemTitle.let { it == null || it == countryTitle },
                        onFocus = { focusedItemTitle = countryTitle },
                    )
                }
                // Both the settings flag and showDirectMarketing must be true; a null on either
                // side hides the row.
                if (userMetadata?.settings?.dmcToggle == true && userMetadata?.showDirectMarketing == true) {
                    val dmcTitle = stringResource(R.string.direct_marketing_consent_title)
                    // The button is disabled only while the state data reports isLoading as true,
                    // and a missing dmcStatus shows as off with no checkmark. The click calls the
                    // account manager directly rather than going through the intent channel.
                    SettingRowTv(
                        title = dmcTitle,
                        subtitle = userMetadata
                            ?.dmcText
                            ?.text.orEmpty(),
                        buttonEnabled = state.data()?.isLoading != true,
                        buttonIcon = if (userMetadata?.dmcStatus?.accepted == true) R.drawable.cosmos_icon_checkmark else null,
                        buttonText = stringResource(if (userMetadata?.dmcStatus?.accepted == true) R.string.on else R.string.off),
                        requestFocus = focusedItemTitle.let { it == dmcTitle },
                        onClick = { viewModel.accountManager.toggleDirectMarketingConsent() },
                        onFocus = { focusedItemTitle = dmcTitle },
                    )
                }

                // Each external item gets the shared focused title and a setter, so it takes part
                // in the same focus restoring; while nothing is focused yet they receive null.
                menuItems.forEach { item ->
                    item.menuItem(navigator, focusedItemTitle) { focusedItemTitle = it }
                }

                if (userMetadata?.settings?.passwordReset == true) {
                    val passwordTitle = stringResource(R.string.password_title)
                    SettingRowTv(
                        title = passwordTitle,
                        subtitle = null,
                        buttonIcon = null,
                        buttonText = stringResource(R.string.change_password_title),
                        onClick = onPasswordReset,
                        requestFocus = focusedItemTitle.let { it == passwordTitle },
                        onFocus = { focusedItemTitle = passwordTitle },
                    )
                }

                if (userMetadata?.settings?.accountTermination == true) {
                    val terminateTitle = stringResource(R.string.terminate_account_title)
                    SettingRowTv(
                        title = terminateTitle,
                        subtitle = stringResource(R.string.terminate_account_caption),
                        buttonIcon = null,
                        buttonText = stringResource(R.string.terminate_account_title),
                        onClick = onAccountTermination,
                        requestFocus = focusedItemTitle.let { it == terminateTitle },
                        onFocus = { focusedItemTitle = terminateTitle },
                    )
                }

                // With no metadata condition, this row shows whenever loading is done, and its
                // button reuses the title as text.
                val signOutTitle = stringResource(R.string.sign_out_title)

                SettingRowTv(
                    title = signOutTitle,
                    subtitle = null,
                    buttonIcon = null,
                    buttonText = signOutTitle,
                    onClick = onSignOut,
                    requestFocus = focusedItemTitle.let { it == signOutTitle },
                    onFocus = { focusedItemTitle = signOutTitle },
                )

                Spacer(modifier = Modifier.height(Size.forDevice(68, 0).value))
            }
        }
    }
}
