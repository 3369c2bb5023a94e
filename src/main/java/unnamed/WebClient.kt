package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/** The game page's client: marks the page loaded and reports the finished URL. */
class WebClient(
    private val onPageFinished: (String) -> Unit,
    private val isPageLoaded: MutableState<Boolean>,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        isPageLoaded.value = true
        onPageFinished(url)
    }
}
