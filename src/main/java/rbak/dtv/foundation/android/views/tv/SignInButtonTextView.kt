package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.Composable
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.common.CommonTextView

/**
 * The label of the sign-in button of the TV developer settings: a spinner while [isLoading],
 * otherwise the same "Sign In" text as the phone's button.
 */
@Composable
fun SignInButtonTextView(isLoading: Boolean) {
    if (isLoading) {
        CommonSpinnerView()
    } else {
        CommonTextView(
            text = "Sign In",
            style = Theme.typography.label,
        )
    }
}
