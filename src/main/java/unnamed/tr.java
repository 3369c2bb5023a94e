/*
 * Static helpers that call WebView and WebSettings methods directly, covering render-process
 * clients, the render process itself, and the force-dark setting. They add no checks or state of
 * their own.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import java.util.concurrent.Executor;

public abstract class tr {

    public static WebViewRenderProcessClient getRenderProcessClient(WebView webView) {
        return webView.getWebViewRenderProcessClient();
    }

    // The client argument is passed on to the WebView.
    public static void setRenderProcessClient(WebView webView, Executor executor, z1d webViewRenderProcessClient) {
        // The executor decides which thread runs the client's callbacks.
        webView.setWebViewRenderProcessClient(executor, webViewRenderProcessClient);
    }

    public static void clearRenderProcessClient(WebView webView, z1d webViewRenderProcessClient) {
        // Passing null removes any client previously set on this WebView.
        webView.setWebViewRenderProcessClient(null);
    }

    public static WebViewRenderProcess getRenderProcess(WebView webView) {
        return webView.getWebViewRenderProcess();
    }

    public static boolean terminateRenderProcess(WebViewRenderProcess webViewRenderProcess) {
        // Returns the platform's result for the terminate request.
        return webViewRenderProcess.terminate();
    }

    @Deprecated
    public static void setForceDark(WebSettings webSettings, int forceDark) {
        // forceDark takes one of the WebSettings FORCE_DARK constants.
        webSettings.setForceDark(forceDark);
    }

    @Deprecated
    public static int getForceDark(WebSettings webSettings) {
        return webSettings.getForceDark();
    }
}
