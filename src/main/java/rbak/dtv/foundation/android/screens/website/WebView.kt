package rbak.dtv.foundation.android.screens.website

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Where the page of a [WebViewState] is in its loading. */
sealed class LoadingState {
    /** Nothing has started loading yet. */
    object Initializing : LoadingState()

    /** Loading, [progress] from 0 to 1. */
    data class Loading(val progress: Float) : LoadingState()

    /** The page has finished loading. */
    object Finished : LoadingState()
}

/** A load error of the current page: the request that failed and why. */
data class WebViewError(val request: WebResourceRequest?, val error: WebResourceError)

/** The page a [WebView] shows: its url, its loading state and the errors of its current request. */
@Stable
class WebViewState(val url: String) {
    var loadingState: LoadingState by mutableStateOf(LoadingState.Initializing)
        internal set

    /** A new list each time an error is added, so it can key an effect. */
    var errorsForCurrentRequest: List<WebViewError> by mutableStateOf(emptyList())
        internal set

    internal var webView: WebView? = null
}

@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }

/**
 * Keeps the [WebViewState] of the page up to date: loading starts, finishes and errors. When the
 * web view's renderer goes away the page can no longer be shown, and [onBack] leaves the screen.
 */
open class AccompanistWebViewClient(private val onBack: () -> Unit) : WebViewClient() {
    internal lateinit var state: WebViewState

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state.loadingState = LoadingState.Loading(0f)
        state.errorsForCurrentRequest = emptyList()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        state.loadingState = LoadingState.Finished
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        state.errorsForCurrentRequest = state.errorsForCurrentRequest + WebViewError(request, error)
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
        onBack()
        return true
    }
}

/** Reports the loading progress of the page to its [WebViewState]. */
open class AccompanistWebChromeClient : WebChromeClient() {
    internal lateinit var state: WebViewState

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (state.loadingState is LoadingState.Finished) return
        state.loadingState = LoadingState.Loading(newProgress / 100f)
    }
}

/**
 * A web view that loads the url of [state]. [onCreated] configures it once it exists, [onUpdated]
 * runs on each update. Back goes back in the page history, and [onBack] runs when there is none.
 */
@Composable
fun WebView(
    state: WebViewState,
    onCreated: (WebView) -> Unit,
    onUpdated: (WebView) -> Unit,
    onBack: () -> Unit,
    client: AccompanistWebViewClient,
    chromeClient: AccompanistWebChromeClient,
    modifier: Modifier = Modifier,
) {
    BackHandler {
        val webView = state.webView
        if (webView != null && webView.canGoBack()) webView.goBack() else onBack()
    }
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                onCreated(this)
                client.state = state
                chromeClient.state = state
                webViewClient = client
                webChromeClient = chromeClient
                state.webView = this
                loadUrl(state.url)
            }
        },
        update = onUpdated,
    )
}
