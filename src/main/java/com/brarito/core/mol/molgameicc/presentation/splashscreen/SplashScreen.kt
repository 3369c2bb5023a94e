package com.brarito.core.mol.molgameicc.presentation.splashscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.brarito.core.mol.molgameicc.presentation.splashscreen.viewmodel.SplashViewModel
import com.brarito.core.mol.molgameicc.presentation.testing.TestableCompose
import com.brarito.core.theme.provider.Theme

import unnamed.SplashEvent

/**
 * Splash screen composable.
 * Shows a loading indicator while the game initializes and reacts to the view model's effects.
 *
 * @param navigator Navigator available to the effect handling
 * @param onNavigate Navigation function to go to next screen
 */
@Composable
fun SplashScreen(navigator: NavController, onNavigate: () -> Unit) {
    // Initialize ViewModel
    val viewModel: SplashViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Starts as null, so the navigation effect below does nothing until the view model emits its
    // first effect.
    val effect by viewModel.effect.collectAsState(initial = null)

    // Initialize on launch
    LaunchedEffect(Unit) {
        // Keyed on Unit, so Initialize is sent when the screen enters composition, not on every
        // recomposition.
        viewModel.handleEvent(SplashEvent.Initialize)
    }

    // Handle navigation effect
    LaunchedEffect(effect) {
        // Any non-null effect triggers navigation; its type is not checked.
        effect?.let {
            onNavigate()
        }
    }

    SplashContent(state.isLoading)
}

@Composable
private fun SplashContent(isLoading: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.background.primary),
        contentAlignment = Alignment.Center
    ) {
        // Once loading ends, only the background shows until navigation happens.
        if (isLoading) {
            CircularProgressIndicator(strokeWidth = 2.dp)
        }
    }
}

@Preview(name = "SplashScreen - Structure")
@Composable
private fun SplashScreenPreview() {
    val navController = rememberNavController()
    TestableCompose { SplashContent(isLoading = true) }
}
