/*
 * Passes the route's QR code arguments to the QR code view, with goBack as its click handler.
 */
package rbak.dtv.foundation.android.screens.account.settings

import androidx.compose.runtime.Composable

@Composable
fun QrCodeRoute(qrCode: String?, qrTitle: String, goBack: () -> Unit) {
    QrCodeView(title = qrCode, url = qrTitle, onClick = goBack)
}
