/*
 * Draws an optional 60dp top bar whose visibility, back icon and layout come from string flags in
 * `AppSettings`. The title comes from the current web config. It falls back to a fixed label when
 * that config or its title is missing or empty.
 */
package com.brarito.core.mol.molgameicc.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brarito.core.theme.provider.Theme
import unnamed.AppSettings
import unnamed.WebConfigStore

@Composable
fun TopBar() {
    // `String.toBoolean()` is true only for "true", ignoring case. Any other value, or an absent
    // key, hides the bar.
    val showTopBar = AppSettings.values["showTopBar"]?.toBoolean() ?: false
    val showBackButton = AppSettings.values["showBackButton"]?.toBoolean() ?: false

    if (showTopBar) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = if (showBackButton) Arrangement.Start else Arrangement.Center,
        ) {
            val config = WebConfigStore.config.value
            // A null config, gameConfig or title, or an empty title, all yield "Predictor", which
            // is shown as "PREDICTOR".
            val title = config?.gameConfig?.title?.takeIf { it.isNotEmpty() } ?: "Predictor"

            if (showBackButton) {
                // A Material icon defaults to 24dp, so 18dp of vertical padding on each side gives
                // 18 + 24 + 18 = 60dp, the row's height.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = Theme.colors.content.onSurface,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 18.dp)
                        .clickable { },
                )
            }

            // Kotlin's `uppercase()` is locale-invariant, so the title looks the same in every
            // device language.
            Text(
                text = title.uppercase(),
                style = Theme.typography.titleMedium.copy(color = Theme.colors.content.onSurface),
                textAlign = TextAlign.Center,
            )
        }
    }
}
