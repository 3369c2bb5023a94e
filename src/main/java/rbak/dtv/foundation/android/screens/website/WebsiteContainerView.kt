package rbak.dtv.foundation.android.screens.website

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import rbak.dtv.foundation.android.views.mobile.MobileTopBarView
import rbak.dtv.foundation.android.views.mobile.TopBarContent
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonSpinnerView
import timber.log.Timber

/**
 * Default configuration applied to the WebView once it has been created.
 */
private val defaultOnCreated: (WebView) -> Unit = { view ->
	view.setBackgroundColor(Color.Transparent.toArgb())
	view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
	view.settings.apply {
		// JavaScript and DOM storage are enabled for pages that need scripts and local storage to
		// render.
		javaScriptEnabled = true
		domStorageEnabled = true
		loadWithOverviewMode = true
		// With overview mode, a page with a wide viewport is zoomed out to fit the screen width.
		useWideViewPort = true
		// Compatibility mode lets an https page load some http subresources, such as images, and
		// blocks others.
		mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
	}
}

/**
 * A constructional component that holds the basic layout structure for the website display screen.
 * It includes a top bar with a title and back button, a loading spinner, and the WebView where the content is rendered.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param url The URL of the web page to be loaded.
 * @param title The title to be displayed in the top bar.
 * @param onBack The action to be performed when the back arrow is clicked.
 * @param onCreated The callback to be executed after the WebView is created.
 * @param onUpdated The callback to be executed when the WebView is updated.
 * @param client The WebViewClient for the WebView.
 * @param chromeClient The WebChromeClient for the WebView.
 */
@Composable
fun WebsiteContainerView(
	modifier: Modifier = Modifier,
	url: String,
	title: String,
	onBack: () -> Unit,
	onCreated: (WebView) -> Unit = defaultOnCreated,
	onUpdated: (WebView) -> Unit = remember { {} },
	client: AccompanistWebViewClient = remember { AccompanistWebViewClient(onBack) },
	chromeClient: AccompanistWebChromeClient = remember { AccompanistWebChromeClient() },
) {
	Column(
		modifier = modifier.fillMaxSize(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		MobileTopBarView(
			backgroundColor = Theme.colors.dark4,
			content = TopBarContent.DetailedTopBarContent(title = title, onClickBack = onBack)
		)

		val state = rememberWebViewState(url)

		// This key restarts the effect whenever the error list changes. Each run logs every entry
		// the list holds.
		val errorsForCurrentRequest = state.errorsForCurrentRequest

		// Log every error reported for the current request
		LaunchedEffect(errorsForCurrentRequest) {
			if (state.errorsForCurrentRequest.isNotEmpty()) {
				state.errorsForCurrentRequest.forEach { error ->
					Timber.e("Failed to load url: ${error.request?.url}, error code: ${error.error.errorCode}, error description: ${error.error.description}")
				}
			}
		}
		// The spinner sits in the Column above the web content rather than over it. It stays until
		// loading reaches Finished.
		if (state.loadingState !is LoadingState.Finished) {
			CommonSpinnerView()
		}
		// The WebView is transparent by default, so pages without their own background show this
		// white.
		Box(modifier = Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.TopStart) {
			WebView(
				state = state,
				onCreated = onCreated,
				onUpdated = onUpdated,
				onBack = onBack,
				client = client,
				chromeClient = chromeClient
			)
		}
	}
}
