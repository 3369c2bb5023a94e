package com.brarito.core.mol.molgameicc.presentation.testing

import androidx.compose.runtime.Composable

import com.brarito.core.theme.provider.ThemeProvider

import unnamed.ThemeDefaults

/**
 * Wraps the given content in [ThemeProvider] so previews and UI tests render with the app theme.
 *
 * **Usage:** Wrap your test content with `TestableCompose { ... }`.
 */
@Composable
fun TestableCompose(
    content: @Composable () -> Unit
) {
    // Fixed theme defaults, so every preview and test renders with the same theme.
    ThemeProvider(
        ThemeDefaults.theme,
        ThemeDefaults.config
    ) {
        content()
    }
}
