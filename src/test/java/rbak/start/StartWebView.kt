package rbak.start

import android.view.ViewGroup
import android.webkit.WebView
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The start's web view: Robolectric's, except that it keeps each web view that is asked to load a page, so that the
 * start loads it as a device's web engine does also while the program has not shown it yet (a web view the program
 * shows only once its page is visible, `onPageCommitVisible`), and whose new layout parameters ask for a new layout, as
 * a device's web view's do (Robolectric's only keeps them). [com.syrabex.create.start.CreateStartRunner] installs it.
 */
@Implements(WebView::class)
class StartWebView : ShadowWebView() {
    @RealObject
    private lateinit var webView: WebView

    @Implementation
    override fun loadUrl(url: String?) {
        loading += webView
        super.loadUrl(url)
    }

    @Implementation
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        webView.requestLayout()
    }

    companion object {
        /** The web views asked to load a page, shown or not. */
        val loading: MutableSet<WebView> = Collections.newSetFromMap(WeakHashMap())
    }
}
