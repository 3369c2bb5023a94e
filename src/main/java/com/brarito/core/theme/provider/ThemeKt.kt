/*
 * Supplies theme values and drawables through composition locals, which the Theme object reads,
 * and maps the theme's typography onto Material3 text style slots. It then lays content out in a
 * full-size box with a background color. Wrap screens in ThemeProvider before reading
 * Theme.drawables, because that local has no default.
 */
@file:JvmName("ThemeKt")

package com.brarito.core.theme.provider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import unnamed.DefaultTheme
import unnamed.Drawables
import unnamed.ThemeValues

/**
 * When no provider is present, reads get a fresh default ThemeValues rather than failing. As a
 * static local, a new value recomposes the whole provided subtree.
 */
val LocalThemeValues = staticCompositionLocalOf { ThemeValues() }

/**
 * Unlike the theme values, drawables have no fallback, so reading them without a provider throws.
 */
val LocalDrawables = staticCompositionLocalOf<Drawables> { error("Missing Drawables") }

/**
 * Provides the given theme values to the composition, and their typography to Material components.
 *
 * @param themeValues The [ThemeValues] values that will be used throughout the composition.
 * @param drawables The [Drawables] values provided to the composition.
 */
@Composable
fun ThemeProvider(
  themeValues: ThemeValues,
  drawables: Drawables,
  content: @Composable () -> Unit,
) {
  val view = LocalView.current
  if (!view.isInEditMode) {
    SideEffect {
    }
  }

  CompositionLocalProvider(
    LocalThemeValues provides themeValues,
    LocalDrawables provides drawables,
  ) {
    // Material components that take styles from MaterialTheme get these mappings; for example,
    // plain Material3 Text defaults to bodyLarge, which here is largeBold.
    MaterialTheme(
      typography =
        Typography(
          displayLarge = themeValues.typography.xl4Regular,
          displayMedium = themeValues.typography.xl3Regular,
          displaySmall = themeValues.typography.xl2Regular,
          headlineLarge = themeValues.typography.xlBold,
          headlineMedium = themeValues.typography.xlRegular,
          headlineSmall = themeValues.typography.xlMedium,
          titleLarge = themeValues.typography.xlBoldAlt,
          titleMedium = themeValues.typography.largeLabel,
          titleSmall = themeValues.typography.largeRegular,
          bodyLarge = themeValues.typography.largeBold,
          bodyMedium = themeValues.typography.m2Regular,
          bodySmall = themeValues.typography.m2Light,
          labelLarge = themeValues.typography.m2Medium,
          labelMedium = themeValues.typography.m2Bold,
          labelSmall = themeValues.typography.m1Regular
        )
    ) {
        // The background color is read from DefaultTheme, not from the themeValues argument. The
        // box fills the available space and pins content to the top-start corner.
        Box(
          modifier = Modifier.fillMaxSize().background(color = DefaultTheme.colors.background.primary),
          contentAlignment = Alignment.TopStart
        ) {
          content()
        }
      }
    }
  }
