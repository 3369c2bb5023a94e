package rbak.dtv.foundation.android.screens.website

import androidx.compose.runtime.Composable

/**
 * The main route component for the website screen.
 * It utilizes the WebsiteContainerView to display the website.
 *
 * @param title The title to be displayed in the top bar.
 * @param url The URL of the web page to be loaded.
 * @param onBack The action to be performed when the back button is clicked.
 */
@Composable
fun WebsiteRoute(title: String, url: String, onBack: () -> Unit) {
	// Everything else uses the defaults, so the WebView client is built with this same onBack.
	WebsiteContainerView(url = url, onBack = onBack, title = title)
}
