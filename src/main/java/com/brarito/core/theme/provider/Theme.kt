package com.brarito.core.theme.provider

import androidx.compose.runtime.Composable
import unnamed.Colors
import unnamed.Drawables
import unnamed.ThemeTypography

/**
 * Allows accessing themed values that are provided in [ThemeProvider].
 *
 * @see ThemeProvider
 */
object Theme {
  @get:Composable
  val colors: Colors
    get() = LocalThemeValues.current.colors

  @get:Composable
  val typography: ThemeTypography
    get() = LocalThemeValues.current.typography

  @get:Composable
  val drawables: Drawables
    get() = LocalDrawables.current
}
