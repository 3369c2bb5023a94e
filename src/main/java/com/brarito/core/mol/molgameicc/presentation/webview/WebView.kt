/*
 * Hosts one Android WebView inside Compose and hides it behind a spinner until loading settles.
 * The WebView is built once per composition, with JavaScript, DOM storage and a JsBridge exposed
 * as AndroidShare, and it is torn down when it leaves composition. WebClient receives
 * onPageFinished together with the isPageLoaded flag. A timed effect turns that flag into
 * showWebView, the state that swaps the spinner for the page.
 */
package com.brarito.core.mol.molgameicc.presentation.webview

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import unnamed.AppTheme
import unnamed.JsBridge
import unnamed.WebClient

@Composable
fun WebViewWrapper(
    url: String,
    onPageFinished: (String) -> Unit,
) {
    val context = LocalContext.current
    // This flag is shared with WebClient. The timed effect below also forces it to true after 5
    // seconds.
    val isPageLoaded = remember { mutableStateOf(false) }
    val showWebView = remember { mutableStateOf(false) }
    val jsBridge = remember { JsBridge(context) }

    // Because the instance is remembered, recompositions reuse the same page and history. A new
    // url reloads this same instance instead of creating another one.
    val webView = remember {
        WebView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            setBackgroundColor(AppTheme.current.palette.colors.background.toArgb())
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            // The same name must be passed to removeJavascriptInterface when the view is disposed.
            addJavascriptInterface(jsBridge, "AndroidShare")

            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = false
            webViewClient = WebClient(onPageFinished, isPageLoaded)
        }
    }

    // The key never changes, so this runs only when the wrapper leaves composition. The view stops
    // loading and loses the bridge before it is destroyed.
    DisposableEffect(webView) {
        onDispose {
            webView.stopLoading()
            webView.removeJavascriptInterface("AndroidShare")
            webView.destroy()
        }
    }

    LaunchedEffect(Unit) {
        try { CookieManager.getInstance().setAcceptCookie(true) } catch (e: Exception) { }
    }

    // Keyed on url, so each new url reloads the page. A thrown exception is ignored, which leaves
    // the spinner up until the 5-second fallback.
    LaunchedEffect(url) {
        try { webView.loadUrl(url) } catch (e: Exception) { }
    }

    // Show the web view shortly after the page has loaded; fall back if it never reports completion
    LaunchedEffect(isPageLoaded.value) {
        // Suppose WebClient sets the flag at 2 s: the waiting branch is cancelled, and the page
        // shows at 3.5 s. If the flag is never set, it becomes true at 5 s and the page shows at
        // 6.5 s.
        if (isPageLoaded.value) {
            kotlinx.coroutines.delay(1500)
            showWebView.value = true
        } else {
            kotlinx.coroutines.delay(5000)
            isPageLoaded.value = true
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.current.palette.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory returns the remembered WebView, which has already been loading while off
        // screen. In this file showWebView only ever becomes true.
        if (showWebView.value) {
            AndroidView(
                factory = { webView },
                modifier = Modifier.fillMaxSize()
            )
        }

        if (!showWebView.value) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = AppTheme.current.palette.colors.accent,
                strokeWidth = 2.dp,
                trackColor = AppTheme.current.palette.colors.accent.copy(alpha = 0.2f)
            )
        }
    }
}
