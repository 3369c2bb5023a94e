package unnamed

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.platform.UriHandler

/**
 * The game's bridge to its web pages. Pages given a [Context] can share a text through the system
 * share sheet ("AndroidShare.share(text)"); as the client of a page given a [UriHandler], it opens
 * the links the page follows with that handler.
 */
class JsBridge private constructor(
    private val context: Context?,
    private val uriHandler: UriHandler?,
) : WebViewClient() {

    constructor(context: Context) : this(context, null)

    constructor(uriHandler: UriHandler) : this(null, uriHandler)

    @JavascriptInterface
    fun share(text: String) {
        val context = context ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val handler = uriHandler ?: return false
        handler.openUri(request.url.toString())
        return true
    }
}
