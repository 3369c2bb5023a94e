/*
 * Runs game initialization when a SplashEvent.Initialize arrives, then clears the loading flag and
 * emits a navigation effect. The state starts as loading, so the splash spinner stays visible
 * until that coroutine finishes.
 */
package com.brarito.core.mol.molgameicc.presentation.splashscreen.viewmodel

import androidx.lifecycle.viewModelScope

import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import unnamed.InitializeGameUseCase
import unnamed.SplashEffect
import unnamed.SplashEvent
import unnamed.SplashUiState

/**
 * ViewModel for Splash screen that runs the game initialization when asked to.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    val initializeGameUseCase: InitializeGameUseCase
) : BaseViewModel<SplashEvent, SplashUiState, SplashEffect>() {

    override fun createInitialState(): SplashUiState = SplashUiState(isLoading = true)

    override fun handleEvent(event: SplashEvent) {
        when (event) {
            SplashEvent.Initialize -> {
                initialize()
            }
        }
    }

    private fun initialize() {
        viewModelScope.launch {
            // If this call throws, the later steps never run, so loading stays true and no
            // navigation effect is sent.
            initializeGameUseCase()
            setState { copy(isLoading = false) }
            // Emitted after the state update, so the spinner is already hidden when navigation
            // begins.
            setEffect { SplashEffect.NavigateToNextScreen }
        }
    }
}
