/*
 * Builds the developer settings screen from a set of callbacks and gives it a UI test tag so tests
 * can find it.
 */
package rbak.dtv.foundation.android.screens.account.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.screens.main.MainViewModel

@Composable
fun DevSettingsRoute(model: MainViewModel, navigateTo: () -> Unit, setTheme: () -> Unit, setIncludeDate: () -> Unit, setIncludeRequestId: () -> Unit, setAccountExists: () -> Unit, setPurchaseError: () -> Unit, setIncludeErrorCode: () -> Unit, setShowPurchaseFlow: () -> Unit, setAdDebugging: (() -> Unit)?) {
    // The callbacks are passed by position, so their order must match the parameter order of
    // DevSettingsView; setAdDebugging may be null and is passed along as it is.
    DevSettingsView(
            Modifier.addTestTag(UITestIdentifiers.DevSettingsScreen),
            navigateTo, setTheme, setIncludeDate, setIncludeRequestId, setAccountExists, setPurchaseError, setIncludeErrorCode, setShowPurchaseFlow, setAdDebugging)
}
