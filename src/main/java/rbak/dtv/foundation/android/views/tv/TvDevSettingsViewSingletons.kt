/*
 * Supplies a shared composable that shows the localized sign-in label as centered text in the
 * theme's button typography and tertiary text color.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

internal val signInLabelLambda: @Composable () -> Unit = @Composable {
    // Resolved inside the composable, because stringResource can only be called during
    // composition.
    val signInText = stringResource(R.string.sign_in_label)

    CommonTextView(
        text = signInText,
        style = Theme.typography.button,
        color = Theme.colors.textTertiary,
        textAlign = TextAlign.Center,
    )
}
