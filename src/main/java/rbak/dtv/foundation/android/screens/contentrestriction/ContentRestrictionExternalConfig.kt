/*
 * Builds a content-restriction settings row and pairs it with its navigation graph setup in an
 * ExternalMenuItemConfig. The row composable gets a Hilt view model from the current
 * ViewModelStoreOwner, starts loading once, and draws nothing until the state is UiState.Success
 * with visible data. It then picks a subtitle from region availability and the loaded subtitle,
 * and draws a TV or mobile row whose click navigates to ContentRestriction.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import rbak.account.R as AccountR
import rbak.account.ui.components.SettingRowMobile
import rbak.account.ui.components.SettingRowTv
import rbak.dtv.foundation.android.R
import rbak.views.android.common.extensions.accessibilityButtonModifier

import androidx.navigation.NavController as BaseNavigator
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.Errors
import unnamed.ExternalMenuItemConfig
import unnamed.UiState

@Composable
internal fun ContentRestrictionMenuItem(
    navigator: BaseNavigator,
    title: String?,
    onSelected: ((String) -> Unit)?,
) {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
    // Without an owner no view model can be scoped, so the error is reported through Errors and
    // the row is skipped.
    if (viewModelStoreOwner == null) {
        Errors.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        return
    }
    val contentRestrictionViewModel: ContentRestrictionMenuViewModel =
        hiltViewModel(viewModelStoreOwner)
    val uiState by contentRestrictionViewModel.state.collectAsState()
    // Keyed on Unit, so load runs when the composable enters composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        contentRestrictionViewModel.load()
    }
    // Loading, error and any other non-Success state render nothing; the row shows once a
    // recomposition sees Success.
    val data = (uiState as? UiState.Success)?.data
        ?: return
    if (!data.visible) return
    val currentDeviceType = DeviceTypeKey.LocalDeviceInfo.current.deviceType()
    val offText = stringResource(R.string.control_option_off)
    // Region unavailability wins over any loaded subtitle; otherwise a null subtitle falls back to
    // the off label.
    val subtitle = when {
        !data.isAvailableInRegion -> {
            stringResource(AccountR.string.content_restriction_unavailable_in_region)
        }
        else -> {
            data.subtitle ?: offText
        }
    }
    when (currentDeviceType) {
        DeviceType.TV -> {
            val mainTitle = stringResource(R.string.content_restriction_main_title)
            val manageText = stringResource(R.string.content_restriction_manage)
            // requestFocus is true only when the incoming title equals the localized main title;
            // gaining focus reports that same title through onSelected.
            SettingRowTv(
                title = mainTitle,
                subtitle = subtitle,
                buttonIcon = null,
                buttonText = manageText,
                requestFocus = title == mainTitle,
                onClick = { navigator.navigate(ContentRestriction) },
                onFocus = { onSelected?.invoke(mainTitle) },
            )
        }
        else -> {
            // Mobile rows ignore title and onSelected; navigation is wired through both onClick
            // and the accessibility modifier.
            SettingRowMobile(
                modifier = Modifier.accessibilityButtonModifier(onClick = { navigator.navigate(ContentRestriction) }),
                title = stringResource(R.string.content_restriction_main_title),
                subtitle = subtitle,
                onClick = { navigator.navigate(ContentRestriction) },
                switchElement = ComposableSingletonsContentRestrictionExternalConfig.chevronIcon,
            )
        }
    }
}

fun contentRestrictionExternalConfig(): ExternalMenuItemConfig =
    ExternalMenuItemConfig(
        navBuilder = { navGraphBuilder, navigator ->
            navGraphBuilder.contentRestriction(navigator)
        },
        menuItem = { navigator, title, onSelected ->
            ContentRestrictionMenuItem(navigator, title, onSelected)
        },
    )
