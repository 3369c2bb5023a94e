/*
 * Loads the ICC game's web settings once, turns the settings' URL template into a concrete address
 * and publishes both through the state kept by BaseViewModel. An Initialize event leads to
 * initialize, which waits for the use case and then calls buildFinalUrl inside a single setState.
 */
package com.brarito.core.mol.molgameicc.presentation.webview

import androidx.lifecycle.viewModelScope
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.InitializeGameUseCase
import unnamed.TokenStore
import unnamed.WebConfig
import unnamed.WebViewEvent
import unnamed.WebViewState

@HiltViewModel
class WebViewViewModel @Inject constructor(
    private val initializeGameUseCase: InitializeGameUseCase
) : BaseViewModel<WebViewEvent, WebViewState, Any>() {

    override fun createInitialState(): WebViewState {
        return WebViewState(true, null)
    }

    override fun handleEvent(event: WebViewEvent) {
        when (event) {
            WebViewEvent.Initialize -> initialize()
        }
    }

    fun buildFinalUrl(config: WebConfig): String {
        // A missing token becomes an empty string, so the {{jwt}} placeholder is removed rather
        // than left in the URL.
        val jwt = TokenStore.jwt.value ?: ""
        // Each replace swaps every occurrence, so "...?t={{TIMESTAMP}}" gets the current epoch
        // milliseconds and two calls give different URLs.
        return config.gameConfig.url
            .replace("{{jwt}}", jwt)
            .replace("{{PLATFORM}}", config.androidPlatform)
            .replace("{{WEBVIEW}}", config.webview.toString())
            .replace("{{TIMESTAMP}}", System.currentTimeMillis().toString())
    }

    fun initialize() {
        viewModelScope.launch {
            // first() takes one emission and stops collecting; an empty flow makes it throw.
            val gameSettings: WebConfig = initializeGameUseCase(InitializeGameUseCase.GameType.ICC).first()
            setState { copy(isLoading = false, webConfig = gameSettings, url = buildFinalUrl(gameSettings)) }
        }
    }
}
