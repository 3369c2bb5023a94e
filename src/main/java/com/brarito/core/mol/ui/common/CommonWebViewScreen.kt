/*
 * Shows a piece of HTML in an embedded Android WebView, laid out in a vertically scrolling column.
 * The caller's style fragment and body are joined into one page string. The AndroidView update
 * block loads that string with loadDataWithBaseURL, as UTF-8 HTML with a null base URL, each time
 * the block runs. Below the WebView, a spacer adds extra height read from AppSettings.
 */
package com.brarito.core.mol.ui.common

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.brarito.core.mol.molgameicc.presentation.testing.TestableCompose
import unnamed.AppSettings
import unnamed.JsBridge
import unnamed.Palette

@Composable
fun CommonWebViewScreen(stylesAddOn: String, value: String) {
    // Both strings are inserted as given, with no escaping; stylesAddOn lands between <html> and
    // <body>.
    val content = "<html>$stylesAddOn<body>$value</body></html>"
    val uriHandler = LocalUriHandler.current
    // remember keeps one bridge across recompositions, built from the uri handler seen at first
    // composition.
    val jsBridge = remember { JsBridge(uriHandler) }

    // Bottom padding equals the navigation bar inset. The spacer inside reads "bottomPadding" as a
    // float, so "24" gives 24 dp, while a missing or non-numeric value gives 0 dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
    ) {
        // WebView
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Page-loading callbacks of this WebView go to the remembered bridge.
                    webViewClient = jsBridge
                }
            },
            modifier = Modifier
                .clipToBounds() // Clipping the WebView to bounds
                .background(Palette.instance.colors.surface.background),
            update = { webView ->
                webView.loadDataWithBaseURL(
                    null,
                    content,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        )

        // Extra bottom space taken from the "bottomPadding" setting
        Spacer(
            Modifier.height(
                AppSettings.values["bottomPadding"]?.toFloatOrNull()?.dp ?: 0.dp
            )
        )
    }

}

@Preview
@Composable
fun PrizesCommonScreenPreview() {
    TestableCompose {
    }
}
