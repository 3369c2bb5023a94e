/*
 * Shows onboarding as a QrCodeView, passing text as its title, qrCode as its URL and the click
 * callback unchanged.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.screens.account.settings.QrCodeView

@Composable
fun TvOnboardsView(text: String, qrCode: String, onButtonClicked: () -> Unit) {
    QrCodeView(
        title = text,
        url = qrCode,
        onClick = onButtonClicked,
    )
}
