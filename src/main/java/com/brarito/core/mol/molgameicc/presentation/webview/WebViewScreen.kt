/*
 * Builds the web screen. WebViewScreen collects the view model's uiState, calls initialize once on
 * entering composition, and lays out a Scaffold with the shared top bar. renderWebContent places
 * WebViewWrapper only once the state has a url, and it overlays its own spinner while isLoading is
 * true. That spinner is separate from the one WebViewWrapper draws until its page appears, so both
 * can be on screen at the same time.
 */
package com.brarito.core.mol.molgameicc.presentation.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState

import unnamed.AppTheme
import androidx.navigation.NavController as BaseNavigator
import unnamed.WebViewState

@Composable
fun WebViewScreen(
    navigator: BaseNavigator,
    viewModel: WebViewViewModel = hiltViewModel()
) {
    val state = viewModel.uiState.collectAsState()
    // A Unit key runs this only when the screen enters composition; leaving and coming back calls
    // initialize again.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }
    // Window insets are zeroed because the top bar reserves the status-bar height itself, so
    // paddingValues only has to account for the bar.
    Scaffold(
        modifier = Modifier.background(AppTheme.current.palette.colors.background),
        topBar = topBarContent,
        contentWindowInsets = WindowInsets(0)
    ) { paddingValues ->
        renderWebContent(state, paddingValues)
    }
}

@Composable
fun renderWebContent(state: State<WebViewState>, paddingValues: PaddingValues) {
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(AppTheme.current.palette.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        // With a null url no WebView is created at all. When the url changes, the same wrapper
        // stays in place and reloads.
        state.value.url?.let { currentUrl ->
            WebViewWrapper(
                url = currentUrl,
                onPageFinished = { finishedUrl ->
                }
            )
        }

        // This spinner is driven only by the view-model state and is independent of the page's own
        // loading.
        if (state.value.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = AppTheme.current.palette.colors.accent,
                strokeWidth = 2.dp,
                trackColor = AppTheme.current.palette.colors.accent.copy(alpha = 0.2f)
            )
        }
    }
}
