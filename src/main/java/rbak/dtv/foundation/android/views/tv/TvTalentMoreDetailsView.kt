/*
 * Shows a full-screen TV dialog about a talent, with the name, an optional description and a
 * dismiss button on the left, and a QR code for the profile URL with captions on the right. The
 * dialog passes its inputs to a layout function, which places the summary and the QR column side
 * by side. The summary keeps remembered state for whether the dismiss button has been placed and
 * whether it has focus. Placement triggers a focus request, so the remote starts on the button,
 * and focus changes recolor its label. The QR bitmap is built off the main thread whenever the URL
 * changes, and it is drawn only once it exists.
 */
package rbak.dtv.foundation.android.views.tv

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.withoutSchemeAndWww
import rbak.dtv.foundation.android.screens.account.settings.generateQRCode
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

/**
 * The same onDismiss callback serves both the dialog's dismiss request (for example, back or
 * outside touch) and the dismiss button's click.
 */
@Composable
fun TvTalentMoreDetailsView(
    talentName: String,
    talentDescription: String?,
    talentProfileUrl: String,
    onDismiss: () -> Unit,
) {
    // With usePlatformDefaultWidth set to false, the content is not held to the platform's default
    // dialog width, so the fillMaxSize backdrop below can cover the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        renderTvTalentDialogContent(
            talentName = talentName,
            talentProfileUrl = talentProfileUrl,
            onDismiss = onDismiss,
            talentDescription = talentDescription,
        )
    }
}

@Composable
private fun renderTvTalentDialogContent(
    talentName: String,
    talentProfileUrl: String,
    onDismiss: () -> Unit,
    talentDescription: String?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Theme.colors.dark90),
        contentAlignment = Alignment.Center,
    ) {
        // The summary and the QR column are centered as one row, with a device-scaled gap of 200
        // between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(200).value),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TalentSummary(
                talentName = talentName,
                talentDescription = talentDescription,
                onDismiss = onDismiss,
            )

            ProfileQrCode(
                talentName = talentName,
                talentProfileUrl = talentProfileUrl,
            )
        }
    }
}

@Composable
private fun TalentSummary(
    talentName: String,
    talentDescription: String?,
    onDismiss: () -> Unit,
) {
    // All three values are remembered, so they keep their values across recompositions of this
    // summary.
    val dismissFocusRequester = remember { FocusRequester() }
    val dismissIsFocused = remember { mutableStateOf(false) }
    // Focus is requested only after this flag turns true, so the requester is already attached to
    // the button's placed node when requestFocus runs.
    val dismissIsPlaced = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.width(width = Size.forDevice(860).value),
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(40).value),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(24).value),
            horizontalAlignment = Alignment.Start,
        ) {
            CommonTextView(
                text = talentName,
                style = Theme.typography.h2,
                color = Theme.colors.white1,
            )

            // If the description is null or only whitespace, no text is shown and the inner column
            // holds just the name.
            if (!talentDescription.isNullOrBlank()) {
                CommonTextView(
                    text = talentDescription,
                    style = Theme.typography.body2,
                    color = Theme.colors.textSecondary,
                )
            }
        }

        CommonButtonView(
            modifier = Modifier
                .height(height = Size.forDevice(74).value)
                .wrapContentWidth()
                .onFocusChanged { focusState ->
                    onTalentSummaryFocusChanged(
                        dismissIsFocused = dismissIsFocused,
                        focusState = focusState,
                    )
                }.focusRequester(focusRequester = dismissFocusRequester)
                .onPlaced {
                    // onPlaced can fire on every layout pass, but writing true again leaves the
                    // state unchanged, so the LaunchedEffect keyed on it restarts only once.
                    markTalentSummaryPlaced(dismissIsPlaced)
                },
            onClick = onDismiss,
            contentPadding = PaddingValues(horizontal = Size.forDevice(32).value),
            colors = CommonButtonColors(
                containerColor = Theme.colors.light20,
                contentColor = Theme.colors.textPrimary,
                focusedContainerColor = Theme.colors.white1,
                focusedContentColor = Theme.colors.textTertiary,
            ),
            shape = CommonButtonShape(shape = CircleShape),
        ) {
            dismissButtonContent(dismissIsFocused)
        }
    }

    // Move focus to the dismiss button once it has been placed
    LaunchedEffect(dismissIsPlaced.value) {
        // The effect also runs on first composition, while the flag is still false, so this check
        // skips the request until the button is placed.
        if (dismissIsPlaced.value) {
            dismissFocusRequester.requestFocus()
        }
    }
}

/**
 * Setting the flag is idempotent; it is never reset to false here, so focus is requested only once
 * per remembered instance.
 */
private fun markTalentSummaryPlaced(dismissIsPlaced: MutableState<Boolean>) {
    dismissIsPlaced.value = true
}

private fun onTalentSummaryFocusChanged(
    dismissIsFocused: MutableState<Boolean>,
    focusState: FocusState,
) {
    // hasFocus is true when the button or any of its children holds focus, so the label stays
    // highlighted in both cases.
    dismissIsFocused.value = focusState.hasFocus
}

@Composable
private fun dismissButtonContent(dismissIsFocused: MutableState<Boolean>) {
    // The label color follows the same pair as the button's contentColor and focusedContentColor,
    // so the text matches the container for each focus state.
    CommonTextView(
        text = stringResource(R.string.dismiss_button),
        style = Theme.typography.button,
        color = if (dismissIsFocused.value) Theme.colors.textTertiary else Theme.colors.textPrimary,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ProfileQrCode(
    talentName: String,
    talentProfileUrl: String,
) {
    // The device-scaled qrSize sizes the box, while the generator receives the fixed number 450;
    // Image then scales that bitmap to whatever area is left inside the padding.
    val qrSize = Size.forDevice(450).value
    // The bitmap is null until generation finishes, and meanwhile the box shows only its white
    // rounded background.
    val qrCodeBitmap = remember { mutableStateOf<Bitmap?>(null) }

    // The effect is keyed on the URL, so a new URL cancels any running generation and starts
    // again; the old bitmap stays on screen until the new one is assigned.
    LaunchedEffect(talentProfileUrl) {
        // Encoding runs on Dispatchers.Default to keep it off the UI thread, and the result is
        // assigned back in the effect's own context.
        qrCodeBitmap.value = withContext(Dispatchers.Default) {
            generateQRCode(
                talentProfileUrl,
                450,
            )
        }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(32).value),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding is applied after the background, so the code sits inside a white margin. For
        // example, a 450 box minus 28 on each side leaves a drawing area of 394 in scaled units.
        Box(
            modifier = Modifier
                .size(size = qrSize)
                .background(
                    color = Theme.colors.white1,
                    shape = RoundedCornerShape(Size.forDevice(20).value),
                ).padding(Size.forDevice(28).value),
            contentAlignment = Alignment.TopStart,
        ) {
            // contentDescription is null because the caption and URL text below already describe
            // the image.
            qrCodeBitmap.value?.let { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(16).value),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The talent name is formatted into the caption resource, and the fixed width matches
            // the QR box so that long captions wrap to the code's width.
            CommonTextView(
                text = stringResource(R.string.talent_qr_caption, talentName),
                style = Theme.typography.label,
                color = Theme.colors.textSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(width = Size.forDevice(450).value),
            )

            // The full URL is encoded in the QR code, but the visible text passes through
            // withoutSchemeAndWww for a shorter display form.
            CommonTextView(
                text = talentProfileUrl.withoutSchemeAndWww,
                style = Theme.typography.label,
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(width = Size.forDevice(450).value),
            )
        }
    }
}
