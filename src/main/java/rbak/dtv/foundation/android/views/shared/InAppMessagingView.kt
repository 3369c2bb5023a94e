/*
 * Shows a full-screen in-app message with a localized title and body, an optional primary button
 * whose label and effect depend on the message type, and an optional secondary "go back" button. A
 * primary click on an app or OS update message sets a remembered flag, and the next recomposition
 * sees that flag, opens the app store or the system settings, and clears it. The primary button
 * takes focus once it is visible, through an effect keyed on its visibility. Every primary click
 * also calls onPrimaryAction, after any flag is set.
 */
package rbak.dtv.foundation.android.views.shared

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.appUpdateButtonTitleId
import rbak.dtv.foundation.android.extensions.openAppUpdateStore
import rbak.dtv.foundation.android.extensions.stringResourceByKey
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.models.shared.InAppMessageModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.PrimaryButtonColors
import rbak.views.android.common.models.SecondaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import timber.log.Timber
import unnamed.DeviceInfo
import unnamed.DeviceInfoProvider
import unnamed.InAppMessageType
import unnamed.LocalDeviceInfoProvider

@Composable
fun InAppMessagingView(
    model: InAppMessageModel,
    onPrimaryAction: () -> Unit,
    onDismiss: () -> Unit,
    showDismissButton: Boolean
) {
    // These two flags are set by the primary button's click handler and read near the end of this
    // composable, where the navigation happens.
    val showSettings = remember { mutableStateOf(false) }
    val showAppStore = remember { mutableStateOf(false) }
    // This is held as state so its value can key the LaunchedEffect below, though it is reassigned
    // on every composition.
    val shouldShowButton = remember { mutableStateOf(false) }
    val requester = remember { FocusRequester() }

    Column(modifier = Modifier
        .addTestTag(UITestIdentifiers.InAppMessagingView)
        .background(color = Theme.colors.dark4)
        .fillMaxSize()
        .padding(Size.forDevice(56, 24, 56).dp),
                                                    verticalArrangement =Arrangement.Center,
                                                    horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val titleText = model.titleKey?.let { stringResourceByKey(it) } ?: model.titleFallback
        CommonTextView(text = titleText,
                       style = Theme.typography.h2,
                       color = Theme.colors.white1,
                       textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(Size.forDevice(24, 24, 24).dp))

        val messageText = model.messageKey?.let { stringResourceByKey(it) } ?: model.messageFallback
        CommonTextView(text = messageText,
                       style = Theme.typography.body1,
                       color = Theme.colors.textSecondary,
                       textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(Size.forDevice(24, 24, 24).dp))

        // Generic messages that block the user journey get no action button
        shouldShowButton.value = !(model.messageType == InAppMessageType.GENERIC && model.shouldBlockUserJourney)

        // For example, a GENERIC message that blocks the user journey shows no primary button. A
        // GENERIC message that does not block shows one labelled "go back", and clicking it only
        // calls onPrimaryAction.
        if (shouldShowButton.value) {
            CommonButtonView(
                modifier = Modifier.focusRequester(requester),
                content = {
                    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                        // The when covers all three message types, so every visible primary button
                        // gets a label. The app update label is picked from the device info
                        // provider.
                        val text = when (model.messageType) {
                            InAppMessageType.APP_UPDATE -> stringResource(LocalContext.current.appUpdateButtonTitleId(LocalDeviceInfoProvider.current))
                            InAppMessageType.OS_UPDATE -> stringResource(R.string.alert_button_title_go_settings)
                            InAppMessageType.GENERIC -> stringResource(R.string.alert_button_go_back)
                        }

                        CommonTextView(text = text, style = Theme.typography.body1, maxLines = 1)
                    }
                },
                colors = PrimaryButtonColors(),
                onClick = {
                    if (model.messageType == InAppMessageType.APP_UPDATE) {
                        // Only APP_UPDATE and OS_UPDATE set a navigation flag. GENERIC falls
                        // through to the callback alone.
                        showAppStore.value = true
                    }
                    else if (model.messageType == InAppMessageType.OS_UPDATE) {
                        showSettings.value = true
                    }
                    onPrimaryAction()
                }
            )
        }

        // The dismiss button does not depend on the message type. A non-blocking GENERIC message
        // with showDismissButton set therefore shows two "go back" buttons, each with its own
        // callback.
        if (showDismissButton) {
            Spacer(modifier = Modifier.height(Size.forDevice(24, 24, 24).dp))
            CommonButtonView(
                content = {
                    CommonTextView(text = stringResource(R.string.alert_button_go_back),
                                   style = Theme.typography.body1)
                },
                colors = SecondaryButtonColors(),
                onClick = { onDismiss() }
            )
        }
    }

    // The effect is keyed on visibility, so focus is requested each time the primary button
    // appears. The guard matters because the FocusRequester is attached only while the button is
    // in the layout.
    LaunchedEffect(shouldShowButton.value) {
        if (shouldShowButton.value) {
            requester.requestFocus()
        }
    }

    // The settings screen opens during the recomposition that follows the click. Setting the flag
    // back to false causes one more recomposition in which this branch is skipped, so the screen
    // is not launched again.
    if (showSettings.value) {
        goToSettings(LocalContext.current)
        showSettings.value = false
    }
    
    if (showAppStore.value) {
        goToAppStore(LocalContext.current, LocalDeviceInfoProvider.current)
        showAppStore.value = false
    }
}

/**
 * Logs the click, then hands the device info to openAppUpdateStore to choose and open the store.
 */
private fun goToAppStore(context: Context, deviceInfoProvider: DeviceInfo) {
    Timber.d("InAppMessage: Go to App Store clicked")
    context.openAppUpdateStore(deviceInfoProvider)
}

private fun goToSettings(context: Context) {
    Timber.d("InAppMessage: Go to Settings clicked")
    // ACTION_SETTINGS opens the top-level system settings screen, not a specific page. No options
    // bundle is passed.
    val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
    context.startActivity(intent, null)
}
