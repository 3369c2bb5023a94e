/*
 * Draws the web screen's top bar as a column in the theme background: first a gap equal to the
 * status-bar height, then an extra gap read from UiConfig, then TopBar. topBarContent wraps this
 * in a composable lambda so it can be handed straight to a Scaffold topBar slot.
 */
package com.brarito.core.mol.molgameicc.presentation.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brarito.core.mol.molgameicc.presentation.screens.TopBar

import unnamed.AppTheme
import unnamed.UiConfig

@Composable
fun renderTopBar() {
    Column(
        modifier = Modifier.background(AppTheme.current.palette.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        // Keeps the bar below the system icons; the configured gap is added on top of this inset,
        // not instead of it.
        Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))

        // Extra top padding from configuration; a missing or unparsable value falls back to 0.dp
        val topPadding = UiConfig.values["topPadding"]?.toFloatOrNull()?.dp ?: 0.dp
        // For example, a topPadding entry of "12" gives a 12.dp gap.
        Spacer(modifier = Modifier.height(topPadding))
        TopBar()
    }
}

internal val topBarContent: @Composable () -> Unit = {
    renderTopBar()
}
