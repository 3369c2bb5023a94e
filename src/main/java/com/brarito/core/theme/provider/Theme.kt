package com.brarito.core.theme.provider

import androidx.compose.runtime.Composable
import unnamed.Colors
import unnamed.Drawables
import unnamed.GameTypography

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
  val typography: GameTypography
    get() = LocalThemeValues.current.typography

  @get:Composable
  val drawables: Drawables
    get() = LocalDrawables.current

  /** The object itself, for callers that reach the theme through an instance. */
  val instance: Theme
    get() = this
}
